/*
 * Checks that saving a GameHost to a CompoundTag and loading it back reproduces every block state
 * and every block entity's saved data. One test round-trips a busy world built from every machine
 * kind, then ticks both copies the same number of times and compares them again. Another edits the
 * saved tag to empty some entries and to write an unknown face name. The last saves after each
 * single change and requires the new save to differ and to load back equal. All comparisons go
 * through assertSame, which matches the block state maps and then each block entity's
 * saveWithoutMetadata text, position by position.
 */
package ru.tordaria.phasecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ru.tordaria.phasecraft.BusyWorld.at;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.host.GameHost;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import java.util.List;

import org.junit.jupiter.api.Test;

import ru.tordaria.phasecraft.block.AbsorberBlockEntity;
import ru.tordaria.phasecraft.block.FluidConnectable;
import ru.tordaria.phasecraft.block.GasConnectable;
import ru.tordaria.phasecraft.block.PipeBlockEntityBase;
import ru.tordaria.phasecraft.block.PipeConnectionState;
import ru.tordaria.phasecraft.block.StoneRetortBlockEntity;
import ru.tordaria.phasecraft.capability.GasStack;
import ru.tordaria.phasecraft.capability.IGasHandler;

/** Leaving the world and coming back keeps every machine, tank, cylinder and pipe as it was. */
class SaveLoadTest {

    /**
     * Clicks at x + 0.1, which is 0.4 of a block west of the centre and inside the west arm; the
     * reply message is not read.
     */
    private static void wrenchWest(GameHost game, BlockPos pipe) {
        game.use(pipe, new ItemStack(PhaseCraft.CHEMICAL_WRENCH.get()), new Vec3(pipe.getX() + 0.1, pipe.getY() + 0.5, pipe.getZ() + 0.5));
    }

