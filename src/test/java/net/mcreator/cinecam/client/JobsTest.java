/*
 * Drives the mod end to end: each test feeds input lines through Game.run to the shared test
 * client, then checks the single CinecamController instance, the Minecraft client and the printed
 * messages. The controller, its scene and the settings outlive each test, so freshWorld resets
 * them through Game.fresh before every test, and no test may count on points, selection or free
 * cam left over from another. Tick counts in the assertions convert at 20 ticks a second, as the
 * controller does.
 */
package net.mcreator.cinecam.client;

import static net.mcreator.cinecam.client.Game.CONTROLLER;
import static net.mcreator.cinecam.client.Game.minecraft;
import static net.mcreator.cinecam.client.Game.point;
import static net.mcreator.cinecam.client.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.mcreator.cinecam.mixin.ClientInputAccessor;
import net.minecraft.client.Camera;
import net.minecraft.client.player.ClientInput;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * One test a job, driven through the stand-in client's input lines. GUI coordinates are those of
 * the screens at the stand-in's 854x480 GUI size.
 */
class JobsTest {
	@BeforeEach
	void freshWorld() {
		Game.fresh();
	}

	private static Entity camera() {
		return CONTROLLER.cameraEntity();
	}

	@Test
	void loadingRegistersCommandsKeyAndMixins() {
		assertTrue(minecraft().options.keyMappings.stream().anyMatch(key -> key.getName().equals("key.cinecam.open_editor")));
		// The mixins must already be applied: ClientInput implements the accessor interface and
		// Camera carries the added fov method.
		assertTrue(ClientInputAccessor.class.isAssignableFrom(ClientInput.class));
		assertTrue(Arrays.stream(Camera.class.getDeclaredMethods()).anyMatch(method -> method.getName().contains("cinecam$applyFov")));
		assertTrue(run("/cinecam on").contains("Free cam enabled."));
		assertTrue(run("/cinecam nonsense").contains("Unknown or incomplete command"));
	}

	@Test
	void freeCamSwapsCameraAndShowsPlayerCopy() {
		run("/cinecam on");
		assertInstanceOf(ClientCameraEntity.class, minecraft().getCameraEntity());
		assertEquals(1, countVisuals());
		assertTrue(run("/cinecam off").contains("Free cam disabled."));
		assertSame(minecraft().player, minecraft().getCameraEntity());
		assertEquals(0, countVisuals());
		run("/cinecam");
		assertTrue(CONTROLLER.isFreeCam());
		run("/cinecam");
		assertFalse(CONTROLLER.isFreeCam());
		// Leaving the world with free cam on must leave it off.
		run("/cinecam", "disconnect");
		assertFalse(CONTROLLER.isFreeCam());
	}

	private static long countVisuals() {
		long count = 0;
		for (Entity entity : minecraft().level.entitiesForRendering())
			count += entity instanceof ClientPlayerVisual ? 1 : 0;
		return count;
	}

	@Test
	void flyingMovesCameraNotPlayer() {
		// At yaw 0, forward runs along +Z, so only Z changes. The expected sums assume each tick
		// moves by the full speed: ten ticks of 0.35 give 3.5, and two sprinting ticks add 2 ×
		// 0.35 × 3.5.
		run("/cinecam on", "key w 10");
		assertEquals(3.5, camera().getZ(), 1.0E-6);
		assertEquals(0.0, minecraft().player.getZ(), 1.0E-6);
		run("key w+ctrl 2");
		assertEquals(3.5 + 2 * 0.35 * 3.5, camera().getZ(), 1.0E-6);
		CinecamSettings.get().blockCollision = true;
		// One tick of A moves the camera towards +X, which is left at yaw 0, so the block at x 0,
		// z 8 lies in its path and stops the flight at z 8.
		run("key a", "block 0 65 8", "key w 10");
		assertEquals(8.0, camera().getZ(), 1.0E-6);
		// captureMouseRotation moves the turn onto the camera and puts the player back at 0.
		run("look 30 -10");
		assertEquals(30.0F, camera().getYRot(), 1.0E-4F);
		assertEquals(-10.0F, camera().getXRot(), 1.0E-4F);
		assertEquals(0.0F, minecraft().player.getYRot());
		assertEquals(0.0F, minecraft().player.getXRot());
	}

