package ru.tordaria.phasecraft.menu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import ru.tordaria.phasecraft.PhaseCraft;
import ru.tordaria.phasecraft.block.FurnaceTubeBlockEntity;

/**
 * Menu for the {@link FurnaceTubeBlockEntity}. One fuel slot, the player inventory and data
 * sync (remaining and full burn time) for the screen.
 */
public class FurnaceTubeMenu extends AbstractContainerMenu {

    /**
     * Indices into the block entity's ContainerData. The order must match that data's layout,
     * because only index positions are synced.
     */
    private static final int DATA_LIT_TIME = 0;
    private static final int DATA_BURN_TIME = 1;

    /**
     * The machine's slots come first in this menu, so indices below this belong to the block
     * entity and the rest to the player.
     */
    private static final int MACHINE_SLOTS = 1;

    private final FurnaceTubeBlockEntity blockEntity;
    private final ContainerData data;

    public FurnaceTubeMenu(int containerId, Inventory playerInventory, FurnaceTubeBlockEntity blockEntity) {
        super(PhaseCraft.FURNACE_TUBE_MENU.get(), containerId);
        this.blockEntity = blockEntity;
        this.data = blockEntity.getContainerData();

        checkContainerSize(blockEntity, MACHINE_SLOTS);
        // Fails if the data holds fewer than the two values indexed above.
        checkContainerDataCount(data, 2);
        addMachineSlot(0, 80, 35);
        // The inventory sits 10 px below the screen's inventory label.
        addStandardInventorySlots(playerInventory, 8, 84);
        addDataSlots(data);
    }

    /**
     * A slot takes only what the block entity accepts there, the same rule pipes follow.
     */
    private void addMachineSlot(int slot, int x, int y) {
        addSlot(new Slot(blockEntity, slot, x, y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return container.canPlaceItem(getContainerSlot(), stack);
            }
        });
    }

    public int getLitTime() {
        return data.get(DATA_LIT_TIME);
    }

    public int getBurnTime() {
        return data.get(DATA_BURN_TIME);
    }

    @Override
    public boolean stillValid(Player player) {
        return Container.stillValidBlockEntity(blockEntity, player);
    }

    /**
     * Shift-click moves a machine stack into the inventory, and an inventory stack into the
     * machine slots that accept it.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean moved = index < MACHINE_SLOTS
                ? moveItemStackTo(stack, MACHINE_SLOTS, slots.size(), true)
                : moveItemStackTo(stack, 0, MACHINE_SLOTS, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }
}
