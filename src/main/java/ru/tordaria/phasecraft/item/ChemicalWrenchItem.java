package ru.tordaria.phasecraft.item;

import net.minecraft.world.item.Item;

/** Wrench item; currently has no behaviour of its own. */
public class ChemicalWrenchItem extends Item {
    /**
     * Only passes properties to Item; this class overrides nothing.
     */
    public ChemicalWrenchItem(Item.Properties properties) {
        super(properties);
    }
}
