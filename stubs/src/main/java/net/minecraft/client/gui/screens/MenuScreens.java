// Stand-in for Minecraft's net.minecraft.client.gui.screens.MenuScreens (plain replacement for the tests' host).
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    static {
        // Loopback: a menu the server opens for the client's own player opens here.
        ServerPlayer.menuOpener = (player, menu, title, data) -> {
            LocalPlayer local = Minecraft.getInstance().player;
            if (local != null && local.getUUID().equals(player.getUUID()) && menu.getType() instanceof ExtendedMenuType<?, ?> type) {
                openFromServer(menu.containerId, type, type.encodeData(data), title);
            }
        };
    }

    private MenuScreens() {}

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        SCREENS.put(type, constructor);
    }

    /** Host: builds the client menu, makes it current and opens its screen. */
    public static void openFromServer(int containerId, MenuType<?> type, byte[] data, Component title) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        ScreenConstructor<?, ?> constructor = SCREENS.get(type);
        if (player == null) throw new IllegalStateException("No client player to open a menu for");
        if (constructor == null) throw new IllegalArgumentException("No screen registered for menu type " + type);
        AbstractContainerMenu menu = type instanceof ExtendedMenuType<?, ?> extended
                ? extended.createFromBytes(containerId, player.getInventory(), data) : type.create(containerId, player.getInventory());
        player.containerMenu = menu;
        minecraft.gui.setScreen(create(constructor, menu, player.getInventory(), title));
    }

    @SuppressWarnings("unchecked")
    private static <M extends AbstractContainerMenu> Screen create(ScreenConstructor<M, ?> constructor, AbstractContainerMenu menu, Inventory inventory, Component title) {
        return constructor.create((M) menu, inventory, title);
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
        U create(T menu, Inventory inventory, Component title);
    }
}
