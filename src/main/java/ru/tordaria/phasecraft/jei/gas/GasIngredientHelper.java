/*
 * Adapts GasStack to JEI's ingredient helper contract through one shared instance. Each stack is
 * identified by its gas id alone, and its display name and resource identifier both come from that
 * id. Amount and copy requests go straight to the GasStack's own accessors.
 */
package ru.tordaria.phasecraft.jei.gas;

import mezz.jei.api.ingredients.IIngredientHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.subtypes.UidContext;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import ru.tordaria.phasecraft.block.KnownGases;
import ru.tordaria.phasecraft.capability.GasStack;

/**
 * {@link IIngredientHelper} for Phase Craft gases. The UID is the gas id string.
 */
public class GasIngredientHelper implements IIngredientHelper<GasStack> {

    public static final GasIngredientHelper INSTANCE = new GasIngredientHelper();

    private GasIngredientHelper() {}

    @Override
    public IIngredientType<GasStack> getIngredientType() {
        return GasIngredientType.INSTANCE;
    }

    @Override
    public String getDisplayName(GasStack gas) {
        // The id is mapped to an index, the index to a translation key, and the translated
        // component is flattened to a plain string.
        int index = KnownGases.indexOf(gas.gasId());
        return Component.translatable(KnownGases.translationKeyFor(index)).getString();
    }

    @Override
    public Object getUid(GasStack gas, UidContext context) {
        // The amount is left out of the UID, so stacks of the same gas with different amounts
        // share one UID.
        return gas.gasId();
    }

    @Override
    public long getAmount(GasStack gas) {
        return gas.amount();
    }

    @Override
    public GasStack copyWithAmount(GasStack gas, long amount) {
        // JEI passes a long, and GasStack.withAmount takes an int, so the value is narrowed with a
        // cast.
        return gas.withAmount((int) amount);
    }

    @Override
    public Identifier getIdentifier(GasStack gas) {
        // The gas id becomes the path under the phasecraft namespace, so sulfur_gas gives
        // phasecraft:sulfur_gas.
        return Identifier.fromNamespaceAndPath("phasecraft", gas.gasId());
    }

    @Override
    public GasStack copyIngredient(GasStack gas) {
        return gas;
    }

    @Override
    public String getErrorInfo(GasStack gas) {
        return gas == null ? "null" : gas.toString();
    }
}
