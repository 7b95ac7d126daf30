// Stand-in for JEI's IRecipeSlotBuilder: what one recipe slot shows.
package mezz.jei.api.gui.builder;

import mezz.jei.api.ingredients.IIngredientType;

import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotBuilder {
    IRecipeSlotBuilder setStandardSlotBackground();

    IRecipeSlotBuilder add(ItemStack stack);

    <I> IRecipeSlotBuilder add(IIngredientType<I> type, I ingredient);

    IRecipeSlotBuilder setFluidRenderer(long capacity, boolean showCapacity, int width, int height);
}
