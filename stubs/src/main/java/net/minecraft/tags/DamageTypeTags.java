// Stand-in for Minecraft's DamageTypeTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags {
    TagKey<DamageType> BYPASSES_ARMOR = tag("bypasses_armor");
    TagKey<DamageType> BYPASSES_EFFECTS = tag("bypasses_effects");
    TagKey<DamageType> BYPASSES_RESISTANCE = tag("bypasses_resistance");
    TagKey<DamageType> BYPASSES_ENCHANTMENTS = tag("bypasses_enchantments");
    TagKey<DamageType> BYPASSES_COOLDOWN = tag("bypasses_cooldown");
    TagKey<DamageType> BYPASSES_INVULNERABILITY = tag("bypasses_invulnerability");
    private static TagKey<DamageType> tag(String name) { return TagKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name)); }
}
