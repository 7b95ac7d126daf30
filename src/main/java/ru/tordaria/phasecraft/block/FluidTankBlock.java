/*
 * Ties the fluid tank block to its FluidTankBlockEntity, which the level ticks through
 * FluidTankBlockEntity.tick. With no useItemOn override here, clicks go to MachineBlock's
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
 * Fluid tank: holds 16000 mB of any fluid and fills or empties acid flasks in its slots.
 */
public class FluidTankBlock extends MachineBlock {
    /**
     * simpleCodec builds it from the block properties alone, and codec() returns it.
     */
    public static final MapCodec<FluidTankBlock> CODEC = simpleCodec(FluidTankBlock::new);

    public FluidTankBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FluidTankBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper hands back the ticker only when the requested type is FLUID_TANK_BE,
        // and null for every other type, so no other block entity gets this tick.
        return createTickerHelper(type, PhaseCraft.FLUID_TANK_BE.get(), FluidTankBlockEntity::tick);
    }
}
