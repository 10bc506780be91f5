// Stand-in for Minecraft 26.1's LocalPlayer: walks by its input each tick and shows messages.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends AbstractClientPlayer {
	private static final double WALK_SPEED = 0.2D;
	public ClientInput input = new ClientInput();

	public LocalPlayer(ClientLevel level, GameProfile gameProfile) {
		super(level, gameProfile);
	}

	@Override
	public void tick() {
		this.setOldPosAndRot();
		this.input.tick();
		// Forward is +Z at yaw 0; x of the move vector is the left impulse.
		Vec2 move = this.input.getMoveVector();
		double sin = Math.sin(Math.toRadians(this.getYRot()));
		double cos = Math.cos(Math.toRadians(this.getYRot()));
		this.move(MoverType.SELF, new Vec3(move.x * cos - move.y * sin, 0.0D, move.y * cos + move.x * sin).scale(WALK_SPEED));
	}

	public void displayClientMessage(Component message, boolean overlay) {
		Minecraft.getInstance().messages.add((overlay ? "[action bar] " : "[chat] ") + message.getString());
	}
}
