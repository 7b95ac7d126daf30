/*
 * Reports whether any of the six blocks touching a position is ice, packed ice, blue ice, a snow
 * block, or holds water fluid. It is the cooling test the cooler's tick relies on.
 */
package ru.tordaria.phasecraft.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class ColdSources {

    private ColdSources() {}

    public static boolean isCooled(Level level, BlockPos pos) {
        // Returns on the first matching neighbor; the order of the directions does not change the
        // result.
        for (Direction dir : Direction.values()) {
            BlockState neighbor = level.getBlockState(pos.relative(dir));
            if (isColdSource(neighbor)) return true;
        }
        return false;
    }

    /**
     * The water test reads the fluid state tag, so it matches flowing water and blocks whose fluid
     * state is water, not only still water blocks.
     */
    private static boolean isColdSource(BlockState state) {
        return state.is(Blocks.ICE)
                || state.is(Blocks.PACKED_ICE)
                || state.is(Blocks.BLUE_ICE)
                || state.is(Blocks.SNOW_BLOCK)
                || (state.getFluidState() != null && state.getFluidState().is(FluidTags.WATER));
    }
}