	@Test
	void editorKeyAndCommandToggleTheEditor() {
		// Without free cam, the editor key only prints a hint and opens nothing.
		assertTrue(run("key g").contains("Enable free cam first"));
		assertNull(minecraft().screen);
		run("/cinecam on", "key g");
		assertInstanceOf(CinecamEditorScreen.class, minecraft().screen);
		run("key g");
		assertNull(minecraft().screen);
		run("/cinecam editor");
		assertInstanceOf(CinecamEditorScreen.class, minecraft().screen);
		run("/cinecam editor");
		assertNull(minecraft().screen);
	}

	@Test
	void editingPointsThroughTheEditor() {
		// The two clicks add a flight point and a static point taken from the camera, which starts
		// at the player's eye height of 65.62. The static point gets the 3-second hold and the CUT
		// from pointFromCamera.
		run("/cinecam on", "/cinecam editor", "click 100 265", "click 180 265");
		CameraPoint flight = CONTROLLER.scene().points.get(0);
		CameraPoint still = CONTROLLER.scene().points.get(1);
		assertEquals("Flight point 1", flight.name);
		assertEquals("Static point 2", still.name);
		assertEquals(3.0, still.holdSeconds);
		assertEquals(CameraPoint.Transition.CUT, still.transition);
		assertEquals(CameraPoint.Transition.MOVE, flight.transition);
		assertEquals(65.62, flight.y, 1.0E-6);

		// Typing 1,5 checks that a comma is read as a decimal point.
		run("click 100 60", "click 300 70", "type Intro", "click 270 105", "type 1,5", "click 270 312");
		assertEquals("Intro", flight.name);
		assertEquals(1.5, flight.x);

		// The next-point field is one-based, so typing 3 links to index 2. After the removal the
		// scene has two points and the link reads 1, so it follows its point down the list.
		run("click 100 265", "click 100 60", "click 270 228", "type 3", "click 270 312");
		assertEquals(2, flight.nextIndex);
		run("click 100 80", "click 100 290");
		assertEquals(2, CONTROLLER.scene().points.size());
		assertEquals(1, flight.nextIndex);

		// Each of these types a name and then leaves the field by a different click; the typed
		// name must be kept on every way out.
		run("click 300 70", "type Added", "click 100 265");
		assertEquals("Added", CONTROLLER.scene().points.get(1).name);
		run("click 300 70", "type Exact", "click 470 140", "click 440 232");
		assertEquals("Exact", CONTROLLER.scene().points.get(2).name);
		run("click 300 70", "type Viewed", "click 350 312");
		assertEquals("Viewed", CONTROLLER.scene().points.get(2).name);
		run("click 300 70", "type Reset", "click 100 385");
		assertEquals("Reset", CONTROLLER.scene().points.get(2).name);
		run("click 300 70", "type Exit", "click 100 360");
		assertEquals("Exit", CONTROLLER.scene().points.get(2).name);
	}

	@Test
	void exactValueAcceptsCommaAndRejectsText() {
		// A comma decimal is accepted and returns to the settings screen, while text keeps the
		// value screen open with an error.
		run("/cinecam settings", "click 550 120", "type 1,5", "click 330 232");
		assertInstanceOf(CinecamSettingsScreen.class, minecraft().screen);
		assertEquals(1.5, CinecamSettings.get().movementSpeed, 1.0E-9);
		run("click 550 120", "type abc", "click 330 232");
		assertInstanceOf(CinecamValueScreen.class, minecraft().screen);
		assertTrue(run("screen").contains("Enter a valid number."));
	}

	@Test
	void attackSelectsThePointUnderTheCrosshair() {
		run("/cinecam on");
		point(0.0, 65.62, 0.0);
		point(0.0, 65.62, 3.5);
		CONTROLLER.setSelectedPointIndex(1);
		// Backing off 3.5 along -Z puts both cubes on the view ray. Point 0 is hit first, at about
		// 3.5 − 0.16, even though the selected point 1 has the larger 0.24 cube, and the message
		// counts from 1.
		run("key s 10");
		assertTrue(run("attack").contains("Point 1 selected."));
		assertEquals(0, CONTROLLER.selectedPointIndex());
		// The turn aims the ray away from both cubes; a miss leaves the selection as it was.
		run("look 90 0");
		assertTrue(run("attack").contains("No camera point under the crosshair."));
		assertEquals(0, CONTROLLER.selectedPointIndex());
	}

