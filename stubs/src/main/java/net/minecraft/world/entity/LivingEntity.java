// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity (plain replacement for the tests' host).
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final EnumMap<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    private float health, absorption, lastHurt, yHeadRot, yBodyRot;
    private Entity lastHurtMob;
    public int attackStrengthTicker;
    public InteractionHand swingingArm;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS).add(Attributes.ATTACK_KNOCKBACK);
    }

    @Override
    public void tick() {
        super.tick();
        attackStrengthTicker++;
        activeEffects.values().removeIf(effect -> {
            if (effect.tick()) return false;
            effect.getEffect().value().removeModifiers(attributes);
            return true;
        });
        aiStep();
    }

    public void aiStep() { if (!isImmobile()) travel(0.08); }
    protected boolean isImmobile() { return false; }

    public AttributeMap getAttributes() { return attributes; }
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public int getArmorValue() { return (int) Math.floor(getAttributeValue(Attributes.ARMOR)); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.clamp(health, 0.0F, getMaxHealth()); }
    public boolean isDeadOrDying() { return health <= 0.0F; }
    @Override public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }
    public float getAbsorptionAmount() { return absorption; }
    public void setAbsorptionAmount(float amount) { this.absorption = Math.max(0.0F, amount); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }
    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.put(effect.getEffect(), effect);
        if (old != null) old.getEffect().value().removeModifiers(attributes);
        effect.getEffect().value().addModifiers(attributes, effect.getAmplifier());
        return true;
    }

    public float getYHeadRot() { return yHeadRot; }
    public float getYBodyRot() { return yBodyRot; }
    @Override public void setYHeadRot(float rot) { this.yHeadRot = rot; }
    @Override public void setYBodyRot(float rot) { this.yBodyRot = rot; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    /** Puts the stack in the slot; the attribute modifiers of what the slot holds move with it. */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        getItemBySlot(slot).forEachModifier(slot, (attribute, modifier) -> {
            AttributeInstance instance = attributes.getInstance(attribute);
            if (instance != null) instance.removeModifier(modifier.id());
        });
        equipment.put(slot, stack);
        stack.forEachModifier(slot, (attribute, modifier) -> {
            AttributeInstance instance = attributes.getInstance(attribute);
            if (instance != null) instance.addTransientModifier(modifier);
        });
    }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(slotOf(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(slotOf(hand), stack); }
    private static EquipmentSlot slotOf(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }
    public ItemStack getWeaponItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public EquipmentSlot getEquipmentSlotForItem(ItemStack stack) {
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        return equippable != null ? equippable.slot() : EquipmentSlot.MAINHAND;
    }
    public boolean hasInfiniteMaterials() { return false; }
    /** The host has no ladders or vines. */
    public boolean onClimbable() { return false; }
    /** The only blocks are the floor below y = 0, so the view is clear while both eyes are above it. */
    public boolean hasLineOfSight(Entity other) { return other.level() == level() && Math.min(getEyeY(), other.getEyeY()) >= 0; }
    /** The pickup animation, which the host does not draw. */
    public void take(Entity entity, int amount) {}
    public void swing(InteractionHand hand, boolean updateSelf) { swingingArm = hand; }
    public Entity getLastHurtMob() { return lastHurtMob; }
    public void setLastHurtMob(Entity entity) { this.lastHurtMob = entity; }
    /** End of a piercing (spear) attack; the host has no piercing weapons. */
    public void postPiercingAttack() {}

    /** Knocks the target along this entity's facing and slows this entity. */
    public void causeExtraKnockback(Entity target, float knockback, Vec3 oldMovement, DamageSource source, float damage, boolean byAttack) {
        if (knockback <= 0.0F) return;
        double sin = Math.sin(Math.toRadians(getYRot())), cos = Math.cos(Math.toRadians(getYRot()));
        if (target instanceof LivingEntity living) living.knockback(knockback, sin, -cos, source, damage);
        else target.setDeltaMovement(target.getDeltaMovement().add(-sin * knockback, 0.1, cos * knockback));
        Vec3 d = getDeltaMovement();
        setDeltaMovement(d.x * 0.6, d.y, d.z * 0.6);
        setSprinting(false);
    }

    /** Pushes away from (x, z), weakened by knockback resistance. */
    public void knockback(double strength, double x, double z, DamageSource source, float damage) {
        AttributeInstance resistance = getAttribute(Attributes.KNOCKBACK_RESISTANCE);
        strength *= 1.0 - (resistance == null ? 0.0 : resistance.getValue());
        if (strength <= 0.0) return;
        Vec3 d = getDeltaMovement(), push = new Vec3(x, 0.0, z).normalize().scale(strength);
        setDeltaMovement(d.x / 2.0 - push.x, onGround() ? Math.min(0.4, d.y / 2.0 + strength) : d.y, d.z / 2.0 - push.z);
    }

    /** Inside the invulnerability window (> 10 ticks left) only what exceeds the previous hit is dealt. */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isRemoved() || isDeadOrDying()) return false;
        if (invulnerableTime > 10 && !source.is(DamageTypeTags.BYPASSES_COOLDOWN)) {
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

    /** Armour, resistance and protection, then absorption, then health. */
    protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
        if (!source.is(DamageTypeTags.BYPASSES_ARMOR)) {
            AttributeInstance toughness = getAttribute(Attributes.ARMOR_TOUGHNESS);
            amount = CombatRules.getDamageAfterAbsorb(this, amount, source, getArmorValue(), toughness == null ? 0.0F : (float) toughness.getValue());
        }
        if (!source.is(DamageTypeTags.BYPASSES_EFFECTS)) {
            MobEffectInstance resistance = getEffect(MobEffects.RESISTANCE);
            if (resistance != null && !source.is(DamageTypeTags.BYPASSES_RESISTANCE)) {
                amount = Math.max(amount * (25 - (resistance.getAmplifier() + 1) * 5) / 25.0F, 0.0F);
            }
            if (amount > 0.0F && !source.is(DamageTypeTags.BYPASSES_ENCHANTMENTS)) {
                float protection = EnchantmentHelper.getDamageProtection(level, this, source);
                if (protection > 0.0F) amount = CombatRules.getDamageAfterMagicAbsorb(amount, protection);
            }
        }
        float afterAbsorb = Math.max(amount - absorption, 0.0F);
        setAbsorptionAmount(absorption - (amount - afterAbsorb));
        if (afterAbsorb != 0.0F) setHealth(health - afterAbsorb);
    }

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
