/*
 * Runs a simulated game through each machine's menu and screen. It places blocks, right-clicks
 * them (mostly with an empty hand) and checks what the client draws or holds against the server.
 * open and assertScreen draw one frame with the mouse at a point on the panel, save it as a PNG
 * under target/screens, and compare its tooltip and strings. piped and follow link a source to a
 * target through a wrenched pipe, then tick one step at a time and require the server and client
 * menus to agree on an amount after every tick.
 */
package ru.tordaria.phasecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.neoforged.host.GameHost;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

import ru.tordaria.phasecraft.block.FluidConnectable;
import ru.tordaria.phasecraft.block.GasConnectable;
import ru.tordaria.phasecraft.capability.GasStack;
import ru.tordaria.phasecraft.menu.EtchingChamberMenu;
import ru.tordaria.phasecraft.menu.FluidTankMenu;
import ru.tordaria.phasecraft.menu.FractionalColumnMenu;
import ru.tordaria.phasecraft.menu.GasCylinderMenu;

/** Each machine's menu opens on a right-click and its client screen draws the machine. */
class ScreensTest {
    /**
     * JUnit builds a new instance for each test method by default, so each test gets a fresh
     * world. That is why two tests can both place blocks at (0, 0, 0) without clashing.
     */
    private final BusyWorld world = new BusyWorld();
    private final GameHost game = world.game;

    /** Opens the screen with an empty hand, draws it with the mouse on (x, y) of the panel and writes its PNG. */
    private GuiGraphicsExtractor open(BlockPos pos, String name, int x, int y) {
        game.use(pos, ItemStack.EMPTY);
        AbstractContainerScreen<?> screen = game.screen();
        // Mouse offsets are relative to the panel, so adding getGuiLeft and getGuiTop turns them
        // into window coordinates. For example, x = 20 points 20 pixels inside the panel's left
        // edge, wherever the panel was centred.
        GuiGraphicsExtractor frame = game.drawScreen(screen.getGuiLeft() + x, screen.getGuiTop() + y);
        // Each call writes its frame under its name, so every drawn screen in a run leaves an
        // image for inspection.
        GameHost.writePng(frame, Path.of("target", "screens", name + ".png"));
        return frame;
    }

    private void assertScreen(BlockPos pos, String name, int x, int y, String title, String tooltip, String... texts) {
        GuiGraphicsExtractor frame = open(pos, name, x, y);
        // If nothing under the mouse set a tooltip, tooltip() is null and getString throws instead
        // of failing the assertion with the name.
        assertEquals(tooltip, frame.tooltip().getString(), name);
        // containsAll ignores order and extra strings. The frame only has to include the title,
        // the player inventory label "Inventory" and every text passed in.
        assertTrue(frame.texts().containsAll(List.of(title, "Inventory")), name + " " + frame.texts());
        assertTrue(frame.texts().containsAll(List.of(texts)), name + " " + frame.texts());
    }

    @Test
    void everyMachineScreenDrawsItsGaugesNumbersAndTooltips() {
        // busy() runs before any screen opens, so every number below reflects the state it leaves,
        // such as 750 of 4000 sulfur gas in the retort.
        world.busy();
        // Each row gives the block, PNG name, mouse offset, title, expected tooltip and further
        // strings. The offset picks the gauge hovered: (20, 40) on the retort hits the gauge
        // reading 750/4000.
        assertScreen(world.retort, "stone_retort", 20, 40, "Stone Retort", "Sulfur Gas: 750/4000", "Heating", "50/100", "750/4000");
        assertScreen(world.tube, "furnace_tube", 53, 40, "Furnace Tube", "Fuel: 1251/1600", "Fuel", "1251/1600");
        assertScreen(world.cooler, "cooler", 137, 30, "Cooler", "Liquid Sulfur: 700/4000", "Sulfur Gas", "0/4000");
        assertScreen(world.oxidation, "oxidation_chamber", 172, 40, "Oxidation Chamber", "Sulfur Trioxide: 500/4000", "Sulfur Gas", "0/4000");
        assertScreen(world.absorber, "absorber", 172, 40, "Absorber", "Acid: 750/4000", "Absorption", "0/100", "150/4000");
        assertScreen(world.etching, "etching_chamber", 152, 40, "Etching Chamber", "Gold Sulfate Solution: 500/4000", "Acid", "0/4000");
        assertScreen(world.column, "fractional_column", 20, 40, "Fractional Column", "Iron Sulfate Solution: 250/4000", "Sulfur Trioxide", "300/4000");
        assertScreen(world.tank, "fluid_tank", 20, 40, "Fluid Tank", "Sulfuric Acid: 250/16000", "Fill", "Drain");
        assertScreen(world.cylinder, "gas_cylinder", 84, 40, "Gas Cylinder", "Sulfur Trioxide: 1200/16000", "Sulfur Trioxide", "1200/16000");
    }

