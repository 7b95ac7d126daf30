/*
 * Registers the mod with JEI in the order JEI calls these hooks: ingredients first, then
 * categories, recipes and crafting stations. Two gases go into a custom gas ingredient type, and
 * seven machine categories are created with a shared GUI helper. Fixed recipes and info pages are
 * built from mod items, vanilla fuels and each OreType constant. Each recipe list and crafting
 * station points at a category TYPE, so a TYPE used in registerRecipes or registerRecipeCatalysts
 * must also have its category added in registerCategories.
 */
package ru.tordaria.phasecraft.jei;

import java.util.Arrays;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.neoforge.NeoForgeTypes;
import mezz.jei.api.registration.IModIngredientRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.fluids.FluidStack;

import ru.tordaria.phasecraft.PhaseCraft;
import ru.tordaria.phasecraft.block.OreType;
import ru.tordaria.phasecraft.capability.GasStack;
import ru.tordaria.phasecraft.jei.category.AbsorberCategory;
import ru.tordaria.phasecraft.jei.category.CoolerCategory;
import ru.tordaria.phasecraft.jei.category.EtchingChamberCategory;
import ru.tordaria.phasecraft.jei.category.FractionalColumnCategory;
import ru.tordaria.phasecraft.jei.category.FurnaceFuelCategory;
import ru.tordaria.phasecraft.jei.category.OxidationChamberCategory;
import ru.tordaria.phasecraft.jei.category.StoneRetortCategory;
import ru.tordaria.phasecraft.jei.gas.GasIngredientHelper;
import ru.tordaria.phasecraft.jei.gas.GasIngredientRenderer;
import ru.tordaria.phasecraft.jei.gas.GasIngredientType;

/**
 * JEI integration entry point. Registers the gas ingredient type, the
 * machine recipe categories, fixed recipes built from the mod's own inputs,
 * info pages and crafting stations.
 *
 * <p>
 * Gas ingredients use {@link GasStack} directly. Fluids route through JEI's
 * standard fluid ingredient type {@link NeoForgeTypes#FLUID_STACK}.
 */
@JeiPlugin
public class PhaseCraftJeiPlugin implements IModPlugin {
	/**
	 * JEI tells plugins apart by this id, so it has to stay unique to this mod.
	 */
	private static final Identifier UID = Identifier.fromNamespaceAndPath("phasecraft", "jei_plugin");

	/**
	 * Amount for info-page fluid ingredients. Cosmetic.
	 */
	private static final int INFO_AMOUNT = 1000;
	/**
	 * Amount for listed and info-page gas samples.
	 */
	private static final int GAS_LIST_AMOUNT = 0;

	@Override
	public Identifier getPluginUid() {
		return UID;
	}

	/**
	 * The two listed GasStacks, sulfur_gas and sulfur_trioxide_gas, are what appears in JEI's
	 * ingredient list. The info pages in registerRecipes rebuild stacks with the same ids and
	 * GAS_LIST_AMOUNT, so renaming a gas here means renaming it there too.
	 */
	@Override
	public void registerIngredients(IModIngredientRegistration registration) {
		// Both gases are registered under GasIngredientType.
		registration.register(
				GasIngredientType.INSTANCE,
				List.of(
						new GasStack("sulfur_gas", GAS_LIST_AMOUNT),
						new GasStack("sulfur_trioxide_gas", GAS_LIST_AMOUNT)),
				GasIngredientHelper.INSTANCE,
				GasIngredientRenderer.INSTANCE,
				GasStack.CODEC);
	}

	@Override
	public void registerCategories(IRecipeCategoryRegistration registration) {
		// One GuiHelper is fetched once and passed to every category constructor, which uses it to
		// draw backgrounds and icons.
		IGuiHelper guiHelper = registration.getJeiHelpers().getGuiHelper();
		// Seven categories are added here, and registerRecipeCatalysts gives each of them exactly
		// one crafting station; a new category needs an entry in both places.
		registration.addRecipeCategories(
				new StoneRetortCategory(guiHelper),
				new CoolerCategory(guiHelper),
				new FurnaceFuelCategory(guiHelper),
				new EtchingChamberCategory(guiHelper),
				new OxidationChamberCategory(guiHelper),
				new AbsorberCategory(guiHelper),
				new FractionalColumnCategory(guiHelper));
	}

