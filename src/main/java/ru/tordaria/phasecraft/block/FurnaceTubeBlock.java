/*
 * Gives the furnace tube a lit or unlit block state next to its FurnaceTubeBlockEntity, which is
 * ticked through FurnaceTubeBlockEntity.tick. Fuel used on the block is checked against slot 0 and
 * passed to insertFuel. HeatSources.isHeated reads LIT on a block's six neighbours, so neighbours
 * learn of the heat from the state, not the entity.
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

import ru.tordaria.phasecraft.PhaseCraft;

/**
 * Fuel burner. LIT is on while its block entity burns fuel; it sets the light level and heats the
 * machines next to it.
 */
public class FurnaceTubeBlock extends MachineBlock {
    public static final MapCodec<FurnaceTubeBlock> CODEC = simpleCodec(FurnaceTubeBlock::new);
    /**
     * Kept in the block state so that HeatSources can read it from a neighbour's state without
     * touching the block entity.
     */
    public static final BooleanProperty LIT = BooleanProperty.create("lit");

    public FurnaceTubeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A placed tube starts unlit, since placement uses the default state.
        registerDefaultState(defaultBlockState().setValue(LIT, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Without LIT in the definition, the setValue call in the constructor and any read of LIT
        // would throw.
        builder.add(LIT);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FurnaceTubeBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return createTickerHelper(type, PhaseCraft.FURNACE_TUBE_BE.get(), FurnaceTubeBlockEntity::tick);
    }

    /**
     * One fuel item goes in per click, and fuel that no longer fits does nothing. Anything that is
     * not fuel is passed on to the empty-hand use.
     */
    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hitResult) {
        // canPlaceItem on slot 0 is the fuel test. It runs on both sides, so the client predicts
        // success only for items the slot accepts.
        if (!(level.getBlockEntity(pos) instanceof FurnaceTubeBlockEntity be) || !be.canPlaceItem(0, stack)) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        if (!level.isClientSide()) {
            int before = stack.getCount();
            be.insertFuel(stack);
            // insertFuel returns nothing, so the count is the test. With 10 coal held, a stack
            // still at 10 means nothing fitted and PASS is returned.
            if (stack.getCount() == before) return InteractionResult.PASS;
            // Marks the entity for saving after its fuel changed.
            be.setChanged();
        }
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }
}
