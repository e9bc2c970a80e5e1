// Stand-in for Minecraft's net.minecraft.world.SimpleContainer.
package net.minecraft.world;

import java.util.Arrays;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) { items = new ItemStack[size]; clearContent(); }
    @Override public int getContainerSize() { return items.length; }
    @Override public boolean isEmpty() { return Arrays.stream(items).allMatch(ItemStack::isEmpty); }
    @Override public ItemStack getItem(int slot) { return items[slot]; }
    /**
     * Unlike Minecraft's SimpleContainer, this stub splits the slot directly and does not mark the
     * container changed.
     */
    @Override public ItemStack removeItem(int slot, int count) { return items[slot].split(count); }
    @Override public ItemStack removeItemNoUpdate(int slot) { ItemStack taken = items[slot]; items[slot] = ItemStack.EMPTY; return taken; }
    @Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    /**
     * This does nothing here, while Minecraft's SimpleContainer notifies its registered listeners.
     */
    @Override public void setChanged() {}
    @Override public boolean stillValid(Player player) { return true; }
    @Override public void clearContent() { Arrays.fill(items, ItemStack.EMPTY); }
}
