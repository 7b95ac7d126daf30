/*
 * Drives each machine through GameHost the way a player would: placing blocks, using items on
 * them, setting neighbours and ticking, then reading the block entities' handlers, slots, progress
 * and synced data. Each test gets a fresh BusyWorld and its host, so no layout carries over
 * between tests. litTube is the shared heat source for the heated machines, and the reset and
 * stall tests take away the tube, the water or the room for output to show progress dropping to 0
 * or never starting.
 */
package ru.tordaria.phasecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.tordaria.phasecraft.BusyWorld.at;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.host.GameHost;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

import ru.tordaria.phasecraft.block.AbsorberBlockEntity;
import ru.tordaria.phasecraft.block.CoolerBlockEntity;
import ru.tordaria.phasecraft.block.EtchingChamberBlockEntity;
import ru.tordaria.phasecraft.block.FluidTankBlockEntity;
import ru.tordaria.phasecraft.block.FractionalColumnBlockEntity;
import ru.tordaria.phasecraft.block.FurnaceTubeBlock;
import ru.tordaria.phasecraft.block.GasCylinderBlockEntity;
import ru.tordaria.phasecraft.block.OxidationChamberBlockEntity;
import ru.tordaria.phasecraft.block.StoneRetortBlockEntity;
import ru.tordaria.phasecraft.capability.GasStack;

/** The machines as a player builds, fills and waits on them. */
class MachinesTest {
    /**
     * JUnit creates a new test-class instance for each test method by default, so each test builds
     * its own world.
     */
    private final BusyWorld world = new BusyWorld();
    private final GameHost game = world.game;

    /** A lit furnace tube at pos with one coal burning. */
    private void litTube(BlockPos pos) {
        game.place(pos, PhaseCraft.FURNACE_TUBE.get());
        // One coal burns for 1600 ticks, as furnaceTubeBurnsEachFuelFor1600Ticks shows.
        game.use(pos, new ItemStack(Items.COAL));
    }

    private static ItemStack stack(net.minecraft.world.item.Item item, int count) {
        return new ItemStack(item, count);
    }

    @Test
    void furnaceTubeBurnsEachFuelFor1600Ticks() {
        BlockPos tube = at(0, 0, 0);
        game.place(tube, PhaseCraft.FURNACE_TUBE.get());
        ItemStack coal = stack(Items.COAL, 2);
        // The same stack is used twice, so both coal go into the tube and the stack ends at 0;
        // sulfur is not fuel and stays in hand.
        game.use(tube, coal);
        game.use(tube, coal);
        assertEquals(0, coal.getCount());
        ItemStack sulfur = stack(PhaseCraft.CRYSTALLINE_SULFUR.get(), 1);
        game.use(tube, sulfur);
        assertEquals(1, sulfur.getCount());

        game.tick(1);
        assertTrue(game.level.getBlockState(tube).getValue(FurnaceTubeBlock.LIT));
        // Light level is 13 while lit and 0 once out.
        assertEquals(13, game.level.getBlockState(tube).getLightEmission());
        // Two coal at 1600 ticks each burn for 3200: still lit after 1 + 3199 ticks, out after the
        // 3201st.
        game.tick(3199);
        assertTrue(game.level.getBlockState(tube).getValue(FurnaceTubeBlock.LIT));
        game.tick(1);
        assertFalse(game.level.getBlockState(tube).getValue(FurnaceTubeBlock.LIT));
        assertEquals(0, game.level.getBlockState(tube).getLightEmission());
    }

    @Test
    void retortGasRisesIntoTheOxidationChamberWhileBothAreHeated() {
        // The retort sits on a lit tube, and the chamber above it has a second lit tube beside it.
        BlockPos retort = at(0, 1, 0);
        BlockPos chamber = at(0, 2, 0);
        litTube(at(0, 0, 0));
        game.place(retort, PhaseCraft.STONE_RETORT.get());
        game.place(chamber, PhaseCraft.OXIDATION_CHAMBER.get());
        litTube(at(1, 2, 0));
        StoneRetortBlockEntity retortBe = world.be(retort);
        retortBe.setItem(0, stack(PhaseCraft.CRYSTALLINE_SULFUR.get(), 3));

        // 300 ticks run 3 sulfur at 100 ticks each, and the retort's gas has all risen, leaving
        // its buffer at 0.
        game.tick(300);
        assertEquals(0, retortBe.getItem(0).getCount());
        assertEquals(0, retortBe.getGasBuffer().getAmount());
        OxidationChamberBlockEntity chamberBe = world.be(chamber);
        game.tick(100);
        // 100 more ticks turn the 750 gas, 250 per sulfur, into 750 sulfur trioxide, and the
        // chamber's data index 1 reads 0.
        assertEquals(new GasStack("sulfur_trioxide_gas", 750), chamberBe.getGasHandler(Direction.UP).getGas());
        assertEquals(0, chamberBe.getContainerData().get(1));
    }

