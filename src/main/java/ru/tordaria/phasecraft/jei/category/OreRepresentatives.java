package ru.tordaria.phasecraft.jei.category;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import ru.tordaria.phasecraft.block.OreType;

/**
 * Maps an {@code OreType} to the vanilla ore item used as the input icon in
 * {@link EtchingChamberCategory} JEI views.
 */
final class OreRepresentatives {

    private OreRepresentatives() {}

    static Item forType(OreType type) {
        // The switch has no default, so adding an OreType fails to compile until it gets a case
        // here.
        return switch (type) {
            case IRON -> Items.IRON_ORE;
            case COPPER -> Items.COPPER_ORE;
            case GOLD -> Items.GOLD_ORE;
            case REDSTONE -> Items.REDSTONE_ORE;
            case DIAMOND -> Items.DIAMOND_ORE;
            // Vanilla has no netherite ore; ancient debris is the block netherite comes from.
            case NETHERITE -> Items.ANCIENT_DEBRIS;
        };
    }
}
