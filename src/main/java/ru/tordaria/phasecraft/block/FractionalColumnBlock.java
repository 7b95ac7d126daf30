/*
 * Ties the fractional column block to its FractionalColumnBlockEntity, which the level ticks
 * through FractionalColumnBlockEntity.tick. With no useItemOn override here, a click goes to
 * MachineBlock's empty-hand use, which opens the entity's menu on the server.
 */
package ru.tordaria.phasecraft.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import ru.tordaria.phasecraft.PhaseCraft;

/**
 * Fractional column: splits a solution into sludge, a sulfate and sulfur trioxide while heated.
 */
public class FractionalColumnBlock extends MachineBlock {
    /**
     * simpleCodec builds it from the block properties alone, and codec() returns it.
     */
    public static final MapCodec<FractionalColumnBlock> CODEC = simpleCodec(FractionalColumnBlock::new);

    public FractionalColumnBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FractionalColumnBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper returns the ticker only for FRACTIONAL_COLUMN_BE and null for any
        // other type.
        return createTickerHelper(type, PhaseCraft.FRACTIONAL_COLUMN_BE.get(), FractionalColumnBlockEntity::tick);
    }
}
