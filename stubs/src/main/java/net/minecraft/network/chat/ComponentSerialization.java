// Stand-in for Minecraft's ComponentSerialization (vanilla-shaped JSON).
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
    public static final Codec<Component> CODEC = Codec.of(ComponentSerialization::toJson, ComponentSerialization::fromJson);
    /**
     * Sends the component as a JSON string, where Minecraft's stream codec writes it as NBT.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> TRUSTED_STREAM_CODEC = StreamCodec.of(
            (buf, c) -> buf.writeUtf(toJson(c).toString()), buf -> fromJson(JsonParser.parseString(buf.readUtf())));

    private static JsonElement toJson(Component component) {
        MutableComponent c = (MutableComponent) component;
        JsonObject json = new JsonObject();
        if (c.text != null) json.addProperty("text", c.text);
        else {
            json.addProperty("translate", c.key);
            if (c.fallback != null) json.addProperty("fallback", c.fallback);
            JsonArray with = new JsonArray();
            // Each argument becomes a plain string, so a component argument loses its type and
            // style on a round trip, unlike Minecraft's codec.
            for (Object arg : c.args) with.add(MutableComponent.argString(arg));
            if (!with.isEmpty()) json.add("with", with);
        }
        if (c.color != null) json.addProperty("color", c.color.getName());
        if (!c.siblings.isEmpty()) json.add("extra", CODEC.listOf().encode(c.siblings));
        return json;
    }

    private static Component fromJson(JsonElement json) {
        if (json.isJsonPrimitive()) return Component.literal(json.getAsString());
        JsonObject o = json.getAsJsonObject();
        MutableComponent c = o.has("text") ? Component.literal(o.get("text").getAsString()) : Component.translatableWithFallback(
                o.get("translate").getAsString(), o.has("fallback") ? o.get("fallback").getAsString() : null,
                o.has("with") ? Codec.STRING.listOf().decode(o.get("with")).toArray() : new Object[0]);
        if (o.has("color")) c.withStyle(ChatFormatting.valueOf(o.get("color").getAsString().toUpperCase(Locale.ROOT)));
        if (o.has("extra")) CODEC.listOf().decode(o.get("extra")).forEach(c::append);
        return c;
    }
}
