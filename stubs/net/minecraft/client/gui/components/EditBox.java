// Stand-in for Minecraft 26.1's EditBox: text, hint and maximum length.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private String value = "";
	private int maxLength = 32;
	private Component hint;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * Unlike Minecraft's EditBox, no filter or responder runs; text is only truncated.
	 */
	public void setValue(String text) {
		this.value = text.length() > this.maxLength ? text.substring(0, this.maxLength) : text;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
		this.setValue(this.value);
	}

	public void setHint(Component hint) {
		this.hint = hint;
	}
}
