// Stand-in for Minecraft 26.1's Vec3: the vector maths the mod calls.
package net.minecraft.world.phys;

/**
 * Unlike Minecraft's Vec3, equals and hashCode are not overridden, so equal coordinates are not
 * enough for equals.
 */
public class Vec3 {
	public static final Vec3 ZERO = new Vec3(0.0D, 0.0D, 0.0D);
	public final double x;
	public final double y;
	public final double z;

	public Vec3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Yaw 0 looks towards +Z and yaw 90 towards -X; pitch 90 looks straight down.
	 */
	public static Vec3 directionFromRotation(float pitch, float yaw) {
		double yawRadians = Math.toRadians(yaw);
		double pitchRadians = Math.toRadians(pitch);
		return new Vec3(-Math.sin(yawRadians) * Math.cos(pitchRadians), -Math.sin(pitchRadians), Math.cos(yawRadians) * Math.cos(pitchRadians));
	}

	public Vec3 add(double x, double y, double z) {
		return new Vec3(this.x + x, this.y + y, this.z + z);
	}

	public Vec3 add(Vec3 other) {
		return this.add(other.x, other.y, other.z);
	}

	public Vec3 subtract(Vec3 other) {
		return this.add(-other.x, -other.y, -other.z);
	}

	public Vec3 scale(double factor) {
		return new Vec3(this.x * factor, this.y * factor, this.z * factor);
	}

	public double length() {
		return Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
	}

	public Vec3 normalize() {
		double length = this.length();
		return length < 1.0E-4D ? ZERO : this.scale(1.0D / length);
	}

	public double distanceTo(Vec3 other) {
		return this.subtract(other).length();
	}

	@Override
	public String toString() {
		return "(" + this.x + ", " + this.y + ", " + this.z + ")";
	}
}
