/*
 * Stores a rotation quaternion as four float components, with pooled reuse, in-place
 * multiplication, axis-angle setup and an identity reset. obtain and recycle share the static pool
 * under a lock on the pool array, the same way Matrix4 does, and obtain resets every reused
 * instance to (0, 0, 0, 1).
 */
package com.b.b.a;

public final class Quaternion {

	public static int poolLimit = 100;
	public static int poolSize = 0;
	public static Quaternion[] pool = new Quaternion[poolLimit];

	float y;
	float w;
	float x;
	float z;

	static {
		new Quaternion();
	}

	public Quaternion() {
		setIdentity();
	}

	public static Quaternion obtain() {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Quaternion();
			}
			pool[--poolSize].setIdentity();
			return pool[poolSize];
		}
	}

	void set(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	/**
	 * Replaces this with the Hamilton product argument times this. All four components are
	 * computed as call arguments before set writes anything, so passing this itself squares it.
	 */
	public final void multiply(Quaternion quaternion) {
		set(quaternion.x * w + x * quaternion.w + z * quaternion.y - y * quaternion.z, quaternion.z * x + quaternion.y
				* w
				+ (quaternion.w * y - z * quaternion.x), z * quaternion.w + y * quaternion.x - quaternion.y * x
				+ quaternion.z * w, quaternion.w * w - x * quaternion.x - quaternion.y * y - quaternion.z * z);
	}

	public void recycle() {
		synchronized (pool) {
			if (poolSize < poolLimit - 1) {
				pool[poolSize++] = this;
			}
		}
	}

	/**
	 * The axis is not normalised, so the result has unit length only for a unit axis. Example:
	 * axis (0, 0, 1) with angle π gives z = 1 and w ≈ 0.
	 */
	public void setAxisAngle(float axisX, float axisY, float axisZ, float angle) {
		double halfAngle = angle * 0.5F;
		float sinHalf = (float) Math.sin(halfAngle);
		float cosHalf = (float) Math.cos(halfAngle);

		x = axisX * sinHalf;
		y = axisY * sinHalf;
		z = axisZ * sinHalf;
		w = cosHalf;
	}

	public final void setIdentity() {
		x = 0.0F;
		y = 0.0F;
		z = 0.0F;
		w = 1.0F;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Quaternion)) {
			return false;
		}

		Quaternion other = (Quaternion) obj;
		return other.x == x && y == other.y && z == other.z && other.w == w;
	}

	@Override
	public int hashCode() {
		return (int) ((z + (y + (x + 31f) * 31f) * 31f) * 31f + w);
	}

	public String toString() {
		return x + "," + y + "," + z + "," + w;
	}

}
