// Stand-in for Minecraft's fluid tags: water.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidTags {
    /**
     * Holds only Fluids.WATER, while the game's tag also has flowing water.
     */
    public static final TagKey<Fluid> WATER = new TagKey<>(Identifier.withDefaultNamespace("water"), () -> Set.of(Fluids.WATER));

    private FluidTags() {}
}
