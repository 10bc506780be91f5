/*
 * Holds one camera keyframe of a scene: its position, angles, field of view, timing, optional
 * entity tracking and how the camera reaches the next point. The MAX_ constants are the bounds
 * that scene loading and the bulk-apply screen clamp values to. copy duplicates every field into a
 * new instance. resetSettings restores every field except name and position to the same defaults
 * the field initializers give.
 */
package net.mcreator.cinecam.client;

public class CameraPoint {
	public static final float MAX_YAW = 720.0F;
	public static final float MAX_PITCH = 180.0F;
	public static final float MAX_FOV = 179.9F;
	public static final double MAX_DURATION = 3600.0;

	public enum Transition {
		MOVE,
		CUT;

		/**
		 * Cycles between the two values, so calling it twice returns the original.
		 */
		public Transition next() {
			return this == MOVE ? CUT : MOVE;
		}
	}

	public enum Easing {
		LINEAR,
		SMOOTH,
		SPLINE;

		/**
		 * Steps LINEAR to SMOOTH to SPLINE and back to LINEAR, so a button can cycle through all
		 * three on each press.
		 */
		public Easing next() {
			return switch (this) {
				case LINEAR -> SMOOTH;
				case SMOOTH -> SPLINE;
				case SPLINE -> LINEAR;
			};
		}

		/**
		 * Maps progress in 0..1. LINEAR and SPLINE pass it through unchanged, while SMOOTH applies
		 * 3v² − 2v³. Under SMOOTH, 0.25 becomes 0.15625, and 0, 0.5 and 1 stay fixed.
		 */
		public double apply(double value) {
			if (this == LINEAR || this == SPLINE)
				return value;
			return value * value * (3.0 - 2.0 * value);
		}
	}

	public String name = "Camera point";
	public double x;
	public double y;
	public double z;
	public float yaw;
	public float pitch;
	public float fov = 70.0F;
	public double holdSeconds;
	public double travelSeconds = 3.0;
	/**
	 * Index of the point to go to after this one, or -1 for none. Scene loading resets
	 * out-of-range values to -1, and movePoint rewrites it when points are reordered.
	 */
	public int nextIndex = -1;
	/**
	 * -1 means no tracked entity. The UUID string is kept beside the numeric id, and the
	 * bulk-apply screen fills it from the loaded entity.
	 */
	public int trackedEntityId = -1;
	public String trackedEntityUuid = "";
	public double trackingSmoothing;
	public Transition transition = Transition.MOVE;
	public Easing easing = Easing.SMOOTH;

	public CameraPoint copy() {
		CameraPoint copy = new CameraPoint();
		copy.name = this.name;
		copy.x = this.x;
		copy.y = this.y;
		copy.z = this.z;
		copy.yaw = this.yaw;
		copy.pitch = this.pitch;
		copy.fov = this.fov;
		copy.holdSeconds = this.holdSeconds;
		copy.travelSeconds = this.travelSeconds;
		copy.nextIndex = this.nextIndex;
		copy.trackedEntityId = this.trackedEntityId;
		copy.trackedEntityUuid = this.trackedEntityUuid;
		copy.trackingSmoothing = this.trackingSmoothing;
		copy.transition = this.transition;
		copy.easing = this.easing;
		return copy;
	}

	public void resetSettings() {
		this.yaw = 0.0F;
		this.pitch = 0.0F;
		this.fov = 70.0F;
		this.holdSeconds = 0.0;
		this.travelSeconds = 3.0;
		this.nextIndex = -1;
		this.trackedEntityId = -1;
		this.trackedEntityUuid = "";
		this.trackingSmoothing = 0.0;
		this.transition = Transition.MOVE;
		this.easing = Easing.SMOOTH;
	}
}
