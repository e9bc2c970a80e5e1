// Stand-in for Minecraft's net.minecraft.world.level.storage.ValueInput.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;

public interface ValueInput {
    /** Empty when the key is missing or its value does not decode. */
    <T> Optional<T> read(String key, Codec<T> codec);

    String getStringOr(String key, String defaultValue);

    int getIntOr(String key, int defaultValue);

    double getDoubleOr(String key, double defaultValue);

    float getFloatOr(String key, float defaultValue);
}
