// Stand-in for Fabric API's net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider (plain replacement for the tests' host).
package net.fabricmc.fabric.api.menu.v1;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

public interface ExtendedMenuProvider<D> extends MenuProvider {
    D getScreenOpeningData(ServerPlayer player);
}
