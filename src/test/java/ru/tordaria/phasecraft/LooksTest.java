/*
 * Runs the sludge-in-water conversion on a bare host, checks the fluid models the mods register,
 * and walks the mod's blockstate, model, item and texture files together with their language
 * texts. modelsFor picks the models a blockstate file gives a state, either the one matching
 * variant or every matching multipart part, and assertModel follows each model to its textures.
 * The last test also scans the Java sources for translation-key string literals, so every key used
 * in code must have text.
 */
package ru.tordaria.phasecraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.renderer.block.FluidModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.host.GameHost;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

import ru.tordaria.phasecraft.block.FurnaceTubeBlock;
import ru.tordaria.phasecraft.block.PipeBlock;

/** Sludge washing, the fluids' looks, and every block's and item's files and texts. */
class LooksTest {
    /**
     * The path is relative, so the file checks only work when run from the project root.
     */
    private static final Path ASSETS = Path.of("src/main/resources/assets/phasecraft");

    @Test
    void sludgeInWaterWashesIntoGoldNuggetsAndRedstone() {
        GameHost game = new GameHost();
        game.set(new BlockPos(0, 0, 0), Blocks.WATER.defaultBlockState());
        // The stack at x 0.5 lies in the water block at the origin; the one at x 3.5 lies in a
        // block with no water.
        game.level.addFreshEntity(new ItemEntity(game.level, 0.5, 0.2, 0.5, new ItemStack(PhaseCraft.SLUDGE.get(), 5)));
        game.level.addFreshEntity(new ItemEntity(game.level, 3.5, 0.2, 0.5, new ItemStack(PhaseCraft.SLUDGE.get(), 2)));
        game.tick(1);
        List<String> items = game.level.getEntities().stream().map(entity -> ((ItemEntity) entity).getItem().toString()).toList();
        // One tick turns the 5 sludge in water into 5 gold nuggets and 5 redstone while the 2 dry
        // sludge stay; the list follows the level's entity order.
        assertEquals(List.of("2 phasecraft:sludge", "5 minecraft:gold_nugget", "5 minecraft:redstone"), items);
        game.tick(1);
        // After a second tick the count stays at 3, so neither the products nor the dry sludge
        // have changed into anything new.
        assertEquals(3, game.level.getEntities().size());
    }

    @Test
    void eachFluidStillAndFlowingUsesWaterTexturesWithItsTint() {
        GameHost.loadMods();
        Map<?, FluidModel.Unbaked> models = GameHost.fluidModels.getModels();
        // 14 models, one per still or flowing fluid, the same number of fluids that LoadTest
        // counts.
        assertEquals(14, models.size());
        FluidModel.Unbaked acid = models.get(PhaseCraft.SULFURIC_ACID.get());
        // A fluid's still and flowing forms share one model.
        assertEquals(acid, models.get(PhaseCraft.SULFURIC_ACID_FLOWING.get()));
        assertEquals(Identifier.withDefaultNamespace("block/water_still"), acid.stillMaterial().texture());
        assertEquals(Identifier.withDefaultNamespace("block/water_flow"), acid.flowingMaterial().texture());
        assertEquals(-4662902, acid.tintSource().color());
        assertEquals(-11912371, models.get(PhaseCraft.NETHERITE_SULFATE_SOLUTION_FLOWING.get()).tintSource().color());
        // 7 distinct tints across the 14 models, the same number as the fluid types LoadTest
        // counts.
        assertEquals(7, models.values().stream().map(model -> model.tintSource().color()).distinct().count());
    }

    private static boolean hasText(String key) {
        // A translatable component whose key has no language entry renders as the key itself, so a
        // different string means text exists.
        return !Component.translatable(key).getString().equals(key);
    }

    private static JsonObject json(String path) throws IOException {
        // Paths are relative to ASSETS; Files.readString throws NoSuchFileException for a missing
        // file, which fails the test.
        return JsonParser.parseString(Files.readString(ASSETS.resolve(path))).getAsJsonObject();
    }

    /** The model exists and every phasecraft texture it names is a PNG. */
    private static void assertModel(String model) throws IOException {
        Identifier id = Identifier.parse(model);
        // A model from another namespace fails here, since only the mod's own files are read.
        assertEquals("phasecraft", id.getNamespace(), model);
        JsonObject json = json("models/" + id.getPath() + ".json");
        if (json.has("textures")) {
            for (Map.Entry<String, JsonElement> texture : json.getAsJsonObject("textures").entrySet()) {
                String name = texture.getValue().getAsString();
                // A name starting with # points at another texture key of the same model and has
                // no file; any other name must resolve to a PNG under textures.
                if (!name.startsWith("#")) assertTrue(Files.isRegularFile(ASSETS.resolve("textures/" + Identifier.parse(name).getPath() + ".png")), name);
            }
        }
    }

