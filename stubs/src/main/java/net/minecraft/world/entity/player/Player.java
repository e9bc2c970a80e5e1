// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;

public class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;
    public int totalExperience, takeXpDelay;
    public boolean instabuild;

    public Player(Level level, GameProfile profile) {
        super(EntityTypes.PLAYER, level);
        gameProfile = profile;
        setUUID(profile.id());
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createLivingAttributes().add(ATTACK_DAMAGE, 1.0).add(MOVEMENT_SPEED, 0.1).add(ATTACK_SPEED).add(SWEEPING_DAMAGE_RATIO);
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Inventory getInventory() { return inventory; }
    @Override public String getScoreboardName() { return gameProfile.name(); }
    @Override public boolean hasInfiniteMaterials() { return instabuild; }
    public boolean isMobilityRestricted() { return getEffect(MobEffects.BLINDNESS) != null; }
    /**
     * Only the point total changes; the game also updates level and progress toward the next
     * level.
     */
    public void giveExperiencePoints(int points) { totalExperience = Math.max(0, totalExperience + points); }
    /**
     * Opens nothing and returns an empty id, whereas the game opens the menu and returns its
     * container id.
     */
    public OptionalInt openMenu(MenuProvider provider) { return OptionalInt.empty(); }
    @Override protected void die(DamageSource source) {}

    @Override
    public void aiStep() {
        super.aiStep();
        if (takeXpDelay > 0) takeXpDelay--;
        if (!level().isClientSide()) for (Entity e : level().getEntities(this, getBoundingBox().inflate(1.0, 0.5, 1.0))) if (!e.isRemoved()) e.playerTouch(this);
    }

    public float getAttackStrengthScale(float partialTick) {
        return Math.clamp((attackStrengthTicker + partialTick) * (float) getAttributeValue(ATTACK_SPEED) / 20.0F, 0.0F, 1.0F);
    }

    /**
     * The game's sweep attack and weapon wear after a hit are left out here.
     */
    public void attack(Entity target) {
        if (!target.isAttackable() || target.skipAttackInteraction(this)) return;
        float base = (float) getAttributeValue(ATTACK_DAMAGE);
        ItemStack weapon = getWeaponItem();
        DamageSource source = weapon.getDamageSource(this);
        float enchant = (level() instanceof ServerLevel sl ? EnchantmentHelper.modifyDamage(sl, weapon, target, source, base) : base) - base;
        float scale = getAttackStrengthScale(0.5F);
        base *= 0.2F + scale * scale * 0.8F;
        enchant *= scale;
        attackStrengthTicker = 0;
        if (base <= 0.0F && enchant <= 0.0F) return;
        boolean crit = scale > 0.9F && fallDistance > 0.0 && !onGround() && !onClimbable() && !isInWater()
                && !isMobilityRestricted() && !isPassenger() && target instanceof LivingEntity && !isSprinting();
        base += weapon.getItem().getAttackDamageBonus(target, base, source);
        if (crit) base *= 1.5F;
        var oldMovement = target.getDeltaMovement();
        if (target.hurtOrSimulate(source, base + enchant)) {
            causeExtraKnockback(target, ((float) getAttributeValue(ATTACK_KNOCKBACK) + (isSprinting() ? 1.0F : 0.0F)) * 0.5F, oldMovement, source, base + enchant, true);
            setLastHurtMob(target);
        }
    }
}
