/*
 * Ties the stone retort block to its StoneRetortBlockEntity, which the level ticks through
 * StoneRetortBlockEntity.tick. With no useItemOn override here, clicks go to MachineBlock's
 * empty-hand use, which opens the entity's menu on the server.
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
 * Stone retort: turns crystalline sulfur into sulfur gas while heated.
 */
public class StoneRetortBlock extends MachineBlock {
    /**
     * simpleCodec builds it from the block properties alone, and codec() returns it.
     */
    public static final MapCodec<StoneRetortBlock> CODEC = simpleCodec(StoneRetortBlock::new);

    public StoneRetortBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new StoneRetortBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper returns the ticker only for STONE_RETORT_BE and null for any other
        // type.
        return createTickerHelper(type, PhaseCraft.STONE_RETORT_BE.get(), StoneRetortBlockEntity::tick);
    }
}
