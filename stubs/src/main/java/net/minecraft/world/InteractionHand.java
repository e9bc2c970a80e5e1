// Stand-in for Minecraft's net.minecraft.world.InteractionHand (plain replacement for the tests' host).
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