    /** The models a blockstate file gives this state: the matching variant, or every matching multipart part. */
    private static List<String> modelsFor(JsonObject blockstate, BlockState state) {
        Map<String, String> values = new HashMap<>();
        // Property values are stored as strings, such as lit=true, so they compare with the JSON
        // text.
        state.getValues().forEach((property, value) -> values.put(property.getName(), value.toString()));
        List<String> models = new ArrayList<>();
        if (blockstate.has("variants")) {
            // The key joins property=value pairs sorted by property name with commas, so the
            // file's variant keys must be written in that order; a missing key gives a null object
            // and the following get call throws, failing the test.
            String key = String.join(",", values.entrySet().stream().sorted(Map.Entry.comparingByKey()).map(e -> e.getKey() + "=" + e.getValue()).toList());
            models.add(blockstate.getAsJsonObject("variants").getAsJsonObject(key).get("model").getAsString());
        } else {
            for (JsonElement part : blockstate.getAsJsonArray("multipart")) {
                JsonObject when = part.getAsJsonObject().getAsJsonObject("when");
                // A part without a when applies always; otherwise each condition must equal the
                // state's value as text, and a property the state lacks compares against null and
                // fails.
                if (when == null || when.entrySet().stream().allMatch(e -> e.getValue().getAsString().equals(values.get(e.getKey())))) {
                    models.add(part.getAsJsonObject().getAsJsonObject("apply").get("model").getAsString());
                }
            }
        }
        return models;
    }

    @Test
    void everyBlockAndItemHasItsFilesAndEveryKeyItsText() throws IOException {
        GameHost.loadMods();
        for (Map.Entry<Identifier, Block> entry : BuiltInRegistries.BLOCK.entrySet()) {
            if (!entry.getKey().getNamespace().equals(PhaseCraft.MODID)) continue;
            JsonObject blockstate = json("blockstates/" + entry.getKey().getPath() + ".json");
            // Only each block's default state is checked in the loop; the two asserts below add a
            // lit tube and a mixed pipe.
            BlockState state = entry.getValue().defaultBlockState();
            for (String model : modelsFor(blockstate, state)) assertModel(model);
            assertTrue(hasText(entry.getValue().getDescriptionId()), entry.getKey().toString());
        }
        BlockState tube = PhaseCraft.FURNACE_TUBE.get().defaultBlockState();
        assertEquals(List.of("phasecraft:block/furnace_tube_on"), modelsFor(json("blockstates/furnace_tube.json"), tube.setValue(FurnaceTubeBlock.LIT, true)));
        // Every direction is set so the state is fully defined: west connected with its big arm,
        // up connected with the small one, all others off.
        BlockState pipe = PhaseCraft.GAS_PIPE.get().defaultBlockState().setValue(PipeBlock.WEST, true).setValue(PipeBlock.WEST_BIG, true)
                .setValue(PipeBlock.UP, true).setValue(PipeBlock.UP_BIG, false).setValue(PipeBlock.NORTH, false).setValue(PipeBlock.NORTH_BIG, false)
                .setValue(PipeBlock.SOUTH, false).setValue(PipeBlock.SOUTH_BIG, false).setValue(PipeBlock.EAST, false).setValue(PipeBlock.EAST_BIG, false)
                .setValue(PipeBlock.DOWN, false).setValue(PipeBlock.DOWN_BIG, false);
        // Models come back in the multipart file's order: the core first, then the big west arm,
        // then the small up arm.
        assertEquals(List.of("phasecraft:block/gas_pipe_core", "phasecraft:block/gas_pipe_arm_big", "phasecraft:block/gas_pipe_arm"),
                modelsFor(json("blockstates/gas_pipe.json"), pipe));

        for (Identifier item : BuiltInRegistries.ITEM.entrySet().stream().map(Map.Entry::getKey).filter(id -> id.getNamespace().equals(PhaseCraft.MODID)).toList()) {
            // An item file names its model under model.model, and that model is checked the same
            // way as a block's.
            assertModel(json("items/" + item.getPath() + ".json").getAsJsonObject("model").get("model").getAsString());
            assertTrue(hasText(BuiltInRegistries.ITEM.getValue(item).getDescriptionId()), item.toString());
        }
        NeoForgeRegistries.FLUID_TYPES.entrySet().forEach(type -> assertTrue(hasText(type.getValue().getDescriptionId())));

        Set<String> keys = new HashSet<>();
        // Matches a quoted literal with one of the listed prefixes followed by .phasecraft. and
        // lowercase letters, underscores and dots, such as "block.phasecraft.stone_retort", or
        // exactly "itemGroup.phasecraft".
        Pattern key = Pattern.compile("\"((?:gui|jade|message|jei|fluid|block|item)\\.phasecraft\\.[a-z_.]+|itemGroup\\.phasecraft)\"");
        try (Stream<Path> sources = Files.walk(Path.of("src/main/java"))) {
            for (Path source : sources.filter(Files::isRegularFile).toList()) {
                Matcher matcher = key.matcher(Files.readString(source));
                while (matcher.find()) keys.add(matcher.group(1));
            }
        }
        // The lower bound makes a scan that finds almost no keys fail instead of passing with
        // nothing checked.
        assertTrue(keys.size() > 40);
        keys.forEach(used -> assertTrue(hasText(used), used));
    }
}
