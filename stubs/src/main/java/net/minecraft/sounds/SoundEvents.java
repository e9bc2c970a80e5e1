// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = sound("entity.experience_orb.pickup");
    public static final SoundEvent ARMOR_STAND_PLACE = sound("entity.armor_stand.place");
    public static final SoundEvent SHEEP_SHEAR = sound("entity.sheep.shear");
    public static final SoundEvent PLAYER_ATTACK_NODAMAGE = sound("entity.player.attack.nodamage");
    public static final SoundEvent PLAYER_ATTACK_STRONG = sound("entity.player.attack.strong");
    public static final SoundEvent PLAYER_ATTACK_WEAK = sound("entity.player.attack.weak");
    public static final SoundEvent PLAYER_ATTACK_SWEEP = sound("entity.player.attack.sweep");

    private SoundEvents() {}

    private static SoundEvent sound(String name) {
        return new SoundEvent(Identifier.withDefaultNamespace(name));
    }
}
