// Stand-in for Minecraft's net.minecraft.world.item.component.ResolvableProfile.
package net.minecraft.world.item.component;

import java.util.*;
import com.google.gson.*;
import com.mojang.authlib.GameProfile;
import com.mojang.serialization.Codec;

public record ResolvableProfile(Optional<String> name, Optional<UUID> id) {
    public static final Codec<ResolvableProfile> CODEC = Codec.of(p -> {
        JsonObject json = new JsonObject();
        p.name.ifPresent(n -> json.addProperty("name", n));
        p.id.ifPresent(i -> json.addProperty("id", i.toString()));
        return json;
    }, j -> {
        JsonObject o = j.getAsJsonObject();
        return new ResolvableProfile(Optional.ofNullable(o.get("name")).map(JsonElement::getAsString), Optional.ofNullable(o.get("id")).map(i -> UUID.fromString(i.getAsString())));
    });

    public static ResolvableProfile createUnresolved(String name) { return new ResolvableProfile(Optional.of(name), Optional.empty()); }
    /**
     * Only a name and id are kept here, so profile properties such as skin textures are dropped,
     * unlike Minecraft's ResolvableProfile, which carries a property map.
     */
    public GameProfile partialProfile() { return new GameProfile(id.orElse(new UUID(0L, 0L)), name.orElse("")); }
}
