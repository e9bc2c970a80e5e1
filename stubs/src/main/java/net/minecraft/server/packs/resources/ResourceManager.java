// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager (plain replacement for the tests' host).
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.Identifier;

/** Looks resources up by id. */
@FunctionalInterface
public interface ResourceManager {
    Optional<Resource> getResource(Identifier id);

    /** The client's assets: {@code assets/<namespace>/<path>} on the class path. */
    static ResourceManager classpath(ClassLoader loader) {
        return id -> Optional.ofNullable(loader.getResource("assets/" + id.getNamespace() + "/" + id.getPath())).map(Resource::new);
    }
}
