// Stand-in for Minecraft's RandomSource, handed to updateShape.
package net.minecraft.util;

public interface RandomSource {
    static RandomSource create() {
        return new RandomSource() {};
    }
}
