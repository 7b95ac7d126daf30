// Stand-in for the game and NeoForge's loader: loads the mods once, then plays a server and a client level.
package net.neoforged.host;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterFluidModelsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.jetbrains.annotations.Nullable;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

public final class GameHost {
    public static final int SCREEN_WIDTH = 320;
    public static final int SCREEN_HEIGHT = 240;
    public static final List<String> MOD_IDS = new ArrayList<>();
    public static final JadeRecorder JADE = new JadeRecorder();
    public static final JeiRecorder JEI = new JeiRecorder();
    public static RegisterMenuScreensEvent screens;
    public static RegisterFluidModelsEvent fluidModels;
    private static boolean loaded;

    public final Level level = new Level(false);
    public final Level clientLevel = new Level(true);
    public final Player player = new Player(level);
    public final Player clientPlayer = new Player(clientLevel);
    @Nullable
    private AbstractContainerMenu clientMenu;
    @Nullable
    private AbstractContainerScreen<?> screen;
    private CompoundTag lastSave = new CompoundTag();

    public GameHost() {
        loadMods();
    }

    /**
     * What NeoForge does at start, once: construct each @Mod class on the mod bus (common first),
     * fill every registry through RegisterEvent, add block entity blocks, run common setup, then the
     * client events, then the Jade and JEI plugins.
     */
    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        IEventBus modBus = BusBuilder.builder().build();
        List<Class<?>> classes = modClasses();
        List<Class<?>> mods = new ArrayList<>(classes.stream().filter(type -> type.isAnnotationPresent(Mod.class)).toList());
        // Every @Mod class is constructed whatever its dist, in one run for both sides. NeoForge
        // skips a class whose dist leaves out the side it runs on.
        mods.sort((a, b) -> b.getAnnotation(Mod.class).dist().length - a.getAnnotation(Mod.class).dist().length);
        Language.load("minecraft");
        for (Class<?> type : mods) {
            String modId = type.getAnnotation(Mod.class).value();
            if (!MOD_IDS.contains(modId)) {
                MOD_IDS.add(modId);
                Language.load(modId);
            }
            construct(type, modBus, new ModContainer(modId));
        }
        Stream.of(BuiltInRegistries.BLOCK, BuiltInRegistries.FLUID, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE,
                        BuiltInRegistries.MENU, BuiltInRegistries.CREATIVE_MODE_TAB, NeoForgeRegistries.FLUID_TYPES)
                .forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new BlockEntityTypeAddBlocksEvent());
        modBus.post(new FMLCommonSetupEvent());
        // These client events are posted in every run, where NeoForge posts them only on a client.
        screens = modBus.post(new RegisterMenuScreensEvent());
        fluidModels = modBus.post(new RegisterFluidModelsEvent());
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(WailaPlugin.class)) {
                IWailaPlugin plugin = (IWailaPlugin) construct(type, modBus, null);
                plugin.register(JADE);
                plugin.registerClient(JADE);
            }
            if (type.isAnnotationPresent(JeiPlugin.class)) {
                // JEI calls more registration methods than the four called here, such as
                // registerGuiHandlers.
                IModPlugin plugin = (IModPlugin) construct(type, modBus, null);
                plugin.registerIngredients(JEI);
                plugin.registerCategories(JEI);
                plugin.registerRecipes(JEI);
                plugin.registerRecipeCatalysts(JEI);
            }
        }
    }

    private static Object construct(Class<?> type, IEventBus modBus, @Nullable ModContainer container) {
        try {
            // The first public constructor is taken, where NeoForge requires exactly one.
            Constructor<?> constructor = type.getConstructors()[0];
            Object[] args = Stream.of(constructor.getParameterTypes())
                    .map(param -> param == IEventBus.class ? modBus : param == ModContainer.class ? container : Dist.CLIENT)
                    .toArray();
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + type.getName(), e);
        }
    }

    /** Every class beside each META-INF/neoforge.mods.toml on the class path, as the loader scans a mod file. */
    private static List<Class<?>> modClasses() {
        List<Class<?>> classes = new ArrayList<>();
        try {
            ClassLoader loader = GameHost.class.getClassLoader();
            for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                List<String> names;
                if (url.getProtocol().equals("jar")) {
                    try (var jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        names = jar.stream().map(entry -> entry.getName()).toList();
                    }
                } else {
                    Path root = Path.of(url.toURI()).getParent().getParent();
                    try (Stream<Path> files = Files.walk(root)) {
                        names = files.map(file -> root.relativize(file).toString().replace(File.separatorChar, '/')).toList();
                    }
                }
                for (String name : names) {
                    if (name.endsWith(".class") && !name.contains("-")) {
                        classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return classes;
    }

    /** Places a block as a player does, through getStateForPlacement, on the server and the client. */
    public BlockState place(BlockPos pos, Block block) {
        clientLevel.setBlockAndUpdate(pos, block.getStateForPlacement(new BlockPlaceContext(clientLevel, pos)));
        BlockState state = block.getStateForPlacement(new BlockPlaceContext(level, pos));
        level.setBlockAndUpdate(pos, state);
        return state;
    }

    /** Sets a state on both sides as the world holds it, such as water or ice. */
    public void set(BlockPos pos, BlockState state) {
        clientLevel.setBlockAndUpdate(pos, state);
        level.setBlockAndUpdate(pos, state);
    }

    public InteractionResult use(BlockPos pos, ItemStack inHand) {
        return use(pos, inHand, new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5));
    }

    /**
     * A right-click with this stack in hand at this point of the block: useItemOn, then
     * useWithoutItem on TRY_WITH_EMPTY_HAND. A menu it opens comes up on the client with its screen.
     */
    public InteractionResult use(BlockPos pos, ItemStack inHand, Vec3 hit) {
        player.getInventory().setItem(0, inHand);
        BlockHitResult hitResult = new BlockHitResult(hit, pos);
        BlockState state = level.getBlockState(pos);
        AbstractContainerMenu before = player.containerMenu;
        InteractionResult result = state.useItemOn(player.getMainHandItem(), level, player, InteractionHand.MAIN_HAND, hitResult);
        if (result == InteractionResult.TRY_WITH_EMPTY_HAND) {
            result = state.useWithoutItem(level, player, hitResult);
        }
        if (player.containerMenu != before) openOnClient();
        return result;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void openOnClient() {
        AbstractContainerMenu menu = player.containerMenu;
        clientMenu = menu.getType().create(menu.containerId, clientPlayer.getInventory(), player.getOpenedMenuData());
        menu.broadcastTo(clientMenu);
        MenuScreens.ScreenConstructor constructor = screens.getScreens().get(menu.getType());
        if (constructor == null) throw new IllegalStateException("No screen for menu " + BuiltInRegistries.MENU.getKey(menu.getType()));
        screen = constructor.create(clientMenu, clientPlayer.getInventory(), player.getOpenedProvider().getDisplayName());
        screen.init(SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    /** Game ticks on the server; an open menu is synced to the client after each, as the game does. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
            syncMenu();
        }
    }

    private void syncMenu() {
        if (clientMenu != null) player.containerMenu.broadcastTo(clientMenu);
    }

    /** A shift-click on a slot of the open menu, done by the server and synced. */
    public ItemStack shiftClick(int slotIndex) {
        ItemStack moved = player.containerMenu.quickMoveStack(player, slotIndex);
        syncMenu();
        return moved;
    }

    @Nullable
    public AbstractContainerMenu clientMenu() {
        return clientMenu;
    }

    @Nullable
    public AbstractContainerScreen<?> screen() {
        return screen;
    }

    /** One frame of the open screen with the mouse at (mouseX, mouseY). */
    public GuiGraphicsExtractor drawScreen(int mouseX, int mouseY) {
        syncMenu();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(SCREEN_WIDTH, SCREEN_HEIGHT);
        screen.extractRenderState(graphics, mouseX, mouseY, 0);
        return graphics;
    }

    public static void writePng(GuiGraphicsExtractor graphics, Path file) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            ImageIO.write(graphics.image(), "png", file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The Jade lines for the block at pos: server data from the server block entity, read on the client. */
    public List<Component> jade(BlockPos pos) {
        CompoundTag data = JADE.serverData(level.getBlockEntity(pos));
        return JADE.tooltip(clientLevel.getBlockState(pos).getBlock(), new BlockAccessor(clientLevel.getBlockEntity(pos), data));
    }

    /**
     * Saves each block of the server level (id and properties) with its block entity's data. As the
     * game skips a chunk that nothing marked unsaved, an unchanged level keeps its last save.
     */
    public CompoundTag save() {
        if (!level.tryMarkSaved()) return lastSave;
        CompoundTag saved = new CompoundTag();
        lastSave = saved;
        level.getBlockStates().forEach((pos, state) -> {
            CompoundTag entry = new CompoundTag();
            entry.putString("Block", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
            CompoundTag properties = new CompoundTag();
            state.getValues().forEach((property, value) -> properties.putString(property.getName(), value.toString()));
            entry.put("Properties", properties);
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity != null) entry.put("Data", blockEntity.saveWithoutMetadata());
            saved.put(pos.getX() + "," + pos.getY() + "," + pos.getZ(), entry);
        });
        return saved;
    }

    /** Loads a saved level into a new game, as coming back into a world does: states as saved, then block entity data. */
    public static GameHost load(CompoundTag saved) {
        GameHost game = new GameHost();
        for (String key : saved.keySet()) {
            String[] xyz = key.split(",");
            BlockPos pos = new BlockPos(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
            CompoundTag entry = saved.getCompound(key).orElseThrow();
            BlockState state = BuiltInRegistries.BLOCK.getValue(Identifier.parse(entry.getStringOr("Block", ""))).defaultBlockState();
            CompoundTag properties = entry.getCompound("Properties").orElseThrow();
            for (Property<?> property : state.getBlock().getStateDefinition().getProperties()) {
                state = withValue(state, property, properties.getStringOr(property.getName(), ""));
            }
            game.level.setBlock(pos, state, false);
            game.clientLevel.setBlock(pos, state, false);
            BlockEntity blockEntity = game.level.getBlockEntity(pos);
            CompoundTag data = entry.getCompound("Data").orElse(null);
            if (blockEntity != null && data != null) blockEntity.loadWithComponents(new ValueInput(data));
        }
        return game;
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String text) {
        return property.getValue(text).map(value -> state.setValue(property, value)).orElse(state);
    }
}
