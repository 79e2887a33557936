/*
 * Holds a 4x4 float matrix in a flat sixteen-entry array and supports pooled allocation, loading
 * from a 3x4 transform, a quaternion or a buffer, addition, multiplication, determinant, inversion
 * and Euler-angle extraction. setFromTransform fills each group of four entries with one column of
 * the transform, so indexes 12 to 14 hold the translation. The static pool is shared by every
 * caller and guarded by synchronizing on the pool array; obtain hands out instances reset to
 * identity and recycle puts them back. read builds a Transform3 from angles decoded with
 * TrigTables before copying it in.
 */
package com.b.b.a;

import java.util.Arrays;
import app.loot.Vector3;
import rs.bzip2.BaseBuffer;

/**
 * Every operation writes into this instance's own array, so callers that share an instance must
 * agree on who mutates it.
 */
public final class Matrix4 {

	// recycled instances, handed out by obtain() and returned by recycle()
	static int poolLimit;
	/**
	 * Count of pooled instances; the reusable ones sit in pool[0] to pool[poolSize - 1], and only
	 * obtain and recycle change it, each while holding the pool lock.
	 */
	static int poolSize;
	static Matrix4[] pool;
	/**
	 * Built by the default constructor and so holds the identity; its values array is public, so a
	 * write through it changes this one shared instance.
	 */
	public static final Matrix4 IDENTITY;
	/**
	 * Sixteen entries; setScale puts the factors at 0, 5 and 10, and setFromTransform puts the
	 * translation at 12, 13 and 14 with 1 at 15.
	 */
	public float[] values;

	static {
		// poolLimit must be assigned before the array is sized from it; recycle then keeps at most
		// poolLimit - 1 = 99 instances.
		poolLimit = 100;
		poolSize = 0;
		pool = new Matrix4[poolLimit];
		IDENTITY = new Matrix4();
	}

	/**
	 * Allocates the array and starts at identity, which the copy and buffer constructors rely on
	 * before they overwrite it.
	 */
	public Matrix4() {
		values = new float[16];
		setIdentity();
	}

	public Matrix4(Matrix4 matrix4) {
		this();
		set(matrix4);
	}

	/**
	 * flag selects the angles-plus-translation format over sixteen raw floats; see read for the
	 * order of values taken from the stream.
	 */
	public Matrix4(BaseBuffer stream, boolean flag) {
		this();
		read(stream, flag);
	}

	/**
	 * Falls back to a fresh identity matrix when the pool is empty, so it never returns null.
	 */
	public static Matrix4 obtain() {
		synchronized (pool) {
			if (poolSize == 0) {
				return new Matrix4();
			}
			// The pre-decrement makes poolSize index the last stored instance, and the reset means
			// a reused matrix never comes back with its old contents.
			pool[--poolSize].setIdentity();
			return pool[poolSize];
		}
	}

	public void setUniformScale(float factor) {
		setScale(factor, factor, factor);
	}

	/**
	 * Resets to identity first, so any earlier rotation or translation is discarded; for example,
	 * setScale(2, 3, 4) leaves only 2, 3, 4 and 1 on the diagonal.
	 */
	public void setScale(float dX, float dY, float dZ) {
		setIdentity();
		values[0] = dX;
		values[5] = dY;
		values[10] = dZ;
	}

	/**
	 * Copies the rotation part column by column and closes each column with 0, except the last,
	 * whose final entry 1 completes the affine matrix.
	 */
	void setFromTransform(Transform3 transform) {
		values[0] = transform.m00;
		values[1] = transform.m10;
		values[2] = transform.m20;
		values[3] = 0;
		values[4] = transform.m01;
		values[5] = transform.m11;
		values[6] = transform.m21;
		values[7] = 0;
		values[8] = transform.m02;
		values[9] = transform.m12;
		values[10] = transform.m22;
		values[11] = 0;
		values[12] = transform.m03;
		values[13] = transform.m13;
		values[14] = transform.m23;
		values[15] = 1;
	}

