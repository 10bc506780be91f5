/*
 * Screen that writes chosen values into every point of the controller's current scene at once.
 * Each property has a checkbox-style toggle button and an input, and only toggled properties are
 * parsed and written; the rest of each point is left as it was. Pressing apply parses every
 * enabled input first and only then loops over the points, so a malformed number leaves the scene
 * unchanged and shows an error status. Closing returns to the screen that opened it, and the game
 * is not paused while it is shown.
 */
package net.mcreator.cinecam.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

final class CinecamBulkApplyScreen extends Screen {
	private final Screen parent;
	private final CinecamController controller = CinecamController.INSTANCE;
	/**
	 * Which properties applyToAll writes. All start off, so applying without toggling anything
	 * changes no point but still reports the point count.
	 */
	private boolean applyPosition;
	private boolean applyYaw;
	private boolean applyPitch;
	private boolean applyFov;
	private boolean applyHold;
	private boolean applyTravel;
	private boolean applyTracking;
	private boolean applyTransition;
	private boolean applyEasing;
	private boolean applyTrackingSmoothing;
	private EditBox xField;
	private EditBox yField;
	private EditBox zField;
	private EditBox yawField;
	private EditBox pitchField;
	private EditBox fovField;
	private EditBox holdField;
	private EditBox travelField;
	private EditBox trackingField;
	private EditBox trackingSmoothingField;
	/**
	 * Values chosen with the cycle buttons; they are written only when the matching apply flag is
	 * set.
	 */
	private CameraPoint.Transition transition = CameraPoint.Transition.MOVE;
	private CameraPoint.Easing easing = CameraPoint.Easing.SMOOTH;
	private Button positionToggle;
	private Button yawToggle;
	private Button pitchToggle;
	private Button fovToggle;
	private Button holdToggle;
	private Button travelToggle;
	private Button trackingToggle;
	private Button transitionToggle;
	private Button transitionValueButton;
	private Button easingToggle;
	private Button easingValueButton;
	private Button trackingSmoothingToggle;
	/**
	 * Result message of the last apply, shown under the buttons. It stays empty until the first
	 * press.
	 */
	private String status = "";

	CinecamBulkApplyScreen(Screen parent) {
		super(Component.literal(CinecamTexts.get("bulk.title")));
		this.parent = parent;
	}

	@Override
	protected void init() {
		// Lays out two columns of 298 pixels each around the centre, with the right column
		// starting 320 pixels after the left. Each row sits 28 pixels below the previous one, and
		// the top is kept at least 30 pixels from the window edge.
		int left = width / 2 - 310;
		int top = Math.max(30, height / 2 - 105);
		int right = left + 320;
		// Field defaults match a new CameraPoint: angles 0, fov 70, hold 0, travel 3, track -1 and
		// smoothing 0.
		positionToggle = addToggle(left, top, 82, "bulk.position", () -> applyPosition = !applyPosition);
		xField = addField(left + 86, top, 68, "X", "0");
		yField = addField(left + 158, top, 68, "Y", "0");
		zField = addField(left + 230, top, 68, "Z", "0");
		yawToggle = addToggle(left, top + 28, 130, "common.yaw", () -> applyYaw = !applyYaw);
		yawField = addField(left + 134, top + 28, 164, "", "0");
		pitchToggle = addToggle(left, top + 56, 130, "common.pitch", () -> applyPitch = !applyPitch);
		pitchField = addField(left + 134, top + 56, 164, "", "0");
		fovToggle = addToggle(left, top + 84, 130, "common.fov", () -> applyFov = !applyFov);
		fovField = addField(left + 134, top + 84, 164, "", "70");
		holdToggle = addToggle(left, top + 112, 130, "common.hold", () -> applyHold = !applyHold);
		holdField = addField(left + 134, top + 112, 164, "", "0");

		travelToggle = addToggle(right, top, 130, "common.travel", () -> applyTravel = !applyTravel);
		travelField = addField(right + 134, top, 164, "", "3");
		trackingToggle = addToggle(right, top + 28, 130, "common.track", () -> applyTracking = !applyTracking);
		trackingField = addField(right + 134, top + 28, 164, "", "-1");
		transitionToggle = addToggle(right, top + 56, 130, "editor.transition", () -> applyTransition = !applyTransition);
		// The value buttons cycle the enum but do not switch on its apply toggle.
		transitionValueButton = addRenderableWidget(Button.builder(Component.empty(), button -> {
			transition = transition.next();
			updateButtons();
		}).bounds(right + 134, top + 56, 164, 20).build());
		easingToggle = addToggle(right, top + 84, 130, "editor.path", () -> applyEasing = !applyEasing);
		easingValueButton = addRenderableWidget(Button.builder(Component.empty(), button -> {
			easing = easing.next();
			updateButtons();
		}).bounds(right + 134, top + 84, 164, 20).build());
		trackingSmoothingToggle = addToggle(right, top + 112, 160, "common.track_smoothing", () -> applyTrackingSmoothing = !applyTrackingSmoothing);
		trackingSmoothingField = addField(right + 164, top + 112, 134, "", "0");

		addRenderableWidget(Button.builder(Component.literal(CinecamTexts.get("bulk.apply")), button -> applyToAll()).bounds(width / 2 - 150, top + 154, 146, 20).build());
		addRenderableWidget(Button.builder(Component.literal(CinecamTexts.get("exact.cancel")), button -> onClose()).bounds(width / 2 + 4, top + 154, 146, 20).build());
		// Must run after every button exists, because updateButtons sets all their labels and the
		// toggles are built with empty text.
		updateButtons();
	}

