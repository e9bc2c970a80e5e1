// Stand-in for Minecraft's net.minecraft.client.DeltaTracker (plain replacement for the tests' host).
package net.minecraft.client;

/** The fraction of a tick elapsed at the current frame. */
public class DeltaTracker {
    /** Host: the partial tick of the next frames. */
    public float partialTick;

    public float getGameTimeDeltaPartialTick(boolean runsNormally) { return partialTick; }
}
