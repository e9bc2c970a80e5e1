// Stand-in for Minecraft's MenuScreens.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();
    static {
        ServerPlayer.menuOpener = (player, menu, title, data) -> {
            // Menus without extended data never open a screen in this stub.
            if (player == Minecraft.getInstance().serverPlayer && menu.getType() instanceof ExtendedMenuType<?, ?> type) openFromServer(menu.containerId, type, type.encodeData(data), title);
        };
    }
    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) { SCREENS.put(type, constructor); }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void openFromServer(int containerId, MenuType<?> type, byte[] data, Component title) {
        Minecraft minecraft = Minecraft.getInstance();
        Inventory inventory = minecraft.player.getInventory();
        AbstractContainerMenu menu = ((ExtendedMenuType<?, ?>) type).createFromBytes(containerId, inventory, data);
        minecraft.player.containerMenu = menu;
        // An unregistered type throws here; Minecraft instead logs a warning and opens nothing.
        minecraft.gui.setScreen(((ScreenConstructor) SCREENS.get(type)).create(menu, inventory, title));
    }
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> { U create(T menu, Inventory inventory, Component title); }
}
