// Stand-in for Minecraft 26.1's Font; no glyphs.
package net.minecraft.client.gui;

public class Font {
}
