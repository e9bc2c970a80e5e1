// Stand-in for Minecraft's net.minecraft.world.item.crafting.display.SlotDisplay.
package net.minecraft.world.item.crafting.display;

import java.util.List;
import net.minecraft.world.item.Item;

/**
 * Only item and composite slots exist here.
 */
public interface SlotDisplay {
    record ItemSlotDisplay(Item item) implements SlotDisplay {}
    record Composite(List<SlotDisplay> contents) implements SlotDisplay {}
}