    /** Every kind of block entity, busy: the retort line, a cooler, an etcher feeding a column, tanks and pipes. */
    private static GameHost busyWorld() {
        GameHost game = new GameHost();
        game.place(at(0, 0, 0), PhaseCraft.FURNACE_TUBE.get());
        ItemStack coal = new ItemStack(Items.COAL, 2);
        game.use(at(0, 0, 0), coal);
        game.use(at(0, 0, 0), coal);
        // The second tube at (1, 2, 0) gets charcoal and the first gets coal, so the save holds
        // tubes with two different fuels.
        game.place(at(1, 2, 0), PhaseCraft.FURNACE_TUBE.get());
        game.use(at(1, 2, 0), new ItemStack(Items.CHARCOAL));
        // Stacks upward from the lit tube: the retort at y 1, the oxidation chamber at y 2, the
        // gas pipe at y 3 and the cylinder at y 4.
        game.place(at(0, 1, 0), PhaseCraft.STONE_RETORT.get());
        ((StoneRetortBlockEntity) game.level.getBlockEntity(at(0, 1, 0))).setItem(0, new ItemStack(PhaseCraft.CRYSTALLINE_SULFUR.get(), 5));
        game.place(at(0, 2, 0), PhaseCraft.OXIDATION_CHAMBER.get());
        game.place(at(1, 1, 0), PhaseCraft.FRACTIONAL_COLUMN.get());
        game.place(at(2, 1, 0), PhaseCraft.FLUID_PIPE.get());
        game.place(at(3, 1, 0), PhaseCraft.ETCHING_CHAMBER.get());
        game.place(at(4, 1, 0), PhaseCraft.FLUID_TANK.get());
        game.place(at(0, 3, 0), PhaseCraft.GAS_PIPE.get());
        game.place(at(0, 4, 0), PhaseCraft.GAS_CYLINDER.get());
        // The ice above the cooler and the water above the absorber are placed with set, as plain
        // blocks with no block entity.
        game.place(at(5, 0, 0), PhaseCraft.COOLER.get());
        game.set(at(5, 1, 0), Blocks.ICE.defaultBlockState());
        game.place(at(7, 0, 0), PhaseCraft.ABSORBER.get());
        game.set(at(7, 1, 0), Blocks.WATER.defaultBlockState());
        // The item pipe at (8, 0, 0) has the absorber to its west, a tank to its east and a tank
        // on top.
        game.place(at(8, 0, 0), PhaseCraft.ITEM_PIPE.get());
        game.place(at(9, 0, 0), PhaseCraft.FLUID_TANK.get());
        game.place(at(8, 1, 0), PhaseCraft.FLUID_TANK.get());

        game.use(at(3, 1, 0), new ItemStack(PhaseCraft.ACID_FLASK.get(), 3));
        game.use(at(3, 1, 0), new ItemStack(PhaseCraft.ACID_FLASK.get(), 1));
        ((net.minecraft.world.Container) game.level.getBlockEntity(at(3, 1, 0))).setItem(0, new ItemStack(Items.GOLD_ORE, 4));
        ((net.minecraft.world.Container) game.level.getBlockEntity(at(4, 1, 0))).setItem(0, new ItemStack(PhaseCraft.ACID_FLASK.get(), 2));
        ((net.minecraft.world.Container) game.level.getBlockEntity(at(9, 0, 0))).setItem(1, new ItemStack(PhaseCraft.GLASS_FLASK.get(), 40));
        ((AbsorberBlockEntity) game.level.getBlockEntity(at(7, 0, 0))).getGasHandler(Direction.UP).insertGas(new GasStack("sulfur_trioxide_gas", 900), false);
        ru.tordaria.phasecraft.block.CoolerBlockEntity cooler = (ru.tordaria.phasecraft.block.CoolerBlockEntity) game.level.getBlockEntity(at(5, 0, 0));
        cooler.getGasHandler(Direction.UP).insertGas(new GasStack("sulfur_gas", 700), false);
        ((ru.tordaria.phasecraft.block.GasCylinderBlockEntity) game.level.getBlockEntity(at(0, 4, 0))).getGasHandler(Direction.UP)
                .insertGas(new GasStack("sulfur_trioxide_gas", 1200), false);
        ((ru.tordaria.phasecraft.block.FluidTankBlockEntity) game.level.getBlockEntity(at(9, 0, 0))).getFluidHandler(Direction.UP)
                .fill(new FluidStack(PhaseCraft.SULFURIC_ACID.get(), 500), IFluidHandler.FluidAction.EXECUTE);
        // Each click point is 0.4 from a pipe's centre: x 2.9 hits the fluid pipe's east face
        // toward the etcher, y 3.1 the gas pipe's bottom face toward the chamber, and x 8.9 the
        // item pipe's east face; wrenchWest then sets that pipe's west face as well.
        game.use(at(2, 1, 0), new ItemStack(PhaseCraft.CHEMICAL_WRENCH.get()), new Vec3(2.9, 1.5, 0.5));
        game.use(at(0, 3, 0), new ItemStack(PhaseCraft.CHEMICAL_WRENCH.get()), new Vec3(0.5, 3.1, 0.5));
        game.use(at(8, 0, 0), new ItemStack(PhaseCraft.CHEMICAL_WRENCH.get()), new Vec3(8.9, 0.5, 0.5));
        wrenchWest(game, at(8, 0, 0));
        // After 230 ticks the retort is at progress 30, as the test checks after loading, so the
        // save carries running values rather than defaults.
        game.tick(230);
        return game;
    }

    private static void assertSame(GameHost expected, GameHost actual) {
        // Equal block state maps mean both levels cover the same positions, so walking only
        // expected's keys is enough.
        assertEquals(expected.level.getBlockStates(), actual.level.getBlockStates());
        expected.level.getBlockStates().keySet().forEach(pos -> {
            BlockEntity original = expected.level.getBlockEntity(pos);
            if (original != null) {
                // Compares the saved tags as text and passes the position as the failure message,
                // which shows which block differs.
                assertEquals(original.saveWithoutMetadata().toString(), actual.level.getBlockEntity(pos).saveWithoutMetadata().toString(), pos.toString());
            }
        });
    }

