// Stand-in for Minecraft 26.1's Options: the movement keys, the registered key mappings and FOV.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import org.lwjgl.glfw.GLFW;

public class Options {
	public final KeyMapping keyUp = movementKey("key.forward", GLFW.GLFW_KEY_W);
	public final KeyMapping keyLeft = movementKey("key.left", GLFW.GLFW_KEY_A);
	public final KeyMapping keyDown = movementKey("key.back", GLFW.GLFW_KEY_S);
	public final KeyMapping keyRight = movementKey("key.right", GLFW.GLFW_KEY_D);
	public final KeyMapping keyJump = movementKey("key.jump", GLFW.GLFW_KEY_SPACE);
	public final KeyMapping keyShift = movementKey("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT);
	public final KeyMapping keySprint = movementKey("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL);
	public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyUp, keyLeft, keyDown, keyRight, keyJump, keyShift, keySprint));
	/**
	 * FOV is fixed at 70 in this stub, while Minecraft reads it from the options file and lets the
	 * player change it.
	 */
	private final OptionInstance<Integer> fov = new OptionInstance<>(70);

	public OptionInstance<Integer> fov() {
		return this.fov;
	}

	private static KeyMapping movementKey(String name, int keyCode) {
		return new KeyMapping(name, InputConstants.Type.KEYSYM, keyCode, KeyMapping.Category.MOVEMENT);
	}
}
