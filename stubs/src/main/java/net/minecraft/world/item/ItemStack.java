// Stand-in for Minecraft's net.minecraft.world.item.ItemStack (plain replacement for the tests' host).
package net.minecraft.world.item;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;

/** An item, a count, a component map, a damage value and enchantment levels. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private int damage;
    private final Map<DataComponentType<?>, Object> components;
    private final Map<Holder<Enchantment>, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
        this.components = new LinkedHashMap<>(item == null ? Map.of() : item.components);
    }

    public Item getItem() { return item == null ? Items.AIR : item; }
    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public boolean is(Item other) { return getItem() == other; }
    public boolean is(TagKey<Item> tag) { return getItem().tags.contains(tag); }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    public int getMaxStackSize() { return getItem().maxStackSize; }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : getItem().getName(this);
    }

    public ItemStack copy() { return copyWithCount(getCount()); }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = transmuteCopy(item, n);
        copy.damage = damage;
        return copy;
    }

    /** A stack of {@code other} carrying this stack's components and enchantments. */
    public ItemStack transmuteCopy(Item other, int n) {
        ItemStack copy = new ItemStack(other, n);
        copy.components.putAll(components);
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    public ItemStack split(int n) {
        ItemStack taken = copyWithCount(Math.min(n, getCount()));
        shrink(taken.getCount());
        return taken;
    }

    /** Uses up {@code n} unless the entity is a player with infinite materials. */
    public void consume(int n, LivingEntity entity) {
        if (!(entity instanceof Player p && p.hasInfiniteMaterials())) shrink(n);
    }

    public boolean isDamageableItem() { return getItem().maxDamage > 0; }
    public int getMaxDamage() { return getItem().maxDamage; }
    public int getDamageValue() { return damage; }
    public void setDamageValue(int damage) { this.damage = damage; }
    public boolean isBroken() { return isDamageableItem() && damage >= getMaxDamage(); }

    /** Wears the item; at its maximum damage it breaks (the stack shrinks by one). */
    public void hurtAndBreak(int amount, LivingEntity entity, InteractionHand hand) {
        if (!isDamageableItem() || amount <= 0 || entity instanceof Player p && p.hasInfiniteMaterials()) return;
        damage += amount;
        if (damage >= getMaxDamage()) {
            shrink(1);
            damage = 0;
        }
    }

    /** The source of a melee hit made with this stack. */
    public DamageSource getDamageSource(LivingEntity attacker) {
        var sources = attacker.level().damageSources();
        return attacker instanceof Player p ? sources.playerAttack(p) : sources.mobAttack(attacker);
    }

    /** True for weapons: the hit counts and {@link #postHurtEnemy} wears them. */
    public boolean hurtEnemy(LivingEntity target, LivingEntity attacker) { return !isEmpty() && getItem().weaponWear >= 0; }

    public void postHurtEnemy(LivingEntity target, LivingEntity attacker) {
        if (!isEmpty() && getItem().weaponWear > 0) hurtAndBreak(getItem().weaponWear, attacker, InteractionHand.MAIN_HAND);
    }

    /** The item's attribute modifiers active in {@code slot}. */
    public void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
        if (isEmpty()) return;
        for (Item.Modifier m : getItem().modifiers) if (m.slot() == slot) action.accept(m.attribute(), m.modifier());
    }

    public void enchant(Holder<Enchantment> enchantment, int level) { enchantments.merge(enchantment, level, Math::max); }
    public Map<Holder<Enchantment>, Integer> getEnchantments() { return Collections.unmodifiableMap(enchantments); }
    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItem(a, b) && a.components.equals(b.components) && a.damage == b.damage
                && a.enchantments.equals(b.enchantments);
    }

    @Override
    public String toString() { return getCount() + " " + getItem(); }
}
