// Stand-in for JEI's IIngredientHelper: names, ids and copies of one ingredient type.
package mezz.jei.api.ingredients;

import mezz.jei.api.ingredients.subtypes.UidContext;

import net.minecraft.resources.Identifier;

public interface IIngredientHelper<V> {
    IIngredientType<V> getIngredientType();

    String getDisplayName(V ingredient);

    Object getUid(V ingredient, UidContext context);

    long getAmount(V ingredient);

    V copyWithAmount(V ingredient, long amount);

    Identifier getIdentifier(V ingredient);

    V copyIngredient(V ingredient);

    String getErrorInfo(V ingredient);
}
