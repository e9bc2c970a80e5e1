// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player player;

    /**
     * Armor and offhand slots are not part of this inventory, unlike the game's.
     */
    public Inventory(Player player) { super(36); this.player = player; }

    public boolean add(ItemStack stack) {
        int before = stack.getCount(), max = stack.getMaxStackSize();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < getContainerSize() && !stack.isEmpty(); i++) {
                ItemStack here = getItem(i);
                if (pass == 0 && ItemStack.isSameItemSameComponents(here, stack) && here.getCount() < max) {
                    int n = Math.min(max - here.getCount(), stack.getCount());
                    here.grow(n);
                    stack.shrink(n);
                } else if (pass == 1 && here.isEmpty()) setItem(i, stack.split(max));
            }
        }
        return stack.getCount() < before;
    }

    @Override public boolean stillValid(Player player) { return player == this.player && player.isAlive(); }
}
