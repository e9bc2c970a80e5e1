// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (plain replacement for the tests' host).
package net.minecraft.server.level;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.jspecify.annotations.Nullable;

/** A player connected to the server. */
public class ServerPlayer extends Player {
    /** Set by the client side: opens the screen for a menu opened with an ExtendedMenuProvider's data. */
    public static @Nullable MenuOpener menuOpener;

    public final MinecraftServer server;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    /** Builds the server menu, makes it current and hands extended opening data to the client side. */
    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        containerMenu = menu;
        if (provider instanceof ExtendedMenuProvider<?> extended && menuOpener != null) {
            menuOpener.open(this, menu, provider.getDisplayName(), extended.getScreenOpeningData(this));
        }
        return OptionalInt.of(containerCounter);
    }

    /** The client side's half of opening a menu (container id and type are on the menu). */
    @FunctionalInterface
    public interface MenuOpener {
        void open(ServerPlayer player, AbstractContainerMenu menu, Component title, Object data);
    }
}
