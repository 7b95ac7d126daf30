/*
 * Describes for JEI the etching chamber, which takes one ore item and 250 of sulfuric acid and
 * gives 250 of a solution fluid that depends on the ore. recipeFor builds each Recipe from an
 * OreType. setRecipe stacks the two inputs in the left column and puts the fluid output on the
 * right, and draw paints the arrow. The output comes from the same OreType.solutionFluid that
 * FractionalColumnCategory shows as its input, so the two views chain ore by ore.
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
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

import ru.tordaria.phasecraft.PhaseCraft;
import ru.tordaria.phasecraft.block.OreType;

public class EtchingChamberCategory extends AbstractRecipeCategory<EtchingChamberCategory.Recipe> {

    public static final IRecipeType<Recipe> TYPE = IRecipeType.create("phasecraft", "etching_chamber", Recipe.class);

    /**
     * The acid going in and the solution coming out use separate constants, so either amount can
     * change without moving the other.
     */
    private static final int ACID_AMOUNT = 250;
    private static final int SOLUTION_AMOUNT = 250;
    private final IDrawable arrow;

    public record Recipe(ItemStack ore, Fluid solution) {}

    public EtchingChamberCategory(IGuiHelper guiHelper) {
        super(TYPE,
                Component.translatable("block.phasecraft.etching_chamber"),
                guiHelper.createDrawableItemStack(new ItemStack(PhaseCraft.ETCHING_CHAMBER_ITEM.get())),
                150,
                50);
        this.arrow = guiHelper.getRecipeArrowFilled();
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, Recipe recipe, IFocusGroup focuses) {
        // The ore at y 1 and the acid at y 21 form the input column, and the output at y 11 sits
        // halfway between them.
        builder.addInputSlot(1, 1)
                .setStandardSlotBackground()
                .add(recipe.ore());
        builder.addInputSlot(1, 21)
                .setStandardSlotBackground()
                .add(NeoForgeTypes.FLUID_STACK, new FluidStack(PhaseCraft.SULFURIC_ACID.get(), ACID_AMOUNT))
                .setFluidRenderer(4000, false, 16, 16);

        // Both fluid gauges scale against 4000, so 250 fills one pixel of the 16-pixel slot.
        builder.addOutputSlot(112, 11)
                .setStandardSlotBackground()
                .add(NeoForgeTypes.FLUID_STACK, new FluidStack(recipe.solution(), SOLUTION_AMOUNT))
                .setFluidRenderer(4000, false, 16, 16);
    }

    @Override
    public void draw(Recipe recipe, IRecipeSlotsView slotsView, GuiGraphicsExtractor graphics, double mouseX, double mouseY) {
        // The arrow at x 60 sits in the gap between the left column and the output slot at x 112
        // in the 150-wide area.
        arrow.draw(graphics, 60, 16);
    }

    /**
     * The ore icon comes from OreRepresentatives, which maps each ore type to a vanilla item, for
     * example NETHERITE to ancient debris; the stack has a count of one.
     */
    public static Recipe recipeFor(OreType type) {
        return new Recipe(new ItemStack(OreRepresentatives.forType(type)), type.solutionFluid());
    }
}
