// Stand-in for DataFixerUpper's com.mojang.serialization.Codec (JSON through Gson, no DataResult).
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public interface Codec<A> {
    JsonElement encode(A value);

    /** Throws IllegalArgumentException (or Gson's JsonParseException) on bad input. */
    A decode(JsonElement json);

    Codec<String> STRING = of(JsonPrimitive::new, j -> primitive(j, JsonPrimitive::isString).getAsString());
    Codec<Integer> INT = of(JsonPrimitive::new, j -> primitive(j, JsonPrimitive::isNumber).getAsInt());
    Codec<Double> DOUBLE = of(JsonPrimitive::new, j -> primitive(j, JsonPrimitive::isNumber).getAsDouble());
    Codec<Boolean> BOOL = of(JsonPrimitive::new, j -> primitive(j, JsonPrimitive::isBoolean).getAsBoolean());

    static <A> Codec<A> of(Function<? super A, ? extends JsonElement> encoder, Function<? super JsonElement, ? extends A> decoder) {
        return new Codec<>() {
            public JsonElement encode(A value) { return encoder.apply(value); }
            public A decode(JsonElement json) { return decoder.apply(json); }
        };
    }

    private static JsonPrimitive primitive(JsonElement json, Predicate<JsonPrimitive> kind) {
        if (json.isJsonPrimitive() && kind.test(json.getAsJsonPrimitive())) return json.getAsJsonPrimitive();
        throw new IllegalArgumentException("Wrong type: " + json);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(s -> encode(from.apply(s)), j -> to.apply(decode(j)));
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray array = new JsonArray();
            list.forEach(a -> array.add(encode(a)));
            return array;
        }, j -> {
            if (!j.isJsonArray()) throw new IllegalArgumentException("Not a list: " + j);
            List<A> out = new ArrayList<>();
            j.getAsJsonArray().forEach(e -> out.add(decode(e)));
            return List.copyOf(out);
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((value, into) -> into.add(name, encode(value)), from -> {
            if (from.get(name) == null || from.get(name).isJsonNull()) throw new IllegalArgumentException("No key " + name + " in " + from);
            return decode(from.get(name));
        });
    }

    /** Always writes the value; a missing key reads as the default. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.of((value, into) -> into.add(name, encode(value)),
                from -> from.get(name) == null || from.get(name).isJsonNull() ? defaultValue : decode(from.get(name)));
    }
}
