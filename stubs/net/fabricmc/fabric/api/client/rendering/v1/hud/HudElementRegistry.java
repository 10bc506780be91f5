// Stand-in for Fabric API's HudElementRegistry; extractAll is the game's HUD pass.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
	private static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();

	private HudElementRegistry() {
	}

	public static void addLast(Identifier id, HudElement element) {
		ELEMENTS.put(id, element);
	}

	public static void extractAll(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		// Draws only the registered elements, in the order first added; the game's HUD pass also
		// draws its own layers, which addLast puts these after.
		ELEMENTS.values().forEach(element -> element.extractRenderState(graphics, deltaTracker));
	}
}
