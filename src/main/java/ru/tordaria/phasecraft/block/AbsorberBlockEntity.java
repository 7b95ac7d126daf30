/*
 * Block entity that turns stored gas into sulfuric acid while WaterSources reports its position
 * wet. On each tick where conditions hold, progress rises by one; after PROCESS_TIME ticks it
 * removes GAS_PER_CYCLE gas and adds ACID_PER_CYCLE acid. Gas comes in through the gas handler on
 * any side. Acid leaves either through an output-only fluid view or by filling flasks in fixed
 * steps. ContainerData exposes progress and both buffer levels to the menu, and save/load persist
 * progress, gas id and amount, and the acid tank.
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
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import ru.tordaria.phasecraft.PhaseCraft;
import ru.tordaria.phasecraft.capability.IGasHandler;
import ru.tordaria.phasecraft.capability.SimpleGasHandler;
import ru.tordaria.phasecraft.menu.AbsorberMenu;

public class AbsorberBlockEntity extends BlockEntity implements GasConnectable, FluidConnectable, MenuProvider {

    /**
     * Ticks per cycle; 100 ticks is five seconds at the normal 20 ticks per second.
     */
    private static final int PROCESS_TIME = 100;
    private static final int GAS_PER_CYCLE = 250;
    private static final int ACID_PER_CYCLE = 250;
    /**
     * Both buffers hold 4000, which is 16 cycles of gas input or 16 flask fills of acid.
     */
    private static final int GAS_CAPACITY = 4000;
    private static final int ACID_CAPACITY = 4000;
    public static final int FLASK_FILL_AMOUNT = 250;

    /**
     * Any change to the gas marks the block entity dirty so the new amount gets saved.
     */
    private final SimpleGasHandler gasInput = new SimpleGasHandler(GAS_CAPACITY) {
        @Override protected void onContentsChanged() { setChanged(); }
    };

    /**
     * The validator admits only the still sulfuric acid fluid, so the tank holds nothing else and
     * the fill done in tick matches it.
     */
    private final FluidTank acidTank = new FluidTank(ACID_CAPACITY, fs -> fs.getFluid() == PhaseCraft.SULFURIC_ACID.get()) {
        @Override protected void onContentsChanged() { setChanged(); }
    };

    /**
     * Ticks counted toward PROCESS_TIME; it is reset to 0 whenever processing is blocked, so an
     * interrupted cycle starts over.
     */
    private int progress = 0;

    // Output-only view of the acid tank: rejects all fills.
    private final IFluidHandler fluidHandler = new IFluidHandler() {
        @Override public int getTanks() { return 1; }

        @Override
        public FluidStack getFluidInTank(int tank) { return acidTank.getFluid(); }

        @Override public int getTankCapacity(int tank) { return acidTank.getCapacity(); }

        @Override public boolean isFluidValid(int tank, FluidStack stack) { return false; }

        @Override public int fill(FluidStack resource, FluidAction action) { return 0; }

        @Override public FluidStack drain(FluidStack resource, FluidAction action) {
            // Only a sulfuric acid request reaches the tank; any other fluid gets EMPTY and leaves
            // the tank unchanged.
            return resource.getFluid() == PhaseCraft.SULFURIC_ACID.get()
                    ? acidTank.drain(resource, action) : FluidStack.EMPTY;
        }

        @Override public FluidStack drain(int maxDrain, FluidAction action) {
            // Needs no fluid check, because the tank's validator lets it hold only acid.
            return acidTank.drain(maxDrain, action);
        }
    };

    /**
     * Indices: 0 progress, 1 gas amount, 2 gas capacity, 3 acid amount, 4 acid capacity.
     */
    private final ContainerData containerData = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> gasInput.getAmount();
                case 2 -> gasInput.getCapacity();
                case 3 -> acidTank.getFluidAmount();
                case 4 -> acidTank.getCapacity();
                default -> 0;
            };
        }
        @Override
        public void set(int index, int value) {
            switch (index) {
                case 0 -> progress = value;
                case 1 -> gasInput.setStack(OxidationChamberBlockEntity.SULFUR_TRIOXIDE_GAS, value);
                case 3 -> acidTank.setFluid(value > 0 ? new FluidStack(PhaseCraft.SULFURIC_ACID.get(), value) : FluidStack.EMPTY);
            }
        }
        @Override
        public int getCount() { return 5; }
    };

    public AbsorberBlockEntity(BlockPos pos, BlockState state) {
        super(PhaseCraft.ABSORBER_BE.get(), pos, state);
    }

    /**
     * Processing needs all three of: wet, at least 250 gas, and at least 250 free acid space, so
     * the fill at cycle end can never overflow. For example, with 3800 acid only 200 is free, so
     * the tick is blocked and progress drops to 0.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, AbsorberBlockEntity be) {
        boolean wet = WaterSources.isWet(level, pos);
        boolean canProcess = wet
                && be.gasInput.getAmount() >= GAS_PER_CYCLE
                && (be.acidTank.getCapacity() - be.acidTank.getFluidAmount()) >= ACID_PER_CYCLE;

        if (canProcess) {
            be.progress++;
            // On the 100th qualifying tick in a row, progress resets and one cycle of gas is
            // consumed and acid produced.
            if (be.progress >= PROCESS_TIME) {
                be.progress = 0;
                be.gasInput.extractGas(GAS_PER_CYCLE, false);
                be.acidTank.fill(new FluidStack(PhaseCraft.SULFURIC_ACID.get(), ACID_PER_CYCLE), IFluidHandler.FluidAction.EXECUTE);
                be.setChanged();
            }
        } else {
            be.progress = 0;
        }
    }

    public int getProgress() { return progress; }
    public static int getMaxProgress() { return PROCESS_TIME; }
    public ContainerData getContainerData() { return containerData; }

    /**
     * Only a full 250 mB fill is allowed, never a partial one; below that it returns false and the
     * tank is untouched.
     */
    public boolean tryFillFlask() {
        if (acidTank.getFluidAmount() < FLASK_FILL_AMOUNT) return false;
        acidTank.drain(FLASK_FILL_AMOUNT, IFluidHandler.FluidAction.EXECUTE);
        setChanged();
        return true;
    }

    @Override
    public IGasHandler getGasHandler(Direction fromSide) {
        return gasInput;
    }

    @Override
    public IFluidHandler getFluidHandler(Direction fromSide) {
        return fluidHandler;
    }

    @Override public Component getDisplayName() { return Component.translatable("block.phasecraft.absorber"); }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new AbsorberMenu(containerId, playerInventory, this);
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
        output.putInt("Progress", progress);
        output.putString("GasId", gasInput.getGasId());
        output.putInt("GasAmount", gasInput.getAmount());
        acidTank.serialize(output.child("AcidTank"));
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Missing keys fall back to 0 progress and a zero gas amount; if there is no AcidTank
        // child, the tank keeps its constructed state.
        progress = input.getIntOr("Progress", 0);
        gasInput.setStack(input.getStringOr("GasId", ""), input.getIntOr("GasAmount", 0));
        input.child("AcidTank").ifPresent(acidTank::deserialize);
    }
}
