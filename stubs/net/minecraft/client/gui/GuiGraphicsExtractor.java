// Stand-in for Minecraft 26.1's GuiGraphicsExtractor: records the texts it is given; no drawing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
	public final List<String> texts = new ArrayList<>();
	private final int guiWidth;
	private final int guiHeight;

	public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
		this.guiWidth = guiWidth;
		this.guiHeight = guiHeight;
	}

	public int guiWidth() {
		return this.guiWidth;
	}

	public int guiHeight() {
		return this.guiHeight;
	}

	/**
	 * Nothing is drawn: fill ignores its arguments, and the text calls keep only the string.
	 */
	public void fill(int minX, int minY, int maxX, int maxY, int color) {
	}

	public void text(Font font, String text, int x, int y, int color, boolean shadow) {
		this.texts.add(text);
	}

	public void centeredText(Font font, String text, int x, int y, int color) {
		this.texts.add(text);
	}

	public void centeredText(Font font, Component text, int x, int y, int color) {
		this.texts.add(text.getString());
	}
}
