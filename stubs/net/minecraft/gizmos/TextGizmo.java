// Stand-in for Minecraft 26.1's TextGizmo: its style only.
package net.minecraft.gizmos;

public final class TextGizmo {
	private TextGizmo() {
	}

	public record Style(int color, float scale) {
		public static Style forColorAndCentered(int color) {
			return new Style(color, 1.0F);
		}

		public Style withScale(float scale) {
			return new Style(this.color, scale);
		}
	}
}
