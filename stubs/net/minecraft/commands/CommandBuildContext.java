// Stand-in for Minecraft 26.1's CommandBuildContext.
package net.minecraft.commands;

public interface CommandBuildContext {
}