	@Test
	void bulkApplyWritesCheckedFieldsOrNothing() {
		run("/cinecam on");
		point(0.0, 0.0, 0.0);
		point(1.0, 0.0, 0.0);
		run("/cinecam editor", "click 300 385", "click 120 170", "click 260 170", "type 45", "click 280 295");
		assertTrue(CONTROLLER.scene().points.stream().allMatch(point -> point.yaw == 45.0F));
		assertTrue(run("screen").contains("Points updated: 2."));
		// A single field holding x fails the whole apply: yaw 90 is not written and fov keeps its
		// 70.
		run("click 120 225", "click 260 225", "type x", "click 260 170", "type 90", "click 280 295");
		assertTrue(CONTROLLER.scene().points.stream().allMatch(point -> point.yaw == 45.0F && point.fov == 70.0F));
		assertTrue(run("screen").contains("Enter a valid number."));
	}

	@Test
	void previewHoldsTravelsCutsTracksLoopsAndEnds() {
		run("/cinecam on");
		String spawned = run("spawn 10 64 10 Steve");
		CameraPoint first = point(0.0, 70.0, 0.0);
		first.fov = 30.0F;
		first.holdSeconds = 1.0;
		first.travelSeconds = 1.0;
		CameraPoint second = point(10.0, 70.0, 0.0);
		second.fov = 90.0F;
		second.holdSeconds = 1.0;
		second.transition = CameraPoint.Transition.CUT;
		CameraPoint third = point(0.0, 70.0, 10.0);
		third.holdSeconds = 1.0;
		third.transition = CameraPoint.Transition.CUT;
		// The first point holds 20 ticks and then travels 20 with SMOOTH easing. The other two cut
		// after a 20-tick hold. The third tracks the entity spawned at 10 64 10, whose id is the
		// only number in the spawn output.
		third.trackedEntityId = Integer.parseInt(spawned.replaceAll("\\D", ""));

		run("/cinecam preview", "tick 10");
		assertEquals(0.0, camera().getX(), 1.0E-6);
		assertEquals(30.0F, CONTROLLER.currentFov());
		run("tick 15");
		// A quarter of the way, SMOOTH easing gives 0.15625.
		assertEquals(10.0 * 0.15625, camera().getX(), 1.0E-6);
		// Fov eases the same way: 30 + (90 − 30) × 0.15625 = 39.375.
		assertTrue(run("state").contains("fov 39.4"));
		// At 65 ticks, the 40 ticks of the first point and the 20-tick hold of the second have
		// passed, leaving 5 ticks into the third point's hold. Tracking turns the camera to yaw
		// −90, which faces +X where the entity stands, and pitches it down towards the entity.
		run("tick 40");
		assertEquals(10.0, camera().getZ(), 1.0E-6);
		assertEquals(-90.0F, camera().getYRot(), 1.0E-3F);
		assertTrue(camera().getXRot() > 20.0F);
		// At 80 ticks the last hold is over, and with no next point the preview ends by itself.
		assertTrue(run("tick 15").contains("Preview finished."));
		assertFalse(CONTROLLER.isPreviewing());

		CONTROLLER.scene().loop = true;
		// With loop on, one round lasts 40 + 20 + 20 = 80 ticks, so tick 85 lands 5 ticks into the
		// first point's hold at z 0.
		run("/cinecam preview", "tick 85");
		assertTrue(CONTROLLER.isPreviewing());
		assertEquals(0.0, camera().getZ(), 1.0E-6);
		assertTrue(run("/cinecam stop").contains("Preview stopped."));
		assertFalse(CONTROLLER.isPreviewing());
	}

	@Test
	void saveAndLoadTheScene() throws Exception {
		run("/cinecam on");
		point(1.0, 2.0, 3.0).name = "Saved";
		assertTrue(run("/cinecam save").contains("Scene saved."));
		CONTROLLER.scene().points.clear();
		assertTrue(run("/cinecam load").contains("Scene loaded."));
		assertEquals("Saved", CONTROLLER.scene().points.get(0).name);

		// The scene is named default, so it lives in cinecam/default.json. A file that fails to
		// parse must leave the very same scene object in place.
		Files.writeString(Game.directory.resolve("cinecam/default.json"), "{ broken");
		CameraScene before = CONTROLLER.scene();
		assertTrue(run("/cinecam load").contains("Could not load the scene."));
		assertSame(before, CONTROLLER.scene());
	}

