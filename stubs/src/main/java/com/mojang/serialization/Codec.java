// Stand-in for DataFixerUpper's Codec (JSON through Gson; bad input throws instead of a DataResult).
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

public interface Codec<A> {
    JsonElement encode(A value);
    A decode(JsonElement json);
    Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);
    Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);
    Codec<Double> DOUBLE = of(JsonPrimitive::new, JsonElement::getAsDouble);
    Codec<Boolean> BOOL = of(JsonPrimitive::new, JsonElement::getAsBoolean);

    static <A> Codec<A> of(Function<? super A, ? extends JsonElement> encoder, Function<? super JsonElement, ? extends A> decoder) {
        return new Codec<>() {
            public JsonElement encode(A value) { return encoder.apply(value); }
            public A decode(JsonElement json) { return decoder.apply(json); }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(s -> encode(from.apply(s)), j -> to.apply(decode(j)));
    }

    default Codec<List<A>> listOf() {
        return of(list -> { JsonArray a = new JsonArray(); list.forEach(v -> a.add(encode(v))); return a; }, j -> j.getAsJsonArray().asList().stream().map(this::decode).toList());
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((v, o) -> o.add(name, encode(v)), o -> decode(Objects.requireNonNull(o.get(name), () -> "No key " + name)));
    }

    // Always writes the value; a missing key reads as the default.
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        // DFU instead leaves out a value equal to the default when encoding.
        return MapCodec.of((v, o) -> o.add(name, encode(v)), o -> o.has(name) ? decode(o.get(name)) : defaultValue);
    }
}
