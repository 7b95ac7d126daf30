// Stand-in for Minecraft's item tags: the ore tags and the ores they hold.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class ItemTags {
    /**
     * Each tag holds only the plain ore, while the game's tags also hold the deepslate variant.
     */
    public static final TagKey<Item> IRON_ORES = new TagKey<>(Identifier.withDefaultNamespace("iron_ores"), () -> Set.of(Items.IRON_ORE));
    public static final TagKey<Item> COPPER_ORES = new TagKey<>(Identifier.withDefaultNamespace("copper_ores"), () -> Set.of(Items.COPPER_ORE));
    public static final TagKey<Item> GOLD_ORES = new TagKey<>(Identifier.withDefaultNamespace("gold_ores"), () -> Set.of(Items.GOLD_ORE));
    public static final TagKey<Item> REDSTONE_ORES = new TagKey<>(Identifier.withDefaultNamespace("redstone_ores"), () -> Set.of(Items.REDSTONE_ORE));
    public static final TagKey<Item> DIAMOND_ORES = new TagKey<>(Identifier.withDefaultNamespace("diamond_ores"), () -> Set.of(Items.DIAMOND_ORE));

    private ItemTags() {}
}
