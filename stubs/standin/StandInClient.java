// Stand-in for the game client: after Launcher has loaded the mod, it creates a world with a local
// player, reads input lines and prints what a player would see. No renderer, network or sound.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.event.client.player.ClientPreAttackCallback;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.KeyboardInput;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.lwjgl.glfw.GLFW;

public final class StandInClient {
	private static final Map<String, Integer> KEYS = Map.of("w", GLFW.GLFW_KEY_W, "a", GLFW.GLFW_KEY_A, "s", GLFW.GLFW_KEY_S, "d", GLFW.GLFW_KEY_D,
			"space", GLFW.GLFW_KEY_SPACE, "shift", GLFW.GLFW_KEY_LEFT_SHIFT, "ctrl", GLFW.GLFW_KEY_LEFT_CONTROL, "g", GLFW.GLFW_KEY_G);

	public final Minecraft minecraft;
	private final Camera camera = new Camera();
	private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
	private final StringBuilder output = new StringBuilder();
	private List<String> hudTexts = List.of();
	private float fov;
	private double mouseX;
	private double mouseY;

	private StandInClient(File gameDirectory) {
		this.minecraft = new Minecraft(gameDirectory);
	}

	public static void main(String[] args) throws IOException {
		StandInClient client = start(new File(args.length > 0 ? args[0] : "run"));
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = reader.readLine()) != null)
			System.out.print(client.run(line));
	}

	/**
	 * Calls the mods' client entrypoints, builds the client commands and joins a world. Launcher.boot
	 * must have run first.
	 */
	public static StandInClient start(File gameDirectory) {
		StandInClient client = new StandInClient(gameDirectory);
		Launcher.invokeEntrypoints("client");
		// Commands are registered once at start with a null build context; Fabric fires this event
		// on each world join with a real CommandBuildContext.
		ClientCommandRegistrationCallback.EVENT.invoker().register(client.dispatcher, null);
		client.joinWorld();
		return client;
	}

	public void joinWorld() {
		// The world starts empty and no ClientPlayConnectionEvents INIT or JOIN event fires,
		// unlike a real join.
		this.minecraft.level = new ClientLevel();
		LocalPlayer player = new LocalPlayer(this.minecraft.level, new GameProfile(UUID.randomUUID(), "Player"));
		player.input = new KeyboardInput(this.minecraft.options);
		player.setPos(0.0D, 64.0D, 0.0D);
		player.setOldPosAndRot();
		this.minecraft.level.addEntity(player);
		this.minecraft.player = player;
		this.minecraft.setCameraEntity(player);
	}

	/**
	 * Runs one input line and returns what it printed.
	 */
	public String run(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
				case "" -> {
				}
				case "tick" -> this.tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
				case "key" -> this.holdKeys(words[1].split("\\+"), words.length > 2 ? Integer.parseInt(words[2]) : 1);
				case "look" -> {
					// The game's mouse handler turns the player by 0.15 degrees a step, then a frame follows.
					this.minecraft.player.turn(Double.parseDouble(words[1]) / 0.15D, Double.parseDouble(words[2]) / 0.15D);
					this.frame();
				}
				case "attack" -> {
					// Fabric's callback cancels the attack by returning true; otherwise only a
					// message is printed, with no swing, hit or block breaking as in the game.
					if (!ClientPreAttackCallback.EVENT.invoker().onClientPlayerPreAttack(this.minecraft, this.minecraft.player, 1))
						this.print("The player swings.");
				}
				case "click" -> this.screen().mouseClicked(this.mouse(words), false);
				case "drag" -> {
					double previousX = this.mouseX;
					double previousY = this.mouseY;
					MouseButtonEvent event = this.mouse(words);
					this.screen().mouseDragged(event, event.x() - previousX, event.y() - previousY);
				}
				case "release" -> this.screen().mouseReleased(this.mouse(words));
				case "scroll" -> this.screen().mouseScrolled(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0.0D, Double.parseDouble(words[3]));
				// The focused box's whole value is replaced at once, where typing in Minecraft
				// inserts each character at the cursor.
				case "type" -> ((EditBox) this.screen().getFocused()).setValue(line.trim().substring(4).trim());
				case "esc" -> this.screen().keyPressed(new KeyEvent(GLFW.GLFW_KEY_ESCAPE, 0, 0));
				case "screen" -> this.printScreen();
				case "hud" -> {
					this.hudTexts.forEach(text -> this.print("hud: " + text));
					this.minecraft.perTickGizmos.forEach(gizmo -> this.print("gizmo: " + gizmo));
				}
				case "state" -> this.printState();
				case "spawn" -> this.spawn(words);
				case "aim" -> {
					// The target is set by hand and kept; Minecraft picks it from the camera's
					// view ray.
					this.minecraft.crosshairPickEntity = this.minecraft.level.getEntity(Integer.parseInt(words[1]));
					this.print("Aiming at " + (this.minecraft.crosshairPickEntity == null ? "nothing" : this.minecraft.crosshairPickEntity.getName().getString()));
				}
				case "block" -> this.minecraft.level.solidBlocks.add(new AABB(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]),
						Integer.parseInt(words[1]) + 1, Integer.parseInt(words[2]) + 1, Integer.parseInt(words[3]) + 1));
				case "disconnect" -> this.disconnect();
				default -> {
					if (!line.trim().startsWith("/"))
						throw new IllegalArgumentException("unknown input: " + line);
					// Commands run with a null source, where Fabric passes a
					// FabricClientCommandSource; a command that reads its source ends in an error
					// line here.
					this.dispatcher.execute(line.trim().substring(1), null);
				}
			}
		} catch (CommandSyntaxException exception) {
			this.print("[chat] " + exception.getMessage());
		} catch (RuntimeException exception) {
			this.print("error: " + exception);
		}
		this.minecraft.runAllTasks();
		this.printMessages();
		String printed = this.output.toString();
		this.output.setLength(0);
		return printed;
	}

	private void print(String text) {
		this.output.append(text).append(System.lineSeparator());
	}

	private void printMessages() {
		this.minecraft.messages.forEach(this::print);
		this.minecraft.messages.clear();
	}

	/**
	 * Each tick: queued tasks, START_CLIENT_TICK, the player's input and movement, END_CLIENT_TICK,
	 * then one frame.
	 */
	private void tick(int count) {
		for (int tick = 0; tick < count; tick++) {
			this.minecraft.runAllTasks();
			this.minecraft.perTickGizmos.clear();
			ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this.minecraft);
			// Only the local player ticks; remote players and the level are not ticked, unlike
			// Minecraft's client tick.
			if (this.minecraft.player != null)
				this.minecraft.player.tick();
			ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this.minecraft);
			this.frame();
		}
	}

	private void frame() {
		if (this.minecraft.getCameraEntity() == null)
			return;
		// One frame follows each tick or look, where Minecraft renders frames independently of
		// ticks.
		this.camera.update(this.minecraft.getDeltaTracker());
		this.fov = this.camera.calculateFov(this.minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(true));
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
		HudElementRegistry.extractAll(graphics, this.minecraft.getDeltaTracker());
		this.hudTexts = graphics.texts;
	}

	private void holdKeys(String[] names, int ticks) {
		List<InputConstants.Key> keys = new ArrayList<>();
		for (String name : names) {
			if (!KEYS.containsKey(name))
				throw new IllegalArgumentException("unknown key: " + name);
			keys.add(InputConstants.Type.KEYSYM.getOrCreate(KEYS.get(name)));
		}
		keys.forEach(key -> {
			KeyMapping.click(key);
			KeyMapping.set(key, true);
		});
		this.tick(ticks);
		keys.forEach(key -> KeyMapping.set(key, false));
	}

	private Screen screen() {
		if (this.minecraft.screen == null)
			throw new IllegalStateException("no screen is open");
		return this.minecraft.screen;
	}

	private MouseButtonEvent mouse(String[] words) {
		this.mouseX = Double.parseDouble(words[1]);
		this.mouseY = Double.parseDouble(words[2]);
		return new MouseButtonEvent(this.mouseX, this.mouseY, 0);
	}

	private void printScreen() {
		Screen screen = this.minecraft.screen;
		if (screen == null) {
			this.print("No screen is open.");
			return;
		}
		this.print("Screen " + screen.getClass().getSimpleName());
		for (AbstractWidget widget : screen.children()) {
			if (!widget.visible)
				continue;
			String value = widget instanceof EditBox box ? " = '" + box.getValue() + "'" : "";
			this.print(String.format(Locale.ROOT, "  [%d,%d %dx%d] '%s'%s%s", widget.getX(), widget.getY(), widget.getWidth(), widget.getHeight(),
					widget.getMessage().getString(), value, widget.active ? "" : " (inactive)"));
		}
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
		screen.extractRenderState(graphics, (int) this.mouseX, (int) this.mouseY, 0.0F);
		graphics.texts.stream().filter(text -> !text.isBlank()).forEach(text -> this.print("  text: " + text));
	}

	private void printState() {
		Entity player = this.minecraft.player;
		if (player != null)
			this.print("player " + describe(player.position(), player.getYRot(), player.getXRot()));
		if (this.camera.entity() != null)
			this.print("camera " + describe(this.camera.position(), this.camera.yRot(), this.camera.xRot())
					+ String.format(Locale.ROOT, " fov %.1f entity %s", this.fov, this.camera.entity().getClass().getSimpleName()));
	}

	private static String describe(Vec3 position, float yaw, float pitch) {
		return String.format(Locale.ROOT, "%.2f %.2f %.2f yaw %.1f pitch %.1f", position.x, position.y, position.z, yaw, pitch);
	}

	private void spawn(String[] words) {
		RemotePlayer entity = new RemotePlayer(this.minecraft.level, new GameProfile(UUID.randomUUID(), words[4]));
		entity.setPos(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
		entity.setOldPosAndRot();
		this.minecraft.level.addEntity(entity);
		this.print("Spawned " + words[4] + " with id " + entity.getId());
	}

	private void disconnect() {
		// A new ClientPacketListener is built for the event, where Minecraft passes the
		// connection's listener.
		ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new ClientPacketListener(), this.minecraft);
		this.minecraft.setScreen(null);
		this.minecraft.setCameraEntity(null);
		this.minecraft.level = null;
		this.minecraft.player = null;
		this.print("Disconnected.");
	}
}
