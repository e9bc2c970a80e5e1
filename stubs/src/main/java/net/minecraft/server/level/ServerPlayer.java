// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.OptionalInt;
import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    // set by the client side (MenuScreens): opens the screen for an extended menu's data
    public static MenuOpener menuOpener;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, GameProfile profile) { super(level, profile); }

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        // The open menu is replaced without being closed, and a null menu is kept, whereas
        // Minecraft closes the old one and returns empty for null.
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        if (provider instanceof ExtendedMenuProvider<?> extended && menuOpener != null)
            menuOpener.open(this, containerMenu, provider.getDisplayName(), extended.getScreenOpeningData(this));
        return OptionalInt.of(containerCounter);
    }

    public interface MenuOpener { void open(ServerPlayer player, AbstractContainerMenu menu, Component title, Object data); }
}
