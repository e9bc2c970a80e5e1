// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen (plain replacement for the tests' host).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

import org.jspecify.annotations.Nullable;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    public T getMenu() { return menu; }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (Slot slot : menu.slots) {
            if (!slot.isActive()) continue;
            int x = leftPos + slot.x;
            int y = topPos + slot.y;
            graphics.fill(x, y, x + 16, y + 16, 0xFF8B8B8B);
            if (slot.hasItem()) graphics.fill(x + 2, y + 2, x + 14, y + 14, 0xFFC6C6C6);
        }
    }

    protected @Nullable Slot getSlotAt(double mouseX, double mouseY) {
        for (Slot slot : menu.slots) {
            double x = mouseX - leftPos - slot.x;
            double y = mouseY - topPos - slot.y;
            if (slot.isActive() && x >= 0 && x < 16 && y >= 0 && y < 16) return slot;
        }
        return null;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        Slot slot = getSlotAt(mouseX, mouseY);
        if (slot == null || !minecraft.hasShiftDown()) return false;
        quickMove(menu.slots.indexOf(slot));
        return true;
    }

    /** Shift-click: the server menu moves the stack, then the client slots copy the server's. */
    protected void quickMove(int slotIndex) {
        ServerPlayer player = minecraft.serverPlayer;
        if (player == null || player.containerMenu.containerId != menu.containerId) return;
        AbstractContainerMenu server = player.containerMenu;
        server.quickMoveClicked(slotIndex, player);
        for (int i = 0; i < Math.min(server.slots.size(), menu.slots.size()); i++) {
            menu.slots.get(i).setByPlayer(server.slots.get(i).getItem().copy());
        }
    }
}
