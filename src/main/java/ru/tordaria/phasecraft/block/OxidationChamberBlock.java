/*
 * Ties the oxidation chamber block to its OxidationChamberBlockEntity, which the level ticks
 * through OxidationChamberBlockEntity.tick. With no useItemOn override here, clicks go to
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
 * Oxidation chamber: turns sulfur gas into sulfur trioxide while heated.
 */
public class OxidationChamberBlock extends MachineBlock {
    /**
     * simpleCodec builds it from the block properties alone, and codec() returns it.
     */
    public static final MapCodec<OxidationChamberBlock> CODEC = simpleCodec(OxidationChamberBlock::new);

    public OxidationChamberBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new OxidationChamberBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker comes back only for OXIDATION_CHAMBER_BE; createTickerHelper gives null for
        // any other type.
        return createTickerHelper(type, PhaseCraft.OXIDATION_CHAMBER_BE.get(), OxidationChamberBlockEntity::tick);
    }
}
