/*
 * Builds small scenes of machines joined by item, gas and fluid pipes in a fresh BusyWorld. Pipe
 * faces are set with the chemical wrench, then the game is ticked and the tests assert on what
 * moved, on the pipe's block state properties and on its shape. Every click goes through the
 * wrench helper, which reads back the last chat message, so a test can check the face state the
 * pipe reports after each click. Machine contents are read through the block entities that
 * world.be returns at the positions where the game placed the blocks.
 */
package ru.tordaria.phasecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.tordaria.phasecraft.BusyWorld.at;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.host.GameHost;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

import ru.tordaria.phasecraft.block.EtchingChamberBlockEntity;
import ru.tordaria.phasecraft.block.FluidTankBlockEntity;
import ru.tordaria.phasecraft.block.FractionalColumnBlockEntity;
import ru.tordaria.phasecraft.block.GasCylinderBlockEntity;
import ru.tordaria.phasecraft.block.OxidationChamberBlockEntity;
import ru.tordaria.phasecraft.block.PipeBlock;
import ru.tordaria.phasecraft.block.PipeBlockEntityBase;
import ru.tordaria.phasecraft.block.PipeConnectionState;
import ru.tordaria.phasecraft.capability.GasStack;

/** Pipes placed between machines, their faces set with the wrench. */
class PipesTest {
    /**
     * JUnit builds a new instance for each test, so every test starts from an empty world of its
     * own.
     */
    private final BusyWorld world = new BusyWorld();
    private final GameHost game = world.game;

    /**
     * Places the block on each x from fromX to toX inclusive, at y 0 and z 0; line(pipe, 1, 3)
     * lays three pipes at x 1, 2 and 3.
     */
    private void line(Block block, int fromX, int toX) {
        for (int x = fromX; x <= toX; x++) game.place(at(x, 0, 0), block);
    }

    /** A wrench click on the arm of that face, and the state the pipe reports back. */
    private String wrench(BlockPos pipe, Direction face) {
        // Clicks 0.4 of a block from the pipe's centre toward the face, inside that face's arm:
        // WEST on the pipe at (1, 0, 0) hits (1.1, 0.5, 0.5).
        game.use(pipe, new ItemStack(PhaseCraft.CHEMICAL_WRENCH.get()), new Vec3(pipe.getX() + 0.5 + 0.4 * face.getStepX(),
                pipe.getY() + 0.5 + 0.4 * face.getStepY(), pipe.getZ() + 0.5 + 0.4 * face.getStepZ()));
        // The click must have sent at least one message, since the last one is taken at index size
        // minus one.
        List<?> messages = game.player.getMessages();
        return messages.get(messages.size() - 1).toString();
    }

    @Test
    void itemPipesMoveOneItemATickFromTheExtractFace() {
        game.place(at(0, 0, 0), PhaseCraft.FLUID_TANK.get());
        line(PhaseCraft.ITEM_PIPE.get(), 1, 3);
        game.place(at(4, 0, 0), PhaseCraft.FLUID_TANK.get());
        FluidTankBlockEntity first = world.be(at(0, 0, 0));
        FluidTankBlockEntity second = world.be(at(4, 0, 0));
        first.setItem(0, new ItemStack(PhaseCraft.ACID_FLASK.get(), 5));
        game.tick(1);

        // The first click on a face toward a machine switches it to EXTRACT, so the pipe pulls
        // from the west tank.
        assertEquals("Pipe face: EXTRACT", wrench(at(1, 0, 0), Direction.WEST));
        game.tick(3);
        // One item a tick: five flasks minus three ticks leaves two, and three reach slot 1 of the
        // far tank as glass flasks.
        assertEquals(2, first.getItem(0).getCount());
        assertEquals(3, second.getItem(1).getCount());
        assertTrue(second.getItem(1).is(PhaseCraft.GLASS_FLASK.get()));

        // A second click on the same face disconnects it, and three more ticks leave the count at
        // two, so nothing more is pulled.
        assertEquals("Pipe face: DISCONNECTED", wrench(at(1, 0, 0), Direction.WEST));
        game.tick(3);
        assertEquals(2, first.getItem(0).getCount());
    }

