// Stand-in for Fabric Loader's loader: reads every fabric.mod.json on the class path and runs the entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private Path gameDir = Path.of("").toAbsolutePath();
    private List<JsonObject> mods;
    private boolean started;

    public static void setGameDir(Path dir) {
        INSTANCE.gameDir = dir.toAbsolutePath();
    }

    @Override
    public Path getConfigDir() {
        // Only builds the path; Fabric Loader also creates the folder.
        return gameDir.resolve("config");
    }

    /** The parsed fabric.mod.json of every mod on the class path. */
    public synchronized List<JsonObject> mods() {
        if (mods == null) {
            List<JsonObject> found = new ArrayList<>();
            try {
                // Reads only class-path manifests, not the mods folder Fabric Loader also scans.
                for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        found.add(JsonParser.parseReader(reader).getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read fabric.mod.json", e);
            }
            mods = found;
        }
        return mods;
    }

    /** The mixin config names the mods list. */
    public List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonObject mod : mods()) {
            if (mod.has("mixins")) {
                for (JsonElement e : mod.getAsJsonArray("mixins")) {
                    configs.add(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
                }
            }
        }
        return configs;
    }

    /** Runs every "main" entrypoint, then every "client" one; once per process. */
    public synchronized void startMods() {
        if (started) {
            return;
        }
        started = true;
        for (ModInitializer init : entrypoints("main", ModInitializer.class)) {
            init.onInitialize();
        }
        // Runs even on a server; Fabric Loader runs client entrypoints only on a physical client.
        for (ClientModInitializer init : entrypoints("client", ClientModInitializer.class)) {
            init.onInitializeClient();
        }
    }

    private <T> List<T> entrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (JsonObject mod : mods()) {
            JsonObject points = mod.getAsJsonObject("entrypoints");
            if (points == null || !points.has(key)) {
                continue;
            }
            for (JsonElement e : points.getAsJsonArray(key)) {
                String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                try {
                    // Only no-argument classes work here; Fabric Loader also accepts Class::member
                    // references.
                    result.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("cannot create entrypoint " + name, ex);
                }
            }
        }
        return result;
    }
}
