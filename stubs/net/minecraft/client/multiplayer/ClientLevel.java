// Stand-in for Minecraft 26.1's ClientLevel: holds entities by id.
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	private final Map<Integer, Entity> entities = new LinkedHashMap<>();

	public void addEntity(Entity entity) {
		this.entities.put(entity.getId(), entity);
	}

	/**
	 * The reason is ignored, unlike Minecraft, which also marks the entity removed.
	 */
	public void removeEntity(int id, Entity.RemovalReason reason) {
		this.entities.remove(id);
	}

	@Override
	public Entity getEntity(int id) {
		return this.entities.get(id);
	}

	public Iterable<Entity> entitiesForRendering() {
		return this.entities.values();
	}
}
