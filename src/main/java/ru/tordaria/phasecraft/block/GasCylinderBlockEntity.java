/*
 * Stores up to 16000 units of one gas and does no processing of its own. The same handler is
 * returned for every side, so pipes can fill or drain it, and each change marks the block entity
 * for saving. The ContainerData sends the amount, the capacity and a KnownGases index instead of
 * the id string, and the client rebuilds its gas from the last amount and index it received. On
 * save the gas is written as an id and amount.
 */
package ru.tordaria.phasecraft.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import ru.tordaria.phasecraft.PhaseCraft;
import ru.tordaria.phasecraft.capability.SimpleGasHandler;
import ru.tordaria.phasecraft.menu.GasCylinderMenu;

public class GasCylinderBlockEntity extends BlockEntity implements GasConnectable, MenuProvider {
    private static final int CAPACITY = 16000;

    private final SimpleGasHandler gas = new SimpleGasHandler(CAPACITY) {
        @Override protected void onContentsChanged() { setChanged(); }
    };

    private final ContainerData containerData = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> gas.getAmount();
                case 1 -> gas.getCapacity();
                // The gas id becomes an integer index through KnownGases because ContainerData
                // only carries integers.
                case 2 -> KnownGases.indexOf(gas.getGasId());
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            // Amount and index arrive as separate updates, so either one triggers a rebuild from
            // the latest pair; index 1 is ignored because the capacity is fixed.
            if (index == 0) {
                lastAmount = value;
            } else if (index == 2) {
                lastGasIndex = value;
            } else {
                return;
            }
            gas.setStack(KnownGases.idByIndex(lastGasIndex), lastAmount);
        }

        @Override
        public int getCount() {
            return 3;
        }
    };

    // Client-side: the newest gas amount and index; the gas is rebuilt from both when either arrives
    private int lastAmount = 0;
    private int lastGasIndex = 0;

    public GasCylinderBlockEntity(BlockPos pos, BlockState state) {
        super(PhaseCraft.GAS_CYLINDER_BE.get(), pos, state);
    }

    public ContainerData getContainerData() {
        return containerData;
    }

    @Override
    public SimpleGasHandler getGasHandler(Direction fromSide) {
        return gas;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.phasecraft.gas_cylinder");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new GasCylinderMenu(containerId, playerInventory, this);
    }

    public void writeClientSideData(AbstractContainerMenu menu, RegistryFriendlyByteBuf buf) {
        buf.writeBlockPos(getBlockPos());
    }

    /**
     * Reuses the standard container reach check even though this class does not implement
     * Container.
     */
    public boolean stillValid(Player player) {
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putString("GasId", gas.getGasId());
        output.putInt("GasAmount", gas.getAmount());
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Missing keys load as an empty id with amount 0.
        gas.setStack(input.getStringOr("GasId", ""), input.getIntOr("GasAmount", 0));
    }
}