    @Test
    void coolerCondensesGasNextToIceOrWaterAndFillsAFlask() {
        for (var cold : new net.minecraft.world.level.block.Block[] {Blocks.ICE, Blocks.WATER}) {
            // Each cold block gets its own new host, so the ice run cannot leave anything behind
            // for the water run.
            GameHost world = new GameHost();
            BlockPos cooler = at(0, 0, 0);
            world.place(cooler, PhaseCraft.COOLER.get());
            world.set(at(1, 0, 0), cold.defaultBlockState());
            CoolerBlockEntity coolerBe = (CoolerBlockEntity) world.level.getBlockEntity(cooler);
            coolerBe.getGasHandler(Direction.DOWN).insertGas(new GasStack("sulfur_gas", 300), false);
            world.tick(1);
            // One tick condenses all 300 gas into 300 liquid sulfur.
            assertEquals(300, coolerBe.getLiquidSulfur());

            ItemStack flasks = stack(PhaseCraft.GLASS_FLASK.get(), 2);
            world.use(cooler, flasks);
            assertEquals(1, flasks.getCount());
            // One flask takes 250, leaving 50; with one glass flask still in hand the sulfur flask
            // lands in slot 1, while in the absorber test the lone flask is used up and its result
            // is in slot 0.
            assertEquals(50, coolerBe.getLiquidSulfur());
            assertTrue(world.player.getInventory().getItem(1).is(PhaseCraft.SULFUR_FLASK.get()));
        }
    }

    @Test
    void absorberMakesAcidNextToWaterForAFlask() {
        BlockPos absorber = at(0, 0, 0);
        game.place(absorber, PhaseCraft.ABSORBER.get());
        game.set(at(0, 0, 1), Blocks.WATER.defaultBlockState());
        AbsorberBlockEntity absorberBe = world.be(absorber);
        absorberBe.getGasHandler(Direction.UP).insertGas(new GasStack("sulfur_trioxide_gas", 250), false);
        game.tick(100);
        // In 100 ticks the 250 sulfur trioxide becomes 250 acid, read from data index 3.
        assertEquals(250, absorberBe.getContainerData().get(3));

        ItemStack flask = stack(PhaseCraft.GLASS_FLASK.get(), 1);
        game.use(absorber, flask);
        assertTrue(game.player.getInventory().getItem(0).is(PhaseCraft.ACID_FLASK.get()));
        assertEquals(0, absorberBe.getContainerData().get(3));
        // With its acid drained by the flask, the absorber still accepts no acid poured in from
        // outside.
        assertEquals(0, absorberBe.getFluidHandler(Direction.UP).fill(new FluidStack(PhaseCraft.SULFURIC_ACID.get(), 250), IFluidHandler.FluidAction.EXECUTE));
    }

