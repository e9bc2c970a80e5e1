// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

public final class Enchantments {
    public static final ResourceKey<Enchantment> SILK_TOUCH = register("silk_touch", new Enchantment(0, 0, 0));

    /**
     * Puts a zero-effect enchantment into a registry, whereas Minecraft's Enchantments only
     * declares keys.
     */
    private static ResourceKey<Enchantment> register(String name, Enchantment enchantment) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Registry.register(RegistryAccess.ENCHANTMENTS, id, enchantment);
        return ResourceKey.create(Registries.ENCHANTMENT, id);
    }
}
