/*
 * Ties each ore kind to a test for its ore items, its sulfate solution fluid, its sulfate item and
 * a translation key. fromOre and fromSolutionFluid scan the constants in declaration order and
 * return the first match or null. byIndex turns an ordinal back into a constant and falls back to
 * IRON. The translation keys are the same strings KnownFluids holds at indices 1 through 6, so an
 * ordinal here is that fluid index minus one, and the two lists must stay in step.
 */
package ru.tordaria.phasecraft.block;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;

import org.jetbrains.annotations.Nullable;

import ru.tordaria.phasecraft.PhaseCraft;

// Registry entries are held as suppliers so they are resolved only when an accessor is called
public enum OreType {

    /**
     * The first five matchers test item tags, so any ore item in a tag counts, including variants
     * from other mods.
     */
    IRON(stack -> stack.is(ItemTags.IRON_ORES), () -> PhaseCraft.IRON_SULFATE_SOLUTION.get(), () -> PhaseCraft.IRON_SULFATE.get(), "fluid.phasecraft.iron_sulfate_solution"),
    COPPER(stack -> stack.is(ItemTags.COPPER_ORES), () -> PhaseCraft.COPPER_SULFATE_SOLUTION.get(), () -> PhaseCraft.COPPER_SULFATE.get(), "fluid.phasecraft.copper_sulfate_solution"),
    GOLD(stack -> stack.is(ItemTags.GOLD_ORES), () -> PhaseCraft.GOLD_SULFATE_SOLUTION.get(), () -> PhaseCraft.GOLD_SULFATE.get(), "fluid.phasecraft.gold_sulfate_solution"),
    REDSTONE(stack -> stack.is(ItemTags.REDSTONE_ORES), () -> PhaseCraft.REDSTONE_SULFATE_SOLUTION.get(), () -> PhaseCraft.REDSTONE_SULFATE.get(), "fluid.phasecraft.redstone_sulfate_solution"),
    DIAMOND(stack -> stack.is(ItemTags.DIAMOND_ORES), () -> PhaseCraft.DIAMOND_SULFATE_SOLUTION.get(), () -> PhaseCraft.DIAMOND_SULFATE.get(), "fluid.phasecraft.diamond_sulfate_solution"),
    /**
     * NETHERITE tests one item rather than a tag.
     */
    NETHERITE(stack -> stack.is(Items.ANCIENT_DEBRIS), () -> PhaseCraft.NETHERITE_SULFATE_SOLUTION.get(), () -> PhaseCraft.NETHERITE_SULFATE.get(), "fluid.phasecraft.netherite_sulfate_solution");

    private final Predicate<ItemStack> oreMatcher;
    private final Supplier<Fluid> solutionFluid;
    private final Supplier<Item> sulfateItem;
    private final String translationKey;

    private OreType(
            Predicate<ItemStack> oreMatcher,
            Supplier<Fluid> solutionFluid,
            Supplier<Item> sulfateItem,
            String translationKey
    ) {
        this.oreMatcher = oreMatcher;
        this.solutionFluid = solutionFluid;
        this.sulfateItem = sulfateItem;
        this.translationKey = translationKey;
    }

    public boolean matches(ItemStack ore) {
        return this.oreMatcher.test(ore);
    }

    public Fluid solutionFluid() {
        return this.solutionFluid.get();
    }

    public Item sulfateItem() {
        return this.sulfateItem.get();
    }

    public String translationKey() {
        return this.translationKey;
    }

    @Nullable
    public static OreType fromOre(ItemStack ore) {
        for (OreType type : values()) {
            // A stack in more than one ore tag resolves to the earliest-declared type.
            if (type.matches(ore)) return type;
        }
        return null;
    }

    @Nullable
    public static OreType fromSolutionFluid(Fluid fluid) {
        for (OreType type : values()) {
            // The comparison is by identity; a fluid with no ore type, such as sulfuric acid,
            // gives null.
            if (type.solutionFluid() == fluid) return type;
        }
        return null;
    }

    /**
     * Unlike the other lookups, this one never returns null: index -1 or 6 both yield IRON.
     */
    public static OreType byIndex(int index) {
        OreType[] values = values();
        return index >= 0 && index < values.length ? values[index] : IRON;
    }
}
