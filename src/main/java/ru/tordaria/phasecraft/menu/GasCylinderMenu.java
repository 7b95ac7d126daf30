/*
 * Syncs a gas cylinder's stored amount, capacity and gas index from its block entity to the client
 * through three data slots, alongside the player's inventory. The screen reads them through the
 * getters. Whether the menu stays open is decided by the block entity.
 */
package ru.tordaria.phasecraft.menu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;

import ru.tordaria.phasecraft.PhaseCraft;
import ru.tordaria.phasecraft.block.GasCylinderBlockEntity;

/**
 * Menu for the {@link GasCylinderBlockEntity}. No item slots; carries the stored gas amount, the
 * capacity, and the gas index to the client as synced {@link ContainerData} for the screen.
 */
public class GasCylinderMenu extends AbstractContainerMenu {

    /**
     * Positions within the block entity's ContainerData: amount, capacity, then gas index.
     */
    private static final int DATA_AMOUNT = 0;
    private static final int DATA_CAPACITY = 1;
    private static final int DATA_GAS_INDEX = 2;

    private final GasCylinderBlockEntity blockEntity;
    private final ContainerData data;

    public GasCylinderMenu(int containerId, Inventory playerInventory, GasCylinderBlockEntity blockEntity) {
        super(PhaseCraft.GAS_CYLINDER_MENU.get(), containerId);
        this.blockEntity = blockEntity;
        this.data = blockEntity.getContainerData();

        // Throws if the data holds fewer than three values.
        checkContainerDataCount(data, 3);
        addStandardInventorySlots(playerInventory, 8, 84);
        addDataSlots(data);
    }

    public int getAmount() {
        return data.get(DATA_AMOUNT);
    }

    public int getCapacity() {
        return data.get(DATA_CAPACITY);
    }

    public int getGasIndex() {
        // Data slots carry only ints, so the gas is sent as an index rather than its id string.
        return data.get(DATA_GAS_INDEX);
    }

    @Override
    public boolean stillValid(Player player) {
        // Here the block entity's own stillValid decides, where the other menus use
        // Container.stillValidBlockEntity.
        return blockEntity.stillValid(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }
}
