// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments (plain replacement for the tests' host).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** A few vanilla enchantments, registered into RegistryAccess.ENCHANTMENTS. */
public final class Enchantments {
    public static final ResourceKey<Enchantment> SHARPNESS = register("sharpness", new Enchantment(5, 0.5F, 0.5F, 0, 0));
    public static final ResourceKey<Enchantment> PROTECTION = register("protection", new Enchantment(4, 0, 0, 1, 0));
    public static final ResourceKey<Enchantment> KNOCKBACK = register("knockback", new Enchantment(2, 0, 0, 0, 1));
    public static final ResourceKey<Enchantment> SILK_TOUCH = register("silk_touch", new Enchantment(1, 0, 0, 0, 0));

    private Enchantments() {}

    /** Forces the registrations above. */
    public static void bootstrap() {}

    private static ResourceKey<Enchantment> register(String name, Enchantment enchantment) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Registry.register(RegistryAccess.ENCHANTMENTS, id, enchantment);
        return ResourceKey.create(Registries.ENCHANTMENT, id);
    }
}
