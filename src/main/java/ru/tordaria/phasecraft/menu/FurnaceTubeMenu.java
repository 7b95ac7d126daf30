package ru.tordaria.phasecraft.menu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;

import ru.tordaria.phasecraft.PhaseCraft;
import ru.tordaria.phasecraft.block.FurnaceTubeBlockEntity;

/**
 * Menu for the {@link FurnaceTubeBlockEntity}. One fuel slot, the player inventory and data
 * sync (remaining and full burn time) for the screen.
 */
public class FurnaceTubeMenu extends MachineMenu {

    /**
     * Indices into the block entity's ContainerData. The order must match that data's layout,
     * because only index positions are synced.
     */
    private static final int DATA_LIT_TIME = 0;
    private static final int DATA_BURN_TIME = 1;

    private static final int MACHINE_SLOTS = 1;

    private final FurnaceTubeBlockEntity blockEntity;
    private final ContainerData data;

    public FurnaceTubeMenu(int containerId, Inventory playerInventory, FurnaceTubeBlockEntity blockEntity) {
        super(PhaseCraft.FURNACE_TUBE_MENU.get(), containerId, blockEntity, MACHINE_SLOTS);
        this.blockEntity = blockEntity;
        this.data = blockEntity.getContainerData();

        // Fails if the data holds fewer than the two values indexed above.
        checkContainerDataCount(data, 2);
        addMachineSlot(blockEntity, 0, 80, 35);
        // The inventory sits 10 px below the screen's inventory label.
        addStandardInventorySlots(playerInventory, 8, 84);
        addDataSlots(data);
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
}
