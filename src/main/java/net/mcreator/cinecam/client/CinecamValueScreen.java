/*
 * Dialog for typing an exact value for one slider. It is opened from the settings screen's "#"
 * button with that screen as parent. Apply parses the text, clamps it to the slider's range, and
 * applies it through the slider so the same consumer runs as when dragging; it then returns to the
 * parent. Cancel returns to the parent without changing anything. Text that does not parse keeps
 * the dialog open and shows a red message.
 */
package net.mcreator.cinecam.client;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

final class CinecamValueScreen extends Screen {
    private final Screen parent;
    private final CinecamSlider slider;
    private EditBox valueField;
    /**
     * Stays empty until a parse fails; an empty string draws nothing visible.
     */
    private String error = "";

    CinecamValueScreen(Screen parent, CinecamSlider slider) {
        super(Component.literal(slider.label()));
        this.parent = parent;
        this.slider = slider;
    }

    @Override
    protected void init() {
        int x = this.width / 2 - 100;
        int y = this.height / 2 - 42;

        this.valueField = this.addRenderableWidget(new EditBox(this.font, x, y, 200, 20, Component.literal(this.slider.label())));
        // Pre-filled with the same formatting the slider label uses.
        this.valueField.setValue(String.format(Locale.ROOT, "%." + this.slider.decimals() + "f", this.slider.actualValue()));
        this.valueField.setMaxLength(32);

        this.addRenderableWidget(Button.builder(Component.literal(CinecamTexts.get("exact.apply")), button -> this.apply())
                .bounds(x, y + 30, 96, 20)
                .build());
        this.addRenderableWidget(Button.builder(Component.literal(CinecamTexts.get("exact.cancel")), button -> this.onClose())
                .bounds(x + 104, y + 30, 96, 20)
                .build());

        // Focuses the field so the user can type at once.
        this.setInitialFocus(this.valueField);
    }

    private void apply() {
        try {
            // Trimming and replacing a comma let input such as " 12,5 " parse as 12.5; on the
            // sprint slider this is then clamped to 10.0.
            double value = Double.parseDouble(this.valueField.getValue().trim().replace(',', '.'));
            this.slider.setAndApplyActualValue(Mth.clamp(value, this.slider.minimum(), this.slider.maximum()));
            this.onClose();
        } catch (NumberFormatException exception) {
            // The message stays until the dialog closes.
            this.error = CinecamTexts.get("exact.invalid");
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.centeredText(this.font, CinecamTexts.get("exact.title") + ": " + this.slider.label(), this.width / 2, this.height / 2 - 68, 0xFFFFFFFF);
        // Drawn in red below the Apply and Cancel buttons.
        graphics.centeredText(this.font, this.error, this.width / 2, this.height / 2 + 16, 0xFFFF7777);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void onClose() {
        // Returns to the parent screen instead of closing all menus; Apply and Cancel both end
        // here.
        this.minecraft.setScreen(this.parent);
    }
}
