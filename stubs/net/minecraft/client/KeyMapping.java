// Stand-in for Minecraft 26.1's KeyMapping: down state and queued clicks of the registered
// mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping {
	private final String name;
	private final InputConstants.Key key;
	private final Category category;
	private boolean isDown;
	private int clickCount;

	/**
	 * Unlike the game's KeyMapping, this constructor registers nothing, so click and set reach
	 * only mappings added to options.keyMappings.
	 */
	public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
		this.name = name;
		this.key = type.getOrCreate(keyCode);
		this.category = category;
	}

	public static void click(InputConstants.Key key) {
		for (KeyMapping mapping : Minecraft.getInstance().options.keyMappings) {
			if (mapping.key.equals(key))
				mapping.clickCount++;
		}
	}

	public static void set(InputConstants.Key key, boolean down) {
		for (KeyMapping mapping : Minecraft.getInstance().options.keyMappings) {
			if (mapping.key.equals(key))
				mapping.setDown(down);
		}
	}

	public boolean isDown() {
		return this.isDown;
	}

	public void setDown(boolean down) {
		this.isDown = down;
	}

	public boolean consumeClick() {
		if (this.clickCount == 0)
			return false;
		this.clickCount--;
		return true;
	}

	public String getName() {
		return this.name;
	}

	public record Category(Identifier id) {
		public static final Category MOVEMENT = new Category(Identifier.fromNamespaceAndPath("minecraft", "movement"));

		public static Category register(Identifier id) {
			return new Category(id);
		}
	}
}
