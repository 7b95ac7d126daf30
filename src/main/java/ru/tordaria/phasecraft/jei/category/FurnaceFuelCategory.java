/*
 * Lists in JEI the items the furnace tube accepts as fuel, with one Recipe per fuel stack.
 * setRecipe places only an input slot and no output, and draw paints a flame to its right. The
 * area is 90 by 40, narrower than the other categories, because there is no output slot to fit.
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

public class FurnaceFuelCategory extends AbstractRecipeCategory<FurnaceFuelCategory.Recipe> {

    public static final IRecipeType<Recipe> TYPE = IRecipeType.create("phasecraft", "furnace_tube_fuel", Recipe.class);

    /**
     * The filled flame is built once in the constructor and reused on every frame.
     */
    private final IDrawable flame;

    public record Recipe(ItemStack fuel) {}

    public FurnaceFuelCategory(IGuiHelper guiHelper) {
        super(TYPE,
                Component.translatable("block.phasecraft.furnace_tube"),
                guiHelper.createDrawableItemStack(new ItemStack(PhaseCraft.FURNACE_TUBE_ITEM.get())),
                90,
                40);
        this.flame = guiHelper.getRecipeFlameFilled();
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, Recipe recipe, IFocusGroup focuses) {
        builder.addInputSlot(1, 11)
                .setStandardSlotBackground()
                .add(recipe.fuel());
    }

    @Override
    public void draw(Recipe recipe, IRecipeSlotsView slotsView, GuiGraphicsExtractor graphics, double mouseX, double mouseY) {
        // An x of 30 puts the flame just right of the slot at x 1, and a y of 11 keeps it level
        // with the slot.
        flame.draw(graphics, 30, 11);
    }
}
