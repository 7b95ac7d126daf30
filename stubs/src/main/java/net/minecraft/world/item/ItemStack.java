// Stand-in for Minecraft's ItemStack: an item and a count, saved through OPTIONAL_CODEC as id and count.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

import org.jetbrains.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    /** Writes an empty map for an empty stack; reads ids back through the item registry. */
    public static final Codec<ItemStack> OPTIONAL_CODEC = Codec.of(stack -> {
        Map<String, Object> map = new LinkedHashMap<>();
        if (!stack.isEmpty()) {
            map.put("id", BuiltInRegistries.ITEM.getKey(stack.item).toString());
            map.put("count", stack.count);
        }
        return map;
    }, data -> {
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>) data;
        if (!map.containsKey("id")) return EMPTY;
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse((String) map.get("id")));
        if (item == null) throw new IllegalArgumentException("Unknown item " + map.get("id"));
        // A missing count fails here, where the game's codec reads a missing count as 1.
        return new ItemStack(item, (Integer) map.get("count"));
    });

    @Nullable
    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(@Nullable Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    /**
     * Gives null for EMPTY, where the game gives air for every empty stack.
     */
    public Item getItem() {
        return item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        setCount(count - amount);
    }

    public int getMaxStackSize() {
        return isEmpty() ? 64 : item.getDefaultMaxStackSize();
    }

    /** Takes up to amount items off this stack into a new one. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int count) {
        return isEmpty() || count <= 0 ? EMPTY : new ItemStack(item, count);
    }

    public boolean is(Item other) {
        return !isEmpty() && item == other;
    }

    public boolean is(TagKey<Item> tag) {
        return !isEmpty() && tag.contains(item);
    }

    public Component getHoverName() {
        return Component.translatable(isEmpty() ? "block.minecraft.air" : item.getDescriptionId());
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        // Compares the stored items, so a coal stack shrunk to zero and EMPTY differ here, where
        // the game sees both as air.
        return a.getItem() == b.getItem();
    }

    /** Stacks here carry no components, so the same item is enough. */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItem(a, b);
    }

    @Override
    public String toString() {
        return isEmpty() ? "0 minecraft:air" : count + " " + item;
    }
}
