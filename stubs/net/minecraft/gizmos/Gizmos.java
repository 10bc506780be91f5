// Stand-in for Minecraft 26.1's Gizmos: each gizmo is recorded as a line of text into the open
// collection; nothing is drawn.
package net.minecraft.gizmos;

import java.util.List;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class Gizmos {
	private static List<String> collector;

	private Gizmos() {
	}

	public static TemporaryCollection withCollector(List<String> target) {
		TemporaryCollection collection = new TemporaryCollection(collector);
		collector = target;
		return collection;
	}

	/**
	 * Colour and width are dropped here; Minecraft draws the line with them.
	 */
	public static void line(Vec3 from, Vec3 to, int color, float width) {
		emit("line " + from + " -> " + to);
	}

	public static void arrow(Vec3 from, Vec3 to, int color, float width) {
		emit("arrow " + from + " -> " + to);
	}

	public static void cuboid(AABB box, GizmoStyle style) {
		emit("cuboid " + box);
	}

	public static void billboardText(String text, Vec3 position, TextGizmo.Style style) {
		emit("text '" + text + "' at " + position);
	}

	private static void emit(String gizmo) {
		if (collector != null)
			collector.add(gizmo);
	}

	public static final class TemporaryCollection implements AutoCloseable {
		private final List<String> previous;

		private TemporaryCollection(List<String> previous) {
			this.previous = previous;
		}

		@Override
		public void close() {
			collector = this.previous;
		}
	}
}
