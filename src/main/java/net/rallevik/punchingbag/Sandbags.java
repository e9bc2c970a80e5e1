package net.rallevik.punchingbag;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Shared logic for sandbags: the item, the owner identity, placing a bag and what it looks like.
 */
public final class Sandbags {

  private Sandbags() {
  }

  // region item

  public static boolean isSandbagItem(ItemStack stack) {
    return stack.is(PunchingBagItems.SANDBAG);
  }

  /** A sandbag item carrying `profile`. */
  public static ItemStack createSandbagItem(ResolvableProfile profile) {
    ItemStack stack = new ItemStack(PunchingBagItems.SANDBAG);
    stack.set(DataComponents.PROFILE, profile);
    return stack;
  }

  /** The name shown above every bag of one owner. */
  public static Component displayName(String ownerName) {
    // The key is looked up first, and the English text is the fallback with the owner name filled
    // in.
    return Text.tr("entity.mabo_punchingbag.punching_bag.name", "%s's Punching Bag", ownerName);
  }

  // endregion
  // region identity

  /** The profile's name, else the partial profile's name, else the first 8 characters of its id. */
  public static String ownerNameOf(ResolvableProfile profile) {
    Optional<String> profileName = profile.name();
    // An empty name counts as missing and falls through to the next source.
    if (profileName.isPresent() && !profileName.get().isEmpty()) {
      return profileName.get();
    }

    String partialName = profile.partialProfile().name();
    if (partialName != null && !partialName.isEmpty()) {
      return partialName;
    }

    UUID id = profile.partialProfile().id();
    // The first 8 characters of a UUID string are its first hex group.
    return id.toString().substring(0, 8);
  }

  public static UUID ownerIdOf(ResolvableProfile profile) {
    return profile.partialProfile().id();
  }

  // endregion
  // region creation

  /// Summons a sandbag of `profile` at `pos`, facing the placer, snapped to 45 degrees.
  ///
  /// Returns null if the mannequin could not be created.
  public static @Nullable Mannequin place(ServerLevel level, Vec3 pos, float placerYRot, ResolvableProfile profile) {
    Mannequin mannequin = EntityTypes.MANNEQUIN.create(level, EntitySpawnReason.MOB_SUMMONED);
    if (mannequin == null) {
      return null;
    }

    // Turning 180 degrees makes the bag face the placer. Adding 22.5 before flooring rounds to the
    // nearest 45. Placer yaw 10 gives -170, then -147.5 / 45 = -3.28, floor -4, so -180.
    float yRot = Mth.floor((Mth.wrapDegrees(placerYRot - 180.0f) + 22.5f) / 45.0f) * 45.0f;
    mannequin.snapTo(pos.x, pos.y, pos.z, yRot, 0.0f);
    mannequin.setYHeadRot(yRot);
    mannequin.setYBodyRot(yRot);

    mannequin.setProfile(profile);
    // Done before the entity is added, so it is immovable from its first tick.
    holdInPlace(mannequin);

    // State first, then presentation: applyPresentation() reads the state to describe the bag.
    SandbagState state = SandbagState.createNew(ownerIdOf(profile), ownerNameOf(profile), defaultTargets());
    ((SandbagAccess) mannequin).mabo_punchingbag$setState(state);
    applyPresentation(mannequin, state);

    // Added last, so the bag enters the world with profile, state and name already set.
    level.addFreshEntity(mannequin);
    return mannequin;
  }

  /// Makes a mannequin immovable and fully knockback resistant.
  ///
  /// Idempotent; the ticker re-runs it once a second.
  public static void holdInPlace(Mannequin mannequin) {
    mannequin.setImmovable(true);

    AttributeInstance knockbackResistance = mannequin.getAttribute(Attributes.KNOCKBACK_RESISTANCE);
    // Only raises the value. A resistance already at 1.0 or above is left alone, so repeated calls
    // change nothing.
    if (knockbackResistance != null && knockbackResistance.getBaseValue() < 1.0) {
      knockbackResistance.setBaseValue(1.0);
    }
  }

  /// Sets the visible owner name and a grey status description with chunk radius and stored XP.
  public static void applyPresentation(Mannequin mannequin, SandbagState state) {
    mannequin.setCustomName(displayName(state.ownerName()));
    mannequin.setCustomNameVisible(true);

    mannequin.setDescription(Text
      .tr("entity.mabo_punchingbag.punching_bag.status", "Chunks %s / XP %s", state.chunkRadius(), state.storedXp())
      .withStyle(ChatFormatting.GRAY));
  }

  /**
   * Empties every equipment slot of a mannequin and returns copies of what was in them.
   */
  public static List<ItemStack> stripEquipment(Mannequin mannequin) {
    List<ItemStack> items = new ArrayList<>();
    for (EquipmentSlot slot : EquipmentSlot.VALUES) {
      ItemStack stack = mannequin.getItemBySlot(slot);
      if (!stack.isEmpty()) {
        // The copy is taken before the slot is emptied, so the returned stacks are separate from
        // the mannequin's slots.
        items.add(stack.copy());
        mannequin.setItemSlot(slot, ItemStack.EMPTY);
      }
    }
    return items;
  }

  // endregion
  // region targets

  /** The monster types among {@link #targetTypeList()}, targeted by default. */
  public static List<Identifier> defaultTargets() {
    List<Identifier> ids = new ArrayList<>();
    for (EntityType<?> type : targetTypeList()) {
      if (type.getCategory() == MobCategory.MONSTER) {
        ids.add(BuiltInRegistries.ENTITY_TYPE.getKey(type));
      }
    }
    return ids;
  }

  /**
   * Everything a sandbag could target: every entity type except the player that has default
   * attributes, in the order of {@link #targetTypeList()}.
   */
  public static List<Identifier> targetTypes() {
    List<Identifier> ids = new ArrayList<>();
    for (EntityType<?> type : targetTypeList()) {
      ids.add(BuiltInRegistries.ENTITY_TYPE.getKey(type));
    }
    return ids;
  }

  /** {@link #targetTypes()} as types, monsters first, otherwise ordered by id. */
  public static List<EntityType<?>> targetTypeList() {
    List<EntityType<?>> types = new ArrayList<>();
    for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
      // Only types with default attributes can be living targets. Players are never listed.
      if (type == EntityTypes.PLAYER || !DefaultAttributes.hasSupplier(type)) {
        continue;
      }
      types.add(type);
    }

    // false sorts before true, so monsters come first. Within each group, order follows the id
    // string.
    types.sort(Comparator
      .comparing((EntityType<?> type) -> type.getCategory() != MobCategory.MONSTER)
      .thenComparing(type -> BuiltInRegistries.ENTITY_TYPE.getKey(type).toString()));
    return types;
  }

  public static Identifier typeIdOf(Entity entity) {
    // This id form is what isTargeted and the target lists compare against.
    return BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
  }

  // endregion
}
