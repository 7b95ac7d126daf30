// Stand-in for Minecraft's FluidModel: the still, flowing and overlay textures of a fluid and its tint.
package net.minecraft.client.renderer.block;

import net.minecraft.client.resources.model.sprite.Material;
import net.neoforged.neoforge.client.fluid.FluidTintSources;

import org.jetbrains.annotations.Nullable;

public final class FluidModel {
    private FluidModel() {}

    public record Unbaked(Material stillMaterial, Material flowingMaterial, @Nullable Material overlayMaterial,
                          FluidTintSources.TintSource tintSource) {
    }
}
