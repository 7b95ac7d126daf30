/*
 * Describes for JEI the cooler step that turns 250 of sulfur gas into one sulfur flask item. The
 * constructor fixes the title, the icon, a 130 by 40 area and the arrow. setRecipe places a gas
 * input and an item output, and draw paints the arrow between them. Recipe has no fields, so every
 * instance shows the same layout.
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

public class CoolerCategory extends AbstractRecipeCategory<CoolerCategory.Recipe> {

    public static final IRecipeType<Recipe> TYPE = IRecipeType.create("phasecraft", "cooler", Recipe.class);

    /**
     * Only the input side uses this amount, and the output stays a single flask whatever its
     * value.
     */
    private static final int GAS_AMOUNT = 250;
    private final IDrawable arrow;

    public record Recipe() {}

    public CoolerCategory(IGuiHelper guiHelper) {
        super(TYPE,
                Component.translatable("block.phasecraft.cooler"),
                guiHelper.createDrawableItemStack(new ItemStack(PhaseCraft.COOLER_ITEM.get())),
                130,
                40);
        this.arrow = guiHelper.getRecipeArrowFilled();
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, Recipe recipe, IFocusGroup focuses) {
        // The "sulfur_gas" id is the one StoneRetortCategory shows as output and
        // OxidationChamberCategory takes as input, so this view is a second use of that gas.
        builder.addInputSlot(1, 11)
                .setStandardSlotBackground()
                .add(GasIngredientType.INSTANCE, new GasStack("sulfur_gas", GAS_AMOUNT));

        builder.addOutputSlot(90, 11)
                .setStandardSlotBackground()
                .add(new ItemStack(PhaseCraft.SULFUR_FLASK.get()));
    }

    @Override
    public void draw(Recipe recipe, IRecipeSlotsView slotsView, GuiGraphicsExtractor graphics, double mouseX, double mouseY) {
        // The arrow sits in the same place as in the other 130-wide categories, between the slots
        // at x 1 and x 90.
        arrow.draw(graphics, 63, 12);
    }
}
