// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory (plain replacement for the tests' host).
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

/** 36 slots (0-8 the hotbar) and a selected hotbar slot. */
public class Inventory extends SimpleContainer {
    public static final int SIZE = 36;
    public final Player player;
    private int selected;

    public Inventory(Player player) {
        super(SIZE);
        this.player = player;
    }

    public int getSelectedSlot() { return selected; }
    public void setSelectedSlot(int slot) { selected = slot; }
    public ItemStack getSelectedItem() { return getItem(selected); }
    public void setSelectedItem(ItemStack stack) { setItem(selected, stack); }

    /** Merges into matching stacks (selected slot first), then fills free slots; true if anything went in. */
    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        if (stack.isEmpty()) return false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = -1; n < SIZE && !stack.isEmpty(); n++) {
                int i = n < 0 ? selected : n;
                ItemStack here = getItem(i);
                int max = getMaxStackSize(stack);
                if (pass == 0 && ItemStack.isSameItemSameComponents(here, stack) && here.getCount() < max) {
                    int moved = Math.min(max - here.getCount(), stack.getCount());
                    here.grow(moved);
                    stack.shrink(moved);
                } else if (pass == 1 && n >= 0 && here.isEmpty()) {
                    setItem(i, stack.split(max));
                }
            }
        }
        return stack.getCount() < before;
    }

    @Override
    public boolean stillValid(Player player) { return player == this.player && player.isAlive(); }
}
