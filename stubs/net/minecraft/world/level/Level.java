// Stand-in for Minecraft 26.1's Level: entity lookup and a list of solid block boxes.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public abstract class Level {
	public final List<AABB> solidBlocks = new ArrayList<>();

	public abstract Entity getEntity(int id);
}
