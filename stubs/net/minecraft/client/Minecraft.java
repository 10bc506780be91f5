// Stand-in for Minecraft 26.1's client: the game state that the mod reads, with no renderer,
// network or sound. The stand-in client (standin.StandInClient) drives it.
package net.minecraft.client;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.entity.Entity;

public class Minecraft {
	public static final int GUI_WIDTH = 854;
	public static final int GUI_HEIGHT = 480;
	private static Minecraft instance;

	public final File gameDirectory;
	public final Options options = new Options();
	public final Font font = new Font();
	/**
	 * What the chat and the action bar showed, for the stand-in client to print.
	 */
	public final List<String> messages = new ArrayList<>();
	public final List<String> perTickGizmos = new ArrayList<>();
	public Screen screen;
	public ClientLevel level;
	public LocalPlayer player;
	public Entity crosshairPickEntity;
	private Entity cameraEntity;
	private final Queue<Runnable> tasks = new ArrayDeque<>();

	public Minecraft(File gameDirectory) {
		this.gameDirectory = gameDirectory;
		instance = this;
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public void execute(Runnable task) {
		this.tasks.add(task);
	}

	public void runAllTasks() {
		Runnable task;
		while ((task = this.tasks.poll()) != null)
			task.run();
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null)
			screen.init(GUI_WIDTH, GUI_HEIGHT);
	}

	public Entity getCameraEntity() {
		return this.cameraEntity;
	}

	public void setCameraEntity(Entity entity) {
		this.cameraEntity = entity;
	}

	public DeltaTracker getDeltaTracker() {
		return DeltaTracker.ZERO;
	}

	public Gizmos.TemporaryCollection collectPerTickGizmos() {
		return Gizmos.withCollector(this.perTickGizmos);
	}
}
