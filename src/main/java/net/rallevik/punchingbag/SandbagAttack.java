/*
 * Makes a sandbag mannequin strike a target using the player attack sequence. The steps are charge
 * scaling, enchantment bonus, projectile deflection, damage, knockback, an optional sweep, sounds,
 * weapon durability and damage particles. Charge comes from the attack ticker in SandbagState,
 * which attack resets right after computing damage, so strikes spaced attackDelayTicks apart land
 * at full strength. Attack speed and sweep ratio are computed from the mannequin's equipped-item
 * modifiers over fixed bases, not read from its attribute map.
 */
package net.rallevik.punchingbag;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundAnimatePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragonPart;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileDeflection;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.Vec3;

/**
 * サンドバッグのマネキンがターゲットを攻撃する処理。プレイヤーの攻撃と同じ流れで
 * ダメージ・ノックバック・範囲攻撃・エフェクトを解決する。
 *
 * <p>攻撃のチャージ量は {@link SandbagState} の攻撃ティッカーから求め、攻撃するたびに
 * {@link SandbagState#resetAttackTicker} で戻す。
 */
public final class SandbagAttack {
	/** 基本攻撃速度。攻撃間隔は 5 tick になる。 */
	private static final double BASE_ATTACK_SPEED = 4.0;
	/** チャージ量の計算で tick に加える補正値。 */
	private static final float STRENGTH_TOLERANCE = 0.5F;

	private SandbagAttack() {
	}

	/**
	 * {@code mannequin} が {@code target} に 1 回攻撃する。ダメージが通ったなら {@code true}。
	 */
	public static boolean attack(ServerLevel level, Mannequin mannequin, SandbagState state, Entity target) {
		// A target that cannot be attacked ends the call before the ticker is reset, so no charge
		// is spent.
		if (cannotAttack(mannequin, target)) {
			return false;
		}

		float baseDamage = (float) mannequin.getAttributeValue(Attributes.ATTACK_DAMAGE);
		ItemStack weapon = mannequin.getWeaponItem();
		DamageSource damageSource = weapon.getDamageSource(mannequin);
		float scale = attackStrengthScale(mannequin, state);
		// The enchantment bonus is measured against the unscaled damage and then scaled linearly
		// by charge. For example, base 4 raised to 6 at scale 0.5 gives a bonus of 1.
		float magicBoost = scale * (EnchantmentHelper.modifyDamage(level, weapon, target, damageSource, baseDamage) - baseDamage);
		// At scale 0.5 the factor is 0.2 + 0.25 × 0.8 = 0.4, so damage 4 becomes 1.6. Full charge
		// keeps it at 4.
		baseDamage *= 0.2F + scale * scale * 0.8F; // チャージ量に応じた倍率 (プレイヤーの攻撃と同じ式)

		// The reset comes before deflection, so deflecting a projectile still spends the charge.
		state.resetAttackTicker();
		mannequin.swing(InteractionHand.MAIN_HAND, true);

		if (deflectProjectile(level, mannequin, target)) {
			return false; // 弾いた場合は攻撃にならない
		}

		boolean hit = false;
		// When both parts are zero, nothing is dealt and hit stays false, even though the swing
		// was already shown.
		if (baseDamage > 0 || magicBoost > 0) {
			boolean fullStrength = scale > 0.9F;
			// The weapon's item bonus is added after charge scaling, so it is not reduced by a
			// weak charge.
			baseDamage += weapon.getItem().getAttackDamageBonus(target, baseDamage, damageSource);
			float totalDamage = baseDamage + magicBoost;

			boolean sweepAttack = isSweepAttack(mannequin, fullStrength);
			// Health before the hit is kept for the damage particles. Non-living targets record 0
			// and get no particles.
			float oldHealth = target instanceof LivingEntity living ? living.getHealth() : 0;
			Vec3 oldMovement = target.getDeltaMovement();

			hit = target.hurtOrSimulate(damageSource, totalDamage);
			if (hit) {
				// Knockback is computed against the movement saved before the hit.
				mannequin.causeExtraKnockback(target, knockbackOf(level, mannequin, weapon, target, damageSource), oldMovement,
						damageSource, totalDamage, true);
				if (sweepAttack) {
					// The sweep receives baseDamage without the enchantment bonus, because the
					// bonus is recomputed per nearby entity.
					doSweepAttack(level, mannequin, target, baseDamage, damageSource, scale, weapon);
				}
				attackVisualEffects(level, mannequin, target, sweepAttack, fullStrength, magicBoost);
				mannequin.setLastHurtMob(target);
				itemAttackInteraction(level, mannequin, target, weapon, damageSource);
				damageIndicator(level, target, oldHealth);
			} else {
				playSound(level, mannequin, SoundEvents.PLAYER_ATTACK_NODAMAGE);
			}
		}

		// Runs for every attack that got past the attackability and deflection checks, whether or
		// not damage landed.
		mannequin.postPiercingAttack();
		return hit;
	}

