// Stand-in for Minecraft 26.1's EntityType: the two types the mod and the stand-in use.
package net.minecraft.world.entity;

public final class EntityType<T extends Entity> {
	public static final EntityType<Entity> MARKER = new EntityType<>(EntityDimensions.fixed(0.0F, 0.0F));
	public static final EntityType<Entity> PLAYER = new EntityType<>(EntityDimensions.fixed(0.6F, 1.8F).withEyeHeight(1.62F));
	private final EntityDimensions dimensions;

	private EntityType(EntityDimensions dimensions) {
		this.dimensions = dimensions;
	}

	public EntityDimensions getDimensions() {
		return this.dimensions;
	}
}
