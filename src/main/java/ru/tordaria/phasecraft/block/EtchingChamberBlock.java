/*
 * Ties the etching chamber to its block entity. Placement creates an EtchingChamberBlockEntity,
 * which the level ticks through EtchingChamberBlockEntity.tick. An acid flask used on the block is
 * consumed by MachineBlock.swapFlask, which hands back an empty glass flask once
 * tryFillAcidFromFlask accepts the acid. Other items, and an empty hand, end in the inherited menu
 * opening.
 */
package ru.tordaria.phasecraft.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

import ru.tordaria.phasecraft.PhaseCraft;

/**
 * Etching chamber: etches ore in sulfuric acid into that ore's solution.
 */
public class EtchingChamberBlock extends MachineBlock {
    /**
     * Built by simpleCodec from the properties alone and returned by codec().
     */
    public static final MapCodec<EtchingChamberBlock> CODEC = simpleCodec(EtchingChamberBlock::new);

    public EtchingChamberBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new EtchingChamberBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper gives the ticker only for ETCHING_CHAMBER_BE and null for any other
        // type.
        return createTickerHelper(type, PhaseCraft.ETCHING_CHAMBER_BE.get(), EtchingChamberBlockEntity::tick);
    }

    /**
     * An acid flask pours 250 mB into the acid tank and the glass flask is given back. When 250
     * mB do not fit nothing happens; any other item falls through to the empty-hand use.
     */
    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Only the acid flask is accepted here; a missing or foreign block entity falls through
        // like a wrong item.
        if (!stack.is(PhaseCraft.ACID_FLASK.get()) || !(level.getBlockEntity(pos) instanceof EtchingChamberBlockEntity be)) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        // Here the item given back is the empty GLASS_FLASK. On the client the method answers
        // SUCCESS without calling tryFillAcidFromFlask.
        return swapFlask(stack, level, player, be::tryFillAcidFromFlask, PhaseCraft.GLASS_FLASK.get());
    }
}
