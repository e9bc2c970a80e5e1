package net.rallevik.punchingbag;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Handles right-clicks on sandbags: shearing, equipping armor and opening the menu.
 */
public final class SandbagInteraction {

    /**
     * Hand slots are excluded, so held items other than armor lead to the menu.
     */
    private static final EquipmentSlot[] ARMOR = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    private SandbagInteraction() {
    }

    /**
     * @return SUCCESS when the target is a sandbag, PASS otherwise.
     */
    public static InteractionResult useEntity(Player player, Level level, InteractionHand hand, Entity target, @Nullable EntityHitResult hit) {
        SandbagState state = SandbagAccess.stateOf(target);
        // A null state means the entity is not a sandbag.
        if (state == null || !(target instanceof Mannequin bag)) {
            return InteractionResult.PASS;
        }
        // SUCCESS on the client side as well.
        if (!(level instanceof ServerLevel serverLevel) || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.SUCCESS;
        }

        ItemStack held = player.getItemInHand(hand);

        // Shears are checked before equipping.
        if (held.is(Items.SHEARS)) {
            shear(serverLevel, serverPlayer, bag, state, held, hand);
            return InteractionResult.SUCCESS;
        }

        // Sneaking skips equipping and always opens the menu.
        if (!player.isShiftKeyDown()) {
            EquipmentSlot slot = bag.getEquipmentSlotForItem(held);
            // An empty hand never equips. It goes straight to the menu.
            if (!held.isEmpty() && isArmor(slot)) {
                if (swapItem(player, bag, slot, held, hand)) {
                    return InteractionResult.SUCCESS;
                }
                // A refused swap falls through to the menu.
            }
        }

        SandbagMenu.open(serverPlayer, serverLevel, bag, state);
        return InteractionResult.SUCCESS;
    }

    private static boolean isArmor(EquipmentSlot slot) {
        for (EquipmentSlot candidate : ARMOR) {
            if (candidate == slot) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts the held piece on and takes the old one off into the hand. Returns
     * false when the hand stack is part of a larger stack that has nowhere to
     * put the replaced piece: the swap is refused rather than deleting it.
     */
    private static boolean swapItem(Player player, Mannequin bag, EquipmentSlot slot, ItemStack held, InteractionHand hand) {
        ItemStack current = bag.getItemBySlot(slot);

        // In creative with an empty slot, a single copy is put on and the hand stack is left
        // untouched.
        if (player.hasInfiniteMaterials() && current.isEmpty() && !held.isEmpty()) {
            bag.setItemSlot(slot, held.copyWithCount(1));
            return true;
        }
        // A single piece swaps places. The old piece, possibly empty, goes into the hand.
        if (held.getCount() <= 1) {
            bag.setItemSlot(slot, held);
            player.setItemInHand(hand, current);
            return true;
        }
        if (!current.isEmpty()) {
            return false;
        }
        // split takes one piece off the hand stack, and the rest stays in the hand.
        bag.setItemSlot(slot, held.split(1));
        return true;
    }

    /**
     * Pays out the stored XP, drops the equipment, gives the bag back as an
     * item with Silk Touch shears, and removes the bag.
     */
    private static void shear(ServerLevel level, ServerPlayer player, Mannequin bag, SandbagState state, ItemStack shears, InteractionHand hand) {
        // XP is cleared after paying out so it cannot be awarded twice.
        int stored = state.storedXp();
        if (stored > 0) {
            BoundOrbs.award(level, bag.position().add(0, 1, 0), Vec3.ZERO, stored, player.getUUID());
            state.clearXp();
        }

        for (ItemStack stripped : Sandbags.stripEquipment(bag)) {
            bag.spawnAtLocation(level, stripped);
        }

        // Without Silk Touch, no sandbag item drops, and only the equipment and XP come back.
        if (hasSilkTouch(level, shears)) {
            bag.spawnAtLocation(level, Sandbags.createSandbagItem(bag.getProfile()));
        }
        // Durability is spent after the drops, so shears that break here still yield them.
        shears.hurtAndBreak(1, player, hand);

        level.playSound(null, bag.getX(), bag.getY(), bag.getZ(), SoundEvents.SHEEP_SHEAR, SoundSource.PLAYERS, 1f, 1f);
        level.sendParticles(ParticleTypes.POOF, bag.getX(), bag.getY() + bag.getBbHeight() / 2.0, bag.getZ(), 24, 0.3, 0.6, 0.3, 0.02);
        bag.gameEvent(GameEvent.SHEAR, player);
        // Discarded last, because the sound, particles and drops above read the bag's position.
        bag.discard();
    }

    private static boolean hasSilkTouch(ServerLevel level, ItemStack stack) {
        // This throws if Silk Touch is missing from the enchantment registry.
        var enchantment = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.SILK_TOUCH);
        return EnchantmentHelper.getItemEnchantmentLevel(enchantment, stack) > 0;
    }
}
