package net.mcreator.cinecam.client;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.mcreator.cinecam.CinecamMod;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The free camera, the current scene with its selected point, preview playback and motion
 * capture. One shared instance, driven by the client tick, the camera mixin and the screens.
 */
public final class CinecamController {
	public static final CinecamController INSTANCE = new CinecamController();
	private static final double TICKS_PER_SECOND = 20.0;
	private static final int MOTION_SAMPLE_TICKS = 10;
	private static final double PICK_DISTANCE = 128.0;

	private ClientCameraEntity cameraEntity;
	private ClientPlayerVisual playerVisual;
	private CameraScene scene = new CameraScene();
	private int selectedPointIndex = -1;
	private double freeCamFov = 70.0;
	private Vec3 velocity = Vec3.ZERO;
	/**
	 * The player's rotation while the mouse steers the camera; it is put back every frame.
	 */
	private float playerYaw;
	private float playerPitch;
	private boolean previewing;
	private int previewIndex;
	/**
	 * Ticks since the preview reached previewIndex.
	 */
	private double previewTicks;
	private float previewFov;
	private boolean motionCapturing;
	private int motionTicks;
	private int motionSamples;

	private CinecamController() {
	}

	public boolean isFreeCam() {
		return this.cameraEntity != null;
	}

	public Entity cameraEntity() {
		return this.cameraEntity;
	}

	public boolean isPreviewing() {
		return this.previewing;
	}

	public boolean isMotionCapturing() {
		return this.motionCapturing;
	}

	public CameraScene scene() {
		return this.scene;
	}

	public CameraPoint selectedPoint() {
		return this.selectedPointIndex >= 0 && this.selectedPointIndex < this.scene.points.size()
				? this.scene.points.get(this.selectedPointIndex) : null;
	}

	public int selectedPointIndex() {
		return this.selectedPointIndex;
	}

	public void setSelectedPointIndex(int index) {
		this.selectedPointIndex = index;
	}

	public void enable() {
		Minecraft minecraft = Minecraft.getInstance();
		LocalPlayer player = minecraft.player;
		if (player == null || minecraft.level == null || this.isFreeCam())
			return;
		this.cameraEntity = new ClientCameraEntity(minecraft.level);
		this.placeCamera(player.getEyePosition(), player.getYRot(), player.getXRot());
		minecraft.setCameraEntity(this.cameraEntity);
		// The game draws no local player while another entity is the camera, so a copy stands in.
		this.playerVisual = new ClientPlayerVisual(minecraft.level, player);
		this.playerVisual.syncFrom(player);
		minecraft.level.addEntity(this.playerVisual);
		this.playerYaw = player.getYRot();
		this.playerPitch = player.getXRot();
		this.freeCamFov = CinecamSettings.get().freeCamFov;
		this.velocity = Vec3.ZERO;
		this.notifyKey("message.freecam_enabled");
	}

	public void disable() {
		if (!this.isFreeCam())
			return;
		this.stopPreview(false);
		this.stopMotionCapture();
		Minecraft minecraft = Minecraft.getInstance();
		minecraft.setCameraEntity(minecraft.player);
		if (minecraft.level != null)
			minecraft.level.removeEntity(this.playerVisual.getId(), Entity.RemovalReason.DISCARDED);
		this.cameraEntity = null;
		this.playerVisual = null;
		this.notifyKey("message.freecam_disabled");
	}

	public void toggle() {
		if (this.isFreeCam())
			this.disable();
		else
			this.enable();
	}

	public void notifyKey(String key) {
		this.tell(CinecamTexts.get(key));
	}

	private void tell(String text) {
		LocalPlayer player = Minecraft.getInstance().player;
		if (player != null)
			player.displayClientMessage(Component.literal(text), true);
	}

	public void beginClientTick() {
		if (this.isFreeCam())
			this.cameraEntity.setOldPosAndRot();
	}

	public void endClientTick() {
		LocalPlayer player = Minecraft.getInstance().player;
		if (this.playerVisual != null && player != null)
			this.playerVisual.syncFrom(player);
		if (this.previewing)
			this.previewTicks++;
		if (this.motionCapturing)
			this.motionTicks++;
	}

