package ru.tordaria.phasecraft.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import ru.tordaria.phasecraft.PhaseCraft;

/**
 * Tells whether a block is heated by a lit furnace tube among its six direct neighbours.
 */
public final class HeatSources {

    private HeatSources() {}

    public static boolean isHeated(Level level, BlockPos pos) {
        for (Direction dir : Direction.values()) {
            BlockState neighbor = level.getBlockState(pos.relative(dir));
            if (neighbor.is(PhaseCraft.FURNACE_TUBE.get()) && neighbor.getValue(FurnaceTubeBlock.LIT)) return true;
        }
        return false;
    }
}