    @Test
    void shiftClickMovesStacksIntoSlotsThatAcceptThem() {
        BlockPos retort = world.place(0, 0, 0, PhaseCraft.STONE_RETORT.get());
        game.player.getInventory().setItem(9, new ItemStack(PhaseCraft.CRYSTALLINE_SULFUR.get(), 10));
        game.player.getInventory().setItem(10, new ItemStack(Items.COAL, 5));
        game.use(retort, ItemStack.EMPTY);
        // Coal is refused by the retort's slot 0. So shift-clicking menu slot 2, which holds
        // inventory index 10, moves nothing and returns an empty stack, and the 5 coal stay put.
        assertFalse(game.player.containerMenu.slots.get(0).mayPlace(new ItemStack(Items.COAL)));

        assertTrue(game.shiftClick(2).isEmpty());
        // Menu slot 1 holds inventory index 9, so the 10 sulfur move into the machine. A non-empty
        // result means something moved.
        assertFalse(game.shiftClick(1).isEmpty());
        Container retortBe = (Container) game.level.getBlockEntity(retort);
        assertEquals("10 phasecraft:crystalline_sulfur", retortBe.getItem(0).toString());
        // No tick runs between the click and this check, so the client menu's slot must already
        // match the server's container.
        assertEquals("10 phasecraft:crystalline_sulfur", game.clientMenu().slots.get(0).getItem().toString());
        assertEquals(5, game.player.getInventory().getItem(10).getCount());

        // Shift-clicking the machine slot sends the stack back to the player. The assertion below
        // pins where it lands: all 10 at inventory index 8.
        game.shiftClick(0);
        assertTrue(retortBe.getItem(0).isEmpty());
        assertEquals(10, game.player.getInventory().getItem(8).getCount());

        BlockPos column = world.place(2, 0, 0, PhaseCraft.FRACTIONAL_COLUMN.get());
        world.item(column, 1, new ItemStack(PhaseCraft.COPPER_SULFATE.get(), 2));
        game.use(column, ItemStack.EMPTY);
        // A second machine gets its own menu. Here slot 0 refuses sludge, and menu slot 1 maps to
        // container slot 1, since shift-clicking it empties that slot.
        assertFalse(game.player.containerMenu.slots.get(0).mayPlace(new ItemStack(PhaseCraft.SLUDGE.get())));
        game.shiftClick(1);
        assertTrue(((Container) game.level.getBlockEntity(column)).getItem(1).isEmpty());
    }

    @Test
    void clientTanksAreRebuiltFromTheSyncedAmountAndIndex() {
        BlockPos tank = world.place(0, 0, 0, PhaseCraft.FLUID_TANK.get());
        world.fluid(tank, new FluidStack(PhaseCraft.COPPER_SULFATE_SOLUTION.get(), 2000));
        GuiGraphicsExtractor frame = open(tank, "fluid_tank_copper", 20, 40);
        assertEquals("Copper Sulfate Solution: 2000/16000", frame.tooltip().getString());
        // This handler is kept across the server-side drain, so the test checks that this same
        // client object empties, not a freshly fetched one.
        IFluidHandler clientTank = ((FluidConnectable) game.clientLevel.getBlockEntity(tank)).getFluidHandler(Direction.UP);
        assertEquals("2000 mB phasecraft:copper_sulfate_solution", clientTank.getFluidInTank(0).toString());
        ((FluidConnectable) game.level.getBlockEntity(tank)).getFluidHandler(Direction.UP).drain(2000, IFluidHandler.FluidAction.EXECUTE);
        // One tick carries the drain of all 2000 to the client tank and to the still-open screen,
        // whose tooltip then reads Empty: 0/16000.
        game.tick(1);
        assertTrue(clientTank.getFluidInTank(0).isEmpty());
        assertEquals("Empty: 0/16000", game.drawScreen(game.screen().getGuiLeft() + 20, game.screen().getGuiTop() + 40).tooltip().getString());

        BlockPos cylinder = world.place(2, 0, 0, PhaseCraft.GAS_CYLINDER.get());
        // An empty cylinder gives the same Empty tooltip at its own gauge offset (84, 40). The 300
        // gas added on the server then reaches the client handler after one tick.
        open(cylinder, "gas_cylinder_empty", 84, 40);
        assertEquals("Empty: 0/16000", game.drawScreen(game.screen().getGuiLeft() + 84, game.screen().getGuiTop() + 40).tooltip().getString());
        world.gas(cylinder, "sulfur_gas", 300);
        game.tick(1);
        assertEquals(new GasStack("sulfur_gas", 300), ((GasConnectable) game.clientLevel.getBlockEntity(cylinder)).getGasHandler(Direction.UP).getGas());

        BlockPos etching = world.place(4, 0, 0, PhaseCraft.ETCHING_CHAMBER.get());
        world.fluid(etching, new FluidStack(PhaseCraft.SULFURIC_ACID.get(), 250));
        world.item(etching, 0, new ItemStack(Items.REDSTONE_ORE));
        // The 100 ticks run before the screen is opened. The client block entity must still show
        // the 250 of solution, read with a SIMULATE drain that leaves the tank unchanged even
        // though 1000 is asked for.
        game.tick(100);
        game.use(etching, ItemStack.EMPTY);
        assertEquals("250 mB phasecraft:redstone_sulfate_solution",
                ((FluidConnectable) game.clientLevel.getBlockEntity(etching)).getFluidHandler(Direction.UP).drain(1000, IFluidHandler.FluidAction.SIMULATE).toString());
    }

