/*
 * Edits the camera path scene held by the shared controller. A scrollable, drag-reorderable list
 * of points sits on the left, and widgets for the selected point sit on the right. Sliders write
 * straight into the point through their callbacks. The text fields reach the point only through
 * applyFields, so most actions call it first; otherwise the next loadSelectedPoint would overwrite
 * unsaved text. Every change of selectedIndex is mirrored to the controller, and loadSelectedPoint
 * refreshes every per-point widget and shows or hides them as one group.
 */
package net.mcreator.cinecam.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.DoubleConsumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class CinecamEditorScreen extends Screen {
	/**
	 * Each list row is 20 px tall, but only 18 px of it is filled when drawn, which leaves a 2 px
	 * gap between rows.
	 */
	private static final int ROW_HEIGHT = 20;
	/**
	 * At most ten rows are drawn, so the scroll range is the point count minus ten, floored at
	 * zero.
	 */
	private static final int VISIBLE_POINTS = 10;
	private static final int LIST_WIDTH = 148;
	/**
	 * The scrollbar starts 2 px right of the list, at x offset 150 from the panel's left edge.
	 */
	private static final int SCROLLBAR_X = LIST_WIDTH + 2;
	private static final int SCROLLBAR_WIDTH = 6;

	/**
	 * The scene and the selection live in the controller singleton, so they outlast this screen;
	 * toggleMotionCapture builds a fresh instance and still finds the same points.
	 */
	private final CinecamController controller = CinecamController.INSTANCE;
	/**
	 * These widgets only make sense with a point selected; loadSelectedPoint toggles their active
	 * and visible flags together.
	 */
	private final List<AbstractWidget> pointWidgets = new ArrayList<>();
	private EditBox nameField;
	private EditBox xField;
	private EditBox yField;
	private EditBox zField;
	private EditBox nextField;
	private EditBox trackField;
	private CinecamSlider yawSlider;
	private CinecamSlider pitchSlider;
	private CinecamSlider fovSlider;
	private CinecamSlider holdSlider;
	private CinecamSlider travelSlider;
	private CinecamSlider trackingSlider;
	private Button transitionButton;
	private Button easingButton;
	private Button loopButton;
	private Button motionCaptureButton;
	/**
	 * A value of -1 means nothing is selected; hasSelection also checks the upper bound because
	 * the point list can shrink.
	 */
	private int selectedIndex = -1;
	/**
	 * Holds the index of the first visible row, kept within 0..maxScroll().
	 */
	private int scrollOffset;
	/**
	 * Holds the index of the point being dragged with the left button, or -1 when no drag is in
	 * progress.
	 */
	private int draggingIndex = -1;
	private boolean scrollbarDragging;
	/**
	 * Set in init and shared by rendering and every mouse hit test.
	 */
	private int panelLeft;
	private int panelTop;
	/**
	 * Feedback line drawn at the bottom of the editor column.
	 */
	private String status = "";

	public CinecamEditorScreen() {
		super(Component.literal("CineCam Editor"));
	}

	@Override
	protected void init() {
		// Centres a panel 670 px wide with at least an 8 px margin; for example, a width of 854
		// gives a left edge of 427 - 335 = 92, and a height of 480 gives a top of (480 - 448) / 2
		// = 16.
		this.panelLeft = Math.max(8, this.width / 2 - 335);
		this.panelTop = Math.max(8, (this.height - 448) / 2);
		int leftColumn = this.panelLeft;
		int editorColumn = leftColumn + 166;
		int rowY = this.panelTop + 50;
		int sliderWidth = 194;
		// init runs again on resize, so the old widgets must be dropped here or loadSelectedPoint
		// would still toggle them.
		this.pointWidgets.clear();
		this.nameField = this.addField(editorColumn, rowY, 300, CinecamTexts.get("common.name"));
		this.xField = this.addField(editorColumn, rowY + 34, 140, "X");
		this.yField = this.addField(editorColumn + 148, rowY + 34, 140, "Y");
		this.zField = this.addField(editorColumn + 296, rowY + 34, 140, "Z");
		// Each slider callback writes straight into the selected point without going through
		// applyFields; the guard skips the write when there is no selection.
		this.yawSlider = this.addPointSlider(editorColumn, rowY + 68, sliderWidth, CinecamTexts.get("common.yaw"), -CameraPoint.MAX_YAW, CameraPoint.MAX_YAW, 0.0, 1, value -> {
			if (this.hasSelection())
				this.selectedPoint().yaw = (float) value;
		});
		this.pitchSlider = this.addPointSlider(editorColumn + 234, rowY + 68, sliderWidth, CinecamTexts.get("common.pitch"), -CameraPoint.MAX_PITCH, CameraPoint.MAX_PITCH, 0.0, 1, value -> {
			if (this.hasSelection())
				this.selectedPoint().pitch = (float) value;
		});
		this.fovSlider = this.addPointSlider(editorColumn, rowY + 94, sliderWidth, CinecamTexts.get("common.fov"), 1.0, CameraPoint.MAX_FOV, 70.0, 1, value -> {
			if (this.hasSelection())
				this.selectedPoint().fov = (float) value;
		});
		this.holdSlider = this.addPointSlider(editorColumn + 234, rowY + 94, sliderWidth, CinecamTexts.get("common.hold"), 0.0, CameraPoint.MAX_DURATION, 0.0, 1, value -> {
			if (this.hasSelection())
				this.selectedPoint().holdSeconds = value;
		});
		this.travelSlider = this.addPointSlider(editorColumn, rowY + 120, 428, CinecamTexts.get("common.travel"), 0.0, CameraPoint.MAX_DURATION, 3.0, 1, value -> {
			if (this.hasSelection())
				this.selectedPoint().travelSeconds = value;
		});
		// The next field shows a 1-based point number, where 0 means no next point; applyFields
		// and loadSelectedPoint convert it to and from the stored 0-based index.
		this.nextField = this.addField(editorColumn, rowY + 156, 140, CinecamTexts.get("common.next_hint"));
		this.trackField = this.addField(editorColumn + 148, rowY + 156, 140, CinecamTexts.get("common.track_hint"));
		this.transitionButton = this.addPointWidget(Button.builder(Component.empty(), button -> this.toggleTransition())
				.bounds(editorColumn, rowY + 184, 226, 20).build());
		this.easingButton = this.addPointWidget(Button.builder(Component.empty(), button -> this.toggleEasing())
				.bounds(editorColumn + 234, rowY + 184, 226, 20).build());
		// Tracking smoothing is capped at 0.95 and shown with two decimals, unlike the one-decimal
		// sliders above it.
		this.trackingSlider = this.addPointSlider(editorColumn, rowY + 212, 428, CinecamTexts.get("common.track_smoothing"), 0.0, 0.95, 0.0, 2, value -> {
			if (this.hasSelection()) {
				this.selectedPoint().trackingSmoothing = value;
			}
		});

		int buttonY = rowY + 240;
		this.addRenderableWidget(Button.builder(Component.literal(CinecamTexts.get("editor.apply")), button -> this.applyFields())
				.bounds(editorColumn, buttonY, 78, 20).build());
		this.addRenderableWidget(Button.builder(Component.literal(CinecamTexts.get("editor.use_camera")), button -> this.useCurrentCamera())
				.bounds(editorColumn + 82, buttonY, 116, 20).build());
		this.addRenderableWidget(Button.builder(Component.literal(CinecamTexts.get("editor.pick_target")), button -> this.pickTarget())
				.bounds(editorColumn + 202, buttonY, 112, 20).build());
		this.addRenderableWidget(Button.builder(Component.literal(CinecamTexts.get("editor.clear_target")), button -> this.clearTarget())
				.bounds(editorColumn + 318, buttonY, 112, 20).build());

		this.addRenderableWidget(Button.builder(Component.literal(CinecamTexts.get("editor.preview_selected")), button -> {
			this.applyFields();
			// With no selection this previews from the first point instead of passing -1.
			this.controller.startPreview(Math.max(0, this.selectedIndex));
		}).bounds(editorColumn, buttonY + 24, 146, 20).build());
		this.addRenderableWidget(Button.builder(Component.literal(CinecamTexts.get("editor.preview_all")), button -> {
			this.applyFields();
			this.controller.startPreview(0);
		}).bounds(editorColumn + 150, buttonY + 24, 132, 20).build());
		this.addRenderableWidget(Button.builder(Component.literal(CinecamTexts.get("editor.go_to")), button -> {
			this.applyFields();
			// The camera moves and the screen closes only when a point is selected; otherwise the
			// button only applies the fields.
			if (this.hasSelection()) {
				this.controller.moveCameraTo(this.selectedPoint());
				this.onClose();
			}
		}).bounds(editorColumn + 286, buttonY + 24, 100, 20).build());

		this.addRenderableWidget(Button.builder(Component.literal(CinecamTexts.get("editor.save")), button -> {
			// Fields are applied before saving so that typed but uncommitted edits reach the saved
			// scene.
			this.applyFields();
			this.controller.saveScene();
			this.status = "Scene saved.";
		}).bounds(editorColumn, buttonY + 48, 84, 20).build());
		this.addRenderableWidget(Button.builder(Component.literal(CinecamTexts.get("editor.load")), button -> this.loadScene())
				.bounds(editorColumn + 88, buttonY + 48, 84, 20).build());
		this.addRenderableWidget(Button.builder(Component.literal(CinecamTexts.get("settings.title")), button -> {
			this.applyFields();
			// The settings screen gets no reference to this screen, so this editor is simply
			// replaced.
			this.minecraft.setScreen(new CinecamSettingsScreen());
		}).bounds(editorColumn + 176, buttonY + 48, 110, 20).build());
		this.addRenderableWidget(Button.builder(Component.literal(CinecamTexts.get("editor.close")), button -> this.onClose())
				.bounds(editorColumn + 290, buttonY + 48, 116, 20).build());
		this.addRenderableWidget(Button.builder(Component.literal(CinecamTexts.get("editor.bulk_apply")), button -> {
			this.applyFields();
			this.minecraft.setScreen(new CinecamBulkApplyScreen(this));
		}).bounds(editorColumn, buttonY + 72, 200, 20).build());

		this.addRenderableWidget(Button.builder(Component.literal(CinecamTexts.get("editor.add_flight")), button -> this.addPoint(false))
				.bounds(leftColumn, this.panelTop + 244, 76, 20).build());
		this.addRenderableWidget(Button.builder(Component.literal(CinecamTexts.get("editor.add_static")), button -> this.addPoint(true))
				.bounds(leftColumn + 80, this.panelTop + 244, 76, 20).build());
		this.addRenderableWidget(Button.builder(Component.literal(CinecamTexts.get("editor.delete")), button -> this.deleteSelected())
				.bounds(leftColumn, this.panelTop + 268, 156, 20).build());
		this.addRenderableWidget(Button.builder(Component.literal(CinecamTexts.get("editor.delete_all")), button -> this.deleteAllPoints())
				.bounds(leftColumn, this.panelTop + 292, 156, 20).build());
		// The loop toggle is scene-wide, so it is not registered in pointWidgets and stays visible
		// without a selection.
		this.loopButton = this.addRenderableWidget(Button.builder(Component.empty(), button -> {
			this.controller.scene().loop = !this.controller.scene().loop;
			this.updateLoopButton();
		}).bounds(leftColumn, this.panelTop + 316, 156, 20).build());
		this.addRenderableWidget(Button.builder(Component.literal(CinecamTexts.get("editor.exit_freecam")), button -> {
			this.applyFields();
			this.controller.disable();
			this.minecraft.setScreen(null);
		}).bounds(leftColumn, this.panelTop + 340, 156, 20).build());
		// Reset is registered in pointWidgets, so it is hidden together with the point editor when
		// nothing is selected.
		this.addPointWidget(Button.builder(Component.literal(CinecamTexts.get("editor.reset_point")), button -> this.resetSelectedPoint())
				.bounds(leftColumn, this.panelTop + 364, 156, 20).build());
		// The label of this button is set only in init, which is why toggleMotionCapture rebuilds
		// the screen after stopping.
		this.motionCaptureButton = this.addRenderableWidget(Button.builder(Component.empty(), button -> this.toggleMotionCapture())
				.bounds(editorColumn + 204, buttonY + 72, 202, 20).build());

		this.updateLoopButton();
		this.updateMotionCaptureButton();
		// The selection is restored from the controller, so reopening or resizing keeps it; when
		// the controller has none and points exist, the first point is selected, and the result is
		// written back so both sides agree.
		this.selectedIndex = this.controller.selectedPointIndex();
		if (this.selectedIndex < 0 && !this.controller.scene().points.isEmpty())
			this.selectedIndex = 0;
		this.controller.setSelectedPointIndex(this.selectedIndex);
		// Keeps a scroll offset carried over from an earlier layout valid; with 14 points the
		// offset is limited to 0..4.
		this.scrollOffset = Mth.clamp(this.scrollOffset, 0, Math.max(0, this.controller.scene().points.size() - VISIBLE_POINTS));
		// Runs last because it touches every field and slider created above.
		this.loadSelectedPoint();
	}

	/**
	 * The hint serves both as the widget message and as the grey placeholder; input is capped at
	 * 64 characters, and every field is a per-point widget.
	 */
	private EditBox addField(int x, int y, int width, String hint) {
		EditBox box = new EditBox(this.font, x, y, width, 20, Component.literal(hint));
		box.setHint(Component.literal(hint));
		box.setMaxLength(64);
		this.pointWidgets.add(this.addRenderableWidget(box));
		return box;
	}

	/**
	 * Returns the same widget with its own type, so callers keep a typed reference after
	 * registering it.
	 */
	private <T extends AbstractWidget> T addPointWidget(T widget) {
		this.pointWidgets.add(this.addRenderableWidget(widget));
		return widget;
	}

	/**
	 * Pairs each slider with a 28 px "#" button placed 4 px to its right, which opens a
	 * value-entry screen with this editor as parent. Fields are applied first because init runs
	 * again when this screen returns, and its loadSelectedPoint would overwrite unsaved text.
	 */
	private CinecamSlider addPointSlider(int x, int y, int width, String label, double minimum, double maximum,
			double value, int decimals, DoubleConsumer consumer) {
		CinecamSlider slider = this.addPointWidget(new CinecamSlider(x, y, width, label, minimum, maximum, value,
				decimals, consumer));
		this.addPointWidget(Button.builder(Component.literal("#"),
				button -> {
					this.applyFields();
					this.minecraft.setScreen(new CinecamValueScreen(this, slider));
				})
				.bounds(x + width + 4, y, 28, 20).build());
		return slider;
	}

	private void addPoint(boolean staticPoint) {
		// Commits edits to the previously selected point before the selection moves to the new
		// one.
		this.applyFields();
		CameraPoint point = this.controller.pointFromCamera(staticPoint);
		// A null sample is reported to the user as Free Cam not being enabled.
		if (point == null) {
			this.status = "Enable Free Cam before adding points.";
			return;
		}
		// Numbers the new point by its 1-based position; with three existing points the name gets
		// the suffix " 4".
		point.name = point.name + " " + (this.controller.scene().points.size() + 1);
		this.controller.scene().points.add(point);
		this.selectedIndex = this.controller.scene().points.size() - 1;
		this.controller.setSelectedPointIndex(this.selectedIndex);
		// Scrolls so the new last point sits on the bottom row; with 12 points the new index is
		// 11, giving an offset of 11 - 10 + 1 = 2 and visible rows 2..11.
		this.scrollOffset = Math.max(0, this.selectedIndex - VISIBLE_POINTS + 1);
		this.loadSelectedPoint();
		this.status = staticPoint ? "Static point added." : "Flight point added.";
	}

	private void deleteSelected() {
		// Pending field edits are not applied here, because the point they belong to is about to
		// be removed.
		if (!this.hasSelection())
			return;
		this.controller.scene().points.remove(this.selectedIndex);
		// Keeps next links pointing at the same points after the removal: links to the deleted
		// point are cleared, and higher indices shift down by one; for example, deleting point 2
		// turns a next index of 4 into 3.
		for (CameraPoint point : this.controller.scene().points) {
			if (point.nextIndex == this.selectedIndex)
				point.nextIndex = -1;
			else if (point.nextIndex > this.selectedIndex)
				point.nextIndex--;
		}
		// The selection stays at the same position, which is now the following point, or moves to
		// the new last point; an emptied list gives min(i, -1) = -1.
		this.selectedIndex = Math.min(this.selectedIndex, this.controller.scene().points.size() - 1);
		this.controller.setSelectedPointIndex(this.selectedIndex);
		this.scrollOffset = Math.min(this.scrollOffset, Math.max(0, this.controller.scene().points.size() - VISIBLE_POINTS));
		this.loadSelectedPoint();
		this.status = "Point deleted.";
	}

	private void deleteAllPoints() {
		// Removes every point at once with no confirmation step; the drag index is reset so that
		// an unfinished drag cannot refer to a removed index.
		this.controller.scene().points.clear();
		this.selectedIndex = -1;
		this.scrollOffset = 0;
		this.draggingIndex = -1;
		this.controller.setSelectedPointIndex(-1);
		this.loadSelectedPoint();
		this.status = CinecamTexts.get("editor.all_points_deleted");
	}

	/**
	 * Writes the text fields into the selected point in order: name, x, y, z, next, track. On a
	 * parse failure the remaining steps are skipped, fields already written keep their new values,
	 * and false is returned.
	 */
	private boolean applyFields() {
		if (!this.hasSelection())
			return false;
		try {
			CameraPoint point = this.selectedPoint();
			// A blank name falls back to the 1-based position, for example "Point 3".
			point.name = this.nameField.getValue().isBlank() ? "Point " + (this.selectedIndex + 1)
					: this.nameField.getValue();
			point.x = parseDouble(this.xField);
			point.y = parseDouble(this.yField);
			point.z = parseDouble(this.zField);
			int displayedNext = parseInt(this.nextField);
			// Converts the 1-based display number to a stored index; "3" becomes 2, and 0 or any
			// negative number becomes -1, meaning no next point.
			int nextIndex = displayedNext <= 0 ? -1 : displayedNext - 1;
			// An index past the end is reported through the same NumberFormatException path as a
			// parse error.
			if (nextIndex >= this.controller.scene().points.size())
				throw new NumberFormatException("Next point does not exist");
			point.nextIndex = nextIndex;
			// The old id decides whether the stored UUID still belongs to the typed id.
			int previousTrackedId = point.trackedEntityId;
			point.trackedEntityId = parseInt(this.trackField);
			// The entity is looked up only when a level is loaded and the id is non-negative.
			Entity tracked = this.minecraft.level != null && point.trackedEntityId >= 0
					? this.minecraft.level.getEntity(point.trackedEntityId) : null;
			// A found entity refreshes the UUID. If nothing is found but the id is unchanged, the
			// old UUID is kept; a negative or changed id empties it.
			if (tracked != null)
				point.trackedEntityUuid = tracked.getStringUUID();
			else if (point.trackedEntityId < 0 || point.trackedEntityId != previousTrackedId)
				point.trackedEntityUuid = "";
			this.status = "Point " + (this.selectedIndex + 1) + " updated.";
			return true;
		} catch (NumberFormatException exception) {
			// The parser's own message is shown, or the custom "Next point does not exist" text.
			this.status = "Invalid value: " + exception.getMessage();
			return false;
		}
	}

	private void useCurrentCamera() {
		if (!this.hasSelection())
			return;
		// The sample is taken as a flight point, and only its pose and field of view are copied;
		// hold, travel and the mode settings of the selected point are left untouched.
		CameraPoint sampled = this.controller.pointFromCamera(false);
		if (sampled == null)
			return;
		// Applied before the copy so that name, next and track edits survive, while the position
		// fields are then overwritten from the sample.
		this.applyFields();
		CameraPoint point = this.selectedPoint();
		point.x = sampled.x;
		point.y = sampled.y;
		point.z = sampled.z;
		point.yaw = sampled.yaw;
		point.pitch = sampled.pitch;
		point.fov = sampled.fov;
		// Reloads the fields and sliders so they show the copied values.
		this.loadSelectedPoint();
		this.status = "Position and view copied from camera.";
	}

	private void toggleTransition() {
		if (!this.hasSelection())
			return;
		// Advances to whatever next() returns on the point's mode value, then relabels both mode
		// buttons.
		this.selectedPoint().transition = this.selectedPoint().transition.next();
		this.updateModeButtons();
	}

	private void toggleEasing() {
		if (!this.hasSelection())
			return;
		this.selectedPoint().easing = this.selectedPoint().easing.next();
		this.updateModeButtons();
	}

	private void pickTarget() {
		if (!this.hasSelection())
			return;
		// Minecraft stores the entity picked under the crosshair; the status text notes that the
		// pick is the one made before the editor opened.
		Entity target = this.minecraft.crosshairPickEntity;
		if (target == null) {
			this.status = "No entity was under the crosshair before the editor opened.";
			return;
		}
		// The id goes through the track field so that applyFields validates and commits it
		// together with the other fields.
		this.trackField.setValue(Integer.toString(target.getId()));
		// If any other field fails to parse, the UUID is not set and the error status stays.
		if (!this.applyFields())
			return;
		// Set explicitly after the apply, so the UUID matches the picked entity even if the level
		// lookup inside applyFields had found nothing.
		this.selectedPoint().trackedEntityUuid = target.getStringUUID();
		this.status = "Tracking " + target.getName().getString() + " (ID " + target.getId() + ").";
	}

	private void clearTarget() {
		if (!this.hasSelection())
			return;
		// The UUID is cleared here, and applyFields, reading -1, also empties it and commits the
		// other fields.
		this.trackField.setValue("-1");
		this.selectedPoint().trackedEntityUuid = "";
		this.applyFields();
	}

	private void resetSelectedPoint() {
		if (!this.hasSelection())
			return;
		// Name and position edits are committed before resetSettings runs, so the reload below
		// does not discard them.
		this.applyFields();
		this.selectedPoint().resetSettings();
		this.loadSelectedPoint();
		this.status = CinecamTexts.get("editor.point_reset");
	}

	private void toggleMotionCapture() {
		this.applyFields();
		// After stopping, a fresh editor is opened so that every label, including the motion
		// button, is built again from the controller state.
		if (this.controller.isMotionCapturing()) {
			this.controller.stopMotionCapture();
			this.minecraft.setScreen(new CinecamEditorScreen());
			return;
		}
		// The screen closes only when the capture actually starts; otherwise the editor stays
		// open.
		if (this.controller.startMotionCapture())
			this.minecraft.setScreen(null);
	}

	private void loadScene() {
		// The controller replaces the scene; pending field edits are not applied first.
		this.controller.loadScene();
		this.selectedIndex = this.controller.scene().points.isEmpty() ? -1 : 0;
		this.controller.setSelectedPointIndex(this.selectedIndex);
		this.scrollOffset = 0;
		this.loadSelectedPoint();
		// The loaded scene may have a different loop flag, so its label is refreshed.
		this.updateLoopButton();
		this.status = "Scene loaded.";
	}

	private void loadSelectedPoint() {
		// All per-point widgets are shown or hidden together; the mode buttons are still
		// relabelled when disabled so they read "-".
		boolean enabled = this.hasSelection();
		for (AbstractWidget widget : this.pointWidgets) {
			widget.active = enabled;
			widget.visible = enabled;
		}
		if (!enabled) {
			this.updateModeButtons();
			return;
		}
		CameraPoint point = this.selectedPoint();
		this.nameField.setValue(point.name);
		// Coordinates are shown with three decimals; see format.
		this.xField.setValue(format(point.x));
		this.yField.setValue(format(point.y));
		this.zField.setValue(format(point.z));
		// Converts the stored 0-based next index back to the 1-based display number, with 0
		// meaning none.
		this.nextField.setValue(Integer.toString(point.nextIndex < 0 ? 0 : point.nextIndex + 1));
		this.trackField.setValue(Integer.toString(point.trackedEntityId));
		this.yawSlider.setActualValue(point.yaw);
		this.pitchSlider.setActualValue(point.pitch);
		this.fovSlider.setActualValue(point.fov);
		this.holdSlider.setActualValue(point.holdSeconds);
		this.travelSlider.setActualValue(point.travelSeconds);
		this.trackingSlider.setActualValue(point.trackingSmoothing);
		this.updateModeButtons();
	}

	private void updateModeButtons() {
		if (!this.hasSelection()) {
			// Shows a "-" placeholder so the labels never refer to a point that no longer exists.
			this.transitionButton.setMessage(Component.literal(CinecamTexts.get("editor.transition") + ": -"));
			this.easingButton.setMessage(Component.literal(CinecamTexts.get("editor.path") + ": -"));
			return;
		}
		this.transitionButton.setMessage(Component.literal(CinecamTexts.get("editor.transition") + ": " + this.selectedPoint().transition));
		this.easingButton.setMessage(Component.literal(CinecamTexts.get("editor.path") + ": " + this.selectedPoint().easing));
	}

	private void updateLoopButton() {
		this.loopButton.setMessage(Component.literal(CinecamTexts.get("editor.loop") + ": "
				+ CinecamTexts.get(this.controller.scene().loop ? "common.on" : "common.off")));
	}

	private void updateMotionCaptureButton() {
		this.motionCaptureButton.setMessage(Component.literal(CinecamTexts.get(
				this.controller.isMotionCapturing() ? "editor.motion_stop" : "editor.motion_start")));
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		double mouseX = event.x(), mouseY = event.y();
		// The scrollbar is handled first and only when the list can scroll; the drag continues in
		// mouseDragged.
		if (event.button() == 0 && this.isOverScrollbar(mouseX, mouseY) && this.maxScroll() > 0) {
			this.scrollbarDragging = true;
			this.updateScrollFromMouse(mouseY);
			return true;
		}
		int index = this.pointIndexAt(mouseX, mouseY);
		if (index >= 0) {
			// Commits field edits to the previous selection before switching, since
			// loadSelectedPoint overwrites the fields.
			this.applyFields();
			this.selectedIndex = index;
			this.controller.setSelectedPointIndex(index);
			this.loadSelectedPoint();
			// Any button selects a row, but only the left button starts a reorder drag.
			if (event.button() == 0)
				this.draggingIndex = index;
			return true;
		}
		return super.mouseClicked(event, doubleClick);
	}

	@Override
	public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		double mouseX = event.x(), mouseY = event.y();
		if (event.button() == 0 && this.scrollbarDragging) {
			this.updateScrollFromMouse(mouseY);
			return true;
		}
		if (event.button() == 0 && this.draggingIndex >= 0) {
			// Reorders live as the pointer crosses rows: the point moves to the hovered index, and
			// draggingIndex and the selection follow it, so the next move starts from its new
			// position.
			int target = this.pointIndexAt(mouseX, mouseY);
			if (target >= 0 && target != this.draggingIndex) {
				this.controller.scene().movePoint(this.draggingIndex, target);
				this.draggingIndex = target;
				this.selectedIndex = target;
				this.controller.setSelectedPointIndex(target);
			}
			return true;
		}
		return super.mouseDragged(event, dragX, dragY);
	}

	@Override
	public boolean mouseReleased(MouseButtonEvent event) {
		// Either kind of drag ends on the release of any button.
		if (this.scrollbarDragging) {
			this.scrollbarDragging = false;
			return true;
		}
		if (this.draggingIndex >= 0) {
			this.draggingIndex = -1;
			// Fields are reloaded once at the end of a reorder drag instead of on every move.
			this.loadSelectedPoint();
			return true;
		}
		return super.mouseReleased(event);
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double horizontalDelta, double verticalDelta) {
		// The 156 px area covers both the list and the scrollbar.
		if (mouseX >= this.panelLeft && mouseX < this.panelLeft + 156) {
			// Moves one row per event whatever the delta's size; a positive delta, scrolling up,
			// lowers the offset.
			this.scrollOffset = Mth.clamp(this.scrollOffset - (int) Math.signum(verticalDelta), 0, this.maxScroll());
			return true;
		}
		return super.mouseScrolled(mouseX, mouseY, horizontalDelta, verticalDelta);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		// The background is clipped 8 px inside the screen edges so it never runs off a small
		// window.
		graphics.fill(this.panelLeft - 6, this.panelTop - 6,
				Math.min(this.width - 8, this.panelLeft + 640), Math.min(this.height - 8, this.panelTop + 444), 0xD010141B);
		graphics.text(this.font, CinecamTexts.get("editor.title"), this.panelLeft, this.panelTop, 0xFFFFFFFF, false);
		graphics.text(this.font, CinecamTexts.get("editor.points"), this.panelLeft, this.panelTop + 22, 0xFFA8D8FF, false);
		graphics.text(this.font, CinecamTexts.get("editor.selected"), this.panelLeft + 166, this.panelTop + 22, 0xFFA8D8FF, false);
		int editorColumn = this.panelLeft + 166;
		int rowY = this.panelTop + 50;
		// These labels are drawn only with a selection, because the fields they name are hidden
		// otherwise.
		if (this.hasSelection()) {
			graphics.text(this.font, CinecamTexts.get("common.name"), editorColumn, rowY - 10, 0xFFB8C7D1, false);
			graphics.text(this.font, "X", editorColumn, rowY + 24, 0xFFB8C7D1, false);
			graphics.text(this.font, "Y", editorColumn + 148, rowY + 24, 0xFFB8C7D1, false);
			graphics.text(this.font, "Z", editorColumn + 296, rowY + 24, 0xFFB8C7D1, false);
			graphics.text(this.font, CinecamTexts.get("common.next"), editorColumn, rowY + 146, 0xFFB8C7D1, false);
			graphics.text(this.font, CinecamTexts.get("common.track"), editorColumn + 148, rowY + 146, 0xFFB8C7D1, false);
		}

		int listTop = this.panelTop + 38;
		// All ten row backgrounds are drawn even past the end of the list; only existing points
		// get a label, trimmed to 21 characters.
		for (int row = 0; row < VISIBLE_POINTS; row++) {
			int index = this.scrollOffset + row;
			int rowTop = listTop + row * ROW_HEIGHT;
			int color = index == this.selectedIndex ? 0xCC315A7A : 0x88303842;
			graphics.fill(this.panelLeft, rowTop, this.panelLeft + LIST_WIDTH, rowTop + 18, color);
			if (index < this.controller.scene().points.size()) {
				String label = (index + 1) + ". " + this.controller.scene().points.get(index).name;
				graphics.text(this.font, trim(label, 21), this.panelLeft + 4, rowTop + 5, 0xFFFFFFFF, false);
			}
		}
		// The scrollbar is drawn only when there are more than ten points.
		if (this.maxScroll() > 0) {
			int trackTop = listTop;
			int trackBottom = listTop + VISIBLE_POINTS * ROW_HEIGHT - 2;
			int thumbHeight = this.scrollbarThumbHeight();
			int thumbTop = this.scrollbarThumbTop();
			graphics.fill(this.panelLeft + SCROLLBAR_X, trackTop, this.panelLeft + SCROLLBAR_X + SCROLLBAR_WIDTH,
					trackBottom, 0x88424A53);
			graphics.fill(this.panelLeft + SCROLLBAR_X, thumbTop, this.panelLeft + SCROLLBAR_X + SCROLLBAR_WIDTH,
					thumbTop + thumbHeight, this.scrollbarDragging ? 0xFFE2EEF7 : 0xFF9FB9CA);
		}
		graphics.text(this.font, CinecamTexts.get("editor.drag_hint"), this.panelLeft, this.panelTop + 390, 0xFF8FA1B3, false);
		graphics.text(this.font, this.status, this.panelLeft + 166, this.panelTop + 404, 0xFFFFD37A, false);
		graphics.text(this.font, CinecamTexts.get("editor.controls"), this.panelLeft, this.panelTop + 422, 0xFF8FA1B3, false);
		// Called last so the widgets are drawn on top of the panel background.
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean isPauseScreen() {
		// Returning false keeps the game from pausing while the editor is open.
		return false;
	}

	@Override
	public void onClose() {
		// Any close through this method commits pending field edits first.
		this.applyFields();
		this.minecraft.setScreen(null);
	}

	private int pointIndexAt(double mouseX, double mouseY) {
		int listTop = this.panelTop + 38;
		if (mouseX < this.panelLeft || mouseX >= this.panelLeft + LIST_WIDTH || mouseY < listTop || mouseY >= listTop + VISIBLE_POINTS * ROW_HEIGHT)
			return -1;
		// Maps the pointer to a row; with listTop 46 and mouseY 90, (90 - 46) / 20 gives row 2, so
		// the result is scrollOffset + 2, or -1 when that is past the last point.
		int index = this.scrollOffset + (int) ((mouseY - listTop) / ROW_HEIGHT);
		return index < this.controller.scene().points.size() ? index : -1;
	}

	private boolean isOverScrollbar(double mouseX, double mouseY) {
		int listTop = this.panelTop + 38;
		// The hit area is 2 px wider than the drawn bar on each side, covering x offsets 148 to
		// 158.
		return mouseX >= this.panelLeft + SCROLLBAR_X - 2
				&& mouseX < this.panelLeft + SCROLLBAR_X + SCROLLBAR_WIDTH + 2
				&& mouseY >= listTop && mouseY < listTop + VISIBLE_POINTS * ROW_HEIGHT;
	}

	private int maxScroll() {
		return Math.max(0, this.controller.scene().points.size() - VISIBLE_POINTS);
	}

	/**
	 * The thumb takes the visible fraction of the 198 px track, with a 20 px minimum; 30 points
	 * give 198 * 10 / 30 = 66, and 200 points give 9, raised to 20.
	 */
	private int scrollbarThumbHeight() {
		int trackHeight = VISIBLE_POINTS * ROW_HEIGHT - 2;
		return Math.max(20, trackHeight * VISIBLE_POINTS / Math.max(VISIBLE_POINTS, this.controller.scene().points.size()));
	}

	/**
	 * The offset is spread over the free travel; with 30 points, a thumb of 66, travel of 132,
	 * maxScroll of 20 and offset 10, the thumb top sits 66 px below the track top.
	 */
	private int scrollbarThumbTop() {
		int trackTop = this.panelTop + 38;
		int travel = VISIBLE_POINTS * ROW_HEIGHT - 2 - this.scrollbarThumbHeight();
		return trackTop + (this.maxScroll() == 0 ? 0 : travel * this.scrollOffset / this.maxScroll());
	}

	/**
	 * Centres the thumb on the pointer; with a 66 px thumb and the pointer 99 px down, (99 - 33) /
	 * 132 gives 0.5, so 20 points of scroll become offset 10.
	 */
	private void updateScrollFromMouse(double mouseY) {
		int trackTop = this.panelTop + 38;
		int travel = VISIBLE_POINTS * ROW_HEIGHT - 2 - this.scrollbarThumbHeight();
		// Guards the division below when the thumb fills the whole track.
		if (travel <= 0) {
			this.scrollOffset = 0;
			return;
		}
		double normalized = (mouseY - trackTop - this.scrollbarThumbHeight() / 2.0) / travel;
		this.scrollOffset = Mth.clamp((int) Math.round(normalized * this.maxScroll()), 0, this.maxScroll());
	}

	private boolean hasSelection() {
		return this.selectedIndex >= 0 && this.selectedIndex < this.controller.scene().points.size();
	}

	/**
	 * Callers must check hasSelection first, because an out-of-range index throws from get.
	 */
	private CameraPoint selectedPoint() {
		return this.controller.scene().points.get(this.selectedIndex);
	}

	/**
	 * Accepts a comma decimal separator, so "1,5" reads as 1.5; bad input throws
	 * NumberFormatException, which applyFields catches.
	 */
	private static double parseDouble(EditBox field) {
		return Double.parseDouble(field.getValue().trim().replace(',', '.'));
	}

	/**
	 * Only surrounding spaces are trimmed; any non-integer text throws NumberFormatException.
	 */
	private static int parseInt(EditBox field) {
		return Integer.parseInt(field.getValue().trim());
	}

	/**
	 * Locale.ROOT keeps the dot separator whatever the user's locale, so 12.5 becomes "12.500",
	 * which parseDouble reads back unchanged.
	 */
	private static String format(double value) {
		return String.format(Locale.ROOT, "%.3f", value);
	}

	/**
	 * The result never exceeds maxLength; with 21, a longer label keeps 18 characters plus "...".
	 */
	private static String trim(String value, int maxLength) {
		return value.length() <= maxLength ? value : value.substring(0, maxLength - 3) + "...";
	}
}
