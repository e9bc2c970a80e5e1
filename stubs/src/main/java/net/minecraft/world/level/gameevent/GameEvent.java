// Stand-in for Minecraft's GameEvent.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;

public record GameEvent(String name) {
    public static final Holder<GameEvent> ENTITY_PLACE = Holder.direct(new GameEvent("entity_place")), SHEAR = Holder.direct(new GameEvent("shear"));
}
