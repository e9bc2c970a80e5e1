// Stand-in for Minecraft's net.minecraft.world.entity.MobCategory (spawn categories and their caps).
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER(70, false, 128), CREATURE(10, true, 128), AMBIENT(15, false, 128), WATER_CREATURE(5, false, 128),
    WATER_AMBIENT(20, false, 64), MISC(-1, true, 128);

    private final int max;
    private final boolean persistent;
    private final int despawnDistance;

    MobCategory(int max, boolean persistent, int despawnDistance) {
        this.max = max;
        this.persistent = persistent;
        this.despawnDistance = despawnDistance;
    }

    public int getMaxInstancesPerChunk() { return max; }
    public boolean isPersistent() { return persistent; }
    public int getDespawnDistance() { return despawnDistance; }
}
