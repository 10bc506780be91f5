package net.mcreator.cinecam.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

import standin.Launcher;
import standin.StandInClient;

/**
 * Applies the mixins before any test class loads, and keeps one stand-in client for the whole run
 * (the mod registers once per JVM). Each test starts in a new world with an empty scene and
 * default settings.
 */
public class Game implements LauncherSessionListener {
	static final CinecamController CONTROLLER = CinecamController.INSTANCE;
	static Path directory;
	private static StandInClient client;

	@Override
	public void launcherSessionOpened(LauncherSession session) {
		Launcher.boot();
	}

	static void fresh() {
		try {
			if (client == null) {
				directory = Files.createTempDirectory("cinecam");
				client = StandInClient.start(directory.toFile());
			}
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
		client.run("disconnect");
		client.joinWorld();
		CONTROLLER.scene().points.clear();
		CONTROLLER.scene().loop = false;
		CONTROLLER.setSelectedPointIndex(-1);
		CinecamSettings settings = CinecamSettings.get();
		CinecamSettings defaults = new CinecamSettings();
		settings.movementSpeed = defaults.movementSpeed;
		settings.sprintMultiplier = defaults.sprintMultiplier;
		settings.movementSmoothing = defaults.movementSmoothing;
		settings.freeCamFov = defaults.freeCamFov;
		settings.blockCollision = defaults.blockCollision;
		settings.language = defaults.language;
	}

	/**
	 * Runs input lines in the stand-in client and returns all that they printed.
	 */
	static String run(String... lines) {
		StringBuilder output = new StringBuilder();
		for (String line : lines)
			output.append(client.run(line));
		return output.toString();
	}

	static Minecraft minecraft() {
		return client.minecraft;
	}

	static CameraPoint point(double x, double y, double z) {
		CameraPoint point = new CameraPoint();
		point.x = x;
		point.y = y;
		point.z = z;
		CONTROLLER.scene().points.add(point);
		return point;
	}
}