    @Test
    void everyBlockEntityComesBackAsSavedAndKeepsWorking() {
        GameHost game = busyWorld();
        // The loaded copy is a separate host built only from the saved tag.
        GameHost loaded = GameHost.load(game.save());
        assertSame(game, loaded);
        StoneRetortBlockEntity retort = (StoneRetortBlockEntity) loaded.level.getBlockEntity(at(0, 1, 0));
        // Progress 30 differs from the 0 that an emptied tag loads as, and the east face is the
        // one wrenched to EXTRACT, so both values come from the saved data.
        assertEquals(30, retort.getProgress());
        assertEquals(PipeConnectionState.EXTRACT, ((PipeBlockEntityBase) loaded.level.getBlockEntity(at(2, 1, 0))).getFaceState(Direction.EAST));

        // Both copies run 250 more ticks; equal saves afterwards show that the loaded world goes
        // on exactly like the original.
        game.tick(250);
        loaded.tick(250);
        assertSame(game, loaded);
        // The retort started with five sulfur and now has fewer than four, so it kept working
        // after the load.
        assertTrue(retort.getItem(0).getCount() < 4);
    }

    @Test
    void missingKeysFallBackAndAnUnknownFaceLoadsAsInsert() {
        GameHost game = new GameHost();
        game.place(at(0, 0, 0), PhaseCraft.ABSORBER.get());
        game.place(at(1, 0, 0), PhaseCraft.GAS_PIPE.get());
        game.place(at(0, 1, 0), PhaseCraft.STONE_RETORT.get());
        wrenchWest(game, at(1, 0, 0));
        CompoundTag saved = game.save();
        // Each block's entry is keyed by its coordinates as "x,y,z" and holds the entity data
        // under "Data"; the pipe's west face is stored by state name under "Face_west".
        CompoundTag pipeData = saved.getCompound("1,0,0").orElseThrow().getCompound("Data").orElseThrow();
        assertEquals("EXTRACT", pipeData.getStringOr("Face_west", ""));
        // An unknown face name, and empty Data compounds for the retort and the absorber; loading
        // must still succeed and fall back to defaults.
        pipeData.putString("Face_west", "SIDEWAYS");
        saved.getCompound("0,1,0").orElseThrow().put("Data", new CompoundTag());
        saved.getCompound("0,0,0").orElseThrow().put("Data", new CompoundTag());

        GameHost loaded = GameHost.load(saved);
        // SIDEWAYS loads as INSERT instead of failing, and the emptied entities come back with
        // zero progress, no gas, an empty slot and a zero in data slot 3.
        assertEquals(PipeConnectionState.INSERT, ((PipeBlockEntityBase) loaded.level.getBlockEntity(at(1, 0, 0))).getFaceState(Direction.WEST));
        StoneRetortBlockEntity retort = (StoneRetortBlockEntity) loaded.level.getBlockEntity(at(0, 1, 0));
        assertEquals(0, retort.getProgress());
        assertTrue(retort.getGasBuffer().getGas().isEmpty());
        assertTrue(retort.getItem(0).isEmpty());
        AbsorberBlockEntity absorber = (AbsorberBlockEntity) loaded.level.getBlockEntity(at(0, 0, 0));
        assertEquals(0, absorber.getContainerData().get(3));
    }

    private static IFluidHandler fluid(GameHost game, BlockPos pos) {
        // Casts the block entity to FluidConnectable and takes its handler for the UP side; a
        // block entity of any other kind makes the cast fail.
        return ((FluidConnectable) game.level.getBlockEntity(pos)).getFluidHandler(Direction.UP);
    }

    private static IGasHandler gas(GameHost game, BlockPos pos) {
        // The same for gas, through GasConnectable.
        return ((GasConnectable) game.level.getBlockEntity(pos)).getGasHandler(Direction.UP);
    }

    /** Saves, makes one change, then the next save must hold it, as a level loaded from it shows. */
    private static void assertSavedAfter(GameHost game, Runnable change) {
        // Kept as text, so this snapshot stays fixed whatever the change does next.
        String before = game.save().toString();
        change.run();
        CompoundTag saved = game.save();
        // The change must reach the save: a move that leaves no trace in the saved data fails
        // here.
        assertNotEquals(before, saved.toString());
        // The save must also load back into a level equal to the live one.
        assertSame(game, GameHost.load(saved));
    }