	/**
	 * Each toggle flips its flag through the runnable, then refreshes all labels so the [x] marker
	 * follows the new state.
	 */
	private Button addToggle(int x, int y, int width, String key, Runnable toggle) {
		return addRenderableWidget(Button.builder(Component.empty(), button -> {
			toggle.run();
			updateButtons();
		}).bounds(x, y, width, 20).build());
	}

	private EditBox addField(int x, int y, int width, String hint, String value) {
		EditBox field = addRenderableWidget(new EditBox(font, x, y, width, 20, Component.literal(hint)));
		field.setHint(Component.literal(hint));
		field.setValue(value);
		// Inputs are limited to 32 characters.
		field.setMaxLength(32);
		return field;
	}

	/**
	 * Rebuilds every label from the current flags and enum values. The enum buttons show the
	 * constant name, such as MOVE or SPLINE.
	 */
	private void updateButtons() {
		positionToggle.setMessage(toggleText(applyPosition, "bulk.position"));
		yawToggle.setMessage(toggleText(applyYaw, "common.yaw"));
		pitchToggle.setMessage(toggleText(applyPitch, "common.pitch"));
		fovToggle.setMessage(toggleText(applyFov, "common.fov"));
		holdToggle.setMessage(toggleText(applyHold, "common.hold"));
		travelToggle.setMessage(toggleText(applyTravel, "common.travel"));
		trackingToggle.setMessage(toggleText(applyTracking, "common.track"));
		transitionToggle.setMessage(toggleText(applyTransition, "editor.transition"));
		transitionValueButton.setMessage(Component.literal(transition.toString()));
		easingToggle.setMessage(toggleText(applyEasing, "editor.path"));
		easingValueButton.setMessage(Component.literal(easing.toString()));
		trackingSmoothingToggle.setMessage(toggleText(applyTrackingSmoothing, "common.track_smoothing"));
	}

	private Component toggleText(boolean enabled, String key) {
		return Component.literal(mark(enabled) + CinecamTexts.get(key));
	}

	private static String mark(boolean enabled) {
		return enabled ? "[x] " : "[ ] ";
	}

