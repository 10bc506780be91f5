// Stand-in for Minecraft 26.1's ClientPacketListener; no network.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