    @Test
    void gasPipesCarryTrioxideFromTheChamberToTheCylinder() {
        game.place(at(0, 0, 0), PhaseCraft.OXIDATION_CHAMBER.get());
        line(PhaseCraft.GAS_PIPE.get(), 1, 2);
        game.place(at(3, 0, 0), PhaseCraft.GAS_CYLINDER.get());
        game.place(at(0, 1, 0), PhaseCraft.FURNACE_TUBE.get());
        game.use(at(0, 1, 0), new ItemStack(Items.COAL));
        OxidationChamberBlockEntity chamber = world.be(at(0, 0, 0));
        chamber.getGasHandler(Direction.UP).insertGas(new GasStack("sulfur_gas", 500), false);
        assertEquals("Pipe face: EXTRACT", wrench(at(1, 0, 0), Direction.WEST));

        // After 201 ticks all 500 units have left the chamber as sulfur_trioxide_gas and sit in
        // the cylinder, and the chamber's handler is empty.
        game.tick(201);
        GasCylinderBlockEntity cylinder = world.be(at(3, 0, 0));
        assertEquals(new GasStack("sulfur_trioxide_gas", 500), cylinder.getGasHandler(Direction.UP).getGas());
        assertTrue(chamber.getGasHandler(Direction.UP).getGas().isEmpty());
    }

    @Test
    void fluidPipesCarryAcidIntoTheEtcherAndSolutionOutOfIt() {
        game.place(at(0, 0, 0), PhaseCraft.ABSORBER.get());
        game.set(at(0, 1, 0), Blocks.WATER.defaultBlockState());
        game.place(at(1, 0, 0), PhaseCraft.FLUID_PIPE.get());
        game.place(at(2, 0, 0), PhaseCraft.ETCHING_CHAMBER.get());
        game.place(at(3, 0, 0), PhaseCraft.FLUID_PIPE.get());
        game.place(at(4, 0, 0), PhaseCraft.FRACTIONAL_COLUMN.get());
        ru.tordaria.phasecraft.block.AbsorberBlockEntity absorber = world.be(at(0, 0, 0));
        absorber.getGasHandler(Direction.UP).insertGas(new GasStack("sulfur_trioxide_gas", 250), false);
        EtchingChamberBlockEntity etcher = world.be(at(2, 0, 0));
        etcher.setItem(0, new ItemStack(Items.DIAMOND_ORE, 1));
        // Both pipes extract from their west neighbour, the first from the absorber and the second
        // from the etcher, and each delivers to its east neighbour.
        wrench(at(1, 0, 0), Direction.WEST);
        wrench(at(3, 0, 0), Direction.WEST);

        game.tick(101);
        // The etcher's data slot 1 reads 250 and the absorber's slot 3 reads 0, matching the 250
        // trioxide put into the absorber.
        assertEquals(250, etcher.getContainerData().get(1));
        assertEquals(0, absorber.getContainerData().get(3));
        game.tick(101);
        FractionalColumnBlockEntity column = world.be(at(4, 0, 0));
        // After 101 more ticks, the solution made from the diamond ore has reached the column
        // through the second pipe.
        FluidStack solution = column.getFluidHandler(Direction.UP).getFluidInTank(0);
        assertEquals(PhaseCraft.DIAMOND_SULFATE_SOLUTION.get(), solution.getFluid());
        assertEquals(250, solution.getAmount());
        assertEquals(0, etcher.getContainerData().get(3));
    }

    @Test
    void armsJoinNeighboursAndTheWrenchCyclesFaces() {
        BlockPos pipe = at(1, 0, 0);
        game.place(pipe, PhaseCraft.GAS_PIPE.get());
        game.place(at(0, 0, 0), PhaseCraft.GAS_CYLINDER.get());
        game.place(at(1, 1, 0), PhaseCraft.GAS_PIPE.get());
        game.place(at(1, 0, 1), PhaseCraft.ITEM_PIPE.get());
        BlockState state = game.level.getBlockState(pipe);
        // Arms show toward the cylinder and toward the gas pipe above; there is none toward the
        // item pipe to the south, and none to the east, where nothing stands.
        assertTrue(state.getValue(PipeBlock.WEST) && state.getValue(PipeBlock.UP));
        assertFalse(state.getValue(PipeBlock.SOUTH) || state.getValue(PipeBlock.EAST));
        // With plain arms the shape's lowest point is 5/16; an extracting arm is drawn larger
        // (WEST_BIG), which takes it down to 3/16.
        assertEquals(5 / 16.0, state.getShape(game.level, pipe).bounds().minY(), 1e-9);

        assertEquals("Pipe face: EXTRACT", wrench(pipe, Direction.WEST));
        state = game.level.getBlockState(pipe);
        assertTrue(state.getValue(PipeBlock.WEST_BIG));
        assertEquals(3 / 16.0, state.getShape(game.level, pipe).bounds().minY(), 1e-9);
        // Clicks on a face toward a machine cycle EXTRACT, DISCONNECTED, INSERT, and disconnecting
        // also clears that arm's block state property.
        assertEquals("Pipe face: DISCONNECTED", wrench(pipe, Direction.WEST));
        assertFalse(game.level.getBlockState(pipe).getValue(PipeBlock.WEST));
        assertEquals("Pipe face: INSERT", wrench(pipe, Direction.WEST));

        // A face with nothing beside it, and a face toward another pipe, only toggle between
        // DISCONNECTED and INSERT.
        assertEquals("Pipe face: DISCONNECTED", wrench(pipe, Direction.EAST));
        assertEquals("Pipe face: INSERT", wrench(pipe, Direction.EAST));
        assertEquals("Pipe face: DISCONNECTED", wrench(pipe, Direction.UP));
        assertEquals("Pipe face: INSERT", wrench(pipe, Direction.UP));

        // Removing the neighbour drops the arm even though the face is still INSERT.
        game.set(at(0, 0, 0), Blocks.AIR.defaultBlockState());
        assertFalse(game.level.getBlockState(pipe).getValue(PipeBlock.WEST));
    }

