// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment (plain replacement for the tests' host).
package net.minecraft.world.item.enchantment;

/** An enchantment's effects per level: damage (base + perLevel * level), protection points and knockback per level. */
public record Enchantment(int maxLevel, float damageBase, float damagePerLevel, float protectionPerLevel,
        float knockbackPerLevel) {
    public float damageBonus(int level) {
        return level > 0 && damagePerLevel != 0 ? damageBase + damagePerLevel * level : 0.0F;
    }
}
