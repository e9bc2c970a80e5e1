// Stand-in for Minecraft's TagValueInput (reads a JSON object).
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.Optional;

public record TagValueInput(JsonObject json) implements ValueInput {
    /**
     * A decode failure gives an empty result without being reported, unlike Minecraft's version,
     * which reports it to a ProblemReporter.
     */
    @Override
    public <T> Optional<T> read(String key, Codec<T> codec) {
        try {
            return Optional.ofNullable(json.get(key)).map(codec::decode);
        } catch (RuntimeException e) {
            return Optional.empty();
        }
    }
}