	public void set(Matrix4 matrix) {
		System.arraycopy(matrix.values, 0, values, 0, 16);
	}

	/**
	 * Writes only the nine rotation entries and leaves 3, 7, 11 and 12 to 15 untouched. With no
	 * normalisation, a non-unit quaternion also scales. Example: z = w = 0.7071, a quarter turn
	 * about Z, gives values[0] = 0, values[1] = 0.5 + 0.5 = 1, values[4] = -1, values[5] = 0 and
	 * values[10] = 1.
	 */
	public void setFromQuaternion(Quaternion quaternion) {
		float ww = quaternion.w * quaternion.w;
		float wx = quaternion.w * quaternion.x;
		float wy = quaternion.y * quaternion.w;
		float wz = quaternion.z * quaternion.w;
		float xx = quaternion.x * quaternion.x;
		float xy = quaternion.y * quaternion.x;
		float xz = quaternion.z * quaternion.x;
		float yy = quaternion.y * quaternion.y;
		float yz = quaternion.z * quaternion.y;
		float zz = quaternion.z * quaternion.z;
		values[0] = xx + ww - zz - yy;
		values[1] = wz + xy + wz + xy;
		values[2] = xz - wy - wy + xz;
		values[4] = xy - wz - wz + xy;
		values[5] = ww + yy - xx - zz;
		values[6] = wx + yz + wx + yz;
		values[8] = wy + xz + xz + wy;
		values[9] = yz - wx - wx + yz;
		values[10] = ww + zz - yy - xx;
	}

	/**
	 * The angle format reads three ints for the X, Y and Z turns in that order, then three ints
	 * for the translation, and builds rotate-then-translate on a fresh Transform3; the other
	 * format reads sixteen floats straight into index order.
	 */
	void read(BaseBuffer stream, boolean useEuler) {
		if (useEuler) {
			Transform3 transform = new Transform3();
			// Angles are masked table indexes, so an int of 4096 becomes 4096 / 16384 * 2π = π/2
			// radians, and values outside 0 to 16383 wrap.
			transform.rotateX(TrigTables.indexToRadians(stream.readInt()));
			transform.rotateY(TrigTables.indexToRadians(stream.readInt()));
			transform.rotateZ(TrigTables.indexToRadians(stream.readInt()));
			// Java evaluates arguments left to right, so the three reads land in dX, dY and dZ in
			// stream order.
			transform.translate(stream.readInt(), stream.readInt(), stream.readInt());
			setFromTransform(transform);
		} else {
			for (int i = 0; i < 16; i++) {
				values[i] = stream.readFloat();
			}

		}
	}

	/**
	 * The check stops one slot short of the array length, and a matrix offered to a full pool is
	 * simply not kept.
	 */
	public void recycle() {
		synchronized (pool) {
			if (poolSize < poolLimit - 1) {
				pool[poolSize++] = this;
			}
		}
	}

	/**
	 * Entry-wise sum into this instance; the argument is left unchanged.
	 */
	public void add(Matrix4 matrix) {
		for (int i = 0; i < values.length; i++) {
			values[i] = values[i] + matrix.values[i];
		}

	}

