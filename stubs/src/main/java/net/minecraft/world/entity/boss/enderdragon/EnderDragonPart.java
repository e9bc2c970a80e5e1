// Stand-in for Minecraft's EnderDragonPart (parentMob: vanilla's EnderDragon).
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.*;

public class EnderDragonPart extends Entity {
    public final Mob parentMob;

    public EnderDragonPart(Mob parentMob) { super(parentMob.getType(), parentMob.level()); this.parentMob = parentMob; }
}
