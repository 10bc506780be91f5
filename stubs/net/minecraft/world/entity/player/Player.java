// Stand-in for Minecraft 26.1's Player, with the LivingEntity state the mod copies.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.WalkAnimationState;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class Player extends Entity {
	public float yHeadRotO;
	public float yBodyRot;
	public float yBodyRotO;
	public float attackAnim;
	public float oAttackAnim;
	public boolean swinging;
	public InteractionHand swingingArm;
	public final WalkAnimationState walkAnimation = new WalkAnimationState();
	private final GameProfile gameProfile;
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private float yHeadRot;

	/**
	 * Every pose keeps the standing 0.6 by 1.8 size, as getDimensions is not overridden; Minecraft
	 * shrinks a crouching player to 1.5 high.
	 */
	public Player(Level level, GameProfile gameProfile) {
		super(EntityType.PLAYER, level);
		this.gameProfile = gameProfile;
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	protected void readAdditionalSaveData(ValueInput input) {
	}

	@Override
	protected void addAdditionalSaveData(ValueOutput output) {
	}

	@Override
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		// Always refuses damage, where Minecraft's player takes it.
		return false;
	}

	public GameProfile getGameProfile() {
		return this.gameProfile;
	}

	@Override
	public Component getName() {
		return Component.literal(this.gameProfile.name());
	}

	@Override
	public boolean isPickable() {
		return true;
	}

	public float getYHeadRot() {
		return this.yHeadRot;
	}

	public void setYHeadRot(float yHeadRot) {
		this.yHeadRot = yHeadRot;
	}

	public void setYBodyRot(float yBodyRot) {
		this.yBodyRot = yBodyRot;
	}

	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return this.equipment.getOrDefault(slot, ItemStack.EMPTY);
	}

	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		this.equipment.put(slot, stack);
	}
}