	/**
	 * Reading values as rows of four, replaces this with this times the argument. Example: this =
	 * setUniformScale(2) and an argument with values[12] = 5 give values[0] = 2 and values[12] =
	 * values[15] * 5 = 5, so that translation is not scaled.
	 */
	public void multiply(Matrix4 matrix) {
		// Caches the argument's entries 12 to 14, which every result row needs.
		float m03 = matrix.values[12];
		float m13 = matrix.values[13];
		float m23 = matrix.values[14];
		float newM00 = values[3] * m03 + values[0] * matrix.values[0] + values[1] * matrix.values[4]
				+ values[2] * matrix.values[8];
		float newM01 = values[3] * m13 + values[2] * matrix.values[9] + values[0] * matrix.values[1]
				+ values[1] * matrix.values[5];
		float newM02 = values[3] * m23 + values[0] * matrix.values[2] + values[1] * matrix.values[6]
				+ values[2] * matrix.values[10];
		float newM03 = values[2] * matrix.values[11] + values[0] * matrix.values[3] + values[1] * matrix.values[7]
				+ values[3] * matrix.values[15];
		float newM10 = values[7] * m03 + values[6] * matrix.values[8] + values[4] * matrix.values[0]
				+ values[5] * matrix.values[4];
		float newM11 = values[6] * matrix.values[9] + values[5] * matrix.values[5] + values[4] * matrix.values[1]
				+ values[7] * m13;
		float newM12 = values[7] * m23 + values[4] * matrix.values[2] + values[5] * matrix.values[6]
				+ values[6] * matrix.values[10];
		float newM13 = values[7] * matrix.values[15] + values[4] * matrix.values[3] + values[5] * matrix.values[7]
				+ values[6] * matrix.values[11];
		float newM20 = values[11] * m03 + values[9] * matrix.values[4] + values[8] * matrix.values[0]
				+ values[10] * matrix.values[8];
		float newM21 = values[9] * matrix.values[5] + values[8] * matrix.values[1] + values[10] * matrix.values[9]
				+ values[11] * m13;
		float newM22 = values[9] * matrix.values[6] + values[8] * matrix.values[2] + values[10] * matrix.values[10]
				+ values[11] * m23;
		float newM23 = values[11] * matrix.values[15] + values[10] * matrix.values[11] + values[9] * matrix.values[7]
				+ values[8] * matrix.values[3];
		float newM30 = values[15] * m03 + values[13] * matrix.values[4] + values[12] * matrix.values[0]
				+ values[14] * matrix.values[8];
		float newM31 = values[15] * m13 + values[12] * matrix.values[1] + values[13] * matrix.values[5]
				+ values[14] * matrix.values[9];
		float newM32 = values[12] * matrix.values[2] + values[13] * matrix.values[6] + values[14] * matrix.values[10]
				+ values[15] * m23;
		float newM33 = values[15] * matrix.values[15] + values[14] * matrix.values[11] + values[13] * matrix.values[7]
				+ values[12] * matrix.values[3];
		// Every product is computed before the first write, so passing this instance as the
		// argument squares it without reading half-updated entries.
		values[0] = newM00;
		values[1] = newM01;
		values[2] = newM02;
		values[3] = newM03;
		values[4] = newM10;
		values[5] = newM11;
		values[6] = newM12;
		values[7] = newM13;
		values[8] = newM20;
		values[9] = newM21;
		values[10] = newM22;
		values[11] = newM23;
		values[12] = newM30;
		values[13] = newM31;
		values[14] = newM32;
		values[15] = newM33;
	}

	/**
	 * Returns three angles read from entries 2, 6, 10, 1 and 0. Away from ±1 in entry 2, the
	 * middle angle comes from asin and the other two from atan2. Example: the identity gives 0, 0,
	 * 0.
	 */
	float[] extractEulerXyz() {
		float[] eul = new float[3];
		float m02 = values[2];
		// Near |m02| = 1 (about 87.4 degrees), the cosine used below gets too small to divide by,
		// so the else branch fixes the first angle at 0 instead.
		if (m02 < 0.999 && m02 > -0.999) {
			eul[1] = (float) -Math.asin(m02);
			final double cp = Math.cos(eul[1]);
			// cp is cos of an asin result, so it is positive here (at least about 0.045), and
			// dividing both atan2 arguments by it keeps the angle the same.
			eul[0] = (float) Math.atan2(values[6] / cp, values[10] / cp);
			eul[2] = (float) Math.atan2(values[1] / cp, values[0] / cp);
		} else {
			eul[0] = 0;
			// atan2(-m02, 0) yields -π/2 when m02 is positive and π/2 when it is negative.
			eul[1] = (float) Math.atan2(-m02, 0);
			eul[2] = (float) Math.atan2(-values[9], values[5]);
		}

		return eul;
	}

