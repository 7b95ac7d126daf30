/*
 * Checks what the two integrations show: the Jade lines each machine reports, read as plain
 * strings from a busy or hand-built world, and what JEI receives when the mods load. The JEI
 * checks run from the gas ingredient kind and its codec through recipe counts, stations and info
 * pages to category slot layouts, the gas renderer's pixels and its tooltip. The JEI tests call
 * GameHost.loadMods() themselves and then read the shared GameHost.JEI recorder.
 */
package ru.tordaria.phasecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.host.GameHost;
import net.neoforged.host.JeiRecorder;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.Test;

import ru.tordaria.phasecraft.block.OreType;
import ru.tordaria.phasecraft.capability.GasStack;
import ru.tordaria.phasecraft.jei.category.EtchingChamberCategory;
import ru.tordaria.phasecraft.jei.category.FractionalColumnCategory;
import ru.tordaria.phasecraft.jei.gas.GasIngredientHelper;
import ru.tordaria.phasecraft.jei.gas.GasIngredientRenderer;

/** Jade's lines for the machines and JEI's recipe pages. */
class IntegrationsTest {

    /**
     * Flattens each Jade component to its string, keeping Jade's line order, so lines compare as
     * text.
     */
    private static List<String> jade(BusyWorld world, BlockPos pos) {
        return world.game.jade(pos).stream().map(Component::getString).toList();
    }

    @Test
    void jadeShowsEachMachinesLines() {
        BusyWorld world = new BusyWorld().busy();
        // The retort has finished 3 crystalline sulfur at 100 ticks each and is 50 ticks into the
        // fourth, and 3 items gave 750 gas, 250 apiece.
        assertEquals(List.of("Progress: 50%", "Sulfur Gas: 750 / 4000 mB"), jade(world, world.retort));
        assertEquals(List.of("Fuel: Heating"), jade(world, world.tube));
        assertEquals(List.of("Sulfur Gas: 0 / 4000 mB", "Liquid Sulfur: 700 / 4000 mB"), jade(world, world.cooler));
        // The oxidation chamber has turned all 500 sulfur gas into 500 sulfur trioxide.
        assertEquals(List.of("Sulfur Gas: 0 / 4000 mB", "Sulfur Trioxide: 500 / 4000 mB"), jade(world, world.oxidation));
        // The 900 inserted sulfur trioxide splits into 150 left and 750 acid, the same total.
        assertEquals(List.of("Sulfur Trioxide: 150 / 4000 mB", "Acid: 750 / 4000 mB"), jade(world, world.absorber));
        assertEquals(List.of("Acid: 0 / 4000 mB", "Gold Sulfate Solution: 500 / 4000 mB"), jade(world, world.etching));
        // Three 250 mB batches of the 1000 solution have run, each adding 100 sulfur trioxide, so
        // 250 and 300 remain while a fourth batch is half done.
        assertEquals(List.of("Progress: 50%", "Iron Sulfate Solution: 250 / 4000 mB", "Sulfur Trioxide: 300 / 4000 mB"), jade(world, world.column));
        // The tank began with 500 acid, and filling the one glass flask in slot 1 took 250.
        assertEquals(List.of("Sulfuric Acid: 250 / 16000 mB"), jade(world, world.tank));
        assertEquals(List.of("Sulfur Trioxide: 1200 / 16000 mB"), jade(world, world.cylinder));
    }

    @Test
    void jadeNamesUnknownOrEmptyContentsAsEmptyAndTruncatesThePercent() {
        // No busy() here, so only the four blocks placed below exist.
        BusyWorld world = new BusyWorld();
        BlockPos tube = world.place(0, 0, 0, PhaseCraft.FURNACE_TUBE.get());
        BlockPos tank = world.place(2, 0, 0, PhaseCraft.FLUID_TANK.get());
        world.fluid(tank, new FluidStack(Fluids.WATER, 1000));
        BlockPos cylinder = world.place(4, 0, 0, PhaseCraft.GAS_CYLINDER.get());
        BlockPos etching = world.place(6, 0, 0, PhaseCraft.ETCHING_CHAMBER.get());
        world.fluid(etching, new FluidStack(PhaseCraft.SULFURIC_ACID.get(), 250));
        world.item(etching, 0, new ItemStack(Items.IRON_ORE));
        world.game.tick(99);
        assertEquals(List.of("Fuel: Empty"), jade(world, tube));
        // Water is not one of the mod's fluids, so the tank names it Empty even though it holds
        // 1000 mB.
        assertEquals(List.of("Empty: 1000 / 16000 mB"), jade(world, tank));
        assertEquals(List.of("Empty: 0 / 16000 mB"), jade(world, cylinder));
        // After 99 ticks the batch is not finished: the percent reads 99 and all 250 acid is still
        // there.
        assertEquals(List.of("Progress: 99%", "Acid: 250 / 4000 mB", "Empty: 0 / 4000 mB"), jade(world, etching));
    }

