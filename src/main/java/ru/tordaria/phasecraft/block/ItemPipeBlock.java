/*
 * Joins a pipe block to its ItemPipeBlockEntity, which the level ticks through
 * ItemPipeBlockEntity.tick. It also tells the PipeBlock base which neighbours count as machines:
 * any block entity that implements Container, whichever block it belongs to.
 */
package ru.tordaria.phasecraft.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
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
 * Item pipe: joins item pipes and item containers, and moves one item a tick out of an EXTRACT
 * neighbour.
 */
public class ItemPipeBlock extends PipeBlock {
    /**
     * Built by simpleCodec from the properties alone, and codec() returns it.
     */
    public static final MapCodec<ItemPipeBlock> CODEC = simpleCodec(ItemPipeBlock::new);

    public ItemPipeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<ItemPipeBlock> codec() {
        return CODEC;
    }

    /**
     * Any container counts as a machine; pipes hold no items themselves.
     */
    @Override
    protected boolean isMachineNeighbor(LevelReader level, BlockPos neighborPos) {
        BlockEntity neighbor = level.getBlockEntity(neighborPos);
        // Unlike the fluid and gas pipes, no pipe type is excluded here. A position without a
        // block entity gives null and fails instanceof, so it is no machine.
        return neighbor instanceof Container;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ItemPipeBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper returns the ticker only for ITEM_PIPE_BE, and null otherwise.
        return createTickerHelper(type, PhaseCraft.ITEM_PIPE_BE.get(), ItemPipeBlockEntity::tick);
    }
}
