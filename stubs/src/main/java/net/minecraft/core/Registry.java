// Stand-in for Minecraft's net.minecraft.core.Registry.
package net.minecraft.core;

import java.util.Set;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import org.jspecify.annotations.Nullable;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    @Nullable Identifier getKey(T value);

    @Nullable T getValue(Identifier id);

    /** Throws IllegalStateException when the key is not registered. */
    Holder<T> getOrThrow(ResourceKey<T> key);

    Set<Identifier> keySet();

    static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (!(registry instanceof MappedRegistry<V> mapped)) throw new IllegalStateException("Not writable: " + registry);
        mapped.register(id, value);
        return value;
    }
}