	public void tickFreeMovement() {
		Minecraft minecraft = Minecraft.getInstance();
		if (!this.isFreeCam() || this.previewing || minecraft.screen != null)
			return;
		Options options = minecraft.options;
		CinecamSettings settings = CinecamSettings.get();
		double forward = axis(options.keyUp, options.keyDown);
		double left = axis(options.keyLeft, options.keyRight);
		double yaw = Math.toRadians(this.cameraEntity.getYRot());
		// Yaw 0 faces +Z; left is +X there, as for the player's own input.
		Vec3 direction = new Vec3(left * Math.cos(yaw) - forward * Math.sin(yaw), axis(options.keyJump, options.keyShift),
				forward * Math.cos(yaw) + left * Math.sin(yaw));
		double speed = settings.movementSpeed * (options.keySprint.isDown() ? settings.sprintMultiplier : 1.0);
		// Smoothing keeps that share of the last tick's velocity; 0 moves at the new one at once.
		this.velocity = this.velocity.scale(settings.movementSmoothing)
				.add(direction.normalize().scale(speed * (1.0 - settings.movementSmoothing)));
		this.cameraEntity.noPhysics = !settings.blockCollision;
		this.cameraEntity.move(MoverType.SELF, this.velocity);
	}

	private static double axis(KeyMapping positive, KeyMapping negative) {
		return (positive.isDown() ? 1.0 : 0.0) - (negative.isDown() ? 1.0 : 0.0);
	}

	/**
	 * Moves the mouse's turn of the player since the last frame onto the camera, the way the game
	 * turns an entity (old rotation included), then puts the player's rotation back.
	 */
	public void captureMouseRotation() {
		LocalPlayer player = Minecraft.getInstance().player;
		if (!this.isFreeCam() || this.previewing || player == null)
			return;
		float yawTurn = player.getYRot() - this.playerYaw;
		float pitch = Mth.clamp(this.cameraEntity.getXRot() + player.getXRot() - this.playerPitch, -90.0F, 90.0F);
		this.cameraEntity.yRotO += yawTurn;
		this.cameraEntity.xRotO += pitch - this.cameraEntity.getXRot();
		this.cameraEntity.setYRot(this.cameraEntity.getYRot() + yawTurn);
		this.cameraEntity.setXRot(pitch);
		player.setYRot(this.playerYaw);
		player.setXRot(this.playerPitch);
		player.yRotO = this.playerYaw;
		player.xRotO = this.playerPitch;
	}

	public float currentFov() {
		return this.previewing ? this.previewFov : (float) this.freeCamFov;
	}

	public void setFreeCamFov(double fov) {
		this.freeCamFov = fov;
	}

	/**
	 * A static point holds for 3 seconds and leaves by CUT; a flight point keeps the defaults.
	 */
	public CameraPoint pointFromCamera(boolean staticPoint) {
		if (!this.isFreeCam())
			return null;
		CameraPoint point = new CameraPoint();
		point.name = CinecamTexts.get(staticPoint ? "point.static" : "point.flight");
		point.x = this.cameraEntity.getX();
		point.y = this.cameraEntity.getY();
		point.z = this.cameraEntity.getZ();
		point.yaw = this.cameraEntity.getYRot();
		point.pitch = this.cameraEntity.getXRot();
		point.fov = this.currentFov();
		if (staticPoint) {
			point.holdSeconds = 3.0;
			point.transition = CameraPoint.Transition.CUT;
		}
		return point;
	}

	public void moveCameraTo(CameraPoint point) {
		if (!this.isFreeCam())
			return;
		this.placeCamera(new Vec3(point.x, point.y, point.z), point.yaw, point.pitch);
		this.freeCamFov = point.fov;
		this.velocity = Vec3.ZERO;
	}

	/**
	 * Sets position and rotation with no interpolation from the previous ones.
	 */
	private void placeCamera(Vec3 position, float yaw, float pitch) {
		this.cameraEntity.setPos(position);
		this.cameraEntity.setYRot(yaw);
		this.cameraEntity.setXRot(pitch);
		this.cameraEntity.setOldPosAndRot();
	}

	/**
	 * Selects the nearest point whose marker cube, as CinecamWorldRenderer draws it, lies on the
	 * camera's view ray.
	 */
	public void selectPointUnderCrosshair() {
		if (!this.isFreeCam())
			return;
		Vec3 start = this.cameraEntity.position();
		Vec3 end = start.add(Vec3.directionFromRotation(this.cameraEntity.getXRot(), this.cameraEntity.getYRot()).scale(PICK_DISTANCE));
		int nearest = -1;
		double nearestDistance = Double.MAX_VALUE;
		for (int index = 0; index < this.scene.points.size(); index++) {
			CameraPoint point = this.scene.points.get(index);
			double radius = index == this.selectedPointIndex ? 0.24 : 0.16;
			Optional<Vec3> hit = new AABB(point.x - radius, point.y - radius, point.z - radius, point.x + radius, point.y + radius,
					point.z + radius).clip(start, end);
			double distance = hit.map(position -> position.distanceTo(start)).orElse(Double.MAX_VALUE);
			if (distance < nearestDistance) {
				nearest = index;
				nearestDistance = distance;
			}
		}
		if (nearest < 0) {
			this.notifyKey("message.no_point_under_crosshair");
			return;
		}
		this.selectedPointIndex = nearest;
		this.tell(CinecamTexts.get("message.point_selected", nearest + 1));
	}

