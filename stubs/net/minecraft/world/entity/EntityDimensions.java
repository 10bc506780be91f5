// Stand-in for Minecraft 26.1's EntityDimensions.
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height, float eyeHeight) {
	public static EntityDimensions fixed(float width, float height) {
		return new EntityDimensions(width, height, height * 0.85F);
	}

	public EntityDimensions withEyeHeight(float eyeHeight) {
		return new EntityDimensions(this.width, this.height, eyeHeight);
	}
}
