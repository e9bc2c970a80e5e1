// Stand-in for Minecraft's net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.BiConsumer;
import net.minecraft.core.Holder;
import net.minecraft.core.component.*;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.Enchantment;

@SuppressWarnings("unchecked")
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count, damage;
    private final Map<DataComponentType<?>, Object> components;
    private final Map<Holder<Enchantment>, Integer> enchantments = new HashMap<>();

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
        components = new HashMap<>(item == null ? Map.of() : item.props.components);
    }

    public Item getItem() { return item == null ? Items.AIR : item; }
    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public boolean is(Item other) { return getItem() == other; }
    public boolean is(TagKey<Item> tag) { return getItem().props.tags.contains(tag); }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    /**
     * The game reads the max stack size from an item component, so some items stack to 16; here
     * only damageable items differ, at 1.
     */
    public int getMaxStackSize() { return maxDamage() > 0 ? 1 : 64; }
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }
    public <T> T set(DataComponentType<T> type, T value) { return (T) (value == null ? components.remove(type) : components.put(type, value)); }
    public Component getHoverName() { return get(DataComponents.CUSTOM_NAME) instanceof Component c ? c : getItem().getName(this); }
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>(List.of(getHoverName()));
        getItem().appendHoverText(this, context, TooltipDisplay.DEFAULT, lines::add, flag);
        return lines;
    }
    public ItemStack copy() { return copyWithCount(getCount()); }
    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = transmuteCopy(item, n);
        copy.damage = damage;
        return copy;
    }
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
    public void consume(int n, LivingEntity entity) { if (!entity.hasInfiniteMaterials()) shrink(n); }
    public int getDamageValue() { return damage; }
    public boolean isBroken() { return maxDamage() > 0 && damage >= maxDamage(); }
    public void hurtAndBreak(int amount, LivingEntity entity, InteractionHand hand) {
        if (maxDamage() <= 0 || entity.hasInfiniteMaterials()) return;
        if ((damage += amount) >= maxDamage()) { shrink(1); damage = 0; }
    }
    private int maxDamage() { return getItem().props.maxDamage; }
    public DamageSource getDamageSource(LivingEntity attacker) {
        var sources = attacker.level().damageSources();
        return attacker instanceof Player p ? sources.playerAttack(p) : sources.mobAttack(attacker);
    }
    public boolean hurtEnemy(LivingEntity target, LivingEntity attacker) { return is(ItemTags.SWORDS); }
    public void postHurtEnemy(LivingEntity target, LivingEntity attacker) { if (hurtEnemy(target, attacker)) hurtAndBreak(1, attacker, InteractionHand.MAIN_HAND); }
    public void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
        for (Item.Modifier m : getItem().props.modifiers) if (m.slot() == slot && !isEmpty()) action.accept(m.attribute(), m.modifier());
    }
    /**
     * Enchantments are kept in a map beside the components here, while the game stores them as an
     * item component.
     */
    public void enchant(Holder<Enchantment> enchantment, int level) { enchantments.merge(enchantment, level, Math::max); }
    public Map<Holder<Enchantment>, Integer> getEnchantments() { return enchantments; }
    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItem(a, b) && a.components.equals(b.components) && a.damage == b.damage && a.enchantments.equals(b.enchantments);
    }
}
