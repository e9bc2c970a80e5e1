// Stand-in for Minecraft's AbstractContainerScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected final T menu;
    protected int imageWidth = 176, imageHeight = 166, leftPos, topPos;
    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
    }
    public T getMenu() { return menu; }
    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Each active slot is drawn as plain grey squares with no item icon, unlike Minecraft,
        // which renders the stacks themselves.
        for (Slot slot : menu.slots) if (slot.isActive()) {
            int x = leftPos + slot.x, y = topPos + slot.y;
            graphics.fill(x, y, x + 16, y + 16, 0xFF8B8B8B);
            if (slot.hasItem()) graphics.fill(x + 2, y + 2, x + 14, y + 14, 0xFFC6C6C6);
        }
    }
    // Shift-click: the server menu moves the stack, then the client slots copy the server's.
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        ServerPlayer player = minecraft.serverPlayer;
        // Only shift-clicks are handled, by running the server menu's quick move directly;
        // Minecraft instead sends a click packet to the server for every click type.
        if (!minecraft.hasShiftDown() || player.containerMenu.containerId != menu.containerId) return false;
        for (int i = 0; i < menu.slots.size(); i++) {
            Slot slot = menu.slots.get(i);
            double x = mouseX - leftPos - slot.x, y = mouseY - topPos - slot.y;
            if (!slot.isActive() || x < 0 || x >= 16 || y < 0 || y >= 16) continue;
            player.containerMenu.quickMoveClicked(i, player);
            for (int j = 0; j < menu.slots.size(); j++) menu.slots.get(j).setByPlayer(player.containerMenu.slots.get(j).getItem().copy());
            return true;
        }
        return false;
    }
}