	// --- 攻撃速度 ---

	/** 攻撃のチャージ量 (0〜1)。 */
	public static float attackStrengthScale(Mannequin mannequin, SandbagState state) {
		// With a 5-tick delay, a ticker of 2 gives (2 + 0.5) / 5 = 0.5. A ticker of 4.5 or more
		// clamps to 1.
		return Mth.clamp((state.attackTicker() + STRENGTH_TOLERANCE) / attackDelayTicks(mannequin), 0.0F, 1.0F);
	}

	/** 攻撃間隔 (tick)。 */
	public static float attackDelayTicks(Mannequin mannequin) {
		// Speed 4.0 gives 1 / 4 × 20 = 5 ticks, and speed 2.0 gives 10 ticks.
		return (float) (1.0 / attackSpeedOf(mannequin) * 20.0);
	}

	/** 装備を反映したマネキンの攻撃速度 (基本値 4.0)。 */
	public static double attackSpeedOf(Mannequin mannequin) {
		return modifiedValue(mannequin, Attributes.ATTACK_SPEED, BASE_ATTACK_SPEED);
	}

	/** 装備を反映した範囲攻撃のダメージ倍率 (基本値 0.0)。 */
	public static double sweepRatioOf(Mannequin mannequin) {
		return modifiedValue(mannequin, Attributes.SWEEPING_DAMAGE_RATIO, 0.0);
	}

	/** (base + ADD_VALUE) → ADD_MULTIPLIED_BASE → ADD_MULTIPLIED_TOTAL の順で装備の修飾子を合成する。 */
	private static double modifiedValue(Mannequin mannequin, Holder<Attribute> attribute, double baseValue) {
		// Single-element arrays let the modifier lambda accumulate into locals.
		double[] addValue = {0};
		double[] addMultipliedBase = {0};
		double[] addMultipliedTotal = {1};
		for (EquipmentSlot slot : EquipmentSlot.VALUES) {
			ItemStack stack = mannequin.getItemBySlot(slot);
			// Empty and broken stacks are skipped, so their modifiers do not count.
			if (stack.isEmpty() || stack.isBroken()) {
				continue;
			}
			stack.forEachModifier(slot, (holder, modifier) -> {
				if (!holder.equals(attribute)) {
					return;
				}
				switch (modifier.operation()) {
					case ADD_VALUE -> addValue[0] += modifier.amount();
					case ADD_MULTIPLIED_BASE -> addMultipliedBase[0] += modifier.amount();
					case ADD_MULTIPLIED_TOTAL -> addMultipliedTotal[0] *= 1 + modifier.amount();
				}
			});
		}
		double base = baseValue + addValue[0];
		// Base 4 with an ADD_VALUE of -2.4 gives 1.6. An ADD_MULTIPLIED_BASE of 0.5 raises that to
		// 2.4, and an ADD_MULTIPLIED_TOTAL of 0.1 then gives 2.64.
		double result = (base + base * addMultipliedBase[0]) * addMultipliedTotal[0];
		// sanitizeValue keeps the result within the attribute's allowed range.
		return attribute.value().sanitizeValue(result);
	}

	// --- 攻撃処理の各段階 ---

	private static boolean cannotAttack(Mannequin mannequin, Entity target) {
		return !target.isAttackable() || target.skipAttackInteraction(mannequin);
	}

	/** 飛び道具を弾いたなら {@code true} — 攻撃はそこで終わる。 */
	private static boolean deflectProjectile(ServerLevel level, Mannequin mannequin, Entity target) {
		// Only projectiles in the redirectable tag whose deflect call succeeds end the attack. Any
		// other target falls through to a normal hit.
		if (target.is(EntityTypeTags.REDIRECTABLE_PROJECTILE) && target instanceof Projectile projectile
				&& projectile.deflect(ProjectileDeflection.AIM_DEFLECT, mannequin, EntityReference.of(mannequin), true)) {
			level.playSound(null, mannequin.getX(), mannequin.getY(), mannequin.getZ(),
					SoundEvents.PLAYER_ATTACK_NODAMAGE, mannequin.getSoundSource());
			return true;
		}
		return false;
	}

	private static boolean isSweepAttack(Mannequin mannequin, boolean fullStrength) {
		// A sweep requires full charge, standing on the ground and a sword in the main hand.
		return fullStrength && mannequin.onGround() && mannequin.getItemInHand(InteractionHand.MAIN_HAND).is(ItemTags.SWORDS);
	}

	private static float knockbackOf(ServerLevel level, Mannequin mannequin, ItemStack weapon, Entity target,
			DamageSource damageSource) {
		float knockback = (float) mannequin.getAttributeValue(Attributes.ATTACK_KNOCKBACK);
		// The enchantment-modified knockback is halved before it is applied.
		return EnchantmentHelper.modifyKnockback(level, weapon, target, damageSource, knockback) * 0.5F;
	}

