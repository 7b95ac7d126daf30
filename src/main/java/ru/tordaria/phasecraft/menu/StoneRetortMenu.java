/*
 * Gives the stone retort a menu with one machine slot ahead of the player inventory, so
 * shift-click in MachineMenu treats index 0 as the retort's. Progress and the gas buffer reach the
 * screen as three synced ints from the block entity's ContainerData.
 */
package ru.tordaria.phasecraft.menu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;

import ru.tordaria.phasecraft.PhaseCraft;
import ru.tordaria.phasecraft.block.StoneRetortBlockEntity;

/**
 * Menu for the {@link StoneRetortBlockEntity}. One crystalline sulfur slot, the player inventory
 * and data sync (progress + gas buffer) for the screen.
 */
public class StoneRetortMenu extends MachineMenu {

    /**
     * These indices must follow the order of the values in the block entity's ContainerData.
     */
    private static final int DATA_PROGRESS = 0;
    private static final int DATA_GAS_AMOUNT = 1;
    private static final int DATA_GAS_CAPACITY = 2;

    private static final int MACHINE_SLOTS = 1;

    private final StoneRetortBlockEntity blockEntity;
    private final ContainerData data;

    public StoneRetortMenu(int containerId, Inventory playerInventory, StoneRetortBlockEntity blockEntity) {
        super(PhaseCraft.STONE_RETORT_MENU.get(), containerId, blockEntity, MACHINE_SLOTS);
        this.blockEntity = blockEntity;
        this.data = blockEntity.getContainerData();

        // Fails if the data holds fewer than the three values indexed above.
        checkContainerDataCount(data, 3);
        addMachineSlot(blockEntity, 0, 56, 50);
        // The inventory sits 10 px below the screen's inventory label.
        addStandardInventorySlots(playerInventory, 8, 108);
        addDataSlots(data);
    }

    public int getProgress() {
        return data.get(DATA_PROGRESS);
    }

    /**
     * Not synced; read from the block entity class, unlike the current progress.
     */
    public int getMaxProgress() {
        return StoneRetortBlockEntity.getMaxProgress();
    }

    public int getGasAmount() {
        return data.get(DATA_GAS_AMOUNT);
    }

    public int getGasCapacity() {
        return data.get(DATA_GAS_CAPACITY);
    }

    @Override
    public boolean stillValid(Player player) {
        return Container.stillValidBlockEntity(blockEntity, player);
    }
}