    @Test
    void etchingChamberTakesAcidFlasksAndEtchesOneOreKindAtATime() {
        BlockPos chamber = at(0, 0, 0);
        game.place(chamber, PhaseCraft.ETCHING_CHAMBER.get());
        EtchingChamberBlockEntity chamberBe = world.be(chamber);
        chamberBe.setItem(0, stack(Items.IRON_ORE, 2));
        ItemStack acid = stack(PhaseCraft.ACID_FLASK.get(), 1);
        // Using an acid flask pours it in and hands a glass flask back to the player.
        game.use(chamber, acid);
        assertTrue(game.player.getInventory().getItem(0).is(PhaseCraft.GLASS_FLASK.get()));

        game.tick(100);
        // SIMULATE reads the output without draining it.
        FluidStack solution = chamberBe.getFluidHandler(Direction.UP).drain(1000, IFluidHandler.FluidAction.SIMULATE);
        assertEquals(PhaseCraft.IRON_SULFATE_SOLUTION.get(), solution.getFluid());
        assertEquals(250, solution.getAmount());
        // One of the 2 ores went into the 250 mB of solution.
        assertEquals(1, chamberBe.getItem(0).getCount());
        // With iron ore in the slot only more iron ore is accepted; copper ore is refused.
        assertFalse(chamberBe.canPlaceItem(0, stack(Items.COPPER_ORE, 1)));
        assertTrue(chamberBe.canPlaceItem(0, stack(Items.IRON_ORE, 1)));
    }

    @Test
    void fractionalColumnSplitsSolutionWhileHeated() {
        BlockPos column = at(0, 0, 0);
        game.place(column, PhaseCraft.FRACTIONAL_COLUMN.get());
        litTube(at(0, 1, 0));
        FractionalColumnBlockEntity columnBe = world.be(column);
        columnBe.getFluidHandler(Direction.UP).fill(new FluidStack(PhaseCraft.GOLD_SULFATE_SOLUTION.get(), 500), IFluidHandler.FluidAction.EXECUTE);
        // The column ticks before the tube it was placed before, so heat reaches it from the second tick.
        game.tick(101);
        assertTrue(columnBe.getItem(0).is(PhaseCraft.SLUDGE.get()));
        assertTrue(columnBe.getItem(1).is(PhaseCraft.GOLD_SULFATE.get()));
        assertEquals(new GasStack("sulfur_trioxide_gas", 100), columnBe.getGasHandler(Direction.UP).getGas());
        // One 250 mB batch of the 500 has run: one sludge, one gold sulfate and 100 sulfur
        // trioxide, with data index 1 showing 250 left.
        assertEquals(250, columnBe.getContainerData().get(1));
    }

    @Test
    void fluidTankPoursAcidFlasksInAndFillsGlassFlasks() {
        BlockPos tank = at(0, 0, 0);
        game.place(tank, PhaseCraft.FLUID_TANK.get());
        FluidTankBlockEntity tankBe = world.be(tank);
        tankBe.setItem(0, stack(PhaseCraft.ACID_FLASK.get(), 4));
        tankBe.setItem(1, stack(PhaseCraft.GLASS_FLASK.get(), 3));
        game.tick(1);
        // ItemStack has no value equality, so stacks are compared by toString; one tick swaps both
        // slots: 4 acid flasks pour in 1000, then 3 glass flasks take 750, leaving 250.
        assertEquals(stack(PhaseCraft.GLASS_FLASK.get(), 4).toString(), tankBe.getItem(0).toString());
        assertEquals(stack(PhaseCraft.ACID_FLASK.get(), 3).toString(), tankBe.getItem(1).toString());
        assertEquals(250, tankBe.getFluidHandler(Direction.UP).getFluidAmount());
        assertEquals(16000, tankBe.getFluidHandler(Direction.UP).getCapacity());
    }

    @Test
    void gasCylinderHoldsOneGasUpTo16000() {
        BlockPos cylinder = at(0, 0, 0);
        game.place(cylinder, PhaseCraft.GAS_CYLINDER.get());
        GasCylinderBlockEntity cylinderBe = world.be(cylinder);
        // insertGas returns what was accepted: 16000 of the 20000 offered, the cylinder's
        // capacity.
        assertEquals(16000, cylinderBe.getGasHandler(Direction.UP).insertGas(new GasStack("sulfur_gas", 20000), false));
        // Once holding one gas, the cylinder refuses any other, even 1 mB.
        assertEquals(0, cylinderBe.getGasHandler(Direction.UP).insertGas(new GasStack("sulfur_trioxide_gas", 1), false));
        assertEquals(new GasStack("sulfur_gas", 1000), cylinderBe.getGasHandler(Direction.DOWN).extractGas(1000, false));
        assertEquals(15000, cylinderBe.getGasHandler(Direction.DOWN).getAmount());
    }

