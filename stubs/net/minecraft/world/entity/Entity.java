// Stand-in for Minecraft 26.1's Entity: position, rotation and their old values, id and UUID,
// and movement that collides with the level's solid blocks unless noPhysics is set.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private static int nextId;

	public double xo;
	public double yo;
	public double zo;
	public double xOld;
	public double yOld;
	public double zOld;
	public float yRotO;
	public float xRotO;
	public boolean noPhysics;
	private final EntityType<?> type;
	private final Level level;
	private final int id = ++nextId;
	private UUID uuid = UUID.randomUUID();
	private EntityDimensions dimensions;
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private float yRot;
	private float xRot;
	private Pose pose = Pose.STANDING;
	private boolean noGravity;
	private boolean shiftKeyDown;
	private boolean sprinting;
	private boolean swimming;
	private boolean invisible;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.dimensions = type.getDimensions();
	}

	protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

	protected abstract void readAdditionalSaveData(ValueInput input);

	protected abstract void addAdditionalSaveData(ValueOutput output);

	public abstract boolean hurtServer(ServerLevel level, DamageSource source, float amount);

	/**
	 * Does nothing here, where Minecraft's tick runs the base entity update.
	 */
	public void tick() {
	}

	public EntityDimensions getDimensions(Pose pose) {
		return this.type.getDimensions();
	}

	public void refreshDimensions() {
		this.dimensions = this.getDimensions(this.pose);
	}

	public void setOldPosAndRot() {
		this.xo = this.xOld = this.position.x;
		this.yo = this.yOld = this.position.y;
		this.zo = this.zOld = this.position.z;
		this.yRotO = this.yRot;
		this.xRotO = this.xRot;
	}

	/**
	 * The mouse's turn: 0.15 degrees a step, pitch kept within ±90, old rotation turned alike.
	 */
	public void turn(double yRot, double xRot) {
		float pitchTurn = (float) xRot * 0.15F;
		float yawTurn = (float) yRot * 0.15F;
		this.setXRot(Mth.clamp(this.xRot + pitchTurn, -90.0F, 90.0F));
		this.setYRot(this.yRot + yawTurn);
		this.xRotO = Mth.clamp(this.xRotO + pitchTurn, -90.0F, 90.0F);
		this.yRotO += yawTurn;
	}

	/**
	 * The MoverType is ignored and only the position changes; Minecraft's move also updates
	 * ground, collision and fall state.
	 */
	public void move(MoverType type, Vec3 movement) {
		this.setPos(this.position.add(this.noPhysics ? movement : this.collide(movement)));
	}

	/**
	 * Clips the movement against each solid block, one axis at a time: Y, then X, then Z.
	 */
	private Vec3 collide(Vec3 movement) {
		// Only the level's solid boxes block movement and nothing steps up; Minecraft also
		// collides with the world border and some entities, and lets a player step up low blocks.
		AABB box = this.getBoundingBox();
		double[] move = {movement.x, movement.y, movement.z};
		double[] min = {box.minX, box.minY, box.minZ};
		double[] max = {box.maxX, box.maxY, box.maxZ};
		for (int axis : new int[] {1, 0, 2}) {
			for (AABB block : this.level.solidBlocks) {
				double[] blockMin = {block.minX, block.minY, block.minZ};
				double[] blockMax = {block.maxX, block.maxY, block.maxZ};
				boolean overlaps = true;
				for (int other = 0; other < 3; other++) {
					if (other != axis && (max[other] <= blockMin[other] || min[other] >= blockMax[other]))
						overlaps = false;
				}
				if (overlaps && move[axis] > 0.0D && max[axis] <= blockMin[axis])
					move[axis] = Math.min(move[axis], blockMin[axis] - max[axis]);
				else if (overlaps && move[axis] < 0.0D && min[axis] >= blockMax[axis])
					move[axis] = Math.max(move[axis], blockMax[axis] - min[axis]);
			}
			min[axis] += move[axis];
			max[axis] += move[axis];
		}
		return new Vec3(move[0], move[1], move[2]);
	}

	public AABB getBoundingBox() {
		double halfWidth = this.dimensions.width() / 2.0D;
		return new AABB(this.getX() - halfWidth, this.getY(), this.getZ() - halfWidth,
				this.getX() + halfWidth, this.getY() + this.dimensions.height(), this.getZ() + halfWidth);
	}

	public int getId() {
		return this.id;
	}

	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}

	public String getStringUUID() {
		return this.uuid.toString();
	}

	/**
	 * Always "Entity" here, where Minecraft gives the custom name or the type's name.
	 */
	public Component getName() {
		return Component.literal("Entity");
	}

	public Vec3 position() {
		return this.position;
	}

	public double getX() {
		return this.position.x;
	}

	public double getY() {
		return this.position.y;
	}

	public double getZ() {
		return this.position.z;
	}

	public void setPos(Vec3 position) {
		this.position = position;
	}

	public void setPos(double x, double y, double z) {
		this.setPos(new Vec3(x, y, z));
	}

	public Vec3 getEyePosition() {
		return this.position.add(0.0D, this.dimensions.eyeHeight(), 0.0D);
	}

	public Vec3 getEyePosition(float partialTick) {
		return new Vec3(Mth.lerp(partialTick, this.xo, this.getX()), Mth.lerp(partialTick, this.yo, this.getY()) + this.dimensions.eyeHeight(),
				Mth.lerp(partialTick, this.zo, this.getZ()));
	}

	public float getYRot() {
		return this.yRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	public float getXRot() {
		return this.xRot;
	}

	public void setXRot(float xRot) {
		this.xRot = xRot;
	}

	public float getViewYRot(float partialTick) {
		return Mth.lerp(partialTick, this.yRotO, this.yRot);
	}

	public float getViewXRot(float partialTick) {
		return Mth.lerp(partialTick, this.xRotO, this.xRot);
	}

	public Vec3 getDeltaMovement() {
		return this.deltaMovement;
	}

	public void setDeltaMovement(Vec3 deltaMovement) {
		this.deltaMovement = deltaMovement;
	}

	public Pose getPose() {
		return this.pose;
	}

	public void setPose(Pose pose) {
		this.pose = pose;
	}

	public void setNoGravity(boolean noGravity) {
		this.noGravity = noGravity;
	}

	public boolean isShiftKeyDown() {
		return this.shiftKeyDown;
	}

	public void setShiftKeyDown(boolean shiftKeyDown) {
		this.shiftKeyDown = shiftKeyDown;
	}

	public boolean isSprinting() {
		return this.sprinting;
	}

	public void setSprinting(boolean sprinting) {
		this.sprinting = sprinting;
	}

	public boolean isSwimming() {
		return this.swimming;
	}

	public void setSwimming(boolean swimming) {
		this.swimming = swimming;
	}

	public boolean isInvisible() {
		return this.invisible;
	}

	public void setInvisible(boolean invisible) {
		this.invisible = invisible;
	}

	public boolean isSpectator() {
		return false;
	}

	public boolean isPickable() {
		return false;
	}

	public boolean isPushable() {
		return false;
	}

	public boolean shouldShowName() {
		return false;
	}

	/**
	 * Always true here; Minecraft compares the distance with a limit scaled from the bounding-box
	 * size.
	 */
	public boolean shouldRenderAtSqrDistance(double distance) {
		return true;
	}

	public enum RemovalReason {
		KILLED,
		DISCARDED
	}
}
