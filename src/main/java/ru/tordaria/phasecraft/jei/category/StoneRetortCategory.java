/*
 * Describes for JEI the stone retort, which turns a sulfur item into 250 of sulfur gas. Each
 * Recipe holds one sulfur stack for the input slot, and the gas output is the same for all of
 * them. setRecipe places the item input and the gas output close together, and draw paints the
 * arrow between them. The "sulfur_gas" id it outputs is the one the cooler and the oxidation
 * chamber take as input.
 */
package ru.tordaria.phasecraft.jei.category;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import ru.tordaria.phasecraft.PhaseCraft;
import ru.tordaria.phasecraft.capability.GasStack;
import ru.tordaria.phasecraft.jei.gas.GasIngredientType;

public class StoneRetortCategory extends AbstractRecipeCategory<StoneRetortCategory.Recipe> {

    public static final IRecipeType<Recipe> TYPE = IRecipeType.create("phasecraft", "stone_retort", Recipe.class);

    /**
     * The amount is fixed and does not depend on which sulfur stack the recipe holds.
     */
    private static final int GAS_AMOUNT = 250;
    private final IDrawable arrow;

    public record Recipe(ItemStack sulfur) {}

    public StoneRetortCategory(IGuiHelper guiHelper) {
        super(TYPE,
                Component.translatable("block.phasecraft.stone_retort"),
                guiHelper.createDrawableItemStack(new ItemStack(PhaseCraft.STONE_RETORT_ITEM.get())),
                130,
                40);
        this.arrow = guiHelper.getRecipeArrowFilled();
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, Recipe recipe, IFocusGroup focuses) {
        builder.addInputSlot(1, 11)
                .setStandardSlotBackground()
                .add(recipe.sulfur());

        // The output sits at x 52 rather than 90 as in the other 130-wide views, which leaves the
        // right side of the area empty.
        builder.addOutputSlot(52, 11)
                .setStandardSlotBackground()
                .add(GasIngredientType.INSTANCE, new GasStack("sulfur_gas", GAS_AMOUNT));
    }

    @Override
    public void draw(Recipe recipe, IRecipeSlotsView slotsView, GuiGraphicsExtractor graphics, double mouseX, double mouseY) {
        // An x of 23 fits the 24-pixel arrow between the input, which ends at x 17, and the output
        // at x 52.
        arrow.draw(graphics, 23, 12);
    }
}
