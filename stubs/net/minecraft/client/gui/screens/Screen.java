// Stand-in for Minecraft 26.1's Screen: widgets, focus, mouse hit-testing and Escape; no drawing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public abstract class Screen {
	protected final Component title;
	protected final Minecraft minecraft = Minecraft.getInstance();
	protected final Font font = this.minecraft.font;
	public int width;
	public int height;
	private final List<AbstractWidget> children = new ArrayList<>();
	private AbstractWidget focused;
	private boolean dragging;

	protected Screen(Component title) {
		this.title = title;
	}

	public final void init(int width, int height) {
		this.width = width;
		this.height = height;
		this.rebuildWidgets();
	}

	protected void init() {
	}

	protected void rebuildWidgets() {
		this.children.clear();
		this.focused = null;
		this.init();
	}

	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		this.children.add(widget);
		return widget;
	}

	public List<AbstractWidget> children() {
		return this.children;
	}

	public AbstractWidget getFocused() {
		return this.focused;
	}

	public void setFocused(AbstractWidget widget) {
		this.focused = widget;
	}

	protected void setInitialFocus(AbstractWidget widget) {
		this.setFocused(widget);
	}

	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		for (AbstractWidget child : List.copyOf(this.children)) {
			if (child.mouseClicked(event, doubleClick)) {
				this.setFocused(child);
				this.dragging = event.button() == 0;
				return true;
			}
		}
		return false;
	}

	public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		return this.focused != null && this.dragging && event.button() == 0 && this.focused.mouseDragged(event, dragX, dragY);
	}

	public boolean mouseReleased(MouseButtonEvent event) {
		this.dragging = false;
		AbstractWidget child = this.childAt(event.x(), event.y());
		return child != null && child.mouseReleased(event);
	}

	public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		AbstractWidget child = this.childAt(mouseX, mouseY);
		return child != null && child.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
	}

	/**
	 * Only Escape is handled, and it closes the screen; unlike Minecraft's Screen, keys are not
	 * passed to the focused widget and Tab does not move focus.
	 */
	public boolean keyPressed(KeyEvent event) {
		if (event.key() != GLFW.GLFW_KEY_ESCAPE)
			return false;
		this.onClose();
		return true;
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
	}

	public boolean isPauseScreen() {
		return true;
	}

	public void onClose() {
		this.minecraft.setScreen(null);
	}

	private AbstractWidget childAt(double mouseX, double mouseY) {
		for (AbstractWidget child : this.children) {
			if (child.isMouseOver(mouseX, mouseY))
				return child;
		}
		return null;
	}
}
