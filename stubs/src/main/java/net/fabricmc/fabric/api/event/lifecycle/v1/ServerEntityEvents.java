// Stand-in for Fabric API's ServerEntityEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public final class ServerEntityEvents {
    public static final Event<Load> ENTITY_LOAD = EventFactory.createArrayBacked(Load.class, ls -> (e, w) -> { for (var l : ls) l.onLoad(e, w); });
    public static final Event<Unload> ENTITY_UNLOAD = EventFactory.createArrayBacked(Unload.class, ls -> (e, w) -> { for (var l : ls) l.onUnload(e, w); });
    public interface Load { void onLoad(Entity entity, ServerLevel level); }
    public interface Unload { void onUnload(Entity entity, ServerLevel level); }
}
