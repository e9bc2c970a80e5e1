// Stand-in for Minecraft's net.minecraft.world.item.component.ResolvableProfile (plain replacement for the tests' host).
package net.minecraft.world.item.component;

import java.util.Optional;
import java.util.UUID;

import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;
import com.mojang.serialization.Codec;

/** A player profile by name and/or id; an unresolved one has only a name (partial id: the nil UUID). */
public record ResolvableProfile(Optional<String> name, Optional<UUID> id) {
    public static final Codec<ResolvableProfile> CODEC = Codec.of(p -> {
        JsonObject json = new JsonObject();
        p.name.ifPresent(n -> json.addProperty("name", n));
        p.id.ifPresent(i -> json.addProperty("id", i.toString()));
        return json;
    }, j -> {
        JsonObject o = j.getAsJsonObject();
        return new ResolvableProfile(Optional.ofNullable(o.has("name") ? o.get("name").getAsString() : null),
                Optional.ofNullable(o.has("id") ? UUID.fromString(o.get("id").getAsString()) : null));
    });

    public static ResolvableProfile createUnresolved(String name) {
        return new ResolvableProfile(Optional.of(name), Optional.empty());
    }

    public static ResolvableProfile createResolved(GameProfile p) {
        return new ResolvableProfile(Optional.ofNullable(p.name()), Optional.of(p.id()));
    }

    public GameProfile partialProfile() { return new GameProfile(id.orElse(new UUID(0L, 0L)), name.orElse("")); }
}
