// Stand-in for JEI's side of the plugin: records what a plugin registers and lays out recipes on recorded slots.
package net.neoforged.host;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientRenderer;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.registration.IModIngredientRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class JeiRecorder implements IModIngredientRegistration, IRecipeCategoryRegistration, IRecipeRegistration,
        IRecipeCatalystRegistration, IJeiHelpers, IGuiHelper {
    public record IngredientKind<V>(IIngredientType<V> type, List<V> ingredients, IIngredientHelper<V> helper,
                                    IIngredientRenderer<V> renderer, Codec<V> codec) {}

    public record InfoPage(Object ingredient, List<Component> text) {}

    public final List<IngredientKind<?>> ingredientKinds = new ArrayList<>();
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public final Map<IRecipeType<?>, List<?>> recipes = new LinkedHashMap<>();
    public final Map<IRecipeType<?>, List<Item>> stations = new LinkedHashMap<>();
    public final List<InfoPage> infoPages = new ArrayList<>();

    @Override
    public <V> void register(IIngredientType<V> type, Collection<V> ingredients, IIngredientHelper<V> helper,
                             IIngredientRenderer<V> renderer, Codec<V> codec) {
        ingredientKinds.add(new IngredientKind<>(type, List.copyOf(ingredients), helper, renderer, codec));
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... added) {
        categories.addAll(List.of(added));
    }

    @Override
    public <T> void addRecipes(IRecipeType<T> recipeType, List<T> added) {
        // Replaces any recipes stored earlier for this type, whereas JEI's registration adds each
        // call's recipes to those already given.
        recipes.put(recipeType, List.copyOf(added));
    }

    @Override
    public void addItemStackInfo(ItemStack stack, Component... descriptions) {
        infoPages.add(new InfoPage(stack, List.of(descriptions)));
    }

    @Override
    public <T> void addIngredientInfo(T ingredient, IIngredientType<T> type, Component... descriptions) {
        infoPages.add(new InfoPage(ingredient, List.of(descriptions)));
    }

    @Override
    public void addCraftingStation(IRecipeType<?> recipeType, Item... items) {
        stations.computeIfAbsent(recipeType, type -> new ArrayList<>()).addAll(List.of(items));
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public IDrawable createDrawableItemStack(ItemStack stack) {
        // Gives a 16 by 16 square coloured from a hash of the item's toString, where JEI renders
        // the item itself.
        return drawable(16, 16, 0xFF000000 | stack.getItem().toString().hashCode() & 0xFFFFFF);
    }

    @Override
    public IDrawable getRecipeArrowFilled() {
        return drawable(24, 17, 0xFFFFFFFF);
    }

    @Override
    public IDrawable getRecipeFlameFilled() {
        return drawable(14, 14, 0xFFFF8020);
    }

    /**
     * The drawables here are flat filled rectangles, not JEI's textures.
     */
    private static IDrawable drawable(int width, int height, int color) {
        return (graphics, x, y) -> graphics.fill(x, y, x + width, y + height, color);
    }

    /** One slot a category laid out: its side, place, ingredients and fluid gauge capacity (0 for none). */
    public static final class RecipeSlot implements IRecipeSlotBuilder {
        public final boolean input;
        public final int x;
        public final int y;
        public final List<Object> ingredients = new ArrayList<>();
        public long fluidCapacity;

        RecipeSlot(boolean input, int x, int y) {
            this.input = input;
            this.x = x;
            this.y = y;
        }

        @Override
        public IRecipeSlotBuilder setStandardSlotBackground() {
            // Does nothing here, whereas JEI draws the standard slot background.
            return this;
        }

        @Override
        public IRecipeSlotBuilder add(ItemStack stack) {
            ingredients.add(stack);
            return this;
        }

        @Override
        public <I> IRecipeSlotBuilder add(IIngredientType<I> type, I ingredient) {
            ingredients.add(ingredient);
            return this;
        }

        @Override
        public IRecipeSlotBuilder setFluidRenderer(long capacity, boolean showCapacity, int width, int height) {
            // Keeps only the capacity; the gauge size and showCapacity flag that JEI uses for
            // drawing are ignored.
            fluidCapacity = capacity;
            return this;
        }
    }

    /** Lays out one recipe the way JEI does when it shows it. */
    public static <T> List<RecipeSlot> layout(IRecipeCategory<T> category, T recipe) {
        List<RecipeSlot> slots = new ArrayList<>();
        // Passes an empty focus group, where JEI passes the focuses the player is looking up.
        category.setRecipe(new IRecipeLayoutBuilder() {
            @Override
            public IRecipeSlotBuilder addInputSlot(int x, int y) {
                RecipeSlot slot = new RecipeSlot(true, x, y);
                slots.add(slot);
                return slot;
            }

            @Override
            public IRecipeSlotBuilder addOutputSlot(int x, int y) {
                RecipeSlot slot = new RecipeSlot(false, x, y);
                slots.add(slot);
                return slot;
            }
        }, recipe, new IFocusGroup() {});
        return slots;
    }
}
