// Stand-in for Minecraft's MappedRegistry (insertion-ordered).
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public void register(Identifier id, T value) {
        if (byId.containsKey(id) || byValue.containsKey(value)) throw new IllegalStateException("Duplicate " + id + " in " + key.identifier());
        byId.put(id, value); byValue.put(value, id);
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }
    @Override public Identifier getKey(T value) { return byValue.get(value); }
    @Override public T getValue(Identifier id) { return byId.get(id); }
    @Override public Iterator<T> iterator() { return byId.values().iterator(); }
    /**
     * Wraps the value in a direct holder, where Minecraft returns the registry's reference holder.
     */
    @Override public Holder<T> getOrThrow(ResourceKey<T> k) { return Holder.direct(Optional.ofNullable(byId.get(k.identifier())).orElseThrow(() -> new IllegalStateException("Missing " + k))); }
}
