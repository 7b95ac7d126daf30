/*
 * Declares, for the phasecraft mod, every game object it adds: fluids, items, blocks, block items,
 * block entity types, menu types and one creative tab. Each object is queued as a supplier on a
 * DeferredRegister, and the constructor attaches those registers to the mod event bus so the
 * loader builds the entries when registry events fire. The static holder fields are how other code
 * reaches each entry, and calling get() on one only works once its register has been filled. Block
 * entity types are created with no valid blocks, so each is linked to its block later, in the
 * block entity add-blocks event. The sludge washing tick handler goes on the game bus rather than
 * the mod bus.
 */
package ru.tordaria.phasecraft;

import com.mojang.logging.LogUtils;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.slf4j.Logger;

import ru.tordaria.phasecraft.block.AbsorberBlock;
import ru.tordaria.phasecraft.block.AbsorberBlockEntity;
import ru.tordaria.phasecraft.block.CoolerBlock;
import ru.tordaria.phasecraft.block.CoolerBlockEntity;
import ru.tordaria.phasecraft.block.EtchingChamberBlock;
import ru.tordaria.phasecraft.block.EtchingChamberBlockEntity;
import ru.tordaria.phasecraft.block.FluidPipeBlock;
import ru.tordaria.phasecraft.block.FluidPipeBlockEntity;
import ru.tordaria.phasecraft.block.FluidTankBlock;
import ru.tordaria.phasecraft.block.FluidTankBlockEntity;
import ru.tordaria.phasecraft.block.FractionalColumnBlock;
import ru.tordaria.phasecraft.block.FractionalColumnBlockEntity;
import ru.tordaria.phasecraft.block.FurnaceTubeBlock;
import ru.tordaria.phasecraft.block.FurnaceTubeBlockEntity;
import ru.tordaria.phasecraft.block.GasCylinderBlock;
import ru.tordaria.phasecraft.block.GasCylinderBlockEntity;
import ru.tordaria.phasecraft.block.GasPipeBlock;
import ru.tordaria.phasecraft.block.GasPipeBlockEntity;
import ru.tordaria.phasecraft.block.ItemPipeBlock;
import ru.tordaria.phasecraft.block.ItemPipeBlockEntity;
import ru.tordaria.phasecraft.block.OxidationChamberBlock;
import ru.tordaria.phasecraft.block.OxidationChamberBlockEntity;
import ru.tordaria.phasecraft.block.StoneRetortBlock;
import ru.tordaria.phasecraft.block.StoneRetortBlockEntity;
import ru.tordaria.phasecraft.item.ChemicalWrenchItem;
import ru.tordaria.phasecraft.item.SludgeWashing;
import ru.tordaria.phasecraft.menu.AbsorberMenu;
import ru.tordaria.phasecraft.menu.CoolerMenu;
import ru.tordaria.phasecraft.menu.EtchingChamberMenu;
import ru.tordaria.phasecraft.menu.FluidTankMenu;
import ru.tordaria.phasecraft.menu.FractionalColumnMenu;
import ru.tordaria.phasecraft.menu.FurnaceTubeMenu;
import ru.tordaria.phasecraft.menu.GasCylinderMenu;
import ru.tordaria.phasecraft.menu.OxidationChamberMenu;
import ru.tordaria.phasecraft.menu.StoneRetortMenu;

/**
 * The loader creates this class once, passing in the mod event bus and container, so the
 * constructor is where the mod's registration starts; the id given here must match the mod's
 * metadata.
 */
