// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener (plain replacement for the tests' host).
package net.minecraft.client.multiplayer;

/** The client end of the play connection (the loopback here carries no state). */
public class ClientPacketListener {
}