    @Test
    void jeiHoldsTheGasesCategoriesRecipesStationsAndInfoPages() {
        // The recorder is filled only once the mods have loaded, so this call comes before any
        // read of GameHost.JEI.
        GameHost.loadMods();
        JeiRecorder jei = GameHost.JEI;
        assertEquals(1, jei.ingredientKinds.size());
        JeiRecorder.IngredientKind<?> gases = jei.ingredientKinds.get(0);
        // Every known gas is listed at amount 0, in this order.
        assertEquals(List.of(new GasStack("sulfur_gas", 0), new GasStack("sulfur_trioxide_gas", 0)), gases.ingredients());
        assertEquals(GasIngredientHelper.INSTANCE, gases.helper());
        assertEquals(GasIngredientRenderer.INSTANCE, gases.renderer());
        @SuppressWarnings("unchecked")
        JeiRecorder.IngredientKind<GasStack> gasKind = (JeiRecorder.IngredientKind<GasStack>) gases;
        // A round trip through the kind's codec must give back an equal GasStack, amount included.
        assertEquals(new GasStack("sulfur_gas", 250), gasKind.codec().decode(gasKind.codec().encode(new GasStack("sulfur_gas", 250))));

        // The counts are compared as a list, so this check depends on the order in which the
        // recipes map yields its values.
        assertEquals(List.of(1, 1, 3, 1, 1, 6, 6), jei.recipes.values().stream().map(List::size).toList());
        assertEquals(7, jei.categories.size());
        // Each category must have exactly one station; the category's title is the failure
        // message.
        jei.categories.forEach(category -> assertEquals(1, jei.stations.get(category.getRecipeType()).size(), category.getTitle().getString()));
        assertEquals(PhaseCraft.ETCHING_CHAMBER_ITEM.get(), jei.stations.get(EtchingChamberCategory.TYPE).get(0));
        assertEquals(19, jei.infoPages.size());
    }

    @SuppressWarnings("unchecked")
    private static <T> List<JeiRecorder.RecipeSlot> layout(Class<?> categoryClass, T recipe) {
        // Takes the first registered category that is an instance of the class and throws if there
        // is none, so loadMods must already have run.
        IRecipeCategory<T> category = (IRecipeCategory<T>) GameHost.JEI.categories.stream().filter(categoryClass::isInstance).findFirst().orElseThrow();
        return JeiRecorder.layout(category, recipe);
    }

    @Test
    void jeiRecipesPutTheirIngredientsInTheRightSlotsAndGasesDrawAsColumns() {
        GameHost.loadMods();
        List<JeiRecorder.RecipeSlot> etching = layout(EtchingChamberCategory.class, EtchingChamberCategory.recipeFor(OreType.GOLD));
        // The etching page has ore and acid as inputs and the sulfate solution as its only output.
        assertEquals(List.of(true, true, false), etching.stream().map(slot -> slot.input).toList());
        assertEquals("1 minecraft:gold_ore", etching.get(0).ingredients.get(0).toString());
        assertEquals("250 mB phasecraft:sulfuric_acid", etching.get(1).ingredients.get(0).toString());
        assertEquals("250 mB phasecraft:gold_sulfate_solution", etching.get(2).ingredients.get(0).toString());
        // The output slot's tank gauge is drawn against 4000 mB.
        assertEquals(4000, etching.get(2).fluidCapacity);

        List<JeiRecorder.RecipeSlot> column = layout(FractionalColumnCategory.class, FractionalColumnCategory.recipeFor(OreType.NETHERITE));
        assertEquals(List.of("250 mB phasecraft:netherite_sulfate_solution", "GasStack[gasId=sulfur_trioxide_gas, amount=100]",
                        "1 phasecraft:sludge", "1 phasecraft:netherite_sulfate"),
                column.stream().map(slot -> slot.ingredients.get(0).toString()).toList());
        // Only the solution is an input; the gas, sludge and sulfate are all outputs.
        assertEquals(List.of(true, false, false, false), column.stream().map(slot -> slot.input).toList());

        net.minecraft.client.gui.GuiGraphicsExtractor graphics = new net.minecraft.client.gui.GuiGraphicsExtractor(16, 16);
        GasIngredientRenderer.INSTANCE.render(graphics, new GasStack("sulfur_gas", 250));
        // The colour changes between rows 11 and 12 at 250 mB but between rows 13 and 14 at 100
        // mB, so the filled column starts lower for a smaller amount.
        assertEquals(0xFF373737, graphics.image().getRGB(8, 11));
        assertEquals(0xFFB5A642, graphics.image().getRGB(8, 12));
        graphics = new net.minecraft.client.gui.GuiGraphicsExtractor(16, 16);
        GasIngredientRenderer.INSTANCE.render(graphics, new GasStack("sulfur_trioxide_gas", 100));
        assertEquals(List.of(0xFF373737, 0xFFD9A441, 0xFF1E1E1E),
                List.of(graphics.image().getRGB(8, 13), graphics.image().getRGB(8, 14), graphics.image().getRGB(8, 15)));
        // The tooltip has two lines: the gas name, then the amount in mB.
        assertEquals(List.of("Sulfur Gas", "250 mB"),
                GasIngredientRenderer.INSTANCE.getTooltip(new GasStack("sulfur_gas", 250), TooltipFlag.NORMAL).stream().map(Component::getString).toList());
        // An unknown gas id is named Empty instead of failing.
        assertEquals("Empty", GasIngredientHelper.INSTANCE.getDisplayName(new GasStack("chlorine", 10)));
    }
}