@Mod(PhaseCraft.MODID)
public class PhaseCraft {
    /**
     * Namespace for every registry name below, so "sulfur_ore" becomes phasecraft:sulfur_ore; the
     * fluid translation keys also embed this text by hand.
     */
    public static final String MODID = "phasecraft";

    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Items and blocks use the specialised register variants because they offer
     * registerSimpleItem, registerItem, registerBlock and registerSimpleBlockItem, which the plain
     * generic register lacks.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    /**
     * Block entity types, menus and creative tabs target vanilla registry keys through the generic
     * DeferredRegister, so each entry needs an explicit supplier.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);
    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(Registries.MENU, MODID);

    /**
     * Fluid types live in a NeoForge-owned registry separate from the vanilla fluid registry,
     * which is why every fluid below needs two registrations: one type here and two fluids in
     * FLUIDS.
     */
    public static final DeferredRegister<FluidType> FLUID_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, MODID);

    /**
     * Holds the source and flowing variants of each fluid; a fluid's source and its type may share
     * a name because they are in different registries.
     */
    public static final DeferredRegister<Fluid> FLUIDS =
            DeferredRegister.create(Registries.FLUID, MODID);

    /**
     * The type carries only a translation key; no density, temperature or viscosity is set, so
     * those stay at FluidType defaults.
     */
    public static final DeferredHolder<FluidType, FluidType> SULFURIC_ACID_TYPE =
            FLUID_TYPES.register("sulfuric_acid", () -> new FluidType(
                    FluidType.Properties.create().descriptionId("fluid.phasecraft.sulfuric_acid")
            ));

    /**
     * The flowing form is registered under a name with a "_flowing" suffix so that the plain name
     * stays free for the source form in the same registry.
     */
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> SULFURIC_ACID_FLOWING =
            FLUIDS.register("sulfuric_acid_flowing", () -> new BaseFlowingFluid.Flowing(sulfuricAcidProperties()));

    /**
     * The source form is the main fluid entry that other code refers to; both forms get their
     * behaviour from the same properties factory.
     */
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> SULFURIC_ACID =
            FLUIDS.register("sulfuric_acid", () -> new BaseFlowingFluid.Source(sulfuricAcidProperties()));

    /**
     * Links a type, source and flowing holder into one Properties object so each fluid knows its
     * counterparts; passing the holders instead of fluids lets the source and flowing entries
     * refer to each other before either exists. It is called separately by each supplier, so
     * source and flowing get distinct Properties objects, and it runs only when those suppliers
     * run during registration, after every static field here has been assigned.
     */
    private static BaseFlowingFluid.Properties sulfuricAcidProperties() {
        return new BaseFlowingFluid.Properties(
                SULFURIC_ACID_TYPE, SULFURIC_ACID, SULFURIC_ACID_FLOWING
        );
    }

    /**
     * Iron sulfate solution follows the same pattern as the acid: one type with a translation key,
     * then flowing and source fluids built from one properties factory.
     */
    public static final DeferredHolder<FluidType, FluidType> IRON_SULFATE_SOLUTION_TYPE =
            FLUID_TYPES.register("iron_sulfate_solution", () -> new FluidType(
                    FluidType.Properties.create().descriptionId("fluid.phasecraft.iron_sulfate_solution")
            ));

    /**
     * Named with the "_flowing" suffix like the other flowing forms, leaving the plain name for
     * the source.
     */
    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> IRON_SULFATE_SOLUTION_FLOWING =
            FLUIDS.register("iron_sulfate_solution_flowing", () -> new BaseFlowingFluid.Flowing(ironSulfateSolutionProperties()));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> IRON_SULFATE_SOLUTION =
            FLUIDS.register("iron_sulfate_solution", () -> new BaseFlowingFluid.Source(ironSulfateSolutionProperties()));

    /**
     * Same linking as the acid's factory, bound to the iron sulfate holders.
     */
    private static BaseFlowingFluid.Properties ironSulfateSolutionProperties() {
        return new BaseFlowingFluid.Properties(
                IRON_SULFATE_SOLUTION_TYPE, IRON_SULFATE_SOLUTION, IRON_SULFATE_SOLUTION_FLOWING
        );
    }

    /**
     * Copper sulfate solution repeats the type, flowing and source trio.
     */
    public static final DeferredHolder<FluidType, FluidType> COPPER_SULFATE_SOLUTION_TYPE =
            FLUID_TYPES.register("copper_sulfate_solution", () -> new FluidType(
                    FluidType.Properties.create().descriptionId("fluid.phasecraft.copper_sulfate_solution")
            ));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> COPPER_SULFATE_SOLUTION_FLOWING =
            FLUIDS.register("copper_sulfate_solution_flowing", () -> new BaseFlowingFluid.Flowing(copperSulfateSolutionProperties()));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> COPPER_SULFATE_SOLUTION =
            FLUIDS.register("copper_sulfate_solution", () -> new BaseFlowingFluid.Source(copperSulfateSolutionProperties()));

    /**
     * Binds the copper sulfate holders; changing any of the three here leaves a mismatched fluid
     * pair.
     */
    private static BaseFlowingFluid.Properties copperSulfateSolutionProperties() {
        return new BaseFlowingFluid.Properties(
                COPPER_SULFATE_SOLUTION_TYPE, COPPER_SULFATE_SOLUTION, COPPER_SULFATE_SOLUTION_FLOWING
        );
    }

    /**
     * The gold, redstone, diamond and netherite solutions declare all their holders first and
     * their properties factories afterwards; this works because the factories are only reached
     * through lambdas that run after class initialisation.
     */
    public static final DeferredHolder<FluidType, FluidType> GOLD_SULFATE_SOLUTION_TYPE =
            FLUID_TYPES.register("gold_sulfate_solution", () -> new FluidType(
                    FluidType.Properties.create().descriptionId("fluid.phasecraft.gold_sulfate_solution")
            ));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> GOLD_SULFATE_SOLUTION_FLOWING =
            FLUIDS.register("gold_sulfate_solution_flowing", () -> new BaseFlowingFluid.Flowing(goldSulfateSolutionProperties()));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> GOLD_SULFATE_SOLUTION =
            FLUIDS.register("gold_sulfate_solution", () -> new BaseFlowingFluid.Source(goldSulfateSolutionProperties()));

    /**
     * Redstone sulfate solution type; its factory is defined further down with the others.
     */
    public static final DeferredHolder<FluidType, FluidType> REDSTONE_SULFATE_SOLUTION_TYPE =
            FLUID_TYPES.register("redstone_sulfate_solution", () -> new FluidType(
                    FluidType.Properties.create().descriptionId("fluid.phasecraft.redstone_sulfate_solution")
            ));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> REDSTONE_SULFATE_SOLUTION_FLOWING =
            FLUIDS.register("redstone_sulfate_solution_flowing", () -> new BaseFlowingFluid.Flowing(redstoneSulfateSolutionProperties()));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> REDSTONE_SULFATE_SOLUTION =
            FLUIDS.register("redstone_sulfate_solution", () -> new BaseFlowingFluid.Source(redstoneSulfateSolutionProperties()));

    /**
     * Diamond sulfate solution type, same scheme as the solutions above.
     */
    public static final DeferredHolder<FluidType, FluidType> DIAMOND_SULFATE_SOLUTION_TYPE =
            FLUID_TYPES.register("diamond_sulfate_solution", () -> new FluidType(
                    FluidType.Properties.create().descriptionId("fluid.phasecraft.diamond_sulfate_solution")
            ));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> DIAMOND_SULFATE_SOLUTION_FLOWING =
            FLUIDS.register("diamond_sulfate_solution_flowing", () -> new BaseFlowingFluid.Flowing(diamondSulfateSolutionProperties()));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> DIAMOND_SULFATE_SOLUTION =
            FLUIDS.register("diamond_sulfate_solution", () -> new BaseFlowingFluid.Source(diamondSulfateSolutionProperties()));

    /**
     * Netherite sulfate solution type, the last of the fluid trios.
     */
    public static final DeferredHolder<FluidType, FluidType> NETHERITE_SULFATE_SOLUTION_TYPE =
            FLUID_TYPES.register("netherite_sulfate_solution", () -> new FluidType(
                    FluidType.Properties.create().descriptionId("fluid.phasecraft.netherite_sulfate_solution")
            ));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> NETHERITE_SULFATE_SOLUTION_FLOWING =
            FLUIDS.register("netherite_sulfate_solution_flowing", () -> new BaseFlowingFluid.Flowing(netheriteSulfateSolutionProperties()));

    public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> NETHERITE_SULFATE_SOLUTION =
            FLUIDS.register("netherite_sulfate_solution", () -> new BaseFlowingFluid.Source(netheriteSulfateSolutionProperties()));

    /**
     * The factories for the four later solutions are grouped here; each must name the type, source
     * and flowing holders of one fluid, in that order.
     */
    private static BaseFlowingFluid.Properties goldSulfateSolutionProperties() {
        return new BaseFlowingFluid.Properties(
                GOLD_SULFATE_SOLUTION_TYPE, GOLD_SULFATE_SOLUTION, GOLD_SULFATE_SOLUTION_FLOWING
        );
    }

    private static BaseFlowingFluid.Properties redstoneSulfateSolutionProperties() {
        return new BaseFlowingFluid.Properties(
                REDSTONE_SULFATE_SOLUTION_TYPE, REDSTONE_SULFATE_SOLUTION, REDSTONE_SULFATE_SOLUTION_FLOWING
        );
    }

    private static BaseFlowingFluid.Properties diamondSulfateSolutionProperties() {
        return new BaseFlowingFluid.Properties(
                DIAMOND_SULFATE_SOLUTION_TYPE, DIAMOND_SULFATE_SOLUTION, DIAMOND_SULFATE_SOLUTION_FLOWING
        );
    }

    private static BaseFlowingFluid.Properties netheriteSulfateSolutionProperties() {
        return new BaseFlowingFluid.Properties(
                NETHERITE_SULFATE_SOLUTION_TYPE, NETHERITE_SULFATE_SOLUTION, NETHERITE_SULFATE_SOLUTION_FLOWING
        );
    }

    /**
     * Plain items with default properties, which stack to the usual limit; SLUDGE and the sulfate
     * items below are registered the same way.
     */
    public static final DeferredItem<Item> CRYSTALLINE_SULFUR = ITEMS.registerSimpleItem("crystalline_sulfur");
    public static final DeferredItem<Item> GLASS_FLASK = ITEMS.registerSimpleItem("glass_flask");
    public static final DeferredItem<Item> SULFUR_FLASK = ITEMS.registerSimpleItem("sulfur_flask");
    public static final DeferredItem<Item> ACID_FLASK = ITEMS.registerSimpleItem("acid_flask");
    /**
     * Built by the item's own constructor from the supplied properties; stacksTo(1) keeps each
     * wrench in its own inventory slot.
     */
    public static final DeferredItem<Item> CHEMICAL_WRENCH = ITEMS.registerItem(
            "chemical_wrench",
            ChemicalWrenchItem::new,
            () -> new Item.Properties().stacksTo(1)
    );
    public static final DeferredItem<Item> SLUDGE = ITEMS.registerSimpleItem("sludge");
    public static final DeferredItem<Item> IRON_SULFATE = ITEMS.registerSimpleItem("iron_sulfate");
    public static final DeferredItem<Item> COPPER_SULFATE = ITEMS.registerSimpleItem("copper_sulfate");
    public static final DeferredItem<Item> GOLD_SULFATE = ITEMS.registerSimpleItem("gold_sulfate");
    public static final DeferredItem<Item> REDSTONE_SULFATE = ITEMS.registerSimpleItem("redstone_sulfate");
    public static final DeferredItem<Item> DIAMOND_SULFATE = ITEMS.registerSimpleItem("diamond_sulfate");
    public static final DeferredItem<Item> NETHERITE_SULFATE = ITEMS.registerSimpleItem("netherite_sulfate");

    /**
     * Breaking this ore drops 1 to 3 experience points, drawn uniformly with both ends included;
     * strength sets hardness and blast resistance both to 3.0.
     */
    public static final DeferredBlock<DropExperienceBlock> SULFUR_ORE = BLOCKS.registerBlock(
            "sulfur_ore",
            properties -> new DropExperienceBlock(UniformInt.of(1, 3), properties),
            () -> BlockBehaviour.Properties.of()
                    .mapColor(MapColor.DEEPSLATE)
                    .strength(3.0F, 3.0F)
                    .sound(SoundType.DEEPSLATE)
    );

    /**
     * The light level is computed per block state from the LIT property, so a lit tube emits 13
     * and an unlit one 0; the property has to exist on every state of this block for getValue to
     * succeed.
     */
    public static final DeferredBlock<FurnaceTubeBlock> FURNACE_TUBE =
            BLOCKS.registerBlock(
                    "furnace_tube",
                    FurnaceTubeBlock::new,
                    () -> BlockBehaviour.Properties.of()
                            .mapColor(MapColor.METAL)
                            .strength(3.5F)
                            .lightLevel(state -> state.getValue(FurnaceTubeBlock.LIT) ? 13 : 0)
            );

    /**
     * The one-argument strength sets hardness and blast resistance to the same 3.5; the chamber
     * blocks below use the same value.
     */
    public static final DeferredBlock<StoneRetortBlock> STONE_RETORT =
            BLOCKS.registerBlock(
                    "stone_retort",
                    StoneRetortBlock::new,
                    () -> BlockBehaviour.Properties.of()
                            .mapColor(MapColor.STONE)
                            .strength(3.5F)
            );

    public static final DeferredBlock<CoolerBlock> COOLER =
            BLOCKS.registerBlock(
                    "cooler",
                    CoolerBlock::new,
                    () -> BlockBehaviour.Properties.of()
                            .mapColor(MapColor.METAL)
                            .strength(3.5F)
            );

    /**
     * Pipe blocks use noOcclusion so neighbouring faces are still drawn around them, and
     * forceSolidOn keeps the block counted as solid whatever its shape.
     */
    public static final DeferredBlock<ItemPipeBlock> ITEM_PIPE =
            BLOCKS.registerBlock(
                    "item_pipe",
                    ItemPipeBlock::new,
                    () -> BlockBehaviour.Properties.of()
                            .mapColor(MapColor.METAL)
                            .strength(2.0F)
                            .noOcclusion()
                            .forceSolidOn()
            );

    /**
     * Gas pipe: same render flags as the item pipe, but slightly softer at 1.5.
     */
    public static final DeferredBlock<GasPipeBlock> GAS_PIPE =
            BLOCKS.registerBlock(
                    "gas_pipe",
                    GasPipeBlock::new,
                    () -> BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_LIGHT_GRAY)
                            .strength(1.5F)
                            .noOcclusion()
                            .forceSolidOn()
            );

    /**
     * Fluid pipe: same render flags and strength as the item pipe, with a different map colour.
     */
    public static final DeferredBlock<FluidPipeBlock> FLUID_PIPE =
            BLOCKS.registerBlock(
                    "fluid_pipe",
                    FluidPipeBlock::new,
                    () -> BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_ORANGE)
                            .strength(2.0F)
                            .noOcclusion()
                            .forceSolidOn()
            );

    public static final DeferredBlock<EtchingChamberBlock> ETCHING_CHAMBER =
            BLOCKS.registerBlock(
                    "etching_chamber",
                    EtchingChamberBlock::new,
                    () -> BlockBehaviour.Properties.of()
                            .mapColor(MapColor.METAL)
                            .strength(3.5F)
            );

    public static final DeferredBlock<OxidationChamberBlock> OXIDATION_CHAMBER =
            BLOCKS.registerBlock(
                    "oxidation_chamber",
                    OxidationChamberBlock::new,
                    () -> BlockBehaviour.Properties.of()
                            .mapColor(MapColor.METAL)
                            .strength(3.5F)
            );

    public static final DeferredBlock<AbsorberBlock> ABSORBER =
            BLOCKS.registerBlock(
                    "absorber",
                    AbsorberBlock::new,
                    () -> BlockBehaviour.Properties.of()
                            .mapColor(MapColor.METAL)
                            .strength(3.5F)
            );

    /**
     * The fractional column is the hardest block here at 4.0.
     */
    public static final DeferredBlock<FractionalColumnBlock> FRACTIONAL_COLUMN =
            BLOCKS.registerBlock(
                    "fractional_column",
                    FractionalColumnBlock::new,
                    () -> BlockBehaviour.Properties.of()
                            .mapColor(MapColor.DEEPSLATE)
                            .strength(4.0F)
            );

    /**
     * Tank and cylinder use the same non-occluding, forced-solid flags as the pipes.
     */
    public static final DeferredBlock<FluidTankBlock> FLUID_TANK =
            BLOCKS.registerBlock(
                    "fluid_tank",
                    FluidTankBlock::new,
                    () -> BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_ORANGE)
                            .strength(3.0F)
                            .noOcclusion()
                            .forceSolidOn()
            );

    public static final DeferredBlock<GasCylinderBlock> GAS_CYLINDER =
            BLOCKS.registerBlock(
                    "gas_cylinder",
                    GasCylinderBlock::new,
                    () -> BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_GRAY)
                            .strength(3.0F)
                            .noOcclusion()
                            .forceSolidOn()
            );

    /**
     * Each block item takes its registry name from its block, so the item id equals the block id;
     * without one the block cannot be held or put in the creative tab.
     */
    public static final DeferredItem<BlockItem> SULFUR_ORE_ITEM = ITEMS.registerSimpleBlockItem(SULFUR_ORE);
    public static final DeferredItem<BlockItem> FURNACE_TUBE_ITEM = ITEMS.registerSimpleBlockItem(FURNACE_TUBE);
    public static final DeferredItem<BlockItem> STONE_RETORT_ITEM = ITEMS.registerSimpleBlockItem(STONE_RETORT);
    public static final DeferredItem<BlockItem> COOLER_ITEM = ITEMS.registerSimpleBlockItem(COOLER);
    public static final DeferredItem<BlockItem> ITEM_PIPE_ITEM = ITEMS.registerSimpleBlockItem(ITEM_PIPE);
    public static final DeferredItem<BlockItem> GAS_PIPE_ITEM = ITEMS.registerSimpleBlockItem(GAS_PIPE);
    public static final DeferredItem<BlockItem> FLUID_PIPE_ITEM = ITEMS.registerSimpleBlockItem(FLUID_PIPE);
    public static final DeferredItem<BlockItem> ETCHING_CHAMBER_ITEM = ITEMS.registerSimpleBlockItem(ETCHING_CHAMBER);
    public static final DeferredItem<BlockItem> OXIDATION_CHAMBER_ITEM = ITEMS.registerSimpleBlockItem(OXIDATION_CHAMBER);
    public static final DeferredItem<BlockItem> ABSORBER_ITEM = ITEMS.registerSimpleBlockItem(ABSORBER);
    public static final DeferredItem<BlockItem> FRACTIONAL_COLUMN_ITEM = ITEMS.registerSimpleBlockItem(FRACTIONAL_COLUMN);
    public static final DeferredItem<BlockItem> FLUID_TANK_ITEM = ITEMS.registerSimpleBlockItem(FLUID_TANK);
    public static final DeferredItem<BlockItem> GAS_CYLINDER_ITEM = ITEMS.registerSimpleBlockItem(GAS_CYLINDER);

    /**
     * The empty set means the type starts with no valid blocks; addBEBlocks adds the matching
     * block later, so a new block entity type needs a line there as well.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FurnaceTubeBlockEntity>> FURNACE_TUBE_BE =
            BLOCK_ENTITY_TYPES.register(
                    "furnace_tube",
                    () -> new BlockEntityType<>(
                            FurnaceTubeBlockEntity::new,
                            Set.of()
                    )
            );

    /**
     * Every other block entity type below uses the same empty-set pattern and is registered under
     * the same name as its block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StoneRetortBlockEntity>> STONE_RETORT_BE =
            BLOCK_ENTITY_TYPES.register(
                    "stone_retort",
                    () -> new BlockEntityType<>(StoneRetortBlockEntity::new, Set.of())
            );

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CoolerBlockEntity>> COOLER_BE =
            BLOCK_ENTITY_TYPES.register(
                    "cooler",
                    () -> new BlockEntityType<>(CoolerBlockEntity::new, Set.of())
            );

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ItemPipeBlockEntity>> ITEM_PIPE_BE =
            BLOCK_ENTITY_TYPES.register(
                    "item_pipe",
                    () -> new BlockEntityType<>(ItemPipeBlockEntity::new, Set.of())
            );

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GasPipeBlockEntity>> GAS_PIPE_BE =
            BLOCK_ENTITY_TYPES.register(
                    "gas_pipe",
                    () -> new BlockEntityType<>(GasPipeBlockEntity::new, Set.of())
            );

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FluidPipeBlockEntity>> FLUID_PIPE_BE =
            BLOCK_ENTITY_TYPES.register(
                    "fluid_pipe",
                    () -> new BlockEntityType<>(FluidPipeBlockEntity::new, Set.of())
            );

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EtchingChamberBlockEntity>> ETCHING_CHAMBER_BE =
            BLOCK_ENTITY_TYPES.register(
                    "etching_chamber",
                    () -> new BlockEntityType<>(EtchingChamberBlockEntity::new, Set.of())
            );

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<OxidationChamberBlockEntity>> OXIDATION_CHAMBER_BE =
            BLOCK_ENTITY_TYPES.register(
                    "oxidation_chamber",
                    () -> new BlockEntityType<>(OxidationChamberBlockEntity::new, Set.of())
            );

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AbsorberBlockEntity>> ABSORBER_BE =
            BLOCK_ENTITY_TYPES.register(
                    "absorber",
                    () -> new BlockEntityType<>(AbsorberBlockEntity::new, Set.of())
            );

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FractionalColumnBlockEntity>> FRACTIONAL_COLUMN_BE =
            BLOCK_ENTITY_TYPES.register(
                    "fractional_column",
                    () -> new BlockEntityType<>(FractionalColumnBlockEntity::new, Set.of())
            );

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FluidTankBlockEntity>> FLUID_TANK_BE =
            BLOCK_ENTITY_TYPES.register(
                    "fluid_tank",
                    () -> new BlockEntityType<>(FluidTankBlockEntity::new, Set.of())
            );

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GasCylinderBlockEntity>> GAS_CYLINDER_BE =
            BLOCK_ENTITY_TYPES.register(
                    "gas_cylinder",
                    () -> new BlockEntityType<>(GasCylinderBlockEntity::new, Set.of())
            );

    /**
     * Menu types made through IMenuTypeExtension receive the extra buffer the server sends when
     * the menu opens, so the client can find the block the menu belongs to.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<StoneRetortMenu>> STONE_RETORT_MENU =
            MENU_TYPES.register(
                    "stone_retort",
                    () -> IMenuTypeExtension.create((containerId, inv, buf) -> {
                        // The block position must be the first value written into the buffer,
                        // because it is read first here.
                        BlockPos pos = buf.readBlockPos();
                        // Looks up the block entity at that position in the player's current level
                        // and casts it to this machine's type, so the position has to hold a stone
                        // retort.
                        StoneRetortBlockEntity be = (StoneRetortBlockEntity) inv.player.level().getBlockEntity(pos);
                        // The container id and player inventory are passed straight through, and
                        // the menu gets the block entity found above.
                        return new StoneRetortMenu(containerId, inv, be);
                    })
            );

    /**
     * Same buffer-to-block-entity lookup as the retort menu, for the furnace tube.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<FurnaceTubeMenu>> FURNACE_TUBE_MENU =
            MENU_TYPES.register(
                    "furnace_tube",
                    () -> IMenuTypeExtension.create((containerId, inv, buf) -> {
                        BlockPos pos = buf.readBlockPos();
                        FurnaceTubeBlockEntity be = (FurnaceTubeBlockEntity) inv.player.level().getBlockEntity(pos);
                        return new FurnaceTubeMenu(containerId, inv, be);
                    })
            );

    /**
     * Each remaining menu repeats this lookup, differing only in the block entity class it casts
     * to and the menu it builds.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<CoolerMenu>> COOLER_MENU =
            MENU_TYPES.register(
                    "cooler",
                    () -> IMenuTypeExtension.create((containerId, inv, buf) -> {
                        BlockPos pos = buf.readBlockPos();
                        CoolerBlockEntity be = (CoolerBlockEntity) inv.player.level().getBlockEntity(pos);
                        return new CoolerMenu(containerId, inv, be);
                    })
            );

    public static final DeferredHolder<MenuType<?>, MenuType<EtchingChamberMenu>> ETCHING_CHAMBER_MENU =
            MENU_TYPES.register(
                    "etching_chamber",
                    () -> IMenuTypeExtension.create((containerId, inv, buf) -> {
                        BlockPos pos = buf.readBlockPos();
                        EtchingChamberBlockEntity be = (EtchingChamberBlockEntity) inv.player.level().getBlockEntity(pos);
                        return new EtchingChamberMenu(containerId, inv, be);
                    })
            );

    public static final DeferredHolder<MenuType<?>, MenuType<OxidationChamberMenu>> OXIDATION_CHAMBER_MENU =
            MENU_TYPES.register(
                    "oxidation_chamber",
                    () -> IMenuTypeExtension.create((containerId, inv, buf) -> {
                        BlockPos pos = buf.readBlockPos();
                        OxidationChamberBlockEntity be = (OxidationChamberBlockEntity) inv.player.level().getBlockEntity(pos);
                        return new OxidationChamberMenu(containerId, inv, be);
                    })
            );

    public static final DeferredHolder<MenuType<?>, MenuType<AbsorberMenu>> ABSORBER_MENU =
            MENU_TYPES.register(
                    "absorber",
                    () -> IMenuTypeExtension.create((containerId, inv, buf) -> {
                        BlockPos pos = buf.readBlockPos();
                        AbsorberBlockEntity be = (AbsorberBlockEntity) inv.player.level().getBlockEntity(pos);
                        return new AbsorberMenu(containerId, inv, be);
                    })
            );

    public static final DeferredHolder<MenuType<?>, MenuType<FractionalColumnMenu>> FRACTIONAL_COLUMN_MENU =
            MENU_TYPES.register(
                    "fractional_column",
                    () -> IMenuTypeExtension.create((containerId, inv, buf) -> {
                        BlockPos pos = buf.readBlockPos();
                        FractionalColumnBlockEntity be = (FractionalColumnBlockEntity) inv.player.level().getBlockEntity(pos);
                        return new FractionalColumnMenu(containerId, inv, be);
                    })
            );

    public static final DeferredHolder<MenuType<?>, MenuType<FluidTankMenu>> FLUID_TANK_MENU =
            MENU_TYPES.register(
                    "fluid_tank",
                    () -> IMenuTypeExtension.create((containerId, inv, buf) -> {
                        BlockPos pos = buf.readBlockPos();
                        FluidTankBlockEntity be = (FluidTankBlockEntity) inv.player.level().getBlockEntity(pos);
                        return new FluidTankMenu(containerId, inv, be);
                    })
            );

    /**
     * Gas cylinder menu, the last of the nine menu types registered here.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<GasCylinderMenu>> GAS_CYLINDER_MENU =
            MENU_TYPES.register(
                    "gas_cylinder",
                    () -> IMenuTypeExtension.create((containerId, inv, buf) -> {
                        BlockPos pos = buf.readBlockPos();
                        GasCylinderBlockEntity be = (GasCylinderBlockEntity) inv.player.level().getBlockEntity(pos);
                        return new GasCylinderMenu(containerId, inv, be);
                    })
            );

    /**
     * The tab sits after the vanilla combat tab, takes its icon from the stone retort item, and is
     * titled by the itemGroup.phasecraft translation key.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MOD_TAB =
            CREATIVE_MODE_TABS.register("mod_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.phasecraft"))
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .icon(() -> STONE_RETORT_ITEM.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {

                        // Entries appear in the order accepted: first the simple items, then the
                        // block items, then sludge and the sulfates.
                        output.accept(CRYSTALLINE_SULFUR.get());
                        output.accept(GLASS_FLASK.get());
                        output.accept(SULFUR_FLASK.get());
                        output.accept(ACID_FLASK.get());
                        output.accept(CHEMICAL_WRENCH.get());

                        // Block items come from the ITEMS register, not BLOCKS, since the tab
                        // accepts only items.
                        output.accept(SULFUR_ORE_ITEM.get());
                        output.accept(FURNACE_TUBE_ITEM.get());
                        output.accept(STONE_RETORT_ITEM.get());
                        output.accept(COOLER_ITEM.get());
                        output.accept(ITEM_PIPE_ITEM.get());
                        output.accept(GAS_PIPE_ITEM.get());
                        output.accept(FLUID_PIPE_ITEM.get());
                        output.accept(ETCHING_CHAMBER_ITEM.get());
                        output.accept(OXIDATION_CHAMBER_ITEM.get());
                        output.accept(ABSORBER_ITEM.get());
                        output.accept(FRACTIONAL_COLUMN_ITEM.get());
                        output.accept(FLUID_TANK_ITEM.get());
                        output.accept(GAS_CYLINDER_ITEM.get());

                        // The sludge and sulfate items close the tab's list.
                        output.accept(SLUDGE.get());
                        output.accept(IRON_SULFATE.get());
                        output.accept(COPPER_SULFATE.get());
                        output.accept(GOLD_SULFATE.get());
                        output.accept(REDSTONE_SULFATE.get());
                        output.accept(DIAMOND_SULFATE.get());
                        output.accept(NETHERITE_SULFATE.get());

                    })
                    .build()
            );

    /**
     * The loader passes in the mod event bus and mod container; the container goes unused here.
     */
    public PhaseCraft(IEventBus modEventBus, ModContainer modContainer) {
        // Attaching each register to the mod bus is what makes its suppliers run; a register left
        // out here would never bind its holders, and get() on them would throw.
        ITEMS.register(modEventBus);

        BLOCKS.register(modEventBus);
        BLOCK_ENTITY_TYPES.register(modEventBus);
        MENU_TYPES.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);
        // Fluid types and fluids are attached like the others; their holders and Properties
        // resolve through the registries, not through the order of these calls.
        FLUID_TYPES.register(modEventBus);
        FLUIDS.register(modEventBus);

        // Both listeners go on the mod bus because setup and block entity block lists are mod
        // lifecycle events.
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::addBEBlocks);
        // Entity tick events are fired on the game bus, so the sludge washing handler goes on
        // NeoForge.EVENT_BUS rather than the mod bus.
        NeoForge.EVENT_BUS.addListener(SludgeWashing::onEntityTick);
    }

    /**
     * Listener for common setup, which currently does nothing.
     */
    private void commonSetup(FMLCommonSetupEvent event) {}

    /**
     * Adds each block to the valid set of its block entity type, making up for the empty sets
     * given at registration; this event fires after the registries are filled, so get() on both
     * holders resolves here.
     */
    private void addBEBlocks(BlockEntityTypeAddBlocksEvent event) {
        // Each call pairs a type with exactly one block; to let another block share a type, pass
        // it as an extra argument to that type's modify call.
        event.modify(FURNACE_TUBE_BE.get(), FURNACE_TUBE.get());
        event.modify(STONE_RETORT_BE.get(), STONE_RETORT.get());
        event.modify(COOLER_BE.get(), COOLER.get());
        event.modify(ITEM_PIPE_BE.get(), ITEM_PIPE.get());
        event.modify(GAS_PIPE_BE.get(), GAS_PIPE.get());
        event.modify(FLUID_PIPE_BE.get(), FLUID_PIPE.get());
        event.modify(ETCHING_CHAMBER_BE.get(), ETCHING_CHAMBER.get());
        event.modify(OXIDATION_CHAMBER_BE.get(), OXIDATION_CHAMBER.get());
        event.modify(ABSORBER_BE.get(), ABSORBER.get());
        event.modify(FRACTIONAL_COLUMN_BE.get(), FRACTIONAL_COLUMN.get());
        event.modify(FLUID_TANK_BE.get(), FLUID_TANK.get());
        event.modify(GAS_CYLINDER_BE.get(), GAS_CYLINDER.get());
    }
}
