// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.*;
import java.util.function.BiConsumer;
import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.Vec3;
import static net.minecraft.tags.DamageTypeTags.*;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;

public class LivingEntity extends Entity {
    private final AttributeSupplier supplier;
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    private float health, absorption, lastHurt;
    public int attackStrengthTicker;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        supplier = DefaultAttributes.getSupplier(type);
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(MAX_HEALTH).add(KNOCKBACK_RESISTANCE).add(MOVEMENT_SPEED).add(ARMOR).add(ARMOR_TOUGHNESS).add(ATTACK_KNOCKBACK);
    }

    @Override
    public void tick() {
        super.tick();
        attackStrengthTicker++;
        activeEffects.values().removeIf(e -> !e.tick() && removeEffectModifiers(e));
        aiStep();
    }
    public void aiStep() { travel(0.08); } // as the game: isImmobile only stops input (none here), gravity still lands it

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.computeIfAbsent(attribute, supplier::createInstance); }
    public double getAttributeValue(Holder<Attribute> attribute) { return getAttribute(attribute).getValue(); }
    private BiConsumer<Holder<Attribute>, AttributeModifier> modifiers(boolean add) {
        return (a, m) -> { AttributeInstance i = getAttribute(a); if (i == null) return; if (add) i.addTransientModifier(m); else i.removeModifier(m.id()); };
    }
    public int getArmorValue() { return (int) getAttributeValue(ARMOR); }
    public float getMaxHealth() { return (float) getAttributeValue(MAX_HEALTH); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.clamp(health, 0.0F, getMaxHealth()); }
    public boolean isDeadOrDying() { return health <= 0.0F; }
    @Override public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }
    public float getAbsorptionAmount() { return absorption; }
    public void setAbsorptionAmount(float amount) { absorption = Math.max(0.0F, amount); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }
    /**
     * A second effect of the same kind replaces the old one outright here, whereas the game merges
     * them and keeps the longer duration or higher amplifier.
     */
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.put(effect.getEffect(), effect);
        if (old != null) removeEffectModifiers(old);
        effect.getEffect().value().createModifiers(effect.getAmplifier(), modifiers(true));
        return true;
    }
    private boolean removeEffectModifiers(MobEffectInstance e) { e.getEffect().value().createModifiers(e.getAmplifier(), modifiers(false)); return true; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        getItemBySlot(slot).forEachModifier(slot, modifiers(false));
        equipment.put(slot, stack);
        stack.forEachModifier(slot, modifiers(true));
    }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(slotOf(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(slotOf(hand), stack); }
    private static EquipmentSlot slotOf(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
    public ItemStack getWeaponItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
        Equippable e = stack.get(DataComponents.EQUIPPABLE);
        return e != null ? e.slot() : EquipmentSlot.MAINHAND;
    }
    public boolean hasInfiniteMaterials() { return false; }
    public boolean onClimbable() { return false; }
    /**
     * Only the level and eye heights are checked; unlike the game, no ray is cast, so blocks never
     * break line of sight.
     */
    public boolean hasLineOfSight(Entity other) { return other.level() == level() && Math.min(getEyeY(), other.getEyeY()) >= 0; }
    public void take(Entity entity, int amount) {}
    public void swing(InteractionHand hand, boolean updateSelf) {}
    public void setLastHurtMob(Entity entity) {}
    public void postPiercingAttack() {}

    public void causeExtraKnockback(Entity target, float knockback, Vec3 oldMovement, DamageSource source, float damage, boolean byAttack) {
        if (knockback <= 0.0F) return;
        double sin = Math.sin(Math.toRadians(getYRot())), cos = Math.cos(Math.toRadians(getYRot()));
        if (target instanceof LivingEntity living) living.knockback(knockback, sin, -cos, source, damage);
        else target.setDeltaMovement(target.getDeltaMovement().add(-sin * knockback, 0.1, cos * knockback));
        Vec3 d = getDeltaMovement();
        setDeltaMovement(d.x * 0.6, d.y, d.z * 0.6);
        setSprinting(false);
    }
    public void knockback(double strength, double x, double z, DamageSource source, float damage) {
        strength *= 1.0 - getAttributeValue(KNOCKBACK_RESISTANCE);
        if (strength <= 0.0) return;
        Vec3 d = getDeltaMovement(), push = new Vec3(x, 0.0, z).normalize().scale(strength);
        setDeltaMovement(d.x / 2.0 - push.x, onGround() ? Math.min(0.4, d.y / 2.0 + strength) : d.y, d.z / 2.0 - push.z);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!isAlive()) return false;
        if (invulnerableTime > 10 && !source.is(BYPASSES_COOLDOWN)) {
            if (amount <= lastHurt) return false;
            actuallyHurt(level, source, amount - lastHurt);
        } else {
            invulnerableTime = 20;
            actuallyHurt(level, source, amount);
        }
        lastHurt = amount;
        if (isDeadOrDying()) die(source);
        return true;
    }
    protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
        if (!source.is(BYPASSES_ARMOR)) amount = CombatRules.getDamageAfterAbsorb(this, amount, source, getArmorValue(), (float) getAttributeValue(ARMOR_TOUGHNESS));
        if (!source.is(BYPASSES_EFFECTS)) {
            MobEffectInstance resistance = getEffect(MobEffects.RESISTANCE);
            if (resistance != null && !source.is(BYPASSES_RESISTANCE)) amount = Math.max(amount * (25 - (resistance.getAmplifier() + 1) * 5) / 25.0F, 0.0F);
            if (amount > 0.0F && !source.is(BYPASSES_ENCHANTMENTS)) amount = CombatRules.getDamageAfterMagicAbsorb(amount, EnchantmentHelper.getDamageProtection(level, this, source));
        }
        float afterAbsorb = Math.max(amount - absorption, 0.0F);
        setAbsorptionAmount(absorption - (amount - afterAbsorb));
        setHealth(health - afterAbsorb);
    }
    /**
     * Death removes the entity at once here, while the game plays a death animation for about a
     * second and drops loot before removal.
     */
    protected void die(DamageSource source) { discard(); }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        out.store("Health", Codec.DOUBLE, (double) health);
        out.store("AbsorptionAmount", Codec.DOUBLE, (double) absorption);
    }
    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        in.read("Health", Codec.DOUBLE).ifPresent(h -> health = h.floatValue());
        absorption = in.read("AbsorptionAmount", Codec.DOUBLE).orElse(0.0).floatValue();
    }
}
