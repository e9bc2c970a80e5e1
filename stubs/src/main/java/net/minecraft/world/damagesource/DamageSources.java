// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources (a level's damage-source factory).
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public static final Holder<DamageType> GENERIC = type("generic");
    public static final Holder<DamageType> PLAYER_ATTACK = type("player");
    public static final Holder<DamageType> MOB_ATTACK = type("mob");
    public static final Holder<DamageType> OUT_OF_WORLD = type("outOfWorld", DamageTypeTags.BYPASSES_ARMOR,
            DamageTypeTags.BYPASSES_INVULNERABILITY, DamageTypeTags.BYPASSES_EFFECTS, DamageTypeTags.BYPASSES_ENCHANTMENTS);

    @SafeVarargs
    private static Holder<DamageType> type(String msgId, TagKey<DamageType>... tags) {
        return Holder.direct(new DamageType(msgId, Set.of(tags)));
    }

    public DamageSource generic() { return new DamageSource(GENERIC, null, null); }
    public DamageSource fellOutOfWorld() { return new DamageSource(OUT_OF_WORLD, null, null); }
    public DamageSource playerAttack(Player player) { return new DamageSource(PLAYER_ATTACK, player, player); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(MOB_ATTACK, mob, mob); }
}
