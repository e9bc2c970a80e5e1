// Stand-in for Minecraft's net.minecraft.network.chat.ComponentSerialization.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import java.util.Locale;
import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class ComponentSerialization {
    /** Vanilla-shaped JSON: {"text"} or {"translate","fallback","with"}, plus "color" and "extra"; a bare string is text. */
    public static final Codec<Component> CODEC = Codec.of(ComponentSerialization::toJson, ComponentSerialization::fromJson);
    /** The same tree (args as strings) sent as its JSON text. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> TRUSTED_STREAM_CODEC = StreamCodec.of(
            (buf, c) -> buf.writeUtf(toJson(c).toString()), buf -> fromJson(JsonParser.parseString(buf.readUtf())));

    private ComponentSerialization() {}

    private static JsonElement toJson(Component component) {
        MutableComponent c = (MutableComponent) component;
        JsonObject json = new JsonObject();
        if (c.text != null) {
            json.addProperty("text", c.text);
        } else {
            json.addProperty("translate", c.key);
            if (c.fallback != null) json.addProperty("fallback", c.fallback);
            JsonArray with = new JsonArray();
            for (Object arg : c.args) with.add(MutableComponent.argString(arg));
            if (!with.isEmpty()) json.add("with", with);
        }
        if (c.getColor() != null) json.addProperty("color", c.getColor().getName());
        if (!c.getSiblings().isEmpty()) json.add("extra", CODEC.listOf().encode(c.getSiblings()));
        return json;
    }

    private static Component fromJson(JsonElement json) {
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) return Component.literal(json.getAsString());
        if (!json.isJsonObject()) throw new IllegalArgumentException("Not a component: " + json);
        JsonObject o = json.getAsJsonObject();
        MutableComponent c;
        if (o.has("text")) {
            c = Component.literal(Codec.STRING.decode(o.get("text")));
        } else if (o.has("translate")) {
            String fallback = o.has("fallback") ? Codec.STRING.decode(o.get("fallback")) : null;
            Object[] args = o.has("with") ? Codec.STRING.listOf().decode(o.get("with")).toArray() : new Object[0];
            c = Component.translatableWithFallback(Codec.STRING.decode(o.get("translate")), fallback, args);
        } else {
            throw new IllegalArgumentException("Component without text or translate: " + json);
        }
        if (o.has("color")) c.withStyle(ChatFormatting.valueOf(Codec.STRING.decode(o.get("color")).toUpperCase(Locale.ROOT)));
        if (o.has("extra")) CODEC.listOf().decode(o.get("extra")).forEach(c::append);
        return c;
    }
}
