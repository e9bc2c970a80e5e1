// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents (plain replacement for the tests' host).
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

public final class LevelRenderEvents {
    public static final Event<CollectSubmits> COLLECT_SUBMITS = EventFactory.createArrayBacked(CollectSubmits.class, ls -> context -> {
        for (CollectSubmits l : ls) l.collectSubmits(context);
    });

    private LevelRenderEvents() {}

    @FunctionalInterface
    public interface CollectSubmits { void collectSubmits(LevelRenderContext context); }
}
