/*
 * Checks the rules beneath the job tests one at a time: scene and settings loading with clamping,
 * links kept when points move, easing shapes, nextIndex order and the editor's field-by-field
 * apply. Scene files go to a per-test temporary directory. Settings use Game's shared game
 * directory, so the settings test clears the cached instance to force a reload.
 */
package net.mcreator.cinecam.client;

import static net.mcreator.cinecam.client.Game.CONTROLLER;
import static net.mcreator.cinecam.client.Game.point;
import static net.mcreator.cinecam.client.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules that the jobs rest on, where a fault would hide from the job tests.
 */
class RulesTest {
	@TempDir
	Path directory;

	@BeforeEach
	void freshWorld() {
		Game.fresh();
	}

	@Test
	void sceneLoadHandlesMissingNullBrokenAndOutOfRangeFiles() throws IOException {
		// A missing file yields an empty scene and a file holding JSON null yields the defaults;
		// only unparseable text throws.
		assertTrue(CameraScene.load(this.directory.resolve("missing.json")).points.isEmpty());
		Path file = this.directory.resolve("scene.json");
		Files.writeString(file, "null");
		assertEquals("default", CameraScene.load(file).name);
		Files.writeString(file, "{\"points\": [1, 2");
		assertThrows(IOException.class, () -> CameraScene.load(file));

		// Each bad value is repaired: null entries are dropped, blank names are numbered, and fov
		// and pitch are clamped to their limits. A negative hold rises to 0 and smoothing is
		// capped at 0.95. Once the null entry is gone, nextIndex 1 is out of range and resets to
		// −1, and null enum and text fields get their defaults.
		Files.writeString(file, "{\"name\": \" \", \"points\": [null, {\"name\": \"\", \"fov\": 500, \"pitch\": -400, \"holdSeconds\": -1,"
				+ " \"trackingSmoothing\": 2, \"nextIndex\": 1, \"easing\": null, \"trackedEntityUuid\": null}]}");
		CameraScene scene = CameraScene.load(file);
		CameraPoint point = scene.points.get(0);
		assertEquals("default", scene.name);
		assertEquals(1, scene.points.size());
		assertEquals("Point 1", point.name);
		assertEquals(CameraPoint.MAX_FOV, point.fov);
		assertEquals(-CameraPoint.MAX_PITCH, point.pitch);
		assertEquals(0.0, point.holdSeconds);
		assertEquals(0.95, point.trackingSmoothing);
		assertEquals(-1, point.nextIndex);
		assertEquals(CameraPoint.Easing.SMOOTH, point.easing);
		assertEquals("", point.trackedEntityUuid);
	}

	@Test
	void movePointKeepsEveryLinkOnItsPoint() {
		CameraScene scene = new CameraScene();
		for (int index = 0; index < 4; index++) {
			CameraPoint point = new CameraPoint();
			point.nextIndex = (index + 1) % 4;
			scene.points.add(point);
		}
		// The points form the ring 0→1→2→3→0. After each move, including one to index 9 past the
		// end, every point's nextIndex must still name its old successor object.
		List<CameraPoint> before = List.copyOf(scene.points);
		scene.movePoint(1, 3);
		scene.movePoint(3, 0);
		scene.movePoint(2, 9);
		for (int index = 0; index < 4; index++)
			assertEquals(before.get((index + 1) % 4), scene.points.get(before.get(index).nextIndex));
	}

	@Test
	void easingReshapesOnlySmooth() {
		// 0.15625 matches 3t² − 2t³ at t = 0.25, that is 0.1875 − 0.03125. LINEAR and SPLINE pass
		// t through unchanged, since the spline shapes the path in samplePosition.
		assertEquals(0.15625, CameraPoint.Easing.SMOOTH.apply(0.25));
		assertEquals(0.5, CameraPoint.Easing.SMOOTH.apply(0.5));
		assertEquals(0.25, CameraPoint.Easing.LINEAR.apply(0.25));
		assertEquals(0.25, CameraPoint.Easing.SPLINE.apply(0.25));
	}

	@Test
	void settingsAreClampedOnLoadAndSave() throws Exception {
		Path file = Game.directory.resolve("config/cinecam-client.json");
		Files.createDirectories(file.getParent());
		// Out-of-range values are clamped on load. 179.9 stored as a float reads back as
		// 179.89999389648438, and an unknown language name falls back to ENGLISH.
		Files.writeString(file, "{\"movementSpeed\": 9, \"sprintMultiplier\": 0, \"movementSmoothing\": 1, \"freeCamFov\": 500, \"language\": \"KLINGON\"}");
		Field instance = CinecamSettings.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		CinecamSettings settings = CinecamSettings.get();
		assertEquals(2.0, settings.movementSpeed);
		assertEquals(1.0, settings.sprintMultiplier);
		assertEquals(0.95, settings.movementSmoothing);
		assertEquals(179.89999389648438, settings.freeCamFov);
		assertEquals(CinecamSettings.Language.ENGLISH, settings.language);

		// save clamps too, raising 0 to 0.05 both in the object and in the file.
		settings.movementSpeed = 0.0;
		settings.save();
		assertEquals(0.05, settings.movementSpeed);
		assertTrue(Files.readString(file).contains("\"movementSpeed\": 0.05"));
	}

	@Test
	void nextIndexFollowsLinksThenListOrderThenLoop() {
		// Point 0's valid link wins. Point 1's link 7 is out of range, so list order gives 2. The
		// last point has no successor until loop wraps it to 0.
		point(0.0, 0.0, 0.0).nextIndex = 2;
		point(1.0, 0.0, 0.0).nextIndex = 7;
		point(2.0, 0.0, 0.0);
		assertEquals(2, CONTROLLER.nextIndex(0));
		assertEquals(2, CONTROLLER.nextIndex(1));
		assertEquals(-1, CONTROLLER.nextIndex(2));
		CONTROLLER.scene().loop = true;
		assertEquals(0, CONTROLLER.nextIndex(2));
	}

	@Test
	void applyFieldsWritesInOrderAndStopsAtTheFirstFailure() {
		// Fields apply in order: the name and x are written, up fails, and z after it keeps 0.
		run("/cinecam on", "/cinecam editor", "click 100 265", "click 300 70", "type Renamed", "click 270 105", "type 4",
				"click 420 105", "type up", "click 560 105", "type 9", "click 270 312");
		CameraPoint point = CONTROLLER.scene().points.get(0);
		assertEquals("Renamed", point.name);
		assertEquals(4.0, point.x);
		assertEquals(0.0, point.z);
		assertTrue(run("screen").contains("Invalid value"));

		// A next point of 5 does not exist in a one-point scene, so neither it nor the field after
		// it is written.
		run("click 420 105", "type 1", "click 270 228", "type 5", "click 420 228", "type 12", "click 270 312");
		assertEquals(-1, point.nextIndex);
		assertEquals(-1, point.trackedEntityId);
		assertEquals(-1, CONTROLLER.nextIndex(0));
		assertTrue(run("screen").contains("Invalid value: Next point does not exist"));
	}
}
