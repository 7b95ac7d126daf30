package ru.tordaria.phasecraft.jei.gas;

import mezz.jei.api.ingredients.IIngredientType;

import ru.tordaria.phasecraft.capability.GasStack;

/**
 * {@link IIngredientType} for Phase Craft gases, backed by {@link GasStack}.
 */
public class GasIngredientType implements IIngredientType<GasStack> {

    /**
     * Shared singleton; the helper returns this same instance as its ingredient type.
     */
    public static final GasIngredientType INSTANCE = new GasIngredientType();

    private GasIngredientType() {}

    @Override
    public Class<? extends GasStack> getIngredientClass() {
        return GasStack.class;
    }
}