    @Test
    void progressResetsWithoutHeatWaterOrEnoughGas() {
        BlockPos tube = at(0, 0, 0);
        BlockPos retort = at(0, 1, 0);
        litTube(tube);
        game.place(retort, PhaseCraft.STONE_RETORT.get());
        StoneRetortBlockEntity retortBe = world.be(retort);
        retortBe.setItem(0, stack(PhaseCraft.CRYSTALLINE_SULFUR.get(), 1));
        game.tick(50);
        // Progress counts ticks: 50 after 50 ticks on heat.
        assertEquals(50, retortBe.getProgress());
        game.set(tube, Blocks.AIR.defaultBlockState());
        game.tick(1);
        // Without the tube, progress drops to 0 on the next tick instead of pausing.
        assertEquals(0, retortBe.getProgress());

        BlockPos absorber = at(5, 0, 0);
        BlockPos water = at(5, 1, 0);
        game.place(absorber, PhaseCraft.ABSORBER.get());
        game.set(water, Blocks.WATER.defaultBlockState());
        AbsorberBlockEntity absorberBe = world.be(absorber);
        // 449 is enough for one 250 batch but leaves 199, too little for a second.
        absorberBe.getGasHandler(Direction.UP).insertGas(new GasStack("sulfur_trioxide_gas", 449), false);
        game.tick(50);
        assertEquals(50, absorberBe.getProgress());
        game.set(water, Blocks.AIR.defaultBlockState());
        game.tick(1);
        assertEquals(0, absorberBe.getProgress());
        game.set(water, Blocks.WATER.defaultBlockState());
        // The restored water lets a full batch run from 0: 449 - 250 leaves 199.
        game.tick(100);
        assertEquals(199, absorberBe.getContainerData().get(1));
        game.tick(20);
        // With only 199 left the absorber cannot start another batch, so progress stays 0.
        assertEquals(0, absorberBe.getProgress());
    }

    @Test
    void aFullBufferOrOutputStallsTheMachine() {
        litTube(at(0, 0, 0));
        BlockPos retort = at(0, 1, 0);
        game.place(retort, PhaseCraft.STONE_RETORT.get());
        StoneRetortBlockEntity retortBe = world.be(retort);
        // 3800 gas leaves 200 room in the 4000 buffer, less than the 250 one sulfur makes, so the
        // retort never starts and keeps its item.
        retortBe.getGasHandler(Direction.UP).insertGas(new GasStack("sulfur_gas", 3800), false);
        retortBe.setItem(0, stack(PhaseCraft.CRYSTALLINE_SULFUR.get(), 1));
        game.tick(150);
        assertEquals(0, retortBe.getProgress());
        assertEquals(1, retortBe.getItem(0).getCount());

        BlockPos column = at(1, 0, 0);
        game.place(column, PhaseCraft.FRACTIONAL_COLUMN.get());
        FractionalColumnBlockEntity columnBe = world.be(column);
        columnBe.getFluidHandler(Direction.UP).fill(new FluidStack(PhaseCraft.IRON_SULFATE_SOLUTION.get(), 250), IFluidHandler.FluidAction.EXECUTE);
        // A full 64 sludge stack leaves no room for a batch's sludge, so the 250 solution is never
        // used.
        columnBe.setItem(0, stack(PhaseCraft.SLUDGE.get(), 64));
        game.tick(150);
        assertEquals(0, columnBe.getProgress());
        assertEquals(250, columnBe.getContainerData().get(1));
    }

