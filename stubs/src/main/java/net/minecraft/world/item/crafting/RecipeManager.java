// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager (plain replacement for the tests' host).
package net.minecraft.world.item.crafting;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.slf4j.LoggerFactory;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

/** The recipes of {@code data/<ns>/recipe/*.json} in the class path's folders, each read by the serializer its "type" names. */
public final class RecipeManager {
    private final Map<String, Recipe<?>> recipes = new TreeMap<>();

    static {
        Identifier transmute = Identifier.withDefaultNamespace("crafting_transmute");
        if (BuiltInRegistries.RECIPE_SERIALIZER.getValue(transmute) == null) {
            Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, transmute, TransmuteRecipe.SERIALIZER);
        }
    }

    public static RecipeManager fromClasspath(ClassLoader loader) throws IOException, URISyntaxException {
        RecipeManager manager = new RecipeManager();
        for (var url : Collections.list(loader.getResources("data"))) {
            if (!url.getProtocol().equals("file")) continue;
            Path root = Path.of(url.toURI());
            List<Path> files;
            try (var walk = Files.walk(root, 3)) {
                files = walk.filter(p -> root.relativize(p).getNameCount() == 3 && p.toString().endsWith(".json")).toList();
            }
            for (Path file : files) {
                Path rel = root.relativize(file);
                String name = rel.getName(2).toString();
                if (!rel.getName(1).toString().equals("recipe")) continue;
                Identifier id = Identifier.fromNamespaceAndPath(rel.getName(0).toString(), name.substring(0, name.length() - 5));
                try (Reader reader = Files.newBufferedReader(file)) {
                    manager.add(id, JsonParser.parseReader(reader).getAsJsonObject());
                } catch (RuntimeException e) {
                    LoggerFactory.getLogger("RecipeManager").error("Couldn't parse recipe {}: {}", id, e.toString());
                }
            }
        }
        return manager;
    }

    /** Reads one recipe through the serializer named by its "type". */
    public Recipe<?> add(Identifier id, JsonObject json) {
        String type = json.has("type") ? json.get("type").getAsString() : "?";
        RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(type));
        if (serializer == null) throw new IllegalArgumentException("Unknown recipe type " + type);
        Recipe<?> recipe = serializer.codec().decode(json);
        recipes.put(id.toString(), recipe);
        return recipe;
    }

    /** The first crafting recipe (by id) matching the grid. */
    public Optional<CraftingRecipe> getRecipeFor(CraftingInput input, Level level) {
        return recipes.values().stream().filter(r -> r instanceof CraftingRecipe c && c.matches(input, level))
                .map(r -> (CraftingRecipe) r).findFirst();
    }
}
