// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private static final Holder<DamageType> PLAYER = type("player", Set.of()), MOB = type("mob", Set.of());

    private static Holder<DamageType> type(String msgId, Set<TagKey<DamageType>> tags) { return Holder.direct(new DamageType(msgId, tags)); }
    /**
     * Only player and mob attacks exist here, whereas Minecraft's DamageSources offers many more
     * types.
     */
    public DamageSource playerAttack(Player player) { return new DamageSource(PLAYER, player); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(MOB, mob); }
}