    @Test
    void filtersRefuseTheWrongGasOrFluid() {
        game.place(at(0, 0, 0), PhaseCraft.OXIDATION_CHAMBER.get());
        game.place(at(2, 0, 0), PhaseCraft.ETCHING_CHAMBER.get());
        game.place(at(4, 0, 0), PhaseCraft.FLUID_TANK.get());
        OxidationChamberBlockEntity oxidation = world.be(at(0, 0, 0));
        EtchingChamberBlockEntity etching = world.be(at(2, 0, 0));
        FluidTankBlockEntity tank = world.be(at(4, 0, 0));
        // The oxidation chamber refuses sulfur trioxide and the etching chamber refuses iron
        // sulfate solution, each taking 0.
        assertEquals(0, oxidation.getGasHandler(Direction.UP).insertGas(new GasStack("sulfur_trioxide_gas", 250), false));
        assertEquals(0, etching.getFluidHandler(Direction.UP).fill(new FluidStack(PhaseCraft.IRON_SULFATE_SOLUTION.get(), 250), IFluidHandler.FluidAction.EXECUTE));
        // Glass flasks are not filled from copper sulfate solution, so they stay glass and all
        // 1000 mB remain.
        tank.getFluidHandler(Direction.UP).fill(new FluidStack(PhaseCraft.COPPER_SULFATE_SOLUTION.get(), 1000), IFluidHandler.FluidAction.EXECUTE);
        tank.setItem(1, stack(PhaseCraft.GLASS_FLASK.get(), 2));
        game.tick(1);
        assertTrue(tank.getItem(1).is(PhaseCraft.GLASS_FLASK.get()));
        assertEquals(1000, tank.getFluidHandler(Direction.UP).getFluidAmount());
    }

    @Test
    void aFlaskIsRefusedWhen250DoNotFitOrAreMissing() {
        game.place(at(0, 0, 0), PhaseCraft.COOLER.get());
        game.place(at(2, 0, 0), PhaseCraft.ABSORBER.get());
        game.place(at(4, 0, 0), PhaseCraft.ETCHING_CHAMBER.get());
        game.set(at(0, 1, 0), Blocks.SNOW_BLOCK.defaultBlockState());
        CoolerBlockEntity cooler = world.be(at(0, 0, 0));
        cooler.getGasHandler(Direction.UP).insertGas(new GasStack("sulfur_gas", 200), false);
        game.tick(1);
        ItemStack flask = stack(PhaseCraft.GLASS_FLASK.get(), 1);
        // 200 liquid sulfur is short of the 250 a flask takes and the absorber holds none, so both
        // uses pass without taking the flask or opening a menu.
        assertEquals(InteractionResult.PASS, game.use(at(0, 0, 0), flask));
        assertEquals(InteractionResult.PASS, game.use(at(2, 0, 0), flask));
        assertEquals(1, flask.getCount());
        assertNull(game.player.containerMenu);
        assertEquals(200, cooler.getLiquidSulfur());

        EtchingChamberBlockEntity etching = world.be(at(4, 0, 0));
        etching.getFluidHandler(Direction.UP).fill(new FluidStack(PhaseCraft.SULFURIC_ACID.get(), 3800), IFluidHandler.FluidAction.EXECUTE);
        ItemStack acid = stack(PhaseCraft.ACID_FLASK.get(), 1);
        // 3800 acid leaves 200 room, less than a flask's 250, so the acid flask stays in hand and
        // the level stays at 3800.
        game.use(at(4, 0, 0), acid);
        assertEquals(1, acid.getCount());
        assertEquals(3800, etching.getContainerData().get(1));
    }

    @Test
    void theTankConvertsAWholeFlaskStackOrNothing() {
        game.place(at(0, 0, 0), PhaseCraft.FLUID_TANK.get());
        FluidTankBlockEntity tank = world.be(at(0, 0, 0));
        // 15500 leaves 500 room, less than the 750 three flasks would pour, so none are emptied.
        tank.getFluidHandler(Direction.UP).fill(new FluidStack(PhaseCraft.SULFURIC_ACID.get(), 15500), IFluidHandler.FluidAction.EXECUTE);
        tank.setItem(0, stack(PhaseCraft.ACID_FLASK.get(), 3));
        game.tick(1);
        assertTrue(tank.getItem(0).is(PhaseCraft.ACID_FLASK.get()));
        assertEquals(15500, tank.getFluidHandler(Direction.UP).getFluidAmount());

        // Draining 14750 leaves 750, enough for only 3 of the 4 glass flasks, and the stack is not
        // split, so none are filled.
        tank.getFluidHandler(Direction.UP).drain(14750, IFluidHandler.FluidAction.EXECUTE);
        tank.setItem(0, ItemStack.EMPTY);
        tank.setItem(1, stack(PhaseCraft.GLASS_FLASK.get(), 4));
        game.tick(1);
        assertTrue(tank.getItem(1).is(PhaseCraft.GLASS_FLASK.get()));
        assertEquals(750, tank.getFluidHandler(Direction.UP).getFluidAmount());
    }
}
