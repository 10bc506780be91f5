/*
 * Draws the editor visuals for a CineCam scene while the free camera is on and no preview is
 * running. collectWorldGizmos() emits per-tick gizmos: path segments between points, and a box,
 * facing arrow and number for each point, with axis arrows on the selected one. extractOverlay()
 * draws HUD text: a recording line during motion capture, then either a selection hint or the
 * selected point's name and the controls help. Both read state from the CinecamController
 * singleton. The world pass also skips an empty scene or a missing level, and the overlay is
 * hidden while any screen is open.
 */
package net.mcreator.cinecam.client;

import java.util.Locale;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.gizmos.TextGizmo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class CinecamWorldRenderer {
    /**
     * Colours are ARGB; CYAN and CUT have alpha E6, so they are slightly translucent.
     */
    private static final int CYAN = 0xE64DD9FF;
    private static final int YELLOW = 0xFFFFD13D;
    private static final int ORANGE = 0xFFFFA51F;
    private static final int CUT = 0xE6FF3FA0;
    private static final int RED = 0xFFFF3030;
    private static final int GREEN = 0xFF35FF55;
    private static final int BLUE = 0xFF3D73FF;

    private CinecamWorldRenderer() {
    }

    public static void collectWorldGizmos() {
        CinecamController controller = CinecamController.INSTANCE;
        Minecraft minecraft = Minecraft.getInstance();
        if (!controller.isFreeCam() || controller.isPreviewing() || controller.scene().points.isEmpty() || minecraft.level == null) {
            return;
        }

        // The Gizmos calls below run while this collection is open, and try-with-resources closes
        // it even if drawing throws.
        try (Gizmos.TemporaryCollection ignored = minecraft.collectPerTickGizmos()) {
            renderTrajectories(controller);
            renderPoints(controller);
        }
    }

    public static void extractOverlay(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        CinecamController controller = CinecamController.INSTANCE;
        Minecraft minecraft = Minecraft.getInstance();
        // Any open screen hides the overlay, so it never draws over menus.
        if (!controller.isFreeCam() || controller.isPreviewing() || minecraft.screen != null) {
            return;
        }

        int screenWidth = graphics.guiWidth();
        int screenHeight = graphics.guiHeight();
        if (controller.isMotionCapturing()) {
            // Fills the recording text with the elapsed seconds, to one decimal place, and the
            // number of captured samples.
            String recording = CinecamTexts.get(
                    "editor.motion_recording",
                    String.format(Locale.ROOT, "%.1f", controller.motionCaptureElapsedSeconds()),
                    controller.motionCaptureSampleCount()
            );
            graphics.centeredText(minecraft.font, Component.literal(recording), screenWidth / 2, 18, 0xFFFF5252);
        }

        CameraPoint point = controller.selectedPoint();
        // Without a selection, only the hint line is drawn, at the row the controls help otherwise
        // uses.
        if (point == null) {
            graphics.centeredText(
                    minecraft.font,
                    Component.literal("CineCam: attack a camera marker to select it"),
                    screenWidth / 2,
                    screenHeight - 42,
                    0xFFA8D8FF
            );
            return;
        }

        // The index is shown 1-based, matching the numbers drawn above the markers.
        String selected = "CineCam #" + (controller.selectedPointIndex() + 1) + "  " + point.name;
        graphics.centeredText(minecraft.font, Component.literal(selected), screenWidth / 2, screenHeight - 54, 0xFFFFD45A);
        graphics.centeredText(
                minecraft.font,
                Component.literal(CinecamTexts.get("editor.controls")),
                screenWidth / 2,
                screenHeight - 42,
                0xFFD6E6F2
        );
    }

    private static void renderTrajectories(CinecamController controller) {
        for (int index = 0; index < controller.scene().points.size(); index++) {
            int next = controller.nextIndex(index);
            // A negative result means the point has no following point, so no segment is drawn
            // from it.
            if (next < 0) {
                continue;
            }
            CameraPoint point = controller.scene().points.get(index);
            // Spline segments are drawn as 24 short lines at t = 0, 1/24, …, 1 to show the curve;
            // other easings draw a single line between the two ends.
            int samples = point.easing == CameraPoint.Easing.SPLINE ? 24 : 1;
            Vec3 previous = controller.samplePosition(index, next, 0.0D);
            for (int sample = 1; sample <= samples; sample++) {
                Vec3 current = controller.samplePosition(index, next, sample / (double) samples);
                // The colour follows the starting point's transition: CUT segments are pink and
                // all others are cyan.
                Gizmos.line(previous, current, point.transition == CameraPoint.Transition.CUT ? CUT : CYAN, 2.5F);
                previous = current;
            }
        }
    }

    private static void renderPoints(CinecamController controller) {
        for (int index = 0; index < controller.scene().points.size(); index++) {
            CameraPoint point = controller.scene().points.get(index);
            boolean selected = index == controller.selectedPointIndex();
            // The box spans twice the radius per side: 0.48 blocks when selected and 0.32
            // otherwise.
            double radius = selected ? 0.24D : 0.16D;
            Vec3 center = new Vec3(point.x, point.y, point.z);
            AABB bounds = new AABB(point.x - radius, point.y - radius, point.z - radius, point.x + radius, point.y + radius, point.z + radius);
            Gizmos.cuboid(bounds, GizmoStyle.stroke(selected ? YELLOW : CYAN, selected ? 4.0F : 2.5F));

            // Arrow pointing where the camera looks, built from the point's pitch and yaw, 2.0
            // blocks long when selected and 1.25 otherwise.
            Vec3 direction = Vec3.directionFromRotation(point.pitch, point.yaw).normalize();
            Gizmos.arrow(center, center.add(direction.scale(selected ? 2.0D : 1.25D)), ORANGE, 2.5F);
            // The number floats 0.38 above the centre, which clears even the larger selected box
            // (half-size 0.24).
            Gizmos.billboardText(Integer.toString(index + 1), center.add(0.0D, 0.38D, 0.0D), TextGizmo.Style.forColorAndCentered(selected ? YELLOW : CYAN).withScale(0.8F));

            if (selected) {
                // World-axis handles on the selected point: red for X, green for Y and blue for Z,
                // each 1.35 blocks long.
                double axis = 1.35D;
                Gizmos.arrow(center, center.add(axis, 0.0D, 0.0D), RED, 3.0F);
                Gizmos.arrow(center, center.add(0.0D, axis, 0.0D), GREEN, 3.0F);
                Gizmos.arrow(center, center.add(0.0D, 0.0D, axis), BLUE, 3.0F);
            }
        }
    }
}