	private void applyToAll() {
		// With no points there is nothing to write, so no input is parsed and the status says so.
		if (controller.scene().points.isEmpty()) {
			status = CinecamTexts.get("bulk.no_points");
			return;
		}
		try {
			// Disabled properties are not parsed, so leftover text in their fields cannot cause an
			// error. Their placeholder values are never written.
			double x = applyPosition ? parse(xField) : 0.0;
			double y = applyPosition ? parse(yField) : 0.0;
			double z = applyPosition ? parse(zField) : 0.0;
			// Angles, fov and times are clamped to the same bounds scene loading uses: a typed yaw
			// of 900 becomes 720, and a fov of 0 becomes 1.
			float yaw = applyYaw ? (float) Mth.clamp(parse(yawField), -CameraPoint.MAX_YAW, CameraPoint.MAX_YAW) : 0.0F;
			float pitch = applyPitch ? (float) Mth.clamp(parse(pitchField), -CameraPoint.MAX_PITCH, CameraPoint.MAX_PITCH) : 0.0F;
			float fov = applyFov ? (float) Mth.clamp(parse(fovField), 1.0, CameraPoint.MAX_FOV) : 70.0F;
			double hold = applyHold ? Mth.clamp(parse(holdField), 0.0, CameraPoint.MAX_DURATION) : 0.0;
			double travel = applyTravel ? Mth.clamp(parse(travelField), 0.0, CameraPoint.MAX_DURATION) : 0.0;
			// The tracking id is parsed as an integer, so a value like 3.5 counts as invalid
			// input.
			int trackedId = applyTracking ? Integer.parseInt(trackingField.getValue().trim()) : -1;
			double trackingSmoothing = applyTrackingSmoothing ? Mth.clamp(parse(trackingSmoothingField), 0.0, 0.95) : 0.0;
			String trackedUuid = "";
			// The UUID is looked up once from the loaded world. A negative id, no world, or an
			// entity that is not found leaves it empty, while the id is still written.
			if (applyTracking && trackedId >= 0 && minecraft.level != null) {
				Entity entity = minecraft.level.getEntity(trackedId);
				if (entity != null)
					trackedUuid = entity.getStringUUID();
			}

			// Every point gets the same values, so applying position puts all points at one spot.
			for (CameraPoint point : controller.scene().points) {
				if (applyPosition) {
					point.x = x;
					point.y = y;
					point.z = z;
				}
				if (applyYaw)
					point.yaw = yaw;
				if (applyPitch)
					point.pitch = pitch;
				if (applyFov)
					point.fov = fov;
				if (applyHold)
					point.holdSeconds = hold;
				if (applyTravel)
					point.travelSeconds = travel;
				if (applyTracking) {
					point.trackedEntityId = trackedId;
					point.trackedEntityUuid = trackedUuid;
				}
				if (applyTransition)
					point.transition = transition;
				if (applyEasing)
					point.easing = easing;
				if (applyTrackingSmoothing)
					point.trackingSmoothing = trackingSmoothing;
			}
			// The status reports how many points were visited.
			status = CinecamTexts.get("bulk.applied", controller.scene().points.size());
		} catch (NumberFormatException exception) {
			status = CinecamTexts.get("exact.invalid");
		}
	}

	private static double parse(EditBox field) {
		// Trims the text and accepts a comma as the decimal separator, so " 1,5 " parses as 1.5.
		return Double.parseDouble(field.getValue().trim().replace(',', '.'));
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		// The title, hint and status are emitted each frame before the superclass adds the
		// widgets. Each text's height is derived from the window height and clamped, and the
		// status line sits below the action buttons.
		graphics.centeredText(font, CinecamTexts.get("bulk.title"), width / 2, Math.max(8, height / 2 - 140), 0xFFFFFFFF);
		graphics.centeredText(font, CinecamTexts.get("bulk.hint"), width / 2, Math.max(20, height / 2 - 124), 0xFF9FB4C4);
		graphics.centeredText(font, status, width / 2, Math.min(height - 18, height / 2 + 80), 0xFFFFD37A);
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public void onClose() {
		// Returns to the screen that opened this one rather than closing all screens.
		minecraft.setScreen(parent);
	}

	@Override
	public boolean isPauseScreen() {
		// Keeps the game running while the screen is open.
		return false;
	}
}
