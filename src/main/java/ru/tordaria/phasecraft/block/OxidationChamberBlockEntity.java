/*
 * Turns sulfur gas into sulfur trioxide while the block is heated. Each heated tick with at least
 * 250 gas in the input buffer and 250 free in the output buffer adds one to progress, and at 100
 * the chamber moves 250 from input to output as trioxide. Other blocks insert sulfur through
 * gasHandler and read or extract trioxide from the output buffer. containerData exposes progress
 * and both buffers as five integers for the menu, and saveAdditional and loadAdditional store the
 * same state under matching keys.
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
import ru.tordaria.phasecraft.menu.OxidationChamberMenu;

public class OxidationChamberBlockEntity extends BlockEntity implements GasConnectable, MenuProvider {

    public static final String SULFUR_TRIOXIDE_GAS = "sulfur_trioxide_gas";

    /**
     * PROCESS_TIME is measured in ticks; at 250 per cycle a full 4000 input buffer takes 16
     * cycles, or 1600 ticks.
     */
    private static final int PROCESS_TIME = 100;
    private static final int GAS_PER_CYCLE = 250;
    private static final int BUFFER_CAPACITY = 4000;

    /**
     * Both buffers call setChanged on every content change, so gas moved by neighbours is saved
     * without extra calls.
     */
    private final SimpleGasHandler inputBuffer = new SimpleGasHandler(BUFFER_CAPACITY) {
        @Override protected void onContentsChanged() { setChanged(); }
    };
    private final SimpleGasHandler outputBuffer = new SimpleGasHandler(BUFFER_CAPACITY) {
        @Override protected void onContentsChanged() { setChanged(); }
    };

    private int progress = 0;

    // Accepts only sulfur gas into the input buffer; exposes the output buffer for reading and extraction
    private final IGasHandler gasHandler = new IGasHandler() {
        // Reads report the output buffer only, so a neighbour querying this handler sees trioxide
        // and never the queued sulfur.
        @Override
        public GasStack getGas() {
            return outputBuffer.getGas();
        }

        @Override
        public int getCapacity() {
            return outputBuffer.getCapacity();
        }

        @Override
        public int insertGas(GasStack gas, boolean simulate) {
            // A null stack or any other gas id is refused with 0 accepted.
            if (gas != null && gas.gasId().equals(StoneRetortBlockEntity.SULFUR_GAS)) {
                return inputBuffer.insertGas(gas, simulate);
            }
            return 0;
        }

        @Override
        public GasStack extractGas(int amount, boolean simulate) {
            return outputBuffer.extractGas(amount, simulate);
        }
    };

    /**
     * The slot order is fixed: 0 progress, 1 and 2 input amount and capacity, 3 and 4 output
     * amount and capacity. getCount must stay at 5 to match.
     */
    private final ContainerData containerData = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> inputBuffer.getAmount();
                case 2 -> inputBuffer.getCapacity();
                case 3 -> outputBuffer.getAmount();
                case 4 -> outputBuffer.getCapacity();
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case 0 -> progress = value;
                // Only amounts are synced, so set supplies the gas id itself; capacities at 2 and
                // 4 are fixed and ignored.
                case 1 -> inputBuffer.setStack(StoneRetortBlockEntity.SULFUR_GAS, value);
                case 3 -> outputBuffer.setStack(SULFUR_TRIOXIDE_GAS, value);
                default -> {
                }
            }
        }

        @Override
        public int getCount() {
            return 5;
        }
    };

    public OxidationChamberBlockEntity(BlockPos pos, BlockState state) {
        super(PhaseCraft.OXIDATION_CHAMBER_BE.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, OxidationChamberBlockEntity be) {
        boolean heated = HeatSources.isHeated(level, pos);
        // The free-space test keeps a finished cycle from overflowing; for example, output at 3800
        // of 4000 leaves 200, so the chamber waits.
        boolean canProcess = heated
                && be.inputBuffer.getAmount() >= GAS_PER_CYCLE
                && be.outputBuffer.getCapacity() - be.outputBuffer.getAmount() >= GAS_PER_CYCLE;

        if (canProcess) {
            be.progress += 1;
            if (be.progress >= PROCESS_TIME) {
                // canProcess already guaranteed 250 in the input and 250 free in the output, so
                // the non-simulated extract and insert both move the full amount.
                be.progress = 0;
                be.inputBuffer.extractGas(GAS_PER_CYCLE, false);
                be.outputBuffer.insertGas(new GasStack(SULFUR_TRIOXIDE_GAS, GAS_PER_CYCLE), false);
                be.setChanged();
            }
        } else {
            // Losing heat, input or output space on any tick discards all accumulated progress.
            be.progress = 0;
        }
    }

    public int getProgress() {
        return progress;
    }

    public static int getMaxProgress() {
        return PROCESS_TIME;
    }

    public ContainerData getContainerData() {
        return containerData;
    }

    @Override
    public IGasHandler getGasHandler(Direction side) {
        return gasHandler;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.phasecraft.oxidation_chamber");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new OxidationChamberMenu(containerId, playerInventory, this);
    }

    @Override
    public void writeClientSideData(AbstractContainerMenu menu, RegistryFriendlyByteBuf buffer) {
        // Only the block position is written to the opening data.
        buffer.writeBlockPos(getBlockPos());
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("Progress", progress);
        // These key names must match the ones read in loadAdditional.
        output.putString("InputGasId", inputBuffer.getGasId());
        output.putInt("InputGasAmount", inputBuffer.getAmount());
        output.putString("OutputGasId", outputBuffer.getGasId());
        output.putInt("OutputGasAmount", outputBuffer.getAmount());
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A save without these keys loads with zero progress and empty buffers.
        progress = input.getIntOr("Progress", 0);
        inputBuffer.setStack(input.getStringOr("InputGasId", ""), input.getIntOr("InputGasAmount", 0));
        outputBuffer.setStack(input.getStringOr("OutputGasId", ""), input.getIntOr("OutputGasAmount", 0));
    }
}