	/**
	 * The point's own nextIndex when it is valid, else the next one in the list, else the first
	 * one when the scene loops, else -1.
	 */
	public int nextIndex(int index) {
		List<CameraPoint> points = this.scene.points;
		int next = points.get(index).nextIndex;
		if (next >= 0 && next < points.size())
			return next;
		if (index + 1 < points.size())
			return index + 1;
		return this.scene.loop ? 0 : -1;
	}

	/**
	 * A straight line, or for a SPLINE start point a Catmull-Rom curve that also passes through
	 * the points linked before and after the segment.
	 */
	public Vec3 samplePosition(int from, int to, double t) {
		List<CameraPoint> points = this.scene.points;
		CameraPoint start = points.get(from);
		CameraPoint end = points.get(to);
		if (start.easing != CameraPoint.Easing.SPLINE)
			return new Vec3(Mth.lerp(t, start.x, end.x), Mth.lerp(t, start.y, end.y), Mth.lerp(t, start.z, end.z));
		CameraPoint before = points.get(this.previousIndex(from));
		int afterIndex = this.nextIndex(to);
		CameraPoint after = points.get(afterIndex < 0 ? to : afterIndex);
		return new Vec3(catmullRom(before.x, start.x, end.x, after.x, t), catmullRom(before.y, start.y, end.y, after.y, t),
				catmullRom(before.z, start.z, end.z, after.z, t));
	}

	private int previousIndex(int index) {
		for (int candidate = 0; candidate < this.scene.points.size(); candidate++) {
			if (candidate != index && this.nextIndex(candidate) == index)
				return candidate;
		}
		return index;
	}

	private static double catmullRom(double before, double start, double end, double after, double t) {
		return 0.5 * (2.0 * start + (end - before) * t + (2.0 * before - 5.0 * start + 4.0 * end - after) * t * t
				+ (3.0 * start - before - 3.0 * end + after) * t * t * t);
	}

	public void startPreview(int index) {
		if (!this.isFreeCam()) {
			this.notifyKey("message.enable_freecam_first");
			return;
		}
		if (this.scene.points.isEmpty()) {
			this.notifyKey("message.preview_no_points");
			return;
		}
		this.stopMotionCapture();
		Minecraft.getInstance().setScreen(null);
		this.previewIndex = Mth.clamp(index, 0, this.scene.points.size() - 1);
		this.previewTicks = 0.0;
		this.previewing = true;
		this.notifyKey("message.preview_started");
	}

	/**
	 * Each point holds, then a CUT jumps to the next point and a MOVE travels there. Runs every
	 * frame, so the time includes the frame's partial tick.
	 */
	public void updatePreview() {
		if (!this.previewing)
			return;
		List<CameraPoint> points = this.scene.points;
		double elapsed = this.previewTicks + Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(false);
		// Bounded so a loop of points with no hold and no travel cannot spin forever.
		for (int step = 0; step <= points.size(); step++) {
			CameraPoint point = points.get(this.previewIndex);
			int next = this.nextIndex(this.previewIndex);
			double hold = point.holdSeconds * TICKS_PER_SECOND;
			double travel = point.transition == CameraPoint.Transition.CUT ? 0.0 : point.travelSeconds * TICKS_PER_SECOND;
			if (next >= 0 && elapsed >= hold + travel) {
				elapsed -= hold + travel;
				this.previewTicks -= hold + travel;
				this.previewIndex = next;
				continue;
			}
			if (elapsed < hold || next < 0) {
				this.showPoint(point, new Vec3(point.x, point.y, point.z), point.yaw, point.pitch, point.fov);
				// After the last point's hold the preview ends by itself.
				if (elapsed >= hold) {
					this.stopPreview(false);
					this.notifyKey("message.preview_finished");
				}
				return;
			}
			CameraPoint target = points.get(next);
			double eased = point.easing.apply((elapsed - hold) / travel);
			this.showPoint(point, this.samplePosition(this.previewIndex, next, eased), (float) Mth.lerp(eased, point.yaw, target.yaw),
					(float) Mth.lerp(eased, point.pitch, target.pitch), (float) Mth.lerp(eased, point.fov, target.fov));
			return;
		}
	}

