// Stand-in for Minecraft's net.minecraft.world.entity.boss.enderdragon.EnderDragonPart (a hit box of the dragon).
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.Entity;

public class EnderDragonPart extends Entity {
    public final EnderDragon parentMob;
    public final String name;

    public EnderDragonPart(EnderDragon parentMob, String name) {
        super(parentMob.getType(), parentMob.level());
        this.parentMob = parentMob;
        this.name = name;
    }
}
