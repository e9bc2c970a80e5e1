// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

public final class Enchantments {
    public static final ResourceKey<Enchantment> SHARPNESS = register("sharpness", new Enchantment(0.5F, 0, 0)),
            PROTECTION = register("protection", new Enchantment(0, 1, 0)), KNOCKBACK = register("knockback", new Enchantment(0, 0, 1)),
            SILK_TOUCH = register("silk_touch", new Enchantment(0, 0, 0));

    private static ResourceKey<Enchantment> register(String name, Enchantment enchantment) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Registry.register(RegistryAccess.ENCHANTMENTS, id, enchantment);
        return ResourceKey.create(Registries.ENCHANTMENT, id);
    }
}
