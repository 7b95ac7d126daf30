/*
 * Turns crystalline sulfur in a single slot into sulfur gas while HeatSources reports heat, and
 * pushes the gas into a GasConnectable directly above. The static tick counts progress, and each
 * 100-tick cycle consumes one item and adds 250 units to a 4000-unit buffer. It then offers the
 * buffer upward every tick. The entity also serves as the menu's Container by delegating to a
 * one-slot SimpleContainer, exposes progress and gas levels through containerData, and saves
 * progress, gas and the input stack.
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
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.tordaria.phasecraft.PhaseCraft;
import ru.tordaria.phasecraft.capability.GasStack;
import ru.tordaria.phasecraft.capability.IGasHandler;
import ru.tordaria.phasecraft.capability.SimpleGasHandler;
import ru.tordaria.phasecraft.menu.StoneRetortMenu;

/**
 * Processes sulfur → sulfur gas when heated.
 * Acts as a GasConnectable (produces gas at the top).
 */
public class StoneRetortBlockEntity extends BlockEntity
        implements GasConnectable, Container, MenuProvider {

    private static final Logger LOGGER = LoggerFactory.getLogger("PhaseCraft-Debug");

    public static final String SULFUR_GAS = "sulfur_gas";
    /**
     * Consecutive ticks needed per item; any tick where processing is blocked resets progress to
     * 0, so an interruption restarts the count.
     */
    private static final int PROCESS_TIME = 100;
    /**
     * With the 4000 capacity the buffer holds the output of 16 cycles.
     */
    private static final int GAS_PER_CYCLE = 250;

    /**
     * Menu data slots: 0 is progress, 1 stored gas, 2 capacity, any other index reads 0. set
     * accepts only 0 and 1, keeping the current gas id, and leaves capacity unwritable.
     */
    private final ContainerData containerData = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> gasBuffer.getAmount();
                case 2 -> gasBuffer.getCapacity();
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            if (index == 0) progress = value;
            else if (index == 1) gasBuffer.setStack(gasBuffer.getGasId(), value);
        }

        @Override
        public int getCount() {
            return 3;
        }
    };

    private final SimpleContainer inputSlot = new SimpleContainer(1);

    /**
     * Every content change marks the entity changed, so gas moved by insert or extract gets saved.
     */
    private final SimpleGasHandler gasBuffer = new SimpleGasHandler(4000) {
        @Override protected void onContentsChanged() { setChanged(); }
    };

    private int progress = 0;

    public StoneRetortBlockEntity(BlockPos pos, BlockState blockState) {
        super(PhaseCraft.STONE_RETORT_BE.get(), pos, blockState);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, StoneRetortBlockEntity be) {
        boolean heated = HeatSources.isHeated(level, pos);
        ItemStack input = be.getItem(0);
        // Requires room for a whole cycle's output before counting. With 3800 stored only 200 is
        // free, less than 250, so progress stays 0 until the buffer drops to 3750 or below.
        boolean canProcess = heated && !input.isEmpty()
                && input.is(PhaseCraft.CRYSTALLINE_SULFUR.get())
                && (be.gasBuffer.getCapacity() - be.gasBuffer.getAmount()) >= GAS_PER_CYCLE;

        if (canProcess) {
            be.progress++;
            // On the 100th tick the counter resets, the slot's stack shrinks by one in place, and
            // 250 units are inserted for real, since false means no simulation.
            if (be.progress >= PROCESS_TIME) {
                be.progress = 0;
                input.shrink(1);
                be.gasBuffer.insertGas(new GasStack(SULFUR_GAS, GAS_PER_CYCLE), false);
                be.setChanged();
            }
        } else {
            be.progress = 0;
        }

        // Logs once every 20 game ticks on whichever side runs this tick, and records that side in
        // the message.
        if (level.getGameTime() % 20 == 0) {
            LOGGER.info("[StoneRetort {}] side={} heated={} input={} progress={} gas={}/{} canProcess={}",
                    pos, level.isClientSide() ? "CLIENT" : "SERVER",
                    heated, input, be.progress,
                    be.gasBuffer.getAmount(), be.gasBuffer.getCapacity(),
                    canProcess);
        }

        // Runs every tick whether or not processing happened, so stored gas keeps draining while
        // the retort is unheated.
        be.pushGasUpward(level, pos);
    }

    private void pushGasUpward(Level level, BlockPos pos) {
        if (gasBuffer.getAmount() <= 0) return;
        BlockPos abovePos = pos.above();
        if (level.getBlockEntity(abovePos) instanceof GasConnectable neighbor) {
            // The neighbour is asked for its DOWN-facing handler, the side that touches this
            // retort.
            IGasHandler neighborHandler = neighbor.getGasHandler(Direction.DOWN);
            if (neighborHandler != null) {
                // A simulated extract builds the offer without removing gas; only what the
                // neighbour accepts is then really removed, so with 600 stored and 400 accepted,
                // 200 stay here.
                GasStack toSend = gasBuffer.extractGas(gasBuffer.getAmount(), true);
                int accepted = neighborHandler.insertGas(toSend, false);
                if (accepted > 0) {
                    gasBuffer.extractGas(accepted, false);
                    setChanged();
                }
            }
        }
    }

    @Override
    public IGasHandler getGasHandler(Direction fromSide) {
        // Only the top face exposes the buffer; any other side gets null, so connections from
        // below or beside see no handler.
        return fromSide == Direction.UP ? gasBuffer : null;
    }

    public int getProgress() {
        return progress;
    }

    public static int getMaxProgress() {
        return PROCESS_TIME;
    }

    public SimpleGasHandler getGasBuffer() {
        return gasBuffer;
    }

    public ContainerData getContainerData() {
        return containerData;
    }

    // ——— MenuProvider ———

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.phasecraft.stone_retort");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new StoneRetortMenu(containerId, playerInventory, this);
    }

    @Override
    public void writeClientSideData(AbstractContainerMenu menu, RegistryFriendlyByteBuf buf) {
        // Sends only the block position along with the menu-opening data.
        buf.writeBlockPos(getBlockPos());
    }

    // ——— Container ———

    @Override
    public int getContainerSize() {
        return inputSlot.getContainerSize();
    }

    @Override
    public boolean isEmpty() {
        return inputSlot.isEmpty();
    }

    @Override
    public ItemStack getItem(int slot) {
        return inputSlot.getItem(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        return inputSlot.removeItem(slot, amount);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return inputSlot.removeItemNoUpdate(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        inputSlot.setItem(slot, stack);
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // Accepts only crystalline sulfur, the same item the tick requires, whatever the slot
        // index.
        return stack.is(PhaseCraft.CRYSTALLINE_SULFUR.get());
    }

    @Override
    public boolean stillValid(Player player) {
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    public void clearContent() {
        inputSlot.clearContent();
    }

    // ——— Persistence ———

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("Progress", progress);
        // Gas id and amount are saved separately; loadAdditional restores them together through
        // setStack, with defaults when a key is missing.
        output.putString("GasId", gasBuffer.getGasId());
        output.putInt("GasAmount", gasBuffer.getAmount());
        // OPTIONAL_CODEC allows an empty slot to be written as well as a filled one.
        output.store("Input", ItemStack.OPTIONAL_CODEC, inputSlot.getItem(0));
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        progress = input.getIntOr("Progress", 0);
        gasBuffer.setStack(input.getStringOr("GasId", ""), input.getIntOr("GasAmount", 0));
        // A missing or unreadable stack loads as an empty slot.
        inputSlot.setItem(0, input.read("Input", ItemStack.OPTIONAL_CODEC)
                .orElse(ItemStack.EMPTY));
    }
}
