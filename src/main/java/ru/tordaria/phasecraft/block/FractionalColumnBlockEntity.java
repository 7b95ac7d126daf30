/*
 * Runs a heated machine that turns ore solution into one sludge item, one sulfate item and some
 * sulfur trioxide gas per cycle. The static tick checks three things: heat, enough solution, and
 * room in both output slots and the gas buffer. While all three hold, it counts progress up to the
 * process time and then drains the solution and adds the outputs; otherwise it resets progress to
 * zero. The tank and gas handler mark the block entity changed on every change. The ContainerData
 * mirrors progress, levels and ore type to the menu, so the client can rebuild the tank from
 * synced integers.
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
import net.minecraft.world.item.Item;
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
import ru.tordaria.phasecraft.capability.GasStack;
import ru.tordaria.phasecraft.capability.IGasHandler;
import ru.tordaria.phasecraft.capability.SimpleGasHandler;
import ru.tordaria.phasecraft.menu.FractionalColumnMenu;

public class FractionalColumnBlockEntity extends BlockEntity implements Container, GasConnectable, FluidConnectable, MenuProvider {
    private static final int SLOT_SLUDGE  = 0;
    private static final int SLOT_SULFATE = 1;

    private static final int PROCESS_TIME         = 100;
    private static final int SOLUTION_PER_CYCLE   = 250;
    public static final int GAS_PER_CYCLE         = 100;
    private static final int SOLUTION_CAPACITY    = 4000;
    private static final int GAS_CAPACITY         = 4000;

    private final SimpleContainer outputSlots = new SimpleContainer(2);
    /**
     * The validator rejects any fluid that OreType cannot map to an ore type, so the tank holds
     * only solution fluids.
     */
    private final FluidTank solutionTank = new FluidTank(
            SOLUTION_CAPACITY,
            stack -> OreType.fromSolutionFluid(stack.getFluid()) != null
    ) {
        @Override protected void onContentsChanged() { setChanged(); }
    };
    private final SimpleGasHandler residualGas    = new SimpleGasHandler(GAS_CAPACITY) {
        @Override protected void onContentsChanged() { setChanged(); }
    };

    /**
     * Ticks counted toward PROCESS_TIME; it only survives between ticks while every processing
     * condition keeps holding.
     */
    private int progress = 0;

    // Client-side: the newest solution amount and ore type index, used to rebuild the tank contents
    private int lastSolutionAmount = 0;
    private int lastOreIndex = 0;

    /**
     * Slots 0 to 5 carry progress, solution amount, solution capacity, gas amount, gas capacity
     * and ore ordinal, since ContainerData can only move integers.
     */
    private final ContainerData containerData = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> solutionTank.getFluidAmount();
                case 2 -> solutionTank.getCapacity();
                case 3 -> residualGas.getAmount();
                case 4 -> residualGas.getCapacity();
                case 5 -> {
                    OreType type = OreType.fromSolutionFluid(solutionTank.getFluid().getFluid());
                    // An empty or unmapped tank reports ordinal 0, so the client must use the
                    // amount at index 1, not this index, to tell whether the tank is empty.
                    yield type == null ? 0 : type.ordinal();
                }
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case 0 -> progress = value;
                // No gas id is synced, so the client copy is always rebuilt as sulfur trioxide
                // with the received amount.
                case 3 -> residualGas.setStack(OxidationChamberBlockEntity.SULFUR_TRIOXIDE_GAS, value);
                // Amount and ore index arrive as separate updates, so each one stores its half and
                // the tank is rebuilt from both latest values; an amount of 0 empties the tank
                // whatever the index is.
                case 1, 5 -> {
                    if (index == 1) lastSolutionAmount = value; else lastOreIndex = value;
                    Fluid fluid = OreType.byIndex(lastOreIndex).solutionFluid();
                    solutionTank.setFluid(lastSolutionAmount > 0
                            ? new FluidStack(fluid, lastSolutionAmount)
                            : FluidStack.EMPTY);
                }
            }
        }

        @Override
        public int getCount() {
            return 6;
        }
    };

    public FractionalColumnBlockEntity(BlockPos pos, BlockState state) {
        super(PhaseCraft.FRACTIONAL_COLUMN_BE.get(), pos, state);
    }

    /**
     * Falls back to iron sulfate when the fluid maps to no ore type, including the empty tank, so
     * tick always has an item to check room for.
     */
    private static Item sulfateItemFor(Fluid solutionFluid) {
        OreType type = OreType.fromSolutionFluid(solutionFluid);
        return type != null ? type.sulfateItem() : PhaseCraft.IRON_SULFATE.get();
    }

    public static void tick(Level level, BlockPos pos, BlockState state, FractionalColumnBlockEntity be) {
        boolean heated = HeatSources.isHeated(level, pos);
        Item sulfateItem = sulfateItemFor(be.solutionTank.getFluid().getFluid());
        // All three outputs need room before processing starts. For example, 3950 of 4000 gas
        // leaves 50, which is below 100, so the machine stalls until gas is drained.
        boolean roomForOutputs = be.canAcceptOutput(SLOT_SLUDGE, PhaseCraft.SLUDGE.get())
                && be.canAcceptOutput(SLOT_SULFATE, sulfateItem)
                && (be.residualGas.getCapacity() - be.residualGas.getAmount()) >= GAS_PER_CYCLE;
        boolean canProcess = heated
                && be.solutionTank.getFluidAmount() >= SOLUTION_PER_CYCLE
                && roomForOutputs;

        // Example: heated, 1000 solution and room everywhere; after 100 ticks one cycle completes,
        // leaving 750 solution, one more sludge, one more sulfate and 100 more gas.
        if (canProcess) {
            be.progress++;
            if (be.progress >= PROCESS_TIME) {
                be.progress = 0;
                be.solutionTank.drain(SOLUTION_PER_CYCLE, IFluidHandler.FluidAction.EXECUTE);
                be.addOutput(SLOT_SLUDGE, PhaseCraft.SLUDGE.get());
                be.addOutput(SLOT_SULFATE, sulfateItem);
                be.residualGas.insertGas(new GasStack(OxidationChamberBlockEntity.SULFUR_TRIOXIDE_GAS, GAS_PER_CYCLE), false);
                be.setChanged();
            }
        } else {
            // Losing heat, solution or output room for even one tick throws away the accumulated
            // progress.
            be.progress = 0;
        }
    }

    /**
     * Each cycle adds exactly one item, so room for one is enough; a slot that holds a different
     * item blocks the cycle.
     */
    private boolean canAcceptOutput(int slot, Item item) {
        ItemStack current = outputSlots.getItem(slot);
        return current.isEmpty()
                || current.is(item) && current.getCount() < current.getMaxStackSize();
    }

    private void addOutput(int slot, Item item) {
        ItemStack current = outputSlots.getItem(slot);
        if (current.isEmpty()) {
            outputSlots.setItem(slot, new ItemStack(item));
        } else {
            // Grows the stack in place; this relies on canAcceptOutput having confirmed the same
            // item and a count below the max this tick.
            current.grow(1);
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
    public IGasHandler getGasHandler(Direction fromSide) {
        return residualGas;
    }

    @Override
    public IFluidHandler getFluidHandler(Direction fromSide) {
        // Every side gets the same tank, so pipes on any face can fill or drain it.
        return solutionTank;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.phasecraft.fractional_column");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new FractionalColumnMenu(containerId, playerInventory, this);
    }

    public void writeClientSideData(AbstractContainerMenu menu, RegistryFriendlyByteBuf buf) {
        buf.writeBlockPos(getBlockPos());
    }

    @Override
    public int getContainerSize() {
        return outputSlots.getContainerSize();
    }

    @Override
    public boolean isEmpty() {
        return outputSlots.isEmpty();
    }

    @Override
    public ItemStack getItem(int slot) {
        return outputSlots.getItem(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        return outputSlots.removeItem(slot, amount);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return outputSlots.removeItemNoUpdate(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        outputSlots.setItem(slot, stack);
    }

    /**
     * Returning false keeps automation from inserting into the output slots; the slots still allow
     * extraction.
     */
    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        return false;
    }

    @Override
    public boolean stillValid(Player player) {
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    public void clearContent() {
        outputSlots.clearContent();
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("Progress", progress);
        // Each output slot is stored under its own key. The gas is stored as a plain id and
        // amount, and the tank is stored in a child entry.
        output.store("Sludge", ItemStack.OPTIONAL_CODEC, outputSlots.getItem(SLOT_SLUDGE));
        output.store("Sulfate", ItemStack.OPTIONAL_CODEC, outputSlots.getItem(SLOT_SULFATE));
        output.putString("GasId", residualGas.getGasId());
        output.putInt("GasAmount", residualGas.getAmount());
        solutionTank.serialize(output.child("SolutionTank"));
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        progress = input.getIntOr("Progress", 0);
        outputSlots.setItem(SLOT_SLUDGE, input.read("Sludge", ItemStack.OPTIONAL_CODEC).orElse(ItemStack.EMPTY));
        outputSlots.setItem(SLOT_SULFATE, input.read("Sulfate", ItemStack.OPTIONAL_CODEC).orElse(ItemStack.EMPTY));
        // Missing keys give an empty id and amount 0, so an old save loads with no gas.
        residualGas.setStack(input.getStringOr("GasId", ""), input.getIntOr("GasAmount", 0));
        input.child("SolutionTank").ifPresent(solutionTank::deserialize);
    }
}
