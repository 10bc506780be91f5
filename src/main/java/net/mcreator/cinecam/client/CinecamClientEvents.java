/*
 * Wires CineCam into the Fabric client, registering the editor key, the /cinecam client command
 * tree, tick hooks, attack interception, disconnect handling and a HUD layer, all forwarding to
 * the shared CinecamController. Each client tick starts with beginClientTick. At its end,
 * endClientTick, key handling, free movement, motion capture and gizmo collection run in that
 * order. Command handlers do not act directly; they queue their work on the client thread through
 * Minecraft.execute.
 */
package net.mcreator.cinecam.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.event.client.player.ClientPreAttackCallback;
import net.mcreator.cinecam.CinecamMod;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public final class CinecamClientEvents {
	private static final CinecamController CONTROLLER = CinecamController.INSTANCE;
	private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath(CinecamMod.MODID, CinecamMod.MODID));
	/**
	 * Opens the editor; bound to G by default.
	 */
	private static final KeyMapping OPEN_EDITOR = new KeyMapping("key.cinecam.open_editor", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_G, CATEGORY);
	private static boolean registered;

	private CinecamClientEvents() {
	}

	/**
	 * Guarded by the registered flag so a second call does not register the key or the hooks
	 * twice.
	 */
	public static void register() {
		if (registered)
			return;
		registered = true;

		KeyMappingHelper.registerKeyMapping(OPEN_EDITOR);

		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> registerClientCommands(dispatcher));
		ClientTickEvents.START_CLIENT_TICK.register(minecraft -> CONTROLLER.beginClientTick());
		ClientTickEvents.END_CLIENT_TICK.register(CinecamClientEvents::onClientTick);
		// While free cam is on and no preview runs, an attack press selects the point under the
		// crosshair, and returning true cancels the attack. Otherwise the attack proceeds
		// normally.
		ClientPreAttackCallback.EVENT.register((minecraft, player, clickCount) -> {
			if (!CONTROLLER.isFreeCam() || CONTROLLER.isPreviewing())
				return false;
			CONTROLLER.selectPointUnderCrosshair();
			return true;
		});
		// Disables only when free cam is on, so disconnecting in normal view does nothing here.
		ClientPlayConnectionEvents.DISCONNECT.register((handler, minecraft) -> {
			if (CONTROLLER.isFreeCam())
				CONTROLLER.disable();
		});
		HudElementRegistry.addLast(Identifier.fromNamespaceAndPath(CinecamMod.MODID, "editor_hud"), CinecamWorldRenderer::extractOverlay);
	}

	private static void registerClientCommands(CommandDispatcher<FabricClientCommandSource> dispatcher) {
		// Each subcommand returns 1 as Brigadier's success count. The bare command calls toggle,
		// top-level stop ends the preview, and motion stop ends motion capture.
		dispatcher.register(ClientCommands.literal("cinecam")
				.executes(context -> {
					Minecraft.getInstance().execute(CONTROLLER::toggle);
					return 1;
				})
				.then(ClientCommands.literal("on").executes(context -> {
					Minecraft.getInstance().execute(CONTROLLER::enable);
					return 1;
				}))
				.then(ClientCommands.literal("off").executes(context -> {
					Minecraft.getInstance().execute(CONTROLLER::disable);
					return 1;
				}))
				.then(ClientCommands.literal("editor").executes(context -> {
					Minecraft.getInstance().execute(CinecamClientEvents::openEditor);
					return 1;
				}))
				.then(ClientCommands.literal("settings").executes(context -> {
					Minecraft.getInstance().execute(() -> Minecraft.getInstance().setScreen(new CinecamSettingsScreen()));
					return 1;
				}))
				.then(ClientCommands.literal("preview").executes(context -> {
					Minecraft.getInstance().execute(() -> CONTROLLER.startPreview(0));
					return 1;
				}))
				.then(ClientCommands.literal("stop").executes(context -> {
					Minecraft.getInstance().execute(() -> CONTROLLER.stopPreview(true));
					return 1;
				}))
				.then(ClientCommands.literal("save").executes(context -> {
					Minecraft.getInstance().execute(CONTROLLER::saveScene);
					return 1;
				}))
				.then(ClientCommands.literal("load").executes(context -> {
					Minecraft.getInstance().execute(CONTROLLER::loadScene);
					return 1;
				}))
				.then(ClientCommands.literal("motion")
						.executes(context -> {
							// Bare motion starts or stops capture depending on the current state.
							Minecraft.getInstance().execute(() -> {
								if (CONTROLLER.isMotionCapturing())
									CONTROLLER.stopMotionCapture();
								else
									CONTROLLER.startMotionCapture();
							});
							return 1;
						})
						.then(ClientCommands.literal("start").executes(context -> {
							Minecraft.getInstance().execute(CONTROLLER::startMotionCapture);
							return 1;
						}))
						.then(ClientCommands.literal("stop").executes(context -> {
							Minecraft.getInstance().execute(CONTROLLER::stopMotionCapture);
							return 1;
						}))));
	}

	private static void onClientTick(Minecraft minecraft) {
		CONTROLLER.endClientTick();
		// Drains every press queued this tick, so two quick presses open the editor and then close
		// it.
		while (OPEN_EDITOR.consumeClick()) {
			if (!CONTROLLER.isFreeCam())
				CONTROLLER.notifyKey("message.enable_freecam_first");
			else
				openEditor();
		}
		CONTROLLER.tickFreeMovement();
		CONTROLLER.tickMotionCapture();
		CinecamWorldRenderer.collectWorldGizmos();
	}

	/**
	 * Acts as a toggle: if the editor is showing it closes all screens, otherwise it stops any
	 * running preview before opening a fresh editor.
	 */
	private static void openEditor() {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.screen instanceof CinecamEditorScreen) {
			minecraft.setScreen(null);
			return;
		}
		if (CONTROLLER.isPreviewing())
			CONTROLLER.stopPreview(false);
		minecraft.setScreen(new CinecamEditorScreen());
	}
}