    /** A source at (0, 0, z), a pipe from it at (1, 0, z) and the block at (2, 0, z) that it fills. */
    private BlockPos piped(int z, Block source, Block pipe, Block target) {
        world.place(0, 0, z, source);
        world.place(1, 0, z, pipe);
        // The hit point x = 1.1 sits just inside the pipe's face toward the source at x = 0, with
        // y and z at the block's middle.
        game.use(BusyWorld.at(1, 0, z), new ItemStack(PhaseCraft.CHEMICAL_WRENCH.get()), new Vec3(1.1, 0.5, z + 0.5));
        return world.place(2, 0, z, target);
    }

    /** Ticks one at a time with a screen open, running the feed first; after each tick the client menu's amount is the server's. */
    private int follow(int ticks, Runnable feed, ToIntFunction<AbstractContainerMenu> amount) {
        for (int i = 0; i < ticks; i++) {
            // The feed runs before each tick. With 100 fed per tick over 5 ticks, the target is
            // expected to reach 500.
            feed.run();
            game.tick(1);
            // The server and client copies are compared after every tick, so a lag of even one
            // tick fails, and the message names the tick where they drifted.
            assertEquals(amount.applyAsInt(game.player.containerMenu), amount.applyAsInt(game.clientMenu()), "tick " + i);
        }
        // With ticks = 0 the loop checks nothing and just returns the server's current amount.
        return amount.applyAsInt(game.player.containerMenu);
    }

    @Test
    void openScreensFollowAmountsPipedInAndUsedUpTickByTick() {
        BlockPos cylinder = piped(0, PhaseCraft.GAS_CYLINDER.get(), PhaseCraft.GAS_PIPE.get(), PhaseCraft.GAS_CYLINDER.get());
        // Opens the target cylinder's screen, so follow reads the amount at (2, 0, 0), not at the
        // source.
        game.use(cylinder, ItemStack.EMPTY);
        assertEquals(500, follow(5, () -> world.gas(BusyWorld.at(0, 0, 0), "sulfur_gas", 100), m -> ((GasCylinderMenu) m).getAmount()));

        BlockPos tank = piped(2, PhaseCraft.FLUID_TANK.get(), PhaseCraft.FLUID_PIPE.get(), PhaseCraft.FLUID_TANK.get());
        ToIntFunction<AbstractContainerMenu> tankAmount = m -> ((FluidTankMenu) m).getAmount();
        game.use(tank, ItemStack.EMPTY);
        assertEquals(500, follow(5, () -> world.fluid(BusyWorld.at(0, 0, 2), new FluidStack(PhaseCraft.SULFURIC_ACID.get(), 100)), tankAmount));
        world.item(tank, 1, new ItemStack(PhaseCraft.GLASS_FLASK.get()));
        // With a glass flask in tank slot 1 and no feed, one tick takes the amount from 500 down
        // to 250.
        assertEquals(250, follow(1, () -> { }, tankAmount));

        BlockPos column = piped(4, PhaseCraft.FLUID_TANK.get(), PhaseCraft.FLUID_PIPE.get(), PhaseCraft.FRACTIONAL_COLUMN.get());
        // A furnace tube placed above the column at (2, 1, 4) is right-clicked with coal. With it
        // in place, the column's 500 falls to 250 over the next 100 ticks.
        game.use(world.place(2, 1, 4, PhaseCraft.FURNACE_TUBE.get()), new ItemStack(Items.COAL));
        ToIntFunction<AbstractContainerMenu> solution = m -> ((FractionalColumnMenu) m).getSolutionAmount();
        game.use(column, ItemStack.EMPTY);
        assertEquals(500, follow(5, () -> world.fluid(BusyWorld.at(0, 0, 4), new FluidStack(PhaseCraft.IRON_SULFATE_SOLUTION.get(), 100)), solution));
        assertEquals(250, follow(100, () -> { }, solution));

        BlockPos etching = world.place(0, 0, 6, PhaseCraft.ETCHING_CHAMBER.get());
        world.fluid(etching, new FluidStack(PhaseCraft.SULFURIC_ACID.get(), 500));
        world.item(etching, 0, new ItemStack(Items.IRON_ORE, 2));
        game.use(etching, ItemStack.EMPTY);
        // Starting from 500 acid and two iron ore, after 101 ticks with the screen open both menus
        // report 250 of solution.
        assertEquals(250, follow(101, () -> { }, m -> ((EtchingChamberMenu) m).getSolutionAmount()));
    }
}
