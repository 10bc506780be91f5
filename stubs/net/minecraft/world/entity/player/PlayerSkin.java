// Stand-in for Minecraft 26.1's PlayerSkin; no textures.
package net.minecraft.world.entity.player;

public record PlayerSkin() {
}