    @Test
    void theNearestInsertTargetGetsTheItem() {
        game.place(at(0, 0, 0), PhaseCraft.FLUID_TANK.get());
        line(PhaseCraft.ITEM_PIPE.get(), 1, 3);
        game.place(at(4, 0, 0), PhaseCraft.FLUID_TANK.get());
        // The tank above the middle pipe is two pipe steps from the extracting pipe; the tank at x
        // 4 is three.
        game.place(at(2, 1, 0), PhaseCraft.FLUID_TANK.get());
        FluidTankBlockEntity source = world.be(at(0, 0, 0));
        source.setItem(1, new ItemStack(PhaseCraft.GLASS_FLASK.get(), 2));
        wrench(at(1, 0, 0), Direction.WEST);
        game.tick(2);
        FluidTankBlockEntity near = world.be(at(2, 1, 0));
        FluidTankBlockEntity far = world.be(at(4, 0, 0));
        // Two ticks move both flasks, one per tick, and each goes to the nearer tank.
        assertEquals(2, near.getItem(1).getCount());
        assertTrue(far.getItem(1).isEmpty());
    }

    @Test
    void onlyWhatTheTargetAcceptsMoves() {
        game.place(at(0, 0, 0), PhaseCraft.GAS_CYLINDER.get());
        game.place(at(1, 0, 0), PhaseCraft.GAS_PIPE.get());
        game.place(at(2, 0, 0), PhaseCraft.OXIDATION_CHAMBER.get());
        GasCylinderBlockEntity cylinder = world.be(at(0, 0, 0));
        cylinder.getGasHandler(Direction.UP).insertGas(new GasStack("sulfur_gas", 5000), false);
        wrench(at(1, 0, 0), Direction.WEST);
        game.tick(2);
        OxidationChamberBlockEntity chamber = world.be(at(2, 0, 0));
        // Of the 5000 offered, the chamber's data slot 1 stops at 4000, so 1000 stay behind in the
        // cylinder.
        assertEquals(4000, chamber.getContainerData().get(1));
        assertEquals(1000, cylinder.getGasHandler(Direction.UP).getAmount());

        // A second scene two blocks up, clear of the first, checks the same with fluid: one tick
        // moves 4000 of the 5000 acid into the etcher.
        game.place(at(0, 2, 0), PhaseCraft.FLUID_TANK.get());
        game.place(at(1, 2, 0), PhaseCraft.FLUID_PIPE.get());
        game.place(at(2, 2, 0), PhaseCraft.ETCHING_CHAMBER.get());
        FluidTankBlockEntity tank = world.be(at(0, 2, 0));
        tank.getFluidHandler(Direction.UP).fill(new FluidStack(PhaseCraft.SULFURIC_ACID.get(), 5000), IFluidHandler.FluidAction.EXECUTE);
        wrench(at(1, 2, 0), Direction.WEST);
        game.tick(1);
        assertEquals(1000, tank.getFluidHandler(Direction.UP).getFluidAmount());
    }

    @Test
    void aFaceTowardAnotherPipeNeverExtracts() {
        line(PhaseCraft.FLUID_PIPE.get(), 0, 1);
        // Taken before the clicks; the same block entity then reports the face's later state.
        PipeBlockEntityBase pipe = world.be(at(0, 0, 0));
        // The east face points at the other pipe, so the cycle skips EXTRACT and goes from
        // DISCONNECTED straight back to INSERT.
        assertEquals("Pipe face: DISCONNECTED", wrench(at(0, 0, 0), Direction.EAST));
        assertEquals("Pipe face: INSERT", wrench(at(0, 0, 0), Direction.EAST));
        assertEquals(PipeConnectionState.INSERT, pipe.getFaceState(Direction.EAST));
    }
}
