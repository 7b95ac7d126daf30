package ru.tordaria.phasecraft.menu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;

import ru.tordaria.phasecraft.PhaseCraft;
import ru.tordaria.phasecraft.block.FluidTankBlockEntity;

/**
 * Menu for the {@link FluidTankBlockEntity}. The fill and drain flask slots, the player
 * inventory and data sync (amount, capacity and fluid index) for the screen.
 */
public class FluidTankMenu extends MachineMenu {

    /**
     * Indices into the block entity's ContainerData. The order must match that data's layout,
     * because only index positions are synced.
     */
    private static final int DATA_AMOUNT = 0;
    private static final int DATA_CAPACITY = 1;
    private static final int DATA_FLUID_INDEX = 2;

    private static final int MACHINE_SLOTS = 2;

    private final FluidTankBlockEntity blockEntity;
    private final ContainerData data;

    public FluidTankMenu(int containerId, Inventory playerInventory, FluidTankBlockEntity blockEntity) {
        super(PhaseCraft.FLUID_TANK_MENU.get(), containerId, blockEntity, MACHINE_SLOTS);
        this.blockEntity = blockEntity;
        this.data = blockEntity.getContainerData();

        // Fails if the data holds fewer than the three values indexed above.
        checkContainerDataCount(data, 3);
        addMachineSlot(blockEntity, 0, 62, 35);
        addMachineSlot(blockEntity, 1, 98, 35);
        // The inventory sits 10 px below the screen's inventory label.
        addStandardInventorySlots(playerInventory, 8, 84);
        addDataSlots(data);
    }

    public int getAmount() {
        return data.get(DATA_AMOUNT);
    }

    public int getCapacity() {
        return data.get(DATA_CAPACITY);
    }

    /**
     * The fluid travels as a KnownFluids index, because ContainerData carries only ints.
     */
    public int getFluidIndex() {
        return data.get(DATA_FLUID_INDEX);
    }

    @Override
    public boolean stillValid(Player player) {
        return Container.stillValidBlockEntity(blockEntity, player);
    }
}
