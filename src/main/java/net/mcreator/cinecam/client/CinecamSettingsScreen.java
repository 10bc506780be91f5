/*
 * Builds the settings menu: four sliders that write straight into the shared CinecamSettings
 * instance, each with a "#" button that opens CinecamValueScreen for typed input, plus a collision
 * toggle, a language toggle and a Done button. Slider and toggle edits take effect in memory at
 * once. The settings are written to disk when the language changes and when the screen closes. The
 * widgets form a 300-pixel-wide column centred horizontally, with its top 126 pixels above the
 * vertical centre.
 */
package net.mcreator.cinecam.client;

import java.util.function.DoubleConsumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CinecamSettingsScreen extends Screen {
    private Button languageButton;
    private Button collisionButton;

    public CinecamSettingsScreen() {
        super(Component.literal("CineCam Settings"));
    }

    @Override
    protected void init() {
        // Every lambda below captures this same singleton, so edits reach the object that save()
        // writes.
        CinecamSettings settings = CinecamSettings.get();
        // Subtracting half of the 300-pixel column centres it; for example, a width of 400 gives x
        // = 50.
        int x = this.width / 2 - 150;
        int y = this.height / 2 - 126;

        // Each slider range equals the sanitize() clamp for its field, so any slider position
        // survives saving unchanged.
        this.addSettingSlider(
                x,
                y,
                CinecamTexts.get("settings.speed"),
                0.05D,
                2.0D,
                settings.movementSpeed,
                2,
                value -> settings.movementSpeed = value
        );
        this.addSettingSlider(
                x,
                y + 28,
                CinecamTexts.get("settings.sprint"),
                1.0D,
                10.0D,
                settings.sprintMultiplier,
                1,
                value -> settings.sprintMultiplier = value
        );
        this.addSettingSlider(
                x,
                y + 56,
                CinecamTexts.get("settings.smoothing"),
                0.0D,
                0.95D,
                settings.movementSmoothing,
                2,
                value -> settings.movementSmoothing = value
        );
        this.addSettingSlider(
                x,
                y + 84,
                CinecamTexts.get("settings.fov"),
                1.0D,
                CameraPoint.MAX_FOV,
                settings.freeCamFov,
                1,
                value -> {
                    settings.freeCamFov = value;
                    // Also sends the new FOV to the controller, so the free camera's FOV follows
                    // the slider while it is dragged.
                    CinecamController.INSTANCE.setFreeCamFov(value);
                }
        );

        // The label starts empty and is filled by updateCollisionButton(), which needs
        // collisionButton to be assigned first.
        this.collisionButton = this.addRenderableWidget(Button.builder(Component.empty(), button -> {
            settings.blockCollision = !settings.blockCollision;
            this.updateCollisionButton();
        }).bounds(x, y + 120, 300, 20).build());
        this.updateCollisionButton();

        this.languageButton = this.addRenderableWidget(Button.builder(Component.empty(), button -> {
            // Saves at once, then rebuildWidgets() runs init() again. All labels are then fetched
            // again through CinecamTexts in the new language, and the sliders are recreated from
            // the current values.
            settings.language = settings.language.next();
            settings.save();
            this.rebuildWidgets();
        }).bounds(x, y + 148, 300, 20).build());
        this.updateLanguageButton();

        // Done goes through onClose(), which saves.
        this.addRenderableWidget(Button.builder(Component.literal(CinecamTexts.get("settings.done")), button -> this.onClose())
                .bounds(x + 75, y + 184, 150, 20)
                .build());
    }

    private void addSettingSlider(
            int x,
            int y,
            String name,
            double min,
            double max,
            double value,
            int decimals,
            DoubleConsumer consumer
    ) {
        // A 264-pixel slider, a 4-pixel gap and the 32-pixel button add up to the 300-pixel column
        // width.
        CinecamSlider slider = this.addRenderableWidget(new CinecamSlider(x, y, 264, name, min, max, value, decimals, consumer));
        // This screen is passed as the parent so the value dialog returns here. The slider itself
        // is passed so a typed value runs the same consumer as dragging.
        this.addRenderableWidget(Button.builder(Component.literal("#"), button -> this.minecraft.setScreen(new CinecamValueScreen(this, slider)))
                .bounds(x + 268, y, 32, 20)
                .build());
    }

    private void updateLanguageButton() {
        // The language name comes from CinecamTexts, so it is shown in the active language.
        String language = CinecamSettings.get().language == CinecamSettings.Language.RUSSIAN
                ? CinecamTexts.get("language.russian")
                : CinecamTexts.get("language.english");
        this.languageButton.setMessage(Component.literal(CinecamTexts.get("settings.language") + ": " + language));
    }

    private void updateCollisionButton() {
        CinecamSettings settings = CinecamSettings.get();
        String prefix = settings.blockCollision ? "[x] " : "[ ] ";
        this.collisionButton.setMessage(Component.literal(prefix + CinecamTexts.get("settings.collision")));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The title sits 28 pixels above the first slider row.
        graphics.centeredText(this.font, CinecamTexts.get("settings.title"), this.width / 2, this.height / 2 - 154, 0xFFFFFFFF);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the menu is open.
        return false;
    }

    @Override
    public void onClose() {
        // Saves the slider and collision edits, which are otherwise kept only in memory.
        CinecamSettings.get().save();
        this.minecraft.setScreen(null);
    }
}