	private static void attackVisualEffects(ServerLevel level, Mannequin mannequin, Entity target, boolean sweepAttack,
			boolean fullStrength, float magicBoost) {
		if (!sweepAttack) {
			playSound(level, mannequin, fullStrength ? SoundEvents.PLAYER_ATTACK_STRONG : SoundEvents.PLAYER_ATTACK_WEAK);
		}
		if (magicBoost > 0) { // エンチャントによる追加ダメージのエフェクト
			// The packet goes to the players tracking the mannequin, and to the mannequin itself
			// if it is a player.
			level.getChunkSource().sendToTrackingPlayersAndSelf(mannequin, new ClientboundAnimatePacket(target, 5));
		}
	}

	private static void itemAttackInteraction(ServerLevel level, Mannequin mannequin, Entity target, ItemStack weapon,
			DamageSource damageSource) {
		// Hits on a dragon part send the item's hurt effects to the dragon itself.
		Entity hurtTarget = target instanceof EnderDragonPart part ? part.parentMob : target;
		boolean itemHurtEnemy = false;
		if (hurtTarget instanceof LivingEntity livingTarget) {
			// The result of hurtEnemy decides whether postHurtEnemy runs below.
			itemHurtEnemy = weapon.hurtEnemy(livingTarget, mannequin);
		}
		EnchantmentHelper.doPostAttackEffectsWithItemSource(level, target, damageSource, weapon);
		if (!weapon.isEmpty() && hurtTarget instanceof LivingEntity livingTarget) {
			if (itemHurtEnemy) {
				weapon.postHurtEnemy(livingTarget, mannequin);
			}
			// Durability loss can empty the stack, which is then cleared from the hand.
			if (weapon.isEmpty()) { // 壊れた場合は手から外す
				mannequin.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
			}
		}
	}

	private static void damageIndicator(ServerLevel level, Entity target, float oldHealth) {
		if (target instanceof LivingEntity livingTarget) {
			float actualDamage = oldHealth - livingTarget.getHealth();
			// Only losses above 2 health show particles, one per 2 health, so losing 7 health
			// gives 3.
			if (actualDamage > 2) {
				int count = (int) (actualDamage * 0.5);
				level.sendParticles(ParticleTypes.DAMAGE_INDICATOR, target.getX(), target.getY(0.5), target.getZ(),
						count, 0.1, 0.0, 0.1, 0.2);
			}
		}
	}

	/** ターゲットの周囲にいるエンティティにも範囲ダメージを与える。 */
	private static void doSweepAttack(ServerLevel level, Mannequin mannequin, Entity target, float baseDamage,
			DamageSource damageSource, float scale, ItemStack weapon) {
		playSound(level, mannequin, SoundEvents.PLAYER_ATTACK_SWEEP);
		// baseDamage here already includes charge scaling and the item bonus. With a sweep ratio
		// of 0.5 and base 6, the sweep damage is 1 + 3 = 4 before per-entity enchantments and
		// charge.
		float sweepDamage = 1.0F + (float) sweepRatioOf(mannequin) * baseDamage;

		// The search box is the target's bounds grown by 1 block horizontally and 0.25 vertically.
		for (LivingEntity nearby : level.getEntitiesOfClass(LivingEntity.class, target.getBoundingBox().inflate(1.0, 0.25, 1.0))) {
			if (nearby != mannequin && nearby != target && !mannequin.isAlliedTo(nearby)
					&& !(nearby instanceof ArmorStand armorStand && armorStand.isMarker())
					&& mannequin.distanceToSqr(nearby) < 9.0) {
				float damage = EnchantmentHelper.modifyDamage(level, weapon, nearby, damageSource, sweepDamage) * scale;
				if (nearby.hurtServer(level, damageSource, damage)) {
					// The knockback direction comes from the mannequin's yaw, pushing each victim
					// along the way the mannequin faces.
					nearby.knockback(0.4F, Mth.sin(mannequin.getYRot() * Mth.DEG_TO_RAD), -Mth.cos(mannequin.getYRot() * Mth.DEG_TO_RAD),
							damageSource, damage);
					EnchantmentHelper.doPostAttackEffects(level, nearby, damageSource);
				}
			}
		}

		double dx = -Mth.sin(mannequin.getYRot() * Mth.DEG_TO_RAD);
		double dz = Mth.cos(mannequin.getYRot() * Mth.DEG_TO_RAD);
		// The sweep particle is placed one block in front of the mannequin, at half its height.
		level.sendParticles(ParticleTypes.SWEEP_ATTACK, mannequin.getX() + dx, mannequin.getY(0.5), mannequin.getZ() + dz,
				0, dx, 0, dz, 0);
	}

	private static void playSound(ServerLevel level, Mannequin mannequin, SoundEvent sound) {
		level.playSound(null, mannequin.getX(), mannequin.getY(), mannequin.getZ(), sound, mannequin.getSoundSource(), 1.0F, 1.0F);
	}
}
