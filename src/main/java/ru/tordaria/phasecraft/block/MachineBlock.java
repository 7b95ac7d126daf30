package ru.tordaria.phasecraft.block;

import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A machine whose block entity is its menu. An empty hand opens that menu on the server, which
 * sends the block position to the client menu.
 */
public abstract class MachineBlock extends BaseEntityBlock {

    protected MachineBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof MenuProvider menu) {
            player.openMenu(menu);
        }
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }

    /**
     * On the server, one flask from the hand is swapped for a flask of the result when the
     * machine takes or gives its 250; when it cannot, nothing happens.
     */
    protected static InteractionResult swapFlask(ItemStack flask, Level level, Player player, BooleanSupplier transfer, Item result) {
        if (!level.isClientSide()) {
            if (!transfer.getAsBoolean()) return InteractionResult.PASS;
            flask.shrink(1);
            player.getInventory().placeItemBackInInventory(new ItemStack(result));
        }
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }
}
