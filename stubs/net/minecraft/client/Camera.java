// Stand-in for Minecraft 26.1's Camera: follows the game's camera entity; no rendering.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
	private Entity entity;
	private Vec3 position = Vec3.ZERO;
	private float yRot;
	private float xRot;

	public void update(DeltaTracker deltaTracker) {
		float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
		this.entity = Minecraft.getInstance().getCameraEntity();
		this.position = this.entity.getEyePosition(partialTick);
		this.yRot = this.entity.getViewYRot(partialTick);
		this.xRot = this.entity.getViewXRot(partialTick);
	}

	/**
	 * The tick progress is ignored and the FOV option is returned unchanged, unlike the game,
	 * which also applies its FOV effects.
	 */
	public float calculateFov(float tickProgress) {
		return Minecraft.getInstance().options.fov().get();
	}

	public Entity entity() {
		return this.entity;
	}

	public Vec3 position() {
		return this.position;
	}

	public float yRot() {
		return this.yRot;
	}

	public float xRot() {
		return this.xRot;
	}
}
