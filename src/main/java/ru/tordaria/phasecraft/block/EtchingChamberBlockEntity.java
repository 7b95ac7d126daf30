/*
 * Etches ore into solution fluid. Each tick, the static tick method checks the single ore slot,
 * the acid tank and the solution tank. After 100 uninterrupted ticks it turns one ore item plus
 * 250 of sulfuric acid into 250 of the solution that matches that ore. Pipes reach the machine
 * through one fluid handler that fills only the acid tank and drains only the solution tank. A
 * six-value ContainerData mirrors progress and both tanks to the open menu, and its set side
 * rebuilds the client tanks from those numbers.
 */
package ru.tordaria.phasecraft.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

import ru.tordaria.phasecraft.PhaseCraft;
import ru.tordaria.phasecraft.menu.EtchingChamberMenu;

public class EtchingChamberBlockEntity extends BlockEntity implements Container, FluidConnectable, MenuProvider {

    /**
     * Ticks of uninterrupted processing per cycle; tick resets the count to 0 whenever a cycle
     * cannot run.
     */
    private static final int    PROCESS_TIME    = 100;

    /**
     * Acid used and solution made per cycle. With both tanks at 4000, a full acid tank lasts 16
     * cycles, and an empty solution tank is full after 16 cycles.
     */
    private static final int    ACID_PER_CYCLE     = 250;

    private static final int    SOLUTION_PER_CYCLE = 250;

    private static final int    ACID_CAPACITY      = 4000;

    private static final int    SOLUTION_CAPACITY  = 4000;

    /**
     * The only item slot; every Container method of this class delegates to it.
     */
    private final SimpleContainer oreSlot  = new SimpleContainer(1);

    /**
     * Accepts only sulfuric acid, and every content change marks the block entity for saving
     * through setChanged.
     */
    private final FluidTank acidTank = new FluidTank(
            ACID_CAPACITY,
            fs -> fs.getFluid() == PhaseCraft.SULFURIC_ACID.get()) {
        @Override protected void onContentsChanged() { setChanged(); }
    };

    /**
     * Accepts any fluid that OreType maps back to an ore, so only solution fluids can enter.
     */
    private final FluidTank solutionTank = new FluidTank(
            SOLUTION_CAPACITY,
            fs -> OreType.fromSolutionFluid(fs.getFluid()) != null) {
        @Override protected void onContentsChanged() { setChanged(); }
    };

    private int progress = 0;

