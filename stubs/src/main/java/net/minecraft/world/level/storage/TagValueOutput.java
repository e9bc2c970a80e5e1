// Stand-in for Minecraft's net.minecraft.world.level.storage.TagValueOutput (writes a JSON object).
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public final class TagValueOutput implements ValueOutput {
    private final JsonObject json = new JsonObject();

    public JsonObject json() { return json; }
    @Override public <T> void store(String key, Codec<T> codec, T value) { json.add(key, codec.encode(value)); }
    @Override public void putString(String key, String value) { json.addProperty(key, value); }
    @Override public void putInt(String key, int value) { json.addProperty(key, value); }
    @Override public void putDouble(String key, double value) { json.addProperty(key, value); }
    @Override public void putFloat(String key, float value) { json.addProperty(key, value); }
}
