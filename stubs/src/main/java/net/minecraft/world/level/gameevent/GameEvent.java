// Stand-in for Minecraft's net.minecraft.world.level.gameevent.GameEvent (plain replacement for the tests' host).
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;

/** A vibration-style world event; only named here. */
public record GameEvent(String name) {
    public static final Holder<GameEvent> ENTITY_PLACE = Holder.direct(new GameEvent("entity_place"));
    public static final Holder<GameEvent> SHEAR = Holder.direct(new GameEvent("shear"));
}
