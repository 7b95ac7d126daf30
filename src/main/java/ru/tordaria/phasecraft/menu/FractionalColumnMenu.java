package ru.tordaria.phasecraft.menu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;

import ru.tordaria.phasecraft.PhaseCraft;
import ru.tordaria.phasecraft.block.FractionalColumnBlockEntity;
import ru.tordaria.phasecraft.block.OreType;

/**
 * Menu for the {@link FractionalColumnBlockEntity}. The sludge and sulfate output slots, the player
 * inventory and data sync (progress, solution tank and trioxide buffer) for the screen.
 */
public class FractionalColumnMenu extends MachineMenu {

    /**
     * Indices into the block entity's ContainerData. The order must match that data's layout,
     * because only index positions are synced.
     */
    private static final int DATA_PROGRESS = 0;
    private static final int DATA_SOLUTION_AMOUNT = 1;
    private static final int DATA_SOLUTION_CAPACITY = 2;
    private static final int DATA_GAS_AMOUNT = 3;
    private static final int DATA_GAS_CAPACITY = 4;
    private static final int DATA_SOLUTION_TYPE = 5;

    private static final int MACHINE_SLOTS = 2;

    private final FractionalColumnBlockEntity blockEntity;
    private final ContainerData data;

    public FractionalColumnMenu(int containerId, Inventory playerInventory, FractionalColumnBlockEntity blockEntity) {
        super(PhaseCraft.FRACTIONAL_COLUMN_MENU.get(), containerId, blockEntity, MACHINE_SLOTS);
        this.blockEntity = blockEntity;
        this.data = blockEntity.getContainerData();

        // Fails if the data holds fewer than the six values indexed above.
        checkContainerDataCount(data, 6);
        addMachineSlot(blockEntity, 0, 78, 32);
        addMachineSlot(blockEntity, 1, 96, 32);
        // The inventory sits 10 px below the screen's inventory label.
        addStandardInventorySlots(playerInventory, 8, 84);
        addDataSlots(data);
    }

    public int getProgress() {
        return data.get(DATA_PROGRESS);
    }

    public int getMaxProgress() {
        // Max progress is a static value, not synced data, so client and server read the same
        // constant.
        return FractionalColumnBlockEntity.getMaxProgress();
    }

    public int getSolutionAmount() {
        return data.get(DATA_SOLUTION_AMOUNT);
    }

    public int getSolutionCapacity() {
        return data.get(DATA_SOLUTION_CAPACITY);
    }

    /**
     * The solution travels as an OreType ordinal; an empty tank also reads as the first one.
     */
    public OreType getSolutionOreType() {
        return OreType.byIndex(data.get(DATA_SOLUTION_TYPE));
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