    /**
     * Tank 0 is the acid tank and any other index is the solution tank. Filling always goes to the
     * acid tank, whose validator rejects other fluids, and draining always comes from the solution
     * tank, so pipes push acid in and pull solution out.
     */
    private final IFluidHandler fluidHandler = new IFluidHandler() {
        @Override public int getTanks()                            { return 2; }
        @Override public FluidStack getFluidInTank(int tank)       { return tank == 0 ? acidTank.getFluid() : solutionTank.getFluid(); }
        @Override public int getTankCapacity(int tank)             { return tank == 0 ? acidTank.getCapacity() : solutionTank.getCapacity(); }
        // Reports only tank 0 as fillable, and only with acid.
        @Override public boolean isFluidValid(int t, FluidStack f) { return t == 0 && acidTank.isFluidValid(f); }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            return acidTank.fill(resource, action);
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            // Drains only when the requested fluid is one the solution tank accepts; the tank then
            // still matches it against the fluid it holds.
            return solutionTank.isFluidValid(resource)
                    ? solutionTank.drain(resource, action)
                    : FluidStack.EMPTY;
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            return solutionTank.drain(maxDrain, action);
        }
    };

    /**
     * Indices: 0 progress, 1 and 2 acid amount and capacity, 3 and 4 solution amount and capacity,
     * 5 ordinal of the stored solution's ore type.
     */
    private final ContainerData containerData = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> acidTank.getFluidAmount();
                case 2 -> acidTank.getCapacity();
                case 3 -> solutionTank.getFluidAmount();
                case 4 -> solutionTank.getCapacity();
                case 5 -> {
                    OreType type = OreType.fromSolutionFluid(solutionTank.getFluid().getFluid());
                    // An empty or unknown solution reports 0, the same value as the first ore
                    // type; the amount at index 3 tells the two apart.
                    yield type != null ? type.ordinal() : 0;
                }
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            // Capacity indices 2 and 4 fall through, so the client tanks keep their built-in
            // capacities.
            switch (index) {
                case 0 -> progress = value;
                case 1 -> acidTank.setFluid(value > 0
                        ? new FluidStack(PhaseCraft.SULFURIC_ACID.get(), value)
                        : FluidStack.EMPTY);
                // The solution tank is rebuilt from the newest amount and ore index.
                case 3, 5 -> {
                    if (index == 3) lastSolutionAmount = value; else lastOreIndex = value;
                    // Example: amount 500 arrives while lastOreIndex is still 0, so the tank
                    // briefly holds 500 of ore type 0's solution until index 5 brings the right
                    // ordinal.
                    Fluid fluid = OreType.byIndex(lastOreIndex).solutionFluid();
                    solutionTank.setFluid(lastSolutionAmount > 0
                            ? new FluidStack(fluid, lastSolutionAmount)
                            : FluidStack.EMPTY);
                }
            }
        }

        @Override
        public int getCount() { return 6; }
    };

    // Synced solution amount and type, kept so the tank can be rebuilt when either arrives
    private int lastSolutionAmount = 0;
    private int lastOreIndex = 0;

    public EtchingChamberBlockEntity(BlockPos pos, BlockState state) {
        super(PhaseCraft.ETCHING_CHAMBER_BE.get(), pos, state);
    }

    /**
     * Returns the solution an ore item etches into, or null when the stack is not a known ore,
     * which tick treats as nothing to process.
     */
    private static Fluid solutionFluidFor(ItemStack ore) {
        OreType type = OreType.fromOre(ore);
        return type != null ? type.solutionFluid() : null;
    }

    public static void tick(Level level, BlockPos pos, BlockState state,
                            EtchingChamberBlockEntity be) {

        ItemStack ore             = be.oreSlot.getItem(0);
        Fluid     targetSolution  = solutionFluidFor(ore);

        // The solution tank holds one fluid at a time, so a different ore waits until the tank is
        // drained empty.
        boolean solutionCompatible = targetSolution != null
                && (be.solutionTank.isEmpty()
                    || be.solutionTank.getFluid().getFluid() == targetSolution);

        // Example: 200 acid blocks the cycle, and so does 3900 of 4000 solution, which leaves only
        // 100 free.
        boolean canProcess = solutionCompatible
                && be.acidTank.getFluidAmount() >= ACID_PER_CYCLE
                && be.solutionTank.getCapacity() - be.solutionTank.getFluidAmount()
                        >= SOLUTION_PER_CYCLE;

        if (canProcess) {
            // Progress steps alone do not call setChanged; only a finished cycle and tank changes
            // do.
            be.progress++;
            if (be.progress >= PROCESS_TIME) {
                be.progress = 0;
                // Shrinks the slot's stack directly, using up one ore item.
                ore.shrink(1);
                be.acidTank.drain(ACID_PER_CYCLE, IFluidHandler.FluidAction.EXECUTE);
                be.solutionTank.fill(
                        new FluidStack(targetSolution, SOLUTION_PER_CYCLE),
                        IFluidHandler.FluidAction.EXECUTE);
                be.setChanged();
            }
        } else {
            // Any missing input, full output or swapped ore throws away partial progress, so a
            // cycle needs 100 consecutive ticks.
            be.progress = 0;
        }
    }

    public int  getProgress()             { return progress; }
    public static int getMaxProgress()    { return PROCESS_TIME; }

    public ContainerData getContainerData() { return containerData; }

    /**
     * Adds one flask's worth of acid only if all 250 fit; otherwise it returns false and leaves
     * the tank unchanged. Example: at 3800 of 4000, the 200 free is too little.
     */
    public boolean tryFillAcidFromFlask() {
        if (acidTank.getCapacity() - acidTank.getFluidAmount() < ACID_PER_CYCLE) return false;
        acidTank.fill(new FluidStack(PhaseCraft.SULFURIC_ACID.get(), ACID_PER_CYCLE),
                IFluidHandler.FluidAction.EXECUTE);
        setChanged();
        return true;
    }

    @Override
    public IFluidHandler getFluidHandler(Direction fromSide) {
        return fluidHandler;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.phasecraft.etching_chamber");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new EtchingChamberMenu(containerId, playerInventory, this);
    }

    @Override
    public void writeClientSideData(AbstractContainerMenu menu, RegistryFriendlyByteBuf buf) {
        // The menu receives only the block position.
        buf.writeBlockPos(getBlockPos());
    }

    @Override public int getContainerSize()                        { return oreSlot.getContainerSize(); }
    @Override public boolean isEmpty()                             { return oreSlot.isEmpty(); }
    @Override public ItemStack getItem(int slot)                   { return oreSlot.getItem(slot); }
    @Override public ItemStack removeItem(int slot, int amount)    { return oreSlot.removeItem(slot, amount); }
    @Override public ItemStack removeItemNoUpdate(int slot)        { return oreSlot.removeItemNoUpdate(slot); }
    @Override public void setItem(int slot, ItemStack stack)       { oreSlot.setItem(slot, stack); }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        if (OreType.fromOre(stack) == null) return false;
        Fluid target = solutionFluidFor(stack);
        return solutionTank.isEmpty() || solutionTank.getFluid().getFluid() == target;
    }

    @Override public boolean stillValid(Player player) { return Container.stillValidBlockEntity(this, player); }
    @Override public void clearContent()               { oreSlot.clearContent(); }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("Progress", progress);
        output.store("Ore", ItemStack.OPTIONAL_CODEC, oreSlot.getItem(0));
        acidTank.serialize(output.child("AcidTank"));
        solutionTank.serialize(output.child("SolutionTank"));
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Missing keys fall back to 0 and an empty slot, while a missing tank child leaves that
        // tank as it was.
        progress = input.getIntOr("Progress", 0);
        oreSlot.setItem(0, input.read("Ore", ItemStack.OPTIONAL_CODEC).orElse(ItemStack.EMPTY));
        input.child("AcidTank").ifPresent(acidTank::deserialize);
        input.child("SolutionTank").ifPresent(solutionTank::deserialize);
    }
}
