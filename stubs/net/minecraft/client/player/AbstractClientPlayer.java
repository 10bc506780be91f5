// Stand-in for Minecraft 26.1's AbstractClientPlayer.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerSkin;

public abstract class AbstractClientPlayer extends Player {
	private final PlayerSkin skin = new PlayerSkin();

	public AbstractClientPlayer(ClientLevel level, GameProfile gameProfile) {
		super(level, gameProfile);
	}

	/**
	 * A fixed empty skin, unlike Minecraft's per-player lookup.
	 */
	public PlayerSkin getSkin() {
		return this.skin;
	}
}
