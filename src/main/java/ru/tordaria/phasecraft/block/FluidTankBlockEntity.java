/*
 * Stores up to 16000 of one fluid and converts flasks through two slots. Each tick it first pours
 * a whole stack of acid flasks from slot 0 into the tank and puts back glass flasks. It then fills
 * a whole stack of glass flasks in slot 1 with acid from the tank. Pipes use the tank directly as
 * the handler on every side. A three-value ContainerData syncs amount and fluid to the open menu,
 * and the tank and both slots are saved under fixed keys.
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
import ru.tordaria.phasecraft.menu.FluidTankMenu;

public class FluidTankBlockEntity extends BlockEntity implements FluidConnectable, Container, MenuProvider {

    private static final int CAPACITY    = 16000;
    /**
     * Acid held by one flask; a stack of n flasks moves n times this amount, so 4 flasks move
     * 1000.
     */
    private static final int FLASK_AMOUNT = 250;

    private static final int SLOT_FILL  = 0;
    private static final int SLOT_DRAIN = 1;

    /**
     * Accepts any fluid and marks the block entity for saving on every change.
     */
    private final FluidTank tank = new FluidTank(CAPACITY, fs -> true) {
        @Override protected void onContentsChanged() { setChanged(); }
    };

    private final SimpleContainer slots = new SimpleContainer(2);

    /**
     * Indices: 0 amount, 1 capacity, 2 KnownFluids index of the stored fluid. On the client, the
     * tank is rebuilt from the newest amount and index when either arrives. A null fluid or an
     * amount of 0 gives an empty tank.
     */
    private final ContainerData containerData = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> tank.getFluidAmount();
                case 1 -> tank.getCapacity();
                case 2 -> KnownFluids.indexOf(tank.getFluid().getFluid());
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            if (index == 0) {
                lastAmount = value;
            } else if (index == 2) {
                lastFluidIndex = value;
            } else {
                // Capacity at index 1 is not applied, so the client tank keeps CAPACITY.
                return;
            }
            Fluid fluid = KnownFluids.byIndex(lastFluidIndex);
            tank.setFluid(fluid != null && lastAmount > 0
                    ? new FluidStack(fluid, lastAmount)
                    : FluidStack.EMPTY);
        }

        @Override
        public int getCount() { return 3; }
    };

    // Synced fluid amount and index, kept so the tank can be rebuilt when either arrives
    private int lastAmount = 0;
    private int lastFluidIndex = 0;

    public FluidTankBlockEntity(BlockPos pos, BlockState state) {
        super(PhaseCraft.FLUID_TANK_BE.get(), pos, state);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, FluidTankBlockEntity be) {
        // Fill runs before drain, so acid poured in from slot 0 can be drawn into slot 1's flasks
        // in the same tick.
        be.processFill();
        be.processDrain();
    }

    private void processFill() {
        ItemStack stack = slots.getItem(SLOT_FILL);
        if (stack.isEmpty() || !stack.is(PhaseCraft.ACID_FLASK.get())) return;

        int totalAmount = stack.getCount() * FLASK_AMOUNT;
        FluidStack toFill = new FluidStack(PhaseCraft.SULFURIC_ACID.get(), totalAmount);

        // All or nothing: the whole stack converts only if the tank takes every unit. Example: at
        // 15500 of 16000, 4 flasks need 1000 but only 500 fit, so nothing changes. A tank holding
        // another fluid also takes less.
        if (tank.fill(toFill, IFluidHandler.FluidAction.SIMULATE) == totalAmount) {
            tank.fill(toFill, IFluidHandler.FluidAction.EXECUTE);
            // The slot is replaced by the same number of empty glass flasks.
            slots.setItem(SLOT_FILL, new ItemStack(PhaseCraft.GLASS_FLASK.get(), stack.getCount()));
            setChanged();
        }
    }

    private void processDrain() {
        ItemStack stack = slots.getItem(SLOT_DRAIN);
        if (stack.isEmpty() || !stack.is(PhaseCraft.GLASS_FLASK.get())) return;

        int totalAmount = stack.getCount() * FLASK_AMOUNT;
        // Simulates the drain so both the amount and the fluid are checked before anything is
        // removed. Example: 3 flasks need 750, so a tank with 500 of acid does nothing.
        FluidStack drained = tank.drain(totalAmount, IFluidHandler.FluidAction.SIMULATE);
        if (drained.getAmount() != totalAmount) return;
        // Any fluid other than sulfuric acid stays in the tank, since only acid flasks can be
        // produced.
        if (drained.getFluid() != PhaseCraft.SULFURIC_ACID.get()) return;

        tank.drain(totalAmount, IFluidHandler.FluidAction.EXECUTE);
        slots.setItem(SLOT_DRAIN, new ItemStack(PhaseCraft.ACID_FLASK.get(), stack.getCount()));
        setChanged();
    }

    public ContainerData getContainerData() {
        return containerData;
    }

    @Override
    public FluidTank getFluidHandler(Direction fromSide) {
        return tank;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.phasecraft.fluid_tank");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new FluidTankMenu(containerId, playerInventory, this);
    }

    @Override
    public void writeClientSideData(AbstractContainerMenu menu, RegistryFriendlyByteBuf buf) {
        buf.writeBlockPos(getBlockPos());
    }

    @Override public int getContainerSize()                     { return slots.getContainerSize(); }
    @Override public boolean isEmpty()                          { return slots.isEmpty(); }
    @Override public ItemStack getItem(int slot)                { return slots.getItem(slot); }
    @Override public ItemStack removeItem(int slot, int amount) { return slots.removeItem(slot, amount); }
    @Override public ItemStack removeItemNoUpdate(int slot)     { return slots.removeItemNoUpdate(slot); }
    @Override public void setItem(int slot, ItemStack stack)    { slots.setItem(slot, stack); }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        return switch (slot) {
            case SLOT_FILL  -> stack.is(PhaseCraft.ACID_FLASK.get());
            case SLOT_DRAIN -> stack.is(PhaseCraft.GLASS_FLASK.get());
            default -> false;
        };
    }

    @Override public boolean stillValid(Player player) { return Container.stillValidBlockEntity(this, player); }
    @Override public void clearContent()               { slots.clearContent(); }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        tank.serialize(output.child("Tank"));
        output.store("Fill",  ItemStack.OPTIONAL_CODEC, slots.getItem(SLOT_FILL));
        output.store("Drain", ItemStack.OPTIONAL_CODEC, slots.getItem(SLOT_DRAIN));
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A missing Tank child leaves the tank as it was, and missing slot entries become empty.
        input.child("Tank").ifPresent(tank::deserialize);
        slots.setItem(SLOT_FILL,  input.read("Fill",  ItemStack.OPTIONAL_CODEC).orElse(ItemStack.EMPTY));
        slots.setItem(SLOT_DRAIN, input.read("Drain", ItemStack.OPTIONAL_CODEC).orElse(ItemStack.EMPTY));
    }
}
