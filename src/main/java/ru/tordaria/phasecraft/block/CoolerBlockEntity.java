/*
 * Block entity that condenses stored gas into liquid sulfur while ColdSources reports it cooled.
 * Gas enters a 4000-unit buffer through the gas handler on any side. On each cooled tick it draws
 * as much gas as fits in the remaining liquid space. Only sulfur gas is counted into liquidSulfur;
 * any other gas drawn off is discarded. Liquid sulfur is a plain counter drained by flasks in 250
 * steps, mirrored to the menu through ContainerData and persisted with the gas in save/load.
 */
package ru.tordaria.phasecraft.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import ru.tordaria.phasecraft.PhaseCraft;
import ru.tordaria.phasecraft.capability.GasStack;
import ru.tordaria.phasecraft.capability.IGasHandler;
import ru.tordaria.phasecraft.capability.SimpleGasHandler;
import ru.tordaria.phasecraft.menu.CoolerMenu;

public class CoolerBlockEntity extends BlockEntity implements GasConnectable, MenuProvider {

    public static final int LIQUID_CAPACITY = 4000;
    public static final int FLASK_FILL_AMOUNT = 250;

    /**
     * The gas buffer shares LIQUID_CAPACITY, so a full buffer matches a full liquid store.
     */
    private final SimpleGasHandler gasInput = new SimpleGasHandler(LIQUID_CAPACITY) {
        @Override protected void onContentsChanged() { setChanged(); }
    };
    /**
     * Kept within 0 to LIQUID_CAPACITY by the space check in tick and the threshold check in
     * tryFillFlask.
     */
    private int liquidSulfur = 0;

    /**
     * Indices: 0 gas amount, 1 gas capacity, 2 liquid sulfur, 3 liquid capacity.
     */
    private final ContainerData containerData = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> gasInput.getAmount();
                case 1 -> gasInput.getCapacity();
                case 2 -> liquidSulfur;
                case 3 -> LIQUID_CAPACITY;
                default -> 0;
            };
        }
        @Override
        public void set(int index, int value) {
            // Index 0 keeps the current gas id and updates only the amount; the capacity indices
            // are not written.
            if (index == 0) {
                gasInput.setStack(gasInput.getGasId(), value);
            } else if (index == 2) {
                liquidSulfur = value;
            }
        }
        @Override
        public int getCount() {
            return 4;
        }
    };

    public CoolerBlockEntity(BlockPos pos, BlockState state) {
        super(PhaseCraft.COOLER_BE.get(), pos, state);
    }


    /**
     * Early exits come in order: no gas, not cooled, liquid store full. For example, with 3900
     * liquid and 300 gas, space is 100, so 100 gas is drawn and becomes liquid, reaching 4000,
     * while 200 gas stays.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, CoolerBlockEntity be) {
        if (be.gasInput.getAmount() <= 0) return;
        if (!ColdSources.isCooled(level, pos)) return;

        int space = LIQUID_CAPACITY - be.liquidSulfur;

        if (space <= 0) return;

        // Gas is always drawn off; only sulfur gas condenses into liquid sulfur.
        GasStack extracted = be.gasInput.extractGas(Math.min(space, be.gasInput.getAmount()), false);
        // setChanged is called only when sulfur is added; the gas handler's own callback already
        // marks the entity dirty for the extraction itself.
        if (!extracted.isEmpty() && extracted.gasId().equals(StoneRetortBlockEntity.SULFUR_GAS)) {
            be.liquidSulfur += extracted.amount();
            be.setChanged();
        }
    }

    @Override
    public IGasHandler getGasHandler(Direction fromSide) {
        return gasInput;
    }

    public int getLiquidSulfur() {
        return liquidSulfur;
    }

    /**
     * Takes exactly 250 or nothing; below 250 it returns false and the counter is unchanged.
     */
    public boolean tryFillFlask() {
        if (liquidSulfur >= FLASK_FILL_AMOUNT) {
            liquidSulfur -= FLASK_FILL_AMOUNT;
            setChanged();
            return true;
        }
        return false;
    }

    public ContainerData getContainerData() {
        return containerData;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.phasecraft.cooler");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new CoolerMenu(containerId, playerInventory, this);
    }

    /**
     * Sends just the block position for the client-side menu to read.
     */
    public void writeClientSideData(AbstractContainerMenu menu, RegistryFriendlyByteBuf buf) {
        buf.writeBlockPos(getBlockPos());
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("LiquidSulfur", liquidSulfur);
        output.putString("GasId", gasInput.getGasId());
        output.putInt("GasAmount", gasInput.getAmount());
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Missing keys fall back to 0 liquid sulfur and a zero gas amount.
        liquidSulfur = input.getIntOr("LiquidSulfur", 0);
        gasInput.setStack(input.getStringOr("GasId", ""), input.getIntOr("GasAmount", 0));
    }
}
