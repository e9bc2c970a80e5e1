// Stand-in for Minecraft's net.minecraft.world.level.storage.TagValueInput (reads a JSON object).
package net.minecraft.world.level.storage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.Optional;

public final class TagValueInput implements ValueInput {
    private final JsonObject json;

    public TagValueInput(JsonObject json) {
        this.json = json;
    }

    @Override
    public <T> Optional<T> read(String key, Codec<T> codec) {
        JsonElement value = json.get(key);
        if (value == null) return Optional.empty();
        try {
            return Optional.of(codec.decode(value));
        } catch (RuntimeException e) {
            return Optional.empty();
        }
    }

    @Override public String getStringOr(String key, String defaultValue) { return read(key, Codec.STRING).orElse(defaultValue); }
    @Override public int getIntOr(String key, int defaultValue) { return read(key, Codec.INT).orElse(defaultValue); }
    @Override public double getDoubleOr(String key, double defaultValue) { return read(key, Codec.DOUBLE).orElse(defaultValue); }

    @Override
    public float getFloatOr(String key, float defaultValue) {
        return read(key, Codec.DOUBLE).map(Double::floatValue).orElse(defaultValue);
    }
}
