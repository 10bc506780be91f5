/*
 * Slider that maps its internal 0–1 position onto a real range, shows "label: value" with a fixed
 * number of decimals, and passes the real value to a consumer. Dragging reports the value through
 * applyValue(). setAndApplyActualValue() sets an exact value and then reports the value read back
 * from the slider.
 */
package net.mcreator.cinecam.client;

import java.util.Locale;
import java.util.function.DoubleConsumer;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

final class CinecamSlider extends AbstractSliderButton {
    private final String label;
    private final double minimum;
    private final double maximum;
    private final int decimals;
    private final DoubleConsumer consumer;

    CinecamSlider(int x, int y, int width, String label, double minimum, double maximum, double value, int decimals, DoubleConsumer consumer) {
        // The position is normalized before the super call because the base class stores it as a
        // 0–1 fraction.
        super(x, y, width, 20, Component.empty(), normalize(value, minimum, maximum));
        this.label = label;
        this.minimum = minimum;
        this.maximum = maximum;
        this.decimals = decimals;
        this.consumer = consumer;
        this.updateMessage();
    }

    public double actualValue() {
        // For example, a position of 0.5 on the range 1 to 10 gives 5.5.
        return Mth.lerp(this.value, this.minimum, this.maximum);
    }

    public void setActualValue(double value) {
        // Updates only the position and label; the consumer is not called.
        this.value = normalize(value, this.minimum, this.maximum);
        this.updateMessage();
    }

    public void setAndApplyActualValue(double value) {
        this.setActualValue(value);
        // Reports the value read back from the slider rather than the argument, so an out-of-range
        // input arrives clamped; for example, 12 on the range 1 to 10 reports 10.
        this.consumer.accept(this.actualValue());
    }

    public String label() {
        return this.label;
    }

    public double minimum() {
        return this.minimum;
    }

    public double maximum() {
        return this.maximum;
    }

    public int decimals() {
        return this.decimals;
    }

    @Override
    protected void updateMessage() {
        // Locale.ROOT keeps a dot as the decimal separator; with 2 decimals, 0.35 is shown as
        // "0.35".
        this.setMessage(Component.literal(this.label + ": " + String.format(Locale.ROOT, "%." + this.decimals + "f", this.actualValue())));
    }

    @Override
    protected void applyValue() {
        this.consumer.accept(this.actualValue());
    }

    private static double normalize(double value, double minimum, double maximum) {
        // For example, 0.35 on the range 0.05 to 2.0 gives 0.30 / 1.95, about 0.154.
        return Mth.clamp((value - minimum) / (maximum - minimum), 0.0D, 1.0D);
    }
}
