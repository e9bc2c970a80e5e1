// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public interface SoundEvents {
    SoundEvent EXPERIENCE_ORB_PICKUP = sound("entity.experience_orb.pickup");
    SoundEvent ARMOR_STAND_PLACE = sound("entity.armor_stand.place");
    SoundEvent SHEEP_SHEAR = sound("entity.sheep.shear");
    SoundEvent PLAYER_ATTACK_NODAMAGE = sound("entity.player.attack.nodamage");
    SoundEvent PLAYER_ATTACK_STRONG = sound("entity.player.attack.strong");
    SoundEvent PLAYER_ATTACK_WEAK = sound("entity.player.attack.weak");
    SoundEvent PLAYER_ATTACK_SWEEP = sound("entity.player.attack.sweep");
    private static SoundEvent sound(String name) { return new SoundEvent(Identifier.withDefaultNamespace(name)); }
}
