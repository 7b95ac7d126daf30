/*
 * Binds the absorber to its block entity. Placing the block creates an AbsorberBlockEntity, which
 * the level ticks through AbsorberBlockEntity.tick. A glass flask used on the block goes through
 * MachineBlock.swapFlask, which trades it for an acid flask when tryFillFlask succeeds. Any other
 * item, and an empty hand, ends in the inherited menu opening.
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
 * Absorber: turns sulfur trioxide into sulfuric acid while water is next to it.
 */
public class AbsorberBlock extends MachineBlock {
    /**
     * simpleCodec builds it from the properties alone, and codec() returns it.
     */
    public static final MapCodec<AbsorberBlock> CODEC = simpleCodec(AbsorberBlock::new);

    public AbsorberBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new AbsorberBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // createTickerHelper yields the ticker only when the type asked for is ABSORBER_BE, and
        // null for any other type.
        return createTickerHelper(type, PhaseCraft.ABSORBER_BE.get(), AbsorberBlockEntity::tick);
    }

    /**
     * A glass flask takes 250 mB acid and comes back as an acid flask. Under 250 mB nothing
     * happens; any other item falls through to the empty-hand use.
     */
    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hitResult) {
        // A missing or foreign block entity is treated like a wrong item.
        if (!stack.is(PhaseCraft.GLASS_FLASK.get()) || !(level.getBlockEntity(pos) instanceof AbsorberBlockEntity be)) {
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        // tryFillFlask runs only on the server, where a false result returns PASS and keeps the
        // flask; the client always answers SUCCESS.
        return swapFlask(stack, level, player, be::tryFillFlask, PhaseCraft.ACID_FLASK.get());
    }
}