	/**
	 * Derives the first angle from entry 6 and the other two from entries 2, 10, 4 and 5. If entry
	 * 6 lies outside -1 to 1, asin returns NaN, the cosine test fails, and the fallback branch
	 * runs with a NaN first angle.
	 */
	public float[] extractEulerYxz() {
		float[] eul = new float[3];
		eul[0] = (float) -Math.asin(values[6]);
		eul[1] = 0f;
		eul[2] = 0f;
		// 5e-3 on the cosine means |values[6]| above roughly 0.99999; past that point the second
		// and third angles cannot be separated.
		if (Math.abs(Math.cos(eul[0])) > 5e-3) {
			eul[1] = (float) Math.atan2(values[2], values[10]);
			eul[2] = (float) Math.atan2(values[4], values[5]);
		} else {
			double m01 = values[1];
			double m00 = values[0];
			// Which sign is used depends on which pole the first angle is at, and the third angle
			// is then forced to 0.
			if (values[6] < 0)
				eul[1] = (float) Math.atan2(m01, m00);
			else
				eul[1] = (float) -Math.atan2(m01, m00);
			eul[2] = 0;
		}

		return eul;
	}

	/**
	 * Package-private; obtain and setScale both rely on it fully resetting all sixteen entries.
	 */
	void setIdentity() {
		values[0] = 1.0f;
		values[1] = 0.0f;
		values[2] = 0.0f;
		values[3] = 0.0f;
		values[4] = 0.0f;
		values[5] = 1.0f;
		values[6] = 0.0f;
		values[7] = 0.0f;
		values[8] = 0.0f;
		values[9] = 0.0f;
		values[10] = 1.0f;
		values[11] = 0.0f;
		values[12] = 0.0f;
		values[13] = 0.0f;
		values[14] = 0.0f;
		values[15] = 1.0f;
	}

	/**
	 * Exact float comparison of all sixteen entries, with no tolerance, so results that differ
	 * only by rounding are unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Matrix4)) {
			return false;
		}
		Matrix4 m = (Matrix4) obj;
		for (int i = 0; i < 16; i++) {
			if (m.values[i] != values[i]) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Unlike setIdentity, this also clears entry 15, so the result is not an affine transform.
	 */
	public void setZero() {
		values[0] = 0.0f;
		values[1] = 0.0f;
		values[2] = 0.0f;
		values[3] = 0.0f;
		values[4] = 0.0f;
		values[5] = 0.0f;
		values[6] = 0.0f;
		values[7] = 0.0f;
		values[8] = 0.0f;
		values[9] = 0.0f;
		values[10] = 0.0f;
		values[11] = 0.0f;
		values[12] = 0.0f;
		values[13] = 0.0f;
		values[14] = 0.0f;
		values[15] = 0.0f;
	}

