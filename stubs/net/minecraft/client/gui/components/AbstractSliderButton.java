// Stand-in for Minecraft 26.1's AbstractSliderButton: a 0..1 value set from the mouse x.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * Only mouse clicks and drags move this value, while the game's slider also steps it with the
 * arrow keys.
 */
public abstract class AbstractSliderButton extends AbstractWidget {
	protected double value;

	public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
		super(x, y, width, height, message);
		this.value = value;
	}

	protected abstract void updateMessage();

	protected abstract void applyValue();

	@Override
	public void onClick(MouseButtonEvent event, boolean doubleClick) {
		this.setValueFromMouse(event.x());
	}

	@Override
	protected void onDrag(MouseButtonEvent event, double dragX, double dragY) {
		this.setValueFromMouse(event.x());
	}

	private void setValueFromMouse(double mouseX) {
		double previous = this.value;
		this.value = Mth.clamp((mouseX - (this.getX() + 4)) / (this.width - 8), 0.0D, 1.0D);
		if (previous != this.value)
			this.applyValue();
		this.updateMessage();
	}
}
