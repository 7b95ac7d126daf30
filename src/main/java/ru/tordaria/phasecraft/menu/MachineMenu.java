package ru.tordaria.phasecraft.menu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Slot handling shared by the menus whose block entity holds items. The machine's slots are added
 * first, so indices below machineSlots belong to the block entity and the rest to the player.
 */
abstract class MachineMenu extends AbstractContainerMenu {

    private final int machineSlots;

    protected MachineMenu(MenuType<?> menuType, int containerId, Container machine, int machineSlots) {
        super(menuType, containerId);
        checkContainerSize(machine, machineSlots);
        this.machineSlots = machineSlots;
    }

    /**
     * A slot takes only what the block entity accepts there, the same rule pipes follow.
     */
    protected void addMachineSlot(Container machine, int slot, int x, int y) {
        addSlot(new Slot(machine, slot, x, y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return container.canPlaceItem(getContainerSlot(), stack);
            }
        });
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
        boolean moved = index < machineSlots
                ? moveItemStackTo(stack, machineSlots, slots.size(), true)
                : moveItemStackTo(stack, 0, machineSlots, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }
}