	// expanded form of the 4x4 determinant, one product per permutation
	float determinant() {
		// Example: for the identity only term4 = v15 * v10 * v5 * v0 = 1 is non-zero, and
		// setScale(2, 3, 4) gives 2 * 3 * 4 * 1 = 24.
		float term0 = values[12] * values[6] * values[3] * values[9];
		float term1 = values[5] * values[2] * values[11] * values[12];
		float term2 = values[15] * values[9] * values[2] * values[4];
		float term3 = values[8] * values[6] * values[1] * values[15];
		float term4 = values[15] * values[10] * values[5] * values[0];
		float term5 = values[11] * values[5] * values[0] * values[14];
		float term6 = values[15] * values[6] * values[0] * values[9];
		float term7 = values[13] * values[11] * values[6] * values[0];
		float term8 = values[14] * values[9] * values[7] * values[0];
		float term9 = values[0] * values[10] * values[7] * values[13];
		float term10 = values[15] * values[1] * values[4] * values[10];
		float term11 = values[11] * values[1] * values[4] * values[14];
		float term12 = values[6] * values[1] * values[11] * values[12];
		float term13 = values[14] * values[7] * values[1] * values[8];
		float term14 = values[12] * values[10] * values[1] * values[7];
		float term15 = values[13] * values[4] * values[2] * values[11];
		float term16 = values[15] * values[8] * values[5] * values[2];
		float term17 = values[2] * values[7] * values[8] * values[13];
		float term18 = values[12] * values[9] * values[7] * values[2];
		float term19 = values[14] * values[4] * values[3] * values[9];
		float term20 = values[13] * values[10] * values[4] * values[3];
		float term21 = values[14] * values[8] * values[5] * values[3];
		float term22 = values[12] * values[3] * values[5] * values[10];
		float term23 = values[13] * values[6] * values[3] * values[8];
		return term0 + (term1 + (term2 + term3 + term4 - term5 - term6 + term7 + term8 - term9 - term10 + term11
				- term12 - term13 + term14 - term15 - term16) + term17 - term18 - term19 + term20 + term21 - term22
				- term23);
	}