	/**
	 * A point that tracks an entity turns towards its eyes instead, keeping trackingSmoothing of
	 * the camera's current rotation.
	 */
	private void showPoint(CameraPoint point, Vec3 position, float yaw, float pitch, float fov) {
		Entity tracked = this.trackedEntity(point);
		if (tracked != null) {
			Vec3 look = tracked.getEyePosition().subtract(position);
			float trackedYaw = (float) Math.toDegrees(Math.atan2(-look.x, look.z));
			float trackedPitch = (float) -Math.toDegrees(Math.atan2(look.y, Math.sqrt(look.x * look.x + look.z * look.z)));
			float keep = (float) point.trackingSmoothing;
			yaw = trackedYaw - Mth.wrapDegrees(trackedYaw - this.cameraEntity.getYRot()) * keep;
			pitch = Mth.lerp(keep, trackedPitch, this.cameraEntity.getXRot());
		}
		this.placeCamera(position, yaw, pitch);
		this.previewFov = fov;
	}

	private Entity trackedEntity(CameraPoint point) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.level == null)
			return null;
		if (point.trackedEntityUuid.isEmpty())
			return point.trackedEntityId >= 0 ? minecraft.level.getEntity(point.trackedEntityId) : null;
		for (Entity entity : minecraft.level.entitiesForRendering()) {
			if (entity.getStringUUID().equals(point.trackedEntityUuid))
				return entity;
		}
		return null;
	}

	public void stopPreview(boolean notify) {
		if (!this.previewing)
			return;
		this.previewing = false;
		// The player may have turned during the preview; that turn is not passed to the camera.
		LocalPlayer player = Minecraft.getInstance().player;
		if (player != null) {
			this.playerYaw = player.getYRot();
			this.playerPitch = player.getXRot();
		}
		if (notify)
			this.notifyKey("message.preview_stopped");
	}

	public void saveScene() {
		try {
			this.scene.save(this.scenePath());
			this.notifyKey("message.scene_saved");
		} catch (IOException exception) {
			CinecamMod.LOGGER.error("Could not save CineCam scene", exception);
			this.notifyKey("message.scene_save_failed");
		}
	}

	/**
	 * A file that fails to parse leaves the current scene as it was.
	 */
	public void loadScene() {
		try {
			CameraScene loaded = CameraScene.load(this.scenePath());
			this.stopPreview(false);
			this.scene = loaded;
			this.selectedPointIndex = -1;
			this.notifyKey("message.scene_loaded");
		} catch (IOException exception) {
			this.notifyKey("message.scene_load_failed");
		}
	}

	private Path scenePath() {
		return Minecraft.getInstance().gameDirectory.toPath().resolve("cinecam").resolve(this.scene.name + ".json");
	}

	public boolean startMotionCapture() {
		if (!this.isFreeCam()) {
			this.notifyKey("message.enable_freecam_first");
			return false;
		}
		if (this.previewing) {
			this.notifyKey("message.motion_preview_running");
			return false;
		}
		this.motionCapturing = true;
		this.motionTicks = 0;
		this.motionSamples = 0;
		this.addMotionSample();
		this.notifyKey("message.motion_started");
		return true;
	}

	public void tickMotionCapture() {
		if (this.motionCapturing && this.motionTicks % MOTION_SAMPLE_TICKS == 0)
			this.addMotionSample();
	}

	public void stopMotionCapture() {
		if (!this.motionCapturing)
			return;
		this.addMotionSample();
		this.motionCapturing = false;
		this.notifyKey("message.motion_stopped");
	}

	/**
	 * Samples are MOVE points with no hold that travel for the sampling interval, so a preview
	 * replays the flight at its recorded pace.
	 */
	private void addMotionSample() {
		CameraPoint point = this.pointFromCamera(false);
		point.travelSeconds = MOTION_SAMPLE_TICKS / TICKS_PER_SECOND;
		point.easing = CameraPoint.Easing.LINEAR;
		this.scene.points.add(point);
		this.motionSamples++;
	}

	public double motionCaptureElapsedSeconds() {
		return this.motionTicks / TICKS_PER_SECOND;
	}

	public int motionCaptureSampleCount() {
		return this.motionSamples;
	}
}
