/*
 * Binds an oxidation chamber block entity to its screen on both sides. The constructor checks the
 * entity's ContainerData for five values and registers them as data slots, so progress and the
 * input and output tank levels are synced to the client. It also adds the player's inventory
 * slots. Getters read each value by a fixed index, while the maximum progress comes from the block
 * entity class instead.
 */
package ru.tordaria.phasecraft.menu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;

import ru.tordaria.phasecraft.PhaseCraft;
import ru.tordaria.phasecraft.block.OxidationChamberBlockEntity;

/**
 * Menu for the {@link OxidationChamberBlockEntity}. No item slots; just player inventory and data
 * sync (progress + input/output tank levels) for the screen.
 */
public class OxidationChamberMenu extends AbstractContainerMenu {

    /**
     * Positions within the block entity's ContainerData. They must match the order in which that
     * data stores progress and the input and output amounts and capacities.
     */
    private static final int DATA_PROGRESS = 0;
    private static final int DATA_INPUT_AMOUNT = 1;
    private static final int DATA_INPUT_CAPACITY = 2;
    private static final int DATA_OUTPUT_AMOUNT = 3;
    private static final int DATA_OUTPUT_CAPACITY = 4;

    private final OxidationChamberBlockEntity blockEntity;
    private final ContainerData data;

    public OxidationChamberMenu(int containerId, Inventory playerInventory, OxidationChamberBlockEntity blockEntity) {
        super(PhaseCraft.OXIDATION_CHAMBER_MENU.get(), containerId);
        this.blockEntity = blockEntity;
        this.data = blockEntity.getContainerData();

        // Throws if fewer than five values are present, since the getters read indices 0 through
        // 4.
        checkContainerDataCount(data, 5);
        addStandardInventorySlots(playerInventory, 8, 84);
        addDataSlots(data);
    }

    public int getProgress() {
        return data.get(DATA_PROGRESS);
    }

    public int getMaxProgress() {
        // The maximum is not synced; it comes from a static on the block entity class, so both
        // sides use the same constant.
        return OxidationChamberBlockEntity.getMaxProgress();
    }

    public int getInputAmount() {
        return data.get(DATA_INPUT_AMOUNT);
    }

    public int getInputCapacity() {
        return data.get(DATA_INPUT_CAPACITY);
    }

    public int getOutputAmount() {
        return data.get(DATA_OUTPUT_AMOUNT);
    }

    public int getOutputCapacity() {
        return data.get(DATA_OUTPUT_CAPACITY);
    }

    @Override
    public boolean stillValid(Player player) {
        return Container.stillValidBlockEntity(blockEntity, player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // With no machine slots, shift-click has nowhere to move items and returns EMPTY.
        return ItemStack.EMPTY;
    }
}
