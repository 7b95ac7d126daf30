/*
 * Binds a cooler block entity to its screen on both sides. The constructor checks the entity's
 * ContainerData for four values, registers them as data slots so gas and liquid levels reach the
 * client, and adds the player's inventory. Getters read each level by a fixed index.
 */
package ru.tordaria.phasecraft.menu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;

import ru.tordaria.phasecraft.PhaseCraft;
import ru.tordaria.phasecraft.block.CoolerBlockEntity;

/**
 * Menu for the {@link CoolerBlockEntity}. No item slots; just player inventory and data sync
 * (gas + liquid buffer levels) for the screen.
 */
public class CoolerMenu extends AbstractContainerMenu {

    /**
     * Positions within the block entity's ContainerData, in the order gas amount, gas capacity,
     * liquid amount, liquid capacity.
     */
    private static final int DATA_GAS_AMOUNT = 0;
    private static final int DATA_GAS_CAPACITY = 1;
    private static final int DATA_LIQUID_AMOUNT = 2;
    private static final int DATA_LIQUID_CAPACITY = 3;

    private final CoolerBlockEntity blockEntity;
    private final ContainerData data;

    public CoolerMenu(int containerId, Inventory playerInventory, CoolerBlockEntity blockEntity) {
        super(PhaseCraft.COOLER_MENU.get(), containerId);
        this.blockEntity = blockEntity;
        this.data = blockEntity.getContainerData();

        // Throws if fewer than four values are present, since the getters read indices 0 through
        // 3.
        checkContainerDataCount(data, 4);
        // The inventory sits at y 73, eleven pixels higher than the other menus, which fits
        // CoolerScreen's 155-pixel height.
        addStandardInventorySlots(playerInventory, 8, 73);
        addDataSlots(data);
    }

    public int getGasAmount() {
        return data.get(DATA_GAS_AMOUNT);
    }

    public int getGasCapacity() {
        return data.get(DATA_GAS_CAPACITY);
    }

    public int getLiquidAmount() {
        return data.get(DATA_LIQUID_AMOUNT);
    }

    public int getLiquidCapacity() {
        return data.get(DATA_LIQUID_CAPACITY);
    }

    @Override
    public boolean stillValid(Player player) {
        return Container.stillValidBlockEntity(blockEntity, player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // No machine slots exist, so shift-click moves nothing and returns EMPTY.
        return ItemStack.EMPTY;
    }
}
