/*
 * Holds a named list of camera points and a loop flag, and reads and writes it as pretty-printed
 * JSON through Gson, which maps the public fields directly. Loading repairs the file's contents
 * through sanitize before the scene is returned, so callers get names, enums and numeric ranges
 * within the bounds CameraPoint defines. movePoint reorders the list while keeping every point's
 * nextIndex pointing at the same point it referenced before.
 */
package net.mcreator.cinecam.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.mcreator.cinecam.CinecamMod;

public class CameraScene {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	public String name = "default";
	public boolean loop;
	public List<CameraPoint> points = new ArrayList<>();

	public void save(Path path) throws IOException {
		// Creates the parent folders first so saving into a folder that does not exist yet does
		// not fail.
		Files.createDirectories(path.getParent());
		try (Writer writer = Files.newBufferedWriter(path)) {
			GSON.toJson(this, writer);
		}
	}

	public static CameraScene load(Path path) throws IOException {
		// A missing file is not an error; it yields an empty default scene.
		if (!Files.exists(path))
			return new CameraScene();
		try (Reader reader = Files.newBufferedReader(path)) {
			CameraScene scene = GSON.fromJson(reader, CameraScene.class);
			// Gson returns null for an empty file, which is also treated as an empty scene.
			if (scene == null)
				return new CameraScene();
			scene.sanitize();
			return scene;
		} catch (RuntimeException exception) {
			CinecamMod.LOGGER.error("Could not parse CineCam scene {}", path, exception);
			throw new IOException("Invalid CineCam scene file", exception);
		}
	}

	public void movePoint(int fromIndex, int toIndex) {
		// Equal or out-of-range indices leave the list and all links untouched.
		if (fromIndex == toIndex || fromIndex < 0 || toIndex < 0 || fromIndex >= points.size() || toIndex >= points.size())
			return;

		CameraPoint moved = points.remove(fromIndex);
		points.add(toIndex, moved);

		// Links of -1 are skipped so the no-next marker survives the reorder.
		for (CameraPoint point : points) {
			if (point.nextIndex >= 0)
				point.nextIndex = remapIndex(point.nextIndex, fromIndex, toIndex);
		}
	}

	/**
	 * Gives the new position of an element that sat at index, after remove(fromIndex) then
	 * add(toIndex). With five points, moving 1 to 3 maps 1 to 3, 2 to 1 and 3 to 2, and leaves 0
	 * and 4 alone. Moving 3 to 1 maps 3 to 1, 1 to 2 and 2 to 3.
	 */
	private static int remapIndex(int index, int fromIndex, int toIndex) {
		if (index == fromIndex)
			return toIndex;
		if (fromIndex < toIndex && index > fromIndex && index <= toIndex)
			return index - 1;
		if (fromIndex > toIndex && index >= toIndex && index < fromIndex)
			return index + 1;
		return index;
	}

	private void sanitize() {
		if (this.name == null || this.name.isBlank())
			this.name = "default";
		if (this.points == null)
			this.points = new ArrayList<>();

		// Null entries are dropped before the loop, so the fallback names below count from the
		// surviving points.
		this.points.removeIf(point -> point == null);
		for (int index = 0; index < this.points.size(); index++) {
			CameraPoint point = this.points.get(index);
			if (point.name == null || point.name.isBlank())
				point.name = "Point " + (index + 1);
			if (point.transition == null)
				point.transition = CameraPoint.Transition.MOVE;
			if (point.easing == null)
				point.easing = CameraPoint.Easing.SMOOTH;
			if (point.trackedEntityUuid == null)
				point.trackedEntityUuid = "";
			// Out-of-range file values become the nearest bound: a pitch of 200 becomes 180, and a
			// fov of 0 becomes 1.
			point.yaw = Math.max(-CameraPoint.MAX_YAW, Math.min(CameraPoint.MAX_YAW, point.yaw));
			point.pitch = Math.max(-CameraPoint.MAX_PITCH, Math.min(CameraPoint.MAX_PITCH, point.pitch));
			point.fov = Math.max(1.0F, Math.min(CameraPoint.MAX_FOV, point.fov));
			point.holdSeconds = Math.max(0.0, Math.min(CameraPoint.MAX_DURATION, point.holdSeconds));
			point.travelSeconds = Math.max(0.0, Math.min(CameraPoint.MAX_DURATION, point.travelSeconds));
			point.trackingSmoothing = Math.max(0.0, Math.min(0.95, point.trackingSmoothing));
			// Compared against the size after null removal, so any link past the end becomes -1.
			if (point.nextIndex < -1 || point.nextIndex >= this.points.size())
				point.nextIndex = -1;
		}
	}
}
