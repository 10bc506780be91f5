// Stand-in for Minecraft 26.1's RemotePlayer: another player seen in the level.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;

public class RemotePlayer extends AbstractClientPlayer {
	public RemotePlayer(ClientLevel level, GameProfile gameProfile) {
		super(level, gameProfile);
	}
}
