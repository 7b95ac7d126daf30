/*
 * Joins a pipe block to its GasPipeBlockEntity, which the level ticks through
 * GasPipeBlockEntity.tick. It also tells the PipeBlock base which neighbours count as machines:
 * block entities that implement GasConnectable, excluding other gas pipes.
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
 * Gas pipe: joins gas pipes and gas machines, and moves gas out of an EXTRACT neighbour.
 */
public class GasPipeBlock extends PipeBlock {
    /**
     * Built by simpleCodec from the properties alone, and codec() returns it.
     */
    public static final MapCodec<GasPipeBlock> CODEC = simpleCodec(GasPipeBlock::new);

    public GasPipeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<GasPipeBlock> codec() {
        return CODEC;
    }

    /**
     * A machine offers gas; another gas pipe also implements GasConnectable but is no machine.
     */
    @Override
    protected boolean isMachineNeighbor(LevelReader level, BlockPos neighborPos) {
        BlockEntity neighbor = level.getBlockEntity(neighborPos);
        // A position without a block entity gives null, which fails instanceof, so empty space is
        // no machine. Another gas pipe passes the first test and is rejected by the second.
        return neighbor instanceof GasConnectable && !(neighbor instanceof GasPipeBlockEntity);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new GasPipeBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is returned only for GAS_PIPE_BE; other types get null.
        return createTickerHelper(type, PhaseCraft.GAS_PIPE_BE.get(), GasPipeBlockEntity::tick);
    }
}
