/*
 * Binds the gas cylinder block to its GasCylinderBlockEntity. With no getTicker override the
 * inherited one returns null, so the entity is never ticked, and an empty-hand click goes to
 * MachineBlock's menu opening.
 */
package ru.tordaria.phasecraft.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Gas cylinder: holds 16000 of one gas. It has no ticker, since it only stores.
 */
public class GasCylinderBlock extends MachineBlock {
    /**
     * Built by simpleCodec from the properties alone.
     */
    public static final MapCodec<GasCylinderBlock> CODEC = simpleCodec(GasCylinderBlock::new);

    public GasCylinderBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new GasCylinderBlockEntity(pos, state);
    }
}
