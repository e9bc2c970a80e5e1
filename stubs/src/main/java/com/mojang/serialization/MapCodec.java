// Stand-in for DataFixerUpper's MapCodec (fields of a JSON object).
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiConsumer;
import java.util.function.Function;

public abstract class MapCodec<A> {
    public abstract void encode(A value, JsonObject into);
    /**
     * Works on Gson objects and returns values directly, while the real MapCodec uses DynamicOps
     * and DataResult.
     */
    public abstract A decode(JsonObject from);

    public static <A> MapCodec<A> of(BiConsumer<A, JsonObject> encoder, Function<JsonObject, A> decoder) {
        return new MapCodec<>() {
            public void encode(A value, JsonObject into) { encoder.accept(value, into); }
            public A decode(JsonObject from) { return decoder.apply(from); }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(getter, this); }

    public Codec<A> codec() {
        return Codec.of(v -> { JsonObject o = new JsonObject(); encode(v, o); return o; }, j -> decode(j.getAsJsonObject()));
    }
}