    @Test
    void burntFuelAndWhatPipesMoveAreSavedWithNothingElseChanging() {
        GameHost game = new GameHost();
        game.place(at(0, 0, 0), PhaseCraft.FURNACE_TUBE.get());
        game.place(at(0, 1, 0), PhaseCraft.OXIDATION_CHAMBER.get());
        game.place(at(2, 0, 0), PhaseCraft.ETCHING_CHAMBER.get());
        game.place(at(4, 0, 0), PhaseCraft.ABSORBER.get());
        game.set(at(4, 1, 0), Blocks.WATER.defaultBlockState());
        game.place(at(6, 0, 0), PhaseCraft.FRACTIONAL_COLUMN.get());
        game.place(at(8, 0, 0), PhaseCraft.COOLER.get());
        game.place(at(10, 0, 0), PhaseCraft.STONE_RETORT.get());
        // Two passes, at z 2 and z 4: a fluid tank, pipe and tank, then a gas cylinder, pipe and
        // cylinder, with each pipe extracting from its west end.
        for (int z = 2; z <= 4; z += 2) {
            game.place(at(0, 0, z), z == 2 ? PhaseCraft.FLUID_TANK.get() : PhaseCraft.GAS_CYLINDER.get());
            game.place(at(1, 0, z), z == 2 ? PhaseCraft.FLUID_PIPE.get() : PhaseCraft.GAS_PIPE.get());
            game.place(at(2, 0, z), z == 2 ? PhaseCraft.FLUID_TANK.get() : PhaseCraft.GAS_CYLINDER.get());
            wrenchWest(game, at(1, 0, z));
        }
        game.use(at(0, 0, 0), new ItemStack(Items.COAL));
        game.use(at(0, 0, 0), new ItemStack(Items.COAL));
        game.tick(1);
        // The tube burns its second coal while it stays lit.
        assertSavedAfter(game, () -> game.tick(1700));

        // One cycle each while the tube burns out, then all stand still.
        game.use(at(2, 0, 0), new ItemStack(PhaseCraft.ACID_FLASK.get()));
        ((net.minecraft.world.Container) game.level.getBlockEntity(at(2, 0, 0))).setItem(0, new ItemStack(Items.IRON_ORE));
        gas(game, at(4, 0, 0)).insertGas(new GasStack("sulfur_trioxide_gas", 250), false);
        gas(game, at(0, 1, 0)).insertGas(new GasStack("sulfur_gas", 250), false);
        game.tick(1600);

        // One FluidStack of 250 acid is reused by both fills below.
        FluidStack acid = new FluidStack(PhaseCraft.SULFURIC_ACID.get(), 250);
        // The moves run in list order against one game, so each sees the results of the ones
        // before it: each tick(1) follows an insert at a pipe's source, and the save after it
        // shows what the pipe moved.
        List<Runnable> moves = List.of(
                () -> fluid(game, at(0, 0, 2)).fill(acid, IFluidHandler.FluidAction.EXECUTE),
                () -> game.tick(1),
                () -> gas(game, at(0, 0, 4)).insertGas(new GasStack("sulfur_gas", 250), false),
                () -> game.tick(1),
                () -> fluid(game, at(2, 0, 0)).fill(acid, IFluidHandler.FluidAction.EXECUTE),
                () -> fluid(game, at(2, 0, 0)).drain(250, IFluidHandler.FluidAction.EXECUTE),
                () -> fluid(game, at(4, 0, 0)).drain(250, IFluidHandler.FluidAction.EXECUTE),
                () -> gas(game, at(4, 0, 0)).insertGas(new GasStack("sulfur_trioxide_gas", 100), false),
                () -> fluid(game, at(6, 0, 0)).fill(new FluidStack(PhaseCraft.IRON_SULFATE_SOLUTION.get(), 250), IFluidHandler.FluidAction.EXECUTE),
                () -> gas(game, at(6, 0, 0)).insertGas(new GasStack("sulfur_trioxide_gas", 100), false),
                () -> gas(game, at(8, 0, 0)).insertGas(new GasStack("sulfur_gas", 100), false),
                () -> gas(game, at(0, 1, 0)).extractGas(250, false),
                () -> gas(game, at(0, 1, 0)).insertGas(new GasStack("sulfur_gas", 100), false),
                () -> gas(game, at(10, 0, 0)).insertGas(new GasStack("sulfur_gas", 100), false));
        // Each move gets its own save before and after, so every move on its own must change the
        // saved data and then load back equal.
        moves.forEach(move -> assertSavedAfter(game, move));
    }
}
