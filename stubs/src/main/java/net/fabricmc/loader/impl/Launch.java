// Stand-in for the game's launcher: the README start. Boots the mods, runs a server on a world folder with one player.
package net.fabricmc.loader.impl;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class Launch {
    private Launch() {
    }

    /** Arguments: world folder (default run/world), ticks (default 200). The game dir is the world's parent. */
    public static void main(String[] args) {
        Path world = Path.of(args.length > 0 ? args[0] : "run/world").toAbsolutePath();
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 200;
        FabricLoaderImpl.setGameDir(world.getParent());
        FabricLoaderImpl.INSTANCE.startMods();
        MinecraftServer server = new MinecraftServer(world);
        server.start();
        System.out.println("[Launch] " + world + " at game time " + server.overworld().getGameTime());
        ServerPlayer player = server.joinPlayer("Alex");
        Minecraft.getInstance().connect(player);
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
        Minecraft.getInstance().disconnect();
        int entities = server.overworld().entities().size() - 1;
        server.stop();
        System.out.println("[Launch] " + ticks + " ticks run; saved " + entities + " entities to " + world);
    }
}
