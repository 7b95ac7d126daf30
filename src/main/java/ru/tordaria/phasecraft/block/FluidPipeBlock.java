/*
 * Joins a pipe block to its FluidPipeBlockEntity, which the level ticks through
 * FluidPipeBlockEntity.tick. It also tells the PipeBlock base which neighbours count as machines:
 * block entities that implement FluidConnectable, with other fluid pipes excluded.
 */
package ru.tordaria.phasecraft.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import ru.tordaria.phasecraft.PhaseCraft;

/**
 * Fluid pipe: joins fluid pipes and fluid machines, and moves fluid out of an EXTRACT neighbour.
 */
public class FluidPipeBlock extends PipeBlock {
    /**
     * Built by simpleCodec from the properties alone, and codec() returns it.
     */
    public static final MapCodec<FluidPipeBlock> CODEC = simpleCodec(FluidPipeBlock::new);

    public FluidPipeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<FluidPipeBlock> codec() {
        return CODEC;
    }

    /**
     * A machine offers fluid; another fluid pipe also implements FluidConnectable but is no machine.
     */
    @Override
    protected boolean isMachineNeighbor(LevelReader level, BlockPos neighborPos) {
        BlockEntity neighbor = level.getBlockEntity(neighborPos);
        // getBlockEntity yields null where there is no block entity, so air or a plain block fails
        // the instanceof test and is no machine. A neighbouring fluid pipe passes the first test
        // and is turned away by the second.
        return neighbor instanceof FluidConnectable && !(neighbor instanceof FluidPipeBlockEntity);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FluidPipeBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return createTickerHelper(type, PhaseCraft.FLUID_PIPE_BE.get(), FluidPipeBlockEntity::tick);
    }
}