	/**
	 * Multiplies the adjugate by the reciprocal of the determinant. With a zero determinant, float
	 * division gives an infinite factor and non-finite entries; no exception is thrown.
	 */
	public void invert() {
		float det = 1.0F / determinant();
		// Example for setScale(2, 4, 8): the determinant is 64, m00 = v10 * v5 * v15 / 64 = 32 /
		// 64 = 0.5 and m33 = 2 * 4 * 8 / 64 = 1.
		float m00 = (values[10] * values[5] * values[15] - values[14] * values[11] * values[5]
				- values[9] * values[6] * values[15] + values[13] * values[11] * values[6]
				+ values[7] * values[9] * values[14] - values[10] * values[7] * values[13]) * det;
		float m10 = (values[15] * values[10] * -values[1] + values[14] * values[11] * values[1]
				+ values[15] * values[2] * values[9] - values[13] * values[2] * values[11]
				- values[9] * values[3] * values[14] + values[10] * values[3] * values[13]) * det;
		float m20 = (values[3] * values[5] * values[14] + values[15] * values[6] * values[1]
				- values[7] * values[1] * values[14] - values[15] * values[2] * values[5]
				+ values[2] * values[7] * values[13] - values[6] * values[3] * values[13]) * det;
		float m30 = (values[5] * values[2] * values[11] + values[11] * values[6] * -values[1]
				+ values[10] * values[1] * values[7] - values[7] * values[2] * values[9]
				- values[10] * values[3] * values[5] + values[6] * values[3] * values[9]) * det;
		float m01 = (values[15] * values[6] * values[8] + values[11] * values[4] * values[14]
				+ -values[4] * values[10] * values[15] - values[6] * values[11] * values[12]
				- values[14] * values[7] * values[8] + values[10] * values[7] * values[12]) * det;
		float m11 = (values[15] * values[0] * values[10] - values[0] * values[11] * values[14]
				- values[15] * values[2] * values[8] + values[2] * values[11] * values[12]
				+ values[14] * values[8] * values[3] - values[12] * values[10] * values[3]) * det;
		float m21 = (-values[0] * values[15] * values[6] + values[14] * values[0] * values[7]
				+ values[4] * values[2] * values[15] - values[2] * values[7] * values[12]
				- values[14] * values[3] * values[4] + values[3] * values[6] * values[12]) * det;
		float m31 = (values[3] * values[4] * values[10] + values[6] * values[0] * values[11]
				- values[0] * values[7] * values[10] - values[11] * values[4] * values[2]
				+ values[2] * values[7] * values[8] - values[3] * values[6] * values[8]) * det;
		float m02 = (values[13] * values[8] * values[7] + values[12] * values[5] * values[11]
				+ (values[4] * values[9] * values[15] - values[11] * values[4] * values[13]
						- values[8] * values[5] * values[15])
				- values[12] * values[9] * values[7]) * det;
		float m12 = (values[12] * values[3] * values[9]
				+ (-values[0] * values[9] * values[15] + values[0] * values[11] * values[13]
						+ values[15] * values[1] * values[8] - values[1] * values[11] * values[12]
						- values[13] * values[3] * values[8])) * det;
		float m22 = (values[4] * values[3] * values[13] + values[7] * values[1] * values[12]
				+ (values[5] * values[0] * values[15] - values[13] * values[0] * values[7]
						- values[1] * values[4] * values[15])
				- values[3] * values[5] * values[12]) * det;
		float m32 = (values[8] * values[5] * values[3]
				+ (values[4] * values[1] * values[11] + values[11] * -values[0] * values[5]
						+ values[9] * values[0] * values[7] - values[7] * values[8] * values[1]
						- values[3] * values[9] * values[4])) * det;
		float m03 = (values[5] * values[8] * values[14] + values[4] * values[10] * values[13]
				+ values[14] * values[9] * -values[4] - values[12] * values[5] * values[10]
				- values[13] * values[8] * values[6] + values[12] * values[6] * values[9]) * det;
		float m13 = (values[2] * values[8] * values[13] + values[0] * values[9] * values[14]
				- values[10] * values[0] * values[13] - values[14] * values[1] * values[8]
				+ values[12] * values[1] * values[10] - values[12] * values[2] * values[9]) * det;
		float m23 = (values[4] * values[1] * values[14] + values[6] * values[0] * values[13]
				+ -values[0] * values[5] * values[14] - values[12] * values[1] * values[6]
				- values[2] * values[4] * values[13] + values[12] * values[5] * values[2]) * det;
		float m33 = det
				* (values[9] * values[2] * values[4] + values[10] * values[5] * values[0]
						- values[0] * values[6] * values[9] - values[4] * values[1] * values[10]
						+ values[1] * values[6] * values[8] - values[8] * values[2] * values[5]);
		// The writes come only after all sixteen cofactors exist, because each one reads entries
		// that these assignments overwrite.
		values[0] = m00;
		values[1] = m10;
		values[2] = m20;
		values[3] = m30;
		values[4] = m01;
		values[5] = m11;
		values[6] = m21;
		values[7] = m31;
		values[8] = m02;
		values[9] = m12;
		values[10] = m22;
		values[11] = m32;
		values[12] = m03;
		values[13] = m13;
		values[14] = m23;
		values[15] = m33;
	}

	@Override
	public int hashCode() {
		return 31 + Arrays.hashCode(values);
	}

	/**
	 * Returns the Vector3 lengths of entries 0–2, 4–6 and 8–10, the three transform columns;
	 * setScale(2, 3, 4) gives [2, 3, 4].
	 */
	public float[] getScale() {
		Vector3 sX = new Vector3(values[0], values[1], values[2]);
		Vector3 sY = new Vector3(values[4], values[5], values[6]);
		Vector3 sZ = new Vector3(values[8], values[9], values[10]);
		return new float[] { sX.length(), sY.length(), sZ.length() };
	}

	/**
	 * Prints four lines of four tab-separated entries, each line one group of four in array order.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		extractEulerYxz();
		extractEulerXyz();
		for (int i = 0; i < 4; i++) {
			for (int n = 0; n < 4; n++) {
				if (n > 0) {
					sb.append("\t");
				}
				float val = values[i * 4 + n];
				// sqrt(val * val) is |val|, so for example 5e-5 prints as 0.0.
				if (Math.sqrt(val * val) < 1.0E-4F) {
					val = 0.0F;
				}
				sb.append(val);
			}

			sb.append("\n");
		}

		return sb.toString();
	}

}
