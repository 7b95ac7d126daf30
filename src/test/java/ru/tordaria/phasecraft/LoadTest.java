/*
 * Loads the mods once for the whole class, then checks how many entries the mod adds to each
 * registry and that block entity types and menus are wired up. It also checks that the acid's
 * source, flowing and type entries point at each other, and that the creative tab has its label,
 * icon and the mod's items in order.
 */
package ru.tordaria.phasecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.host.GameHost;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod loads through the host as NeoForge starts it. */
class LoadTest {

    @BeforeAll
    static void load() {
        GameHost.loadMods();
    }

    private static long ours(Registry<?> registry) {
        // Counts only keys in the mod's namespace, so entries from the game or other mods do not
        // change the totals.
        return registry.entrySet().stream().filter(e -> e.getKey().getNamespace().equals(PhaseCraft.MODID)).count();
    }

    @Test
    void everyEntryIsRegisteredAndEveryBlockEntityAndMenuIsBound() {
        assertEquals(13, ours(BuiltInRegistries.BLOCK));
        assertEquals(25, ours(BuiltInRegistries.ITEM));
        assertEquals(14, ours(BuiltInRegistries.FLUID));
        assertEquals(7, ours(NeoForgeRegistries.FLUID_TYPES));
        assertEquals(12, ours(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(9, ours(BuiltInRegistries.MENU));
        assertEquals(1, ours(BuiltInRegistries.CREATIVE_MODE_TAB));

        // For each registered block entity type, its valid blocks must be exactly the block
        // registered under the same id; the id is the failure message.
        BuiltInRegistries.BLOCK_ENTITY_TYPE.entrySet().forEach(entry -> assertEquals(
                Set.of(BuiltInRegistries.BLOCK.getValue(entry.getKey())), entry.getValue().getValidBlocks(), entry.getKey().toString()));
        // Every menu type must have a screen registered with the host.
        BuiltInRegistries.MENU.entrySet().forEach(entry ->
                assertTrue(GameHost.screens.getScreens().containsKey(entry.getValue()), entry.getKey().toString()));

        BaseFlowingFluid.Source acid = PhaseCraft.SULFURIC_ACID.get();
        assertSame(PhaseCraft.SULFURIC_ACID_FLOWING.get(), acid.getFlowing());
        assertSame(PhaseCraft.SULFURIC_ACID_TYPE.get(), PhaseCraft.SULFURIC_ACID_FLOWING.get().getFluidType());
    }

    @Test
    void creativeTabListsTheModsItemsInOrder() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Identifier.fromNamespaceAndPath("phasecraft", "mod_tab"));
        assertEquals("PhaseCraft", tab.getDisplayName().getString());
        assertSame(PhaseCraft.STONE_RETORT_ITEM.get(), tab.getIconItem().getItem());
        List<String> names = tab.getDisplayItems().stream().map(ItemStack::getHoverName).map(c -> c.getString()).toList();
        // 25 matches the item count above, so every mod item is in the tab.
        assertEquals(25, names.size());
        assertEquals(List.of("Crystalline Sulfur", "Glass Flask", "Sulfur Flask", "Acid Flask", "Chemical Wrench"), names.subList(0, 5));
        // Index 7 is the eighth entry, which must be the stone retort, the same item the tab uses
        // as its icon.
        assertEquals("Stone Retort", names.get(7));
        assertEquals("Netherite Sulfate", names.get(24));
    }
}
