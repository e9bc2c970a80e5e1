// Stand-in for Minecraft's ItemEntity.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Unlike the game's item entity, this stub never despawns with age and never merges with nearby
 * items.
 */
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay;

    public ItemEntity(EntityType<ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityTypes.ITEM, level);
        setPos(x, y, z);
        item = stack;
        pickupDelay = 10;
    }

    public ItemStack getItem() { return item; }
    @Override public boolean isAttackable() { return false; }
    @Override public void tick() { super.tick(); if (pickupDelay > 0) pickupDelay--; travel(0.04); }
    @Override
    public void playerTouch(Player player) {
        if (level().isClientSide() || pickupDelay > 0 || item.isEmpty()) return;
        player.getInventory().add(item);
        if (item.isEmpty()) discard();
    }
}
