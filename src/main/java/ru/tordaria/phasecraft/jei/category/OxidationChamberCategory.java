/*
 * Describes for JEI the oxidation chamber step that turns 250 of sulfur gas into 250 of sulfur
 * trioxide gas, with both slots holding gas through GasIngredientType. The input id matches the
 * output of StoneRetortCategory, and the output id matches the input of AbsorberCategory, so this
 * view links the two. Recipe has no fields, so any instance shows the same fixed layout, and draw
 * paints the arrow between the slots.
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

public class OxidationChamberCategory extends AbstractRecipeCategory<OxidationChamberCategory.Recipe> {

    public static final IRecipeType<Recipe> TYPE = IRecipeType.create("phasecraft", "oxidation_chamber", Recipe.class);

    /**
     * One amount serves input and output, so the view always reads as a one-to-one conversion.
     */
    private static final int GAS_AMOUNT = 250;
    private final IDrawable arrow;

    public record Recipe() {}

    public OxidationChamberCategory(IGuiHelper guiHelper) {
        super(TYPE,
                Component.translatable("block.phasecraft.oxidation_chamber"),
                guiHelper.createDrawableItemStack(new ItemStack(PhaseCraft.OXIDATION_CHAMBER_ITEM.get())),
                130,
                40);
        this.arrow = guiHelper.getRecipeArrowFilled();
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, Recipe recipe, IFocusGroup focuses) {
        builder.addInputSlot(1, 11)
                .setStandardSlotBackground()
                .add(GasIngredientType.INSTANCE, new GasStack("sulfur_gas", GAS_AMOUNT));

        // Both sides go through the gas ingredient type, so this category has no fluid gauge and
        // no fluid capacity to set.
        builder.addOutputSlot(90, 11)
                .setStandardSlotBackground()
                .add(GasIngredientType.INSTANCE, new GasStack("sulfur_trioxide_gas", GAS_AMOUNT));
    }

    @Override
    public void draw(Recipe recipe, IRecipeSlotsView slotsView, GuiGraphicsExtractor graphics, double mouseX, double mouseY) {
        // The arrow sits in the same place as in the other 130-wide categories, between the slots
        // at x 1 and x 90.
        arrow.draw(graphics, 63, 12);
    }
}
