// Stand-in for Minecraft's Fluids: no fluid and water, registered under minecraft:.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Fluids {
    public static final Fluid EMPTY = BuiltInRegistries.FLUID.register(Identifier.withDefaultNamespace("empty"), new Fluid());
    public static final Fluid WATER = BuiltInRegistries.FLUID.register(Identifier.withDefaultNamespace("water"), new Fluid());

    private Fluids() {}
}
