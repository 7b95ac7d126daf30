package ru.tordaria.phasecraft.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;

/**
 * Tells whether a block has water among its six direct neighbours. Water counts by its fluid
 * state, so flowing water and waterlogged blocks qualify as well as source blocks.
 */
public final class WaterSources {

    private WaterSources() {}

    public static boolean isWet(Level level, BlockPos pos) {
        for (Direction dir : Direction.values()) {
            if (level.getBlockState(pos.relative(dir)).getFluidState().is(FluidTags.WATER)) return true;
        }
        return false;
    }
}