	/**
	 * Most machines get one fixed recipe. The etching and fractional lists are built by mapping
	 * every OreType constant through recipeFor, so with three ore types each list holds three
	 * recipes. Adding an enum constant adds recipes and info pages here without further changes.
	 */
	@Override
	public void registerRecipes(IRecipeRegistration registration) {
		// Stone retort — single recipe taking crystalline sulfur.
		registration.addRecipes(StoneRetortCategory.TYPE, List.of(
				new StoneRetortCategory.Recipe(new ItemStack(PhaseCraft.CRYSTALLINE_SULFUR.get()))));

		// Cooler — single recipe.
		registration.addRecipes(CoolerCategory.TYPE, List.of(
				new CoolerCategory.Recipe()));

		// Furnace fuel — vanilla fuel items.
		registration.addRecipes(FurnaceFuelCategory.TYPE, List.of(
				new FurnaceFuelCategory.Recipe(new ItemStack(Items.COAL)),
				new FurnaceFuelCategory.Recipe(new ItemStack(Items.CHARCOAL)),
				new FurnaceFuelCategory.Recipe(new ItemStack(Items.COAL_BLOCK))));

		// Oxidation chamber — single recipe.
		registration.addRecipes(OxidationChamberCategory.TYPE, List.of(
				new OxidationChamberCategory.Recipe()));

		// Absorber — single recipe.
		registration.addRecipes(AbsorberCategory.TYPE, List.of(
				new AbsorberCategory.Recipe()));

		// Etching chamber — one recipe per OreType.
		registration.addRecipes(EtchingChamberCategory.TYPE,
				Arrays.stream(OreType.values())
						.map(EtchingChamberCategory::recipeFor)
						.toList());

		// Fractional column — one recipe per OreType.
		registration.addRecipes(FractionalColumnCategory.TYPE,
				Arrays.stream(OreType.values())
						.map(FractionalColumnCategory::recipeFor)
						.toList());

		// Info pages for mod items, fluids and gases.
		registration.addItemStackInfo(
				new ItemStack(PhaseCraft.CRYSTALLINE_SULFUR.get()),
				Component.translatable("jei.phasecraft.info.crystalline_sulfur"));
		registration.addItemStackInfo(
				new ItemStack(PhaseCraft.SLUDGE.get()),
				Component.translatable("jei.phasecraft.info.sludge"));
		registration.addItemStackInfo(
				new ItemStack(PhaseCraft.CHEMICAL_WRENCH.get()),
				Component.translatable("jei.phasecraft.info.chemical_wrench"));
		registration.addItemStackInfo(
				new ItemStack(PhaseCraft.ACID_FLASK.get()),
				Component.translatable("jei.phasecraft.info.acid_flask"));

		// INFO_AMOUNT of 1000 gives a non-empty FluidStack; in NeoForge a stack with amount 0
		// counts as empty.
		registration.addIngredientInfo(
				new FluidStack(PhaseCraft.SULFURIC_ACID.get(), INFO_AMOUNT),
				NeoForgeTypes.FLUID_STACK,
				Component.translatable("jei.phasecraft.info.sulfuric_acid"));

		// Reuses the id and amount from registerIngredients, so this page is attached to the same
		// gas entry that is shown in the ingredient list.
		registration.addIngredientInfo(
				new GasStack("sulfur_gas", GAS_LIST_AMOUNT),
				GasIngredientType.INSTANCE,
				Component.translatable("jei.phasecraft.info.sulfur_gas"));
		registration.addIngredientInfo(
				new GasStack("sulfur_trioxide_gas", GAS_LIST_AMOUNT),
				GasIngredientType.INSTANCE,
				Component.translatable("jei.phasecraft.info.sulfur_trioxide_gas"));

		// Ore info — one entry per OreType for sulfate item + solution.
		for (OreType type : OreType.values()) {
			// Every sulfate item and every solution fluid shares one translation key, so all these
			// pages show the same text. The loop adds two pages per OreType, giving six pages for
			// three types.
			registration.addItemStackInfo(
					new ItemStack(type.sulfateItem()),
					Component.translatable("jei.phasecraft.info.sulfate"));
			registration.addIngredientInfo(
					new FluidStack(type.solutionFluid(), INFO_AMOUNT),
					NeoForgeTypes.FLUID_STACK,
					Component.translatable("jei.phasecraft.info.solution"));
		}
	}

	/**
	 * Each crafting station links a machine item to its category, so looking up uses of that item
	 * in JEI opens the category.
	 */
	@Override
	public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
		registration.addCraftingStation(StoneRetortCategory.TYPE, PhaseCraft.STONE_RETORT_ITEM.get());
		registration.addCraftingStation(CoolerCategory.TYPE, PhaseCraft.COOLER_ITEM.get());
		// The fuel category's station is the furnace tube item rather than a vanilla furnace.
		registration.addCraftingStation(FurnaceFuelCategory.TYPE, PhaseCraft.FURNACE_TUBE_ITEM.get());
		registration.addCraftingStation(EtchingChamberCategory.TYPE, PhaseCraft.ETCHING_CHAMBER_ITEM.get());
		registration.addCraftingStation(OxidationChamberCategory.TYPE, PhaseCraft.OXIDATION_CHAMBER_ITEM.get());
		registration.addCraftingStation(AbsorberCategory.TYPE, PhaseCraft.ABSORBER_ITEM.get());
		registration.addCraftingStation(FractionalColumnCategory.TYPE, PhaseCraft.FRACTIONAL_COLUMN_ITEM.get());
	}
}
