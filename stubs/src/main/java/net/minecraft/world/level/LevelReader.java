// Stand-in for Minecraft's net.minecraft.world.level.LevelReader (plain replacement for the tests' host).
package net.minecraft.world.level;

/** Read access to a level; here only a type that Level implements. */
public interface LevelReader {
}
