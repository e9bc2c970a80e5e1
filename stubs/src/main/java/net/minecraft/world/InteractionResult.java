// Stand-in for Minecraft's net.minecraft.world.InteractionResult (plain replacement for the tests' host).
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, FAIL, PASS;

    public boolean consumesAction() { return this == SUCCESS || this == CONSUME; }
}
