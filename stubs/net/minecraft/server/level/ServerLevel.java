// Stand-in for Minecraft 26.1's ServerLevel; the client never has one.
package net.minecraft.server.level;

public class ServerLevel {
}
