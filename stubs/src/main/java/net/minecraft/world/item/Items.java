// Stand-in for Minecraft's Items: the vanilla items the mod names, registered under minecraft:.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item COAL = register("coal");
    public static final Item CHARCOAL = register("charcoal");
    public static final Item COAL_BLOCK = register("coal_block");
    /**
     * The ores here are plain items, not block items as in the game, so their names take item.
     * keys.
     */
    public static final Item IRON_ORE = register("iron_ore");
    public static final Item COPPER_ORE = register("copper_ore");
    public static final Item GOLD_ORE = register("gold_ore");
    public static final Item REDSTONE_ORE = register("redstone_ore");
    public static final Item DIAMOND_ORE = register("diamond_ore");
    public static final Item ANCIENT_DEBRIS = register("ancient_debris");
    public static final Item GOLD_NUGGET = register("gold_nugget");
    public static final Item REDSTONE = register("redstone");

    private Items() {}

    private static Item register(String name) {
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(name), new Item(new Item.Properties()));
    }
}
