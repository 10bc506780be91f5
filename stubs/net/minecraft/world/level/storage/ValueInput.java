// Stand-in for Minecraft 26.1's ValueInput.
package net.minecraft.world.level.storage;

public interface ValueInput {
}
