// Stand-in for Minecraft's EquipmentSlot.
package net.minecraft.world.entity;

import java.util.List;

public enum EquipmentSlot {
    /**
     * Only hand and humanoid-armour slots exist here, while Minecraft's EquipmentSlot also has
     * body and saddle slots.
     */
    MAINHAND(Type.HAND), OFFHAND(Type.HAND), FEET(Type.HUMANOID_ARMOR), LEGS(Type.HUMANOID_ARMOR), CHEST(Type.HUMANOID_ARMOR), HEAD(Type.HUMANOID_ARMOR);

    public static final List<EquipmentSlot> VALUES = List.of(values());
    private final Type type;

    EquipmentSlot(Type type) { this.type = type; }

    public Type getType() { return type; }

    public enum Type { HAND, HUMANOID_ARMOR }
}
