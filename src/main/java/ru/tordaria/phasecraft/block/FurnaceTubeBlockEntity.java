/*
 * Keeps a fuel heater burning. Each tick it counts a burn timer down, and when the timer reaches
 * zero it consumes one coal, charcoal or coal block from its single slot to restart the timer at
 * 1600. The block's LIT state is written only when the lit status flips, not on every tick.
 * insertFuel moves fuel in one item at a time. The ContainerData gives the menu the remaining time
 * and the full burn time, so it can draw a flame gauge.
 */
package ru.tordaria.phasecraft.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import ru.tordaria.phasecraft.PhaseCraft;
import ru.tordaria.phasecraft.menu.FurnaceTubeMenu;

public class FurnaceTubeBlockEntity extends BlockEntity implements Container, MenuProvider {
    /**
     * Every accepted fuel restarts the timer at this same value, so a coal block burns no longer
     * than a single coal.
     */
    private static final int BURN_TIME = 1600;

    private final SimpleContainer fuelSlot = new SimpleContainer(1);

    private int litTime = 0;

    private final ContainerData containerData = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> litTime;
                case 1 -> BURN_TIME;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            if (index == 0) litTime = value;
        }

        @Override
        public int getCount() {
            return 2;
        }
    };

    public FurnaceTubeBlockEntity(BlockPos pos, BlockState state) {
        super(PhaseCraft.FURNACE_TUBE_BE.get(), pos, state);
    }

    public boolean isLit() {
        return litTime > 0;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, FurnaceTubeBlockEntity be) {
        // Read before the decrement, so it reflects the previous tick's state.
        boolean wasLit = be.litTime > 0;

        if (be.litTime > 0) {
            be.litTime--;
        }

        // Refuelling happens in the same tick the timer runs out. For example, litTime 1 drops to
        // 0 and fuel sets it to 1600, so wasLit and nowLit are both true and the block state is
        // left alone.
        if (be.litTime <= 0) {
            ItemStack fuel = be.fuelSlot.getItem(0);
            if (isFuel(fuel)) {
                fuel.shrink(1);
                // Setting the shrunk stack back goes through the container. The block entity is
                // marked changed below.
                be.fuelSlot.setItem(0, fuel);
                be.litTime = BURN_TIME;
            }
        }

        boolean nowLit = be.litTime > 0;
        // A tick that burned or refuelled changed the saved timer or fuel.
        if (wasLit || nowLit) be.setChanged();
        // Writing the block state only on a transition avoids a block update every tick while
        // burning.
        if (wasLit != nowLit) {
            level.setBlockAndUpdate(pos, state.setValue(FurnaceTubeBlock.LIT, nowLit));
        }
    }

    private static boolean isFuel(ItemStack stack) {
        return stack.is(Items.COAL)
                || stack.is(Items.CHARCOAL)
                || stack.is(Items.COAL_BLOCK);
    }

    /**
     * Moves at most one item per call and returns toInsert, shrunk by the amount moved. It does
     * not check isFuel. If the slot holds a different item or a full stack, toInsert comes back
     * unchanged.
     */
    public ItemStack insertFuel(ItemStack toInsert) {
        ItemStack current = fuelSlot.getItem(0);
        if (current.isEmpty()) {
            // split(1) takes one item out of toInsert and puts it in the empty slot.
            fuelSlot.setItem(0, toInsert.split(1));
        } else if (ItemStack.isSameItemSameComponents(current, toInsert)
                && current.getCount() < current.getMaxStackSize()) {
            current.grow(1);
            toInsert.shrink(1);
        }
        return toInsert;
    }

    public ContainerData getContainerData() {
        return containerData;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.phasecraft.furnace_tube");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new FurnaceTubeMenu(containerId, playerInventory, this);
    }

    public void writeClientSideData(AbstractContainerMenu menu, RegistryFriendlyByteBuf buf) {
        buf.writeBlockPos(getBlockPos());
    }

    @Override
    public int getContainerSize() {
        return fuelSlot.getContainerSize();
    }

    @Override
    public boolean isEmpty() {
        return fuelSlot.isEmpty();
    }

    @Override
    public ItemStack getItem(int slot) {
        return fuelSlot.getItem(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        return fuelSlot.removeItem(slot, amount);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return fuelSlot.removeItemNoUpdate(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        fuelSlot.setItem(slot, stack);
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // Only coal, charcoal and coal blocks can be placed into the slot through the Container
        // interface.
        return isFuel(stack);
    }

    @Override
    public boolean stillValid(Player player) {
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    public void clearContent() {
        fuelSlot.clearContent();
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("LitTime", litTime);
        output.store("Fuel", ItemStack.OPTIONAL_CODEC, fuelSlot.getItem(0));
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A missing key loads as 0, so the heater starts unlit until the next tick consumes fuel.
        litTime = input.getIntOr("LitTime", 0);
        fuelSlot.setItem(0, input.read("Fuel", ItemStack.OPTIONAL_CODEC).orElse(ItemStack.EMPTY));
    }
}
