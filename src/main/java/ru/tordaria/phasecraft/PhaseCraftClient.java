/*
 * Client-only setup that hooks two handlers onto the mod event bus. One binds each of nine menu
 * types to the screen class that draws it. The other gives seven acid and sulfate solution fluids
 * a render model. Every fluid reuses the vanilla water still and flow textures with its own
 * constant tint, so one helper builds a model and registers it for both the still and the flowing
 * fluid of a pair. The menu and fluid holders from PhaseCraft are only resolved with get() once
 * the events fire.
 */
package ru.tordaria.phasecraft;

import net.minecraft.client.renderer.block.FluidModel;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterFluidModelsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.fluid.FluidTintSources;
import net.neoforged.neoforge.registries.DeferredHolder;

import ru.tordaria.phasecraft.screen.AbsorberScreen;
import ru.tordaria.phasecraft.screen.CoolerScreen;
import ru.tordaria.phasecraft.screen.EtchingChamberScreen;
import ru.tordaria.phasecraft.screen.FluidTankScreen;
import ru.tordaria.phasecraft.screen.FractionalColumnScreen;
import ru.tordaria.phasecraft.screen.FurnaceTubeScreen;
import ru.tordaria.phasecraft.screen.GasCylinderScreen;
import ru.tordaria.phasecraft.screen.OxidationChamberScreen;
import ru.tordaria.phasecraft.screen.StoneRetortScreen;

/**
 * dist = Dist.CLIENT keeps this entry point from loading on a dedicated server, where screen and
 * model classes do not exist.
 */
@Mod(value = "phasecraft", dist = Dist.CLIENT)
public class PhaseCraftClient {

    /**
     * Listeners are only added here and nothing runs yet; the parameter type of each method
     * reference decides which event it receives when NeoForge posts it.
     */
    public PhaseCraftClient(IEventBus modEventBus) {
        modEventBus.addListener(PhaseCraftClient::onRegisterScreens);
        modEventBus.addListener(PhaseCraftClient::onRegisterFluidModels);
    }

    /**
     * Each register call pairs a menu type with a factory taking (menu, player inventory, title),
     * which the client calls to build the screen whenever a menu of that type opens.
     */
    private static void onRegisterScreens(RegisterMenuScreensEvent event) {
        event.register(PhaseCraft.STONE_RETORT_MENU.get(),
                (menu, inv, title) -> new StoneRetortScreen(menu, inv, title));
        event.register(PhaseCraft.FURNACE_TUBE_MENU.get(),
                (menu, inv, title) -> new FurnaceTubeScreen(menu, inv, title));
        event.register(PhaseCraft.COOLER_MENU.get(),
                (menu, inv, title) -> new CoolerScreen(menu, inv, title));
        event.register(PhaseCraft.ETCHING_CHAMBER_MENU.get(),
                (menu, inv, title) -> new EtchingChamberScreen(menu, inv, title));
        event.register(PhaseCraft.OXIDATION_CHAMBER_MENU.get(),
                (menu, inv, title) -> new OxidationChamberScreen(menu, inv, title));
        event.register(PhaseCraft.ABSORBER_MENU.get(),
                (menu, inv, title) -> new AbsorberScreen(menu, inv, title));
        event.register(PhaseCraft.FRACTIONAL_COLUMN_MENU.get(),
                (menu, inv, title) -> new FractionalColumnScreen(menu, inv, title));
        event.register(PhaseCraft.FLUID_TANK_MENU.get(),
                (menu, inv, title) -> new FluidTankScreen(menu, inv, title));
        event.register(PhaseCraft.GAS_CYLINDER_MENU.get(),
                (menu, inv, title) -> new GasCylinderScreen(menu, inv, title));
    }

    private static void onRegisterFluidModels(RegisterFluidModelsEvent event) {
        // Colors are ARGB ints whose leading FF makes the tint fully opaque; for example,
        // 0xFF1E88C7 is alpha 255, red 0x1E, green 0x88, blue 0xC7.
        registerTintedWater(event, PhaseCraft.SULFURIC_ACID, PhaseCraft.SULFURIC_ACID_FLOWING, 0xFFB8D98A);
        registerTintedWater(event, PhaseCraft.IRON_SULFATE_SOLUTION, PhaseCraft.IRON_SULFATE_SOLUTION_FLOWING, 0xFF4A8577);
        registerTintedWater(event, PhaseCraft.COPPER_SULFATE_SOLUTION, PhaseCraft.COPPER_SULFATE_SOLUTION_FLOWING, 0xFF1E88C7);
        registerTintedWater(event, PhaseCraft.GOLD_SULFATE_SOLUTION, PhaseCraft.GOLD_SULFATE_SOLUTION_FLOWING, 0xFFC9A227);
        registerTintedWater(event, PhaseCraft.REDSTONE_SULFATE_SOLUTION, PhaseCraft.REDSTONE_SULFATE_SOLUTION_FLOWING, 0xFFB33A3A);
        registerTintedWater(event, PhaseCraft.DIAMOND_SULFATE_SOLUTION, PhaseCraft.DIAMOND_SULFATE_SOLUTION_FLOWING, 0xFF3ED6C6);
        registerTintedWater(event, PhaseCraft.NETHERITE_SULFATE_SOLUTION, PhaseCraft.NETHERITE_SULFATE_SOLUTION_FLOWING, 0xFF4A3B4D);
    }

    /**
     * Takes the still and flowing holders of one fluid and a tint, so both forms of the fluid
     * share one look.
     */
    private static void registerTintedWater(RegisterFluidModelsEvent event,
                                            DeferredHolder<Fluid, ? extends Fluid> still,
                                            DeferredHolder<Fluid, ? extends Fluid> flowing,
                                            int color) {
        // Builds the model from the vanilla water still and flow textures, with the third material
        // left null and the tint supplied as a constant source.
        FluidModel.Unbaked fluidModel = new FluidModel.Unbaked(
                new Material(Identifier.withDefaultNamespace("block/water_still")),
                new Material(Identifier.withDefaultNamespace("block/water_flow")),
                null,
                FluidTintSources.constant(color)
        );

        // The same model instance is registered for both holders, so still and flowing blocks
        // render with identical textures and color.
        event.register(fluidModel, still, flowing);
    }
}
