/*
 * Describes for JEI the fractional column, which takes 250 of an ore solution and shows three
 * outputs: sulfur trioxide gas, sludge and the sulfate item for that ore. recipeFor builds one
 * Recipe per OreType from the same solutionFluid that EtchingChamberCategory outputs, so looking
 * up a solution links the two views. setRecipe puts the fluid input and the gas output in the left
 * column and the two item outputs in the right column. draw paints the arrow between the columns.
 */
package ru.tordaria.phasecraft.jei.category;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.neoforge.NeoForgeTypes;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

import ru.tordaria.phasecraft.PhaseCraft;
import ru.tordaria.phasecraft.block.FractionalColumnBlockEntity;
import ru.tordaria.phasecraft.block.OreType;
import ru.tordaria.phasecraft.capability.GasStack;
import ru.tordaria.phasecraft.jei.gas.GasIngredientType;

public class FractionalColumnCategory extends AbstractRecipeCategory<FractionalColumnCategory.Recipe> {

    public static final IRecipeType<Recipe> TYPE = IRecipeType.create("phasecraft", "fractional_column", Recipe.class);

    /**
     * This amount only sets the displayed input; the gas amount is read from the block entity
     * instead, so the two can differ.
     */
    private static final int SOLUTION_AMOUNT = 250;
    private final IDrawable arrow;

    /**
     * The input solution fluid and the matching sulfate item output.
     */
    public record Recipe(Fluid solution, Item sulfate) {}

    public FractionalColumnCategory(IGuiHelper guiHelper) {
        super(TYPE,
                Component.translatable("block.phasecraft.fractional_column"),
                guiHelper.createDrawableItemStack(new ItemStack(PhaseCraft.FRACTIONAL_COLUMN_ITEM.get())),
                150,
                50);
        this.arrow = guiHelper.getRecipeArrowFilled();
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, Recipe recipe, IFocusGroup focuses) {
        // The gauge scales against 4000, so 250 of solution fills one pixel of the 16-pixel slot.
        builder.addInputSlot(1, 1)
                .setStandardSlotBackground()
                .add(NeoForgeTypes.FLUID_STACK, new FluidStack(recipe.solution(), SOLUTION_AMOUNT))
                .setFluidRenderer(4000, false, 16, 16);

        // The gas shows what the column makes from each 250 of solution.
        builder.addOutputSlot(1, 31)
                .setStandardSlotBackground()
                .add(GasIngredientType.INSTANCE, new GasStack("sulfur_trioxide_gas", FractionalColumnBlockEntity.GAS_PER_CYCLE));

        // Sludge does not depend on the recipe, so it shows for every ore type; only the sulfate
        // slot below it changes.
        builder.addOutputSlot(112, 1)
                .setStandardSlotBackground()
                .add(new ItemStack(PhaseCraft.SLUDGE.get()));

        builder.addOutputSlot(112, 31)
                .setStandardSlotBackground()
                .add(new ItemStack(recipe.sulfate()));
    }

    @Override
    public void draw(Recipe recipe, IRecipeSlotsView slotsView, GuiGraphicsExtractor graphics, double mouseX, double mouseY) {
        // The arrow at x 60 sits in the gap between the left column and the item slots at x 112.
        arrow.draw(graphics, 60, 16);
    }

    /**
     * The sulfate comes from the same OreType as the solution, so each ore's solution is always
     * paired with that ore's sulfate.
     */
    public static Recipe recipeFor(OreType type) {
        return new Recipe(type.solutionFluid(), type.sulfateItem());
    }
}
