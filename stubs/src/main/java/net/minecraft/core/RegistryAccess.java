// Stand-in for Minecraft's RegistryAccess (only the enchantment registry).
package net.minecraft.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public final class RegistryAccess {
    public static final MappedRegistry<Enchantment> ENCHANTMENTS = new MappedRegistry<>(Registries.ENCHANTMENT);
    public static final RegistryAccess BUILTIN = new RegistryAccess();

    @SuppressWarnings("unchecked")
    public <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        // Any registry but enchantments throws here, where Minecraft's registry access holds every
        // registry.
        if (!key.equals(ENCHANTMENTS.key())) throw new IllegalStateException("Missing registry: " + key);
        return (Registry<E>) (Registry<?>) ENCHANTMENTS;
    }
}
