// Stand-in for Fabric API's net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents (plain replacement for the tests' host).
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    public static final Event<ServerStarted> SERVER_STARTED = EventFactory.createArrayBacked(ServerStarted.class, ls -> server -> {
        for (ServerStarted l : ls) l.onServerStarted(server);
    });
    public static final Event<ServerStopping> SERVER_STOPPING = EventFactory.createArrayBacked(ServerStopping.class, ls -> server -> {
        for (ServerStopping l : ls) l.onServerStopping(server);
    });
    public static final Event<ServerStopped> SERVER_STOPPED = EventFactory.createArrayBacked(ServerStopped.class, ls -> server -> {
        for (ServerStopped l : ls) l.onServerStopped(server);
    });

    private ServerLifecycleEvents() {}

    @FunctionalInterface
    public interface ServerStarted { void onServerStarted(MinecraftServer server); }

    @FunctionalInterface
    public interface ServerStopping { void onServerStopping(MinecraftServer server); }

    @FunctionalInterface
    public interface ServerStopped { void onServerStopped(MinecraftServer server); }
}
