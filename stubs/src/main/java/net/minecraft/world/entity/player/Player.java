// Stand-in for Minecraft's net.minecraft.world.entity.player.Player (plain replacement for the tests' host).
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory;
    public AbstractContainerMenu containerMenu;
    public int totalExperience, takeXpDelay;
    /** Creative-style building: items are not used up. */
    public boolean instabuild;

    public Player(Level level, GameProfile profile) {
        super(EntityTypes.PLAYER, level);
        this.gameProfile = profile;
        setUUID(profile.id());
        this.inventory = new Inventory(this);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.ATTACK_SPEED).add(Attributes.SWEEPING_DAMAGE_RATIO);
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Inventory getInventory() { return inventory; }
    @Override public String getScoreboardName() { return gameProfile.name(); }
    @Override public SoundSource getSoundSource() { return SoundSource.PLAYERS; }
    @Override public boolean hasInfiniteMaterials() { return instabuild; }
    public boolean isMobilityRestricted() { return getEffect(MobEffects.BLINDNESS) != null; }
    public void giveExperiencePoints(int points) { totalExperience = Math.max(0, totalExperience + points); }
    /** The base opens nothing; ServerPlayer builds the menu. */
    public OptionalInt openMenu(MenuProvider provider) { return OptionalInt.empty(); }
    /** Players stay in the level when they die; the host respawns them. */
    @Override protected void die(DamageSource source) {}

    @Override
    public void aiStep() {
        super.aiStep();
        if (takeXpDelay > 0) takeXpDelay--;
        if (isSpectator() || level().isClientSide()) return;
        for (Entity entity : level().getEntities(this, getBoundingBox().inflate(1.0, 0.5, 1.0))) {
            if (!entity.isRemoved()) entity.playerTouch(this);
        }
    }

    /** Charge 0..1: ticks since the last attack over the delay the attack speed gives. */
    public float getAttackStrengthScale(float partialTick) {
        float delay = (float) (20.0 / getAttributeValue(Attributes.ATTACK_SPEED));
        return Math.clamp((attackStrengthTicker + partialTick) / delay, 0.0F, 1.0F);
    }

    /** Base damage and enchantment bonus scaled by charge, plus the weapon's bonus, ×1.5 for a crit while falling. */
    public void attack(Entity target) {
        if (!target.isAttackable() || target.skipAttackInteraction(this)) return;
        float base = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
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
            float knockback = (float) getAttributeValue(Attributes.ATTACK_KNOCKBACK) + (isSprinting() ? 1.0F : 0.0F);
            causeExtraKnockback(target, knockback * 0.5F, oldMovement, source, base + enchant, true);
            setLastHurtMob(target);
        }
    }
}
