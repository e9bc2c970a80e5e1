// Stand-in for Minecraft's TagValueOutput (writes a JSON object).
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public record TagValueOutput(JsonObject json) implements ValueOutput {
    public TagValueOutput() { this(new JsonObject()); }
    @Override public <T> void store(String key, Codec<T> codec, T value) { json.add(key, codec.encode(value)); }
    @Override public void putString(String key, String value) { json.addProperty(key, value); }
}
