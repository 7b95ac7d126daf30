// Stand-in host's example: loads the mod on the server and client side as NeoForge would and prints what loaded.
package net.neoforged.host;

import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class Example {
    private Example() {}

    public static void main(String[] args) {
        GameHost.loadMods();
        System.out.println("Mods: " + GameHost.MOD_IDS);
        print("Blocks", BuiltInRegistries.BLOCK, block -> Component.translatable(block.getDescriptionId()).getString());
        print("Items", BuiltInRegistries.ITEM, item -> item.getDefaultInstance().getHoverName().getString());
        print("Fluids", BuiltInRegistries.FLUID, fluid -> fluid instanceof BaseFlowingFluid flowing
                ? (flowing.isSource() ? "source of " : "flowing of ") + NeoForgeRegistries.FLUID_TYPES.getKey(flowing.getFluidType()) : "");
        print("Fluid types", NeoForgeRegistries.FLUID_TYPES, type -> Component.translatable(type.getDescriptionId()).getString());
        print("Block entity types", BuiltInRegistries.BLOCK_ENTITY_TYPE, type -> "valid for " + type.getValidBlocks());
        print("Menus", BuiltInRegistries.MENU, type -> GameHost.screens.getScreens().containsKey(type) ? "with its screen" : "without a screen");
        for (Map.Entry<Identifier, CreativeModeTab> tab : BuiltInRegistries.CREATIVE_MODE_TAB.entrySet()) {
            System.out.println("Creative tab " + tab.getKey() + ": " + tab.getValue().getDisplayName().getString()
                    + ", icon " + tab.getValue().getIconItem().getHoverName().getString());
            int number = 1;
            for (ItemStack stack : tab.getValue().getDisplayItems()) {
                System.out.println("  " + number++ + ". " + stack.getItem() + " " + stack.getHoverName().getString());
            }
        }
        System.out.println("Fluid models: " + GameHost.fluidModels.getModels().size());
        System.out.println("Jade: " + GameHost.JADE.dataProviders.size() + " data providers, " + GameHost.JADE.components.size() + " components");
        System.out.println("JEI: " + GameHost.JEI.categories.size() + " categories, recipes "
                + GameHost.JEI.recipes.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue().size()).collect(Collectors.joining(", ")));
    }

    private static <T> void print(String title, Registry<T> registry, java.util.function.Function<T, String> describe) {
        System.out.println(title + ":");
        registry.entrySet().stream().filter(entry -> GameHost.MOD_IDS.contains(entry.getKey().getNamespace()))
                .forEach(entry -> System.out.println("  " + entry.getKey() + " " + describe.apply(entry.getValue())));
    }
}
