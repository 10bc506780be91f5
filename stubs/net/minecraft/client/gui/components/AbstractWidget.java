// Stand-in for Minecraft 26.1's AbstractWidget: bounds, message, active and visible state, and
// mouse hit-testing.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
	public boolean active = true;
	public boolean visible = true;
	protected int width;
	protected int height;
	private final int x;
	private final int y;
	private Component message;

	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	/**
	 * Any mouse button triggers onClick in this stub, whereas Minecraft's widgets react only to
	 * their valid click button.
	 */
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		if (!this.isMouseOver(event.x(), event.y()))
			return false;
		this.onClick(event, doubleClick);
		return true;
	}

	public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		this.onDrag(event, dragX, dragY);
		return true;
	}

	public boolean mouseReleased(MouseButtonEvent event) {
		return true;
	}

	public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		return false;
	}

	public void onClick(MouseButtonEvent event, boolean doubleClick) {
	}

	protected void onDrag(MouseButtonEvent event, double dragX, double dragY) {
	}

	public boolean isMouseOver(double mouseX, double mouseY) {
		return this.active && this.visible && mouseX >= this.x && mouseY >= this.y && mouseX < this.x + this.width && mouseY < this.y + this.height;
	}

	public int getX() {
		return this.x;
	}

	public int getY() {
		return this.y;
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	public Component getMessage() {
		return this.message;
	}

	public void setMessage(Component message) {
		this.message = message;
	}
}
