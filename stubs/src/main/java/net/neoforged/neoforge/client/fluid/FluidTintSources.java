// Stand-in for NeoForge's FluidTintSources: where a fluid's tint colour comes from.
package net.neoforged.neoforge.client.fluid;

public final class FluidTintSources {
    private FluidTintSources() {}

    public static TintSource constant(int color) {
        return () -> color;
    }

    @FunctionalInterface
    public interface TintSource {
        int color();
    }
}
