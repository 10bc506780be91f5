// Stand-in for Minecraft 26.1's WalkAnimationState: the speed only.
package net.minecraft.world.entity;

public class WalkAnimationState {
	private float speed;

	public float speed() {
		return this.speed;
	}

	public void update(float targetSpeed, float factor, float scale) {
		this.speed += (targetSpeed - this.speed) * factor;
	}
}
