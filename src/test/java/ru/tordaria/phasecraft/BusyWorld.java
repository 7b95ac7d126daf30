/*
 * Builds a test world on one GameHost and reaches into block entities by casting them to the
 * container, gas or fluid interfaces the machines implement. busy() places each machine at a fixed
 * position, stocks it through those helpers or through game.use, then ticks 350 times and leaves
 * the positions in the fields for tests to read back. Tests either call busy() for the whole scene
 * or use place, gas, fluid and item on a layout of their own.
 */
package ru.tordaria.phasecraft;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.host.GameHost;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import ru.tordaria.phasecraft.block.FluidConnectable;
import ru.tordaria.phasecraft.block.GasConnectable;
import ru.tordaria.phasecraft.capability.GasStack;

/** A game with helpers to build and fill machines, and the nine machines mid-work. */
final class BusyWorld {
    /**
     * Every helper acts on this host's level, so a test that needs a fresh world makes a new
     * BusyWorld or GameHost.
     */
    final GameHost game = new GameHost();
    /**
     * Set only by busy(); until it runs these positions are null.
     */
    BlockPos tube;
    BlockPos retort;
    BlockPos oxidation;
    BlockPos column;
    BlockPos cooler;
    BlockPos absorber;
    BlockPos etching;
    BlockPos tank;
    BlockPos cylinder;

    static BlockPos at(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the caller
     * assigns the result, not inside this method.
     */
    @SuppressWarnings("unchecked")
    <T> T be(BlockPos pos) {
        return (T) game.level.getBlockEntity(pos);
    }

    /**
     * Returns the position so a caller can place a block and keep its position in one step.
     */
    BlockPos place(int x, int y, int z, Block block) {
        game.place(at(x, y, z), block);
        return at(x, y, z);
    }

    /**
     * Inserts through the block's UP-face handler, so the machine's own filter decides what is
     * taken; the accepted amount is ignored, and a refusal passes silently.
     */
    void gas(BlockPos pos, String gas, int amount) {
        ((GasConnectable) game.level.getBlockEntity(pos)).getGasHandler(Direction.UP).insertGas(new GasStack(gas, amount), false);
    }

    /**
     * Fills through the UP-face handler with EXECUTE; the returned amount is ignored, so a refused
     * or partial fill goes unnoticed here.
     */
    void fluid(BlockPos pos, FluidStack stack) {
        ((FluidConnectable) game.level.getBlockEntity(pos)).getFluidHandler(Direction.UP).fill(stack, IFluidHandler.FluidAction.EXECUTE);
    }

    /**
     * Container.setItem writes the slot directly without asking canPlaceItem, so a test can load
     * items a player could not put there.
     */
    void item(BlockPos pos, int slot, ItemStack stack) {
        ((Container) game.level.getBlockEntity(pos)).setItem(slot, stack);
    }

    /** After 350 ticks: the retort holds 750 gas at progress 50, and every other machine has something in it. */
    BusyWorld busy() {
        tube = place(0, 0, 0, PhaseCraft.FURNACE_TUBE.get());
        ItemStack coal = new ItemStack(Items.COAL, 2);
        // Using the same two-coal stack twice loads both coal into the tube, as MachinesTest sees
        // when the stack count drops to 0.
        game.use(tube, coal);
        game.use(tube, coal);
        retort = place(1, 0, 0, PhaseCraft.STONE_RETORT.get());
        item(retort, 0, new ItemStack(PhaseCraft.CRYSTALLINE_SULFUR.get(), 4));
        oxidation = place(0, 1, 0, PhaseCraft.OXIDATION_CHAMBER.get());
        gas(oxidation, "sulfur_gas", 500);
        column = place(0, 0, 1, PhaseCraft.FRACTIONAL_COLUMN.get());
        fluid(column, new FluidStack(PhaseCraft.IRON_SULFATE_SOLUTION.get(), 1000));
        cooler = place(3, 0, 0, PhaseCraft.COOLER.get());
        // The ice beside the cooler and the water beside the absorber are the neighbours those
        // machines need before they convert gas.
        game.set(at(3, 1, 0), Blocks.ICE.defaultBlockState());
        gas(cooler, "sulfur_gas", 700);
        absorber = place(5, 0, 0, PhaseCraft.ABSORBER.get());
        game.set(at(5, 1, 0), Blocks.WATER.defaultBlockState());
        gas(absorber, "sulfur_trioxide_gas", 900);
        etching = place(7, 0, 0, PhaseCraft.ETCHING_CHAMBER.get());
        fluid(etching, new FluidStack(PhaseCraft.SULFURIC_ACID.get(), 500));
        item(etching, 0, new ItemStack(Items.GOLD_ORE, 3));
        tank = place(9, 0, 0, PhaseCraft.FLUID_TANK.get());
        fluid(tank, new FluidStack(PhaseCraft.SULFURIC_ACID.get(), 500));
        // Slot 1 holds glass flasks for the tank to fill from its acid.
        item(tank, 1, new ItemStack(PhaseCraft.GLASS_FLASK.get(), 1));
        cylinder = place(11, 0, 0, PhaseCraft.GAS_CYLINDER.get());
        gas(cylinder, "sulfur_trioxide_gas", 1200);
        // 350 ticks is the state IntegrationsTest reads back: for example the absorber's 900
        // sulfur trioxide has become 150 left plus 750 acid.
        game.tick(350);
        return this;
    }
}
