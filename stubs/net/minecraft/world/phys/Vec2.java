// Stand-in for Minecraft 26.1's Vec2.
package net.minecraft.world.phys;

public class Vec2 {
	public static final Vec2 ZERO = new Vec2(0.0F, 0.0F);
	public final float x;
	public final float y;

	public Vec2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vec2 normalized() {
		float length = (float) Math.sqrt(this.x * this.x + this.y * this.y);
		return length < 1.0E-4F ? ZERO : new Vec2(this.x / length, this.y / length);
	}
}
