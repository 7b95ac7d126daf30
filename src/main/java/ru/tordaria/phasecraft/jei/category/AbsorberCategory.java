/*
 * Describes for JEI the absorber step that turns sulfur trioxide gas into sulfuric acid, shown as
 * a fixed 250-to-250 exchange. The constructor sets the title, the icon and a 130 by 40 area, and
 * builds the arrow once. setRecipe places the gas input on the left and the fluid output on the
 * right, and draw paints the arrow between them on each render. The Recipe record carries no data,
 * so every instance lays out the same slots.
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
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

import ru.tordaria.phasecraft.PhaseCraft;
import ru.tordaria.phasecraft.capability.GasStack;
import ru.tordaria.phasecraft.jei.gas.GasIngredientType;

public class AbsorberCategory extends AbstractRecipeCategory<AbsorberCategory.Recipe> {

    public static final IRecipeType<Recipe> TYPE = IRecipeType.create("phasecraft", "absorber", Recipe.class);

    /**
     * One amount serves both sides, so the view always shows a one-to-one conversion, and changing
     * it changes the gas and the acid together.
     */
    private static final int ACID_AMOUNT = 250;
    private final IDrawable arrow;

    public record Recipe() {}

    public AbsorberCategory(IGuiHelper guiHelper) {
        super(TYPE,
                Component.translatable("block.phasecraft.absorber"),
                guiHelper.createDrawableItemStack(new ItemStack(PhaseCraft.ABSORBER_ITEM.get())),
                130,
                40);
        // The arrow is built once here, so draw, which runs every frame, reuses the same drawable.
        this.arrow = guiHelper.getRecipeArrowFilled();
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, Recipe recipe, IFocusGroup focuses) {
        builder.addInputSlot(1, 11)
                .setStandardSlotBackground()
                .add(GasIngredientType.INSTANCE, new GasStack("sulfur_trioxide_gas", ACID_AMOUNT));

        // The gauge capacity is 4000, so 250 millibuckets fills 250/4000 of the 16-pixel slot,
        // which is one pixel of height.
        builder.addOutputSlot(90, 11)
                .setStandardSlotBackground()
                .add(NeoForgeTypes.FLUID_STACK, new FluidStack(PhaseCraft.SULFURIC_ACID.get(), ACID_AMOUNT))
                .setFluidRenderer(4000, false, 16, 16);
    }

    @Override
    public void draw(Recipe recipe, IRecipeSlotsView slotsView, GuiGraphicsExtractor graphics, double mouseX, double mouseY) {
        // An x of 63 puts the 24-pixel arrow in the gap between the input slot at x 1 and the
        // output slot at x 90.
        arrow.draw(graphics, 63, 12);
    }
}
