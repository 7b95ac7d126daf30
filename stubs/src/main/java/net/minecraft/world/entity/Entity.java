// Stand-in for Minecraft's Entity: something in a level at a position, which can be removed.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final Level level;
    private final double x;
    private final double y;
    private final double z;
    private boolean removed;

    protected Entity(Level level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Level level() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public boolean isInWater() {
        // Looks at one block here, while the game keeps a flag set each tick from the fluids its
        // bounding box touches.
        return level.getBlockState(blockPosition()).getFluidState().is(FluidTags.WATER);
    }

    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