	@Test
	void motionCaptureRecordsAFlightThatPreviewReplays() {
		// startMotionCapture records one sample at once and tickMotionCapture one every 10 ticks,
		// so 20 ticks give 3 samples and 1.0 s. Stopping adds a fourth sample at the final
		// position.
		run("/cinecam on", "/cinecam motion start", "key w 20");
		assertTrue(run("hud").contains("REC 1.0 s | 3 samples"));
		assertTrue(run("/cinecam motion").contains("Motion capture stopped."));
		assertEquals(4, CONTROLLER.scene().points.size());
		// The sample at 10 ticks sits 10 × 0.35 = 3.5 along Z.
		assertEquals(3.5, CONTROLLER.scene().points.get(1).z, 1.0E-6);

		// Samples have no hold and travel 10 ticks linearly, so after 15 ticks the camera is half
		// way from 3.5 to 7.0, at 5.25.
		run("/cinecam preview", "tick 15");
		assertEquals(5.25, camera().getZ(), 1.0E-6);
	}

	@Test
	void previewDuringMotionCaptureEndsTheCapture() {
		run("/cinecam on", "/cinecam motion start", "key w 20");
		// startPreview ends the capture first, which adds the last sample before the preview
		// starts. The 30 ticks of recorded travel end well within 100 ticks.
		String output = run("/cinecam preview", "tick 100");
		assertTrue(output.matches("(?s).*Motion capture stopped\\..*Preview started\\..*Preview finished\\..*"));
		assertEquals(4, CONTROLLER.scene().points.size());
	}

	@Test
	void settingsScreenChangesSavesAndLoadsSettings() throws Exception {
		run("/cinecam on", "/cinecam settings", "click 409 120", "click 300 240", "click 281 204", "tick");
		CinecamSettings settings = CinecamSettings.get();
		assertEquals(1.025, settings.movementSpeed, 1.0E-9);
		assertTrue(settings.blockCollision);
		assertEquals(1.0F, CONTROLLER.currentFov());
		assertTrue(run("state").contains("fov 1.0"));

		run("esc");
		assertNull(minecraft().screen);
		Path file = Game.directory.resolve("config/cinecam-client.json");
		assertTrue(Files.exists(file));
		// Clearing the private instance field makes CinecamSettings.get read the file again, which
		// shows that closing the screen saved the values.
		Field instance = CinecamSettings.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		assertEquals(1.025, CinecamSettings.get().movementSpeed, 1.0E-9);
		assertTrue(CinecamSettings.get().blockCollision);
	}

	@Test
	void hudAndMarkersShowOnlyWhileEditing() {
		run("/cinecam on");
		// With SPLINE on point 0, segment 0→1 curves. No point links to 0, so point 0 serves as
		// its own point before, and point 2 is the point after. The z value is catmullRom(0, 0, 0,
		// 10, 0.5) = 0.5 × (−10 × 0.25 + 10 × 0.125) = −0.625.
		point(0.0, 70.0, 0.0).easing = CameraPoint.Easing.SPLINE;
		point(10.0, 70.0, 0.0);
		point(10.0, 70.0, 10.0);
		CONTROLLER.setSelectedPointIndex(0);
		String hud = run("tick", "hud");
		assertTrue(hud.contains("hud: CineCam #1  Camera point"));
		assertEquals(25, hud.split("gizmo: line", -1).length - 1);
		assertTrue(hud.contains("gizmo: text '3'"));
		// The spline bends towards the point after the segment.
		assertTrue(CONTROLLER.samplePosition(0, 1, 0.5).z < 0.0);

		// While previewing, neither the HUD nor the point markers are drawn.
		run("/cinecam preview");
		hud = run("tick", "hud");
		assertFalse(hud.contains("hud:"));
		assertFalse(hud.contains("gizmo:"));
	}

	@Test
	void textsFollowTheLanguageSetting() {
		run("/cinecam settings", "click 300 268");
		assertEquals(CinecamSettings.Language.RUSSIAN, CinecamSettings.get().language);
		assertTrue(run("screen").contains("text: Настройки"));
		// An unknown key falls back to the key itself.
		assertEquals("no.such.key", CinecamTexts.get("no.such.key"));
	}
}
