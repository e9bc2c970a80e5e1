// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager.
package net.minecraft.world.item.crafting;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import com.google.gson.*;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

public final class RecipeManager {
    private static final Pattern RECIPE = Pattern.compile("([^/]+)/recipe/([^/]+)\\.json");
    private final Map<String, Recipe<?>> recipes = new TreeMap<>();

    static { Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, Identifier.withDefaultNamespace("crafting_transmute"), TransmuteRecipe.SERIALIZER); }

    // data/<ns>/recipe/<name>.json in folders and jars
    public static RecipeManager fromClasspath(ClassLoader loader) throws IOException, URISyntaxException {
        RecipeManager manager = new RecipeManager();
        for (URL url : Collections.list(loader.getResources("data"))) {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException e) {}
            Path root = Path.of(uri);
            // A depth of 3 reaches only files directly inside data/<ns>/recipe, so recipes in
            // subfolders are skipped, while Minecraft also loads nested recipe paths.
            try (var walk = Files.walk(root, 3)) {
                for (Path file : walk.toList()) {
                    Matcher m = RECIPE.matcher(root.relativize(file).toString());
                    if (m.matches()) try (Reader reader = Files.newBufferedReader(file)) {
                        manager.add(Identifier.fromNamespaceAndPath(m.group(1), m.group(2)), JsonParser.parseReader(reader).getAsJsonObject());
                    } catch (RuntimeException e) {
                        System.err.println("Couldn't parse recipe " + file + ": " + e);
                    }
                }
            }
        }
        return manager;
    }

    public void add(Identifier id, JsonObject json) {
        recipes.put(id.toString(), BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(json.get("type").getAsString())).codec().decode(json));
    }

    /**
     * This stub takes the first matching crafting recipe in identifier order and returns the bare
     * recipe, while Minecraft's version takes a recipe type and returns a RecipeHolder.
     */
    public Optional<CraftingRecipe> getRecipeFor(CraftingInput input, Level level) {
        return recipes.values().stream().filter(r -> r instanceof CraftingRecipe c && c.matches(input, level)).map(r -> (CraftingRecipe) r).findFirst();
    }
}
