/*
 * Holds a 3x4 affine transform: the m?0 to m?2 fields are the rotation part by row, m03, m13 and
 * m23 the translation, and the last row is taken as 0 0 0 1. Each rotate call left-multiplies by
 * an axis rotation, so it also turns the translation column, while translate only adds to that
 * column. Calls therefore apply to points in the order they are made.
 */
package com.b.b.a;

public class Transform3 {

	public static final Transform3 IDENTITY = new Transform3();

	float m00, m10, m20;
	float m01, m11, m21;
	float m02, m12, m22;
	float m03, m13, m23;

	Transform3() {
		reset();
	}

	void reset() {
		m00 = 1;
		m01 = 0;
		m02 = 0;
		m03 = 0;
		m10 = 0;
		m11 = 1;
		m12 = 0;
		m13 = 0;
		m20 = 0;
		m21 = 0;
		m22 = 1;
		m23 = 0;
	}

	/**
	 * Mixes rows 1 and 2 in every column; oldVal keeps the row-1 value from before the update, so
	 * the second line of each pair uses it.
	 */
	void rotateX(float radians) {
		float cos = (float) Math.cos(radians);
		float sin = (float) Math.sin(radians);
		float oldVal = m10;
		m10 = cos * oldVal - sin * m20;
		m20 = sin * oldVal + cos * m20;
		oldVal = m11;
		m11 = cos * oldVal - sin * m21;
		m21 = sin * oldVal + cos * m21;
		oldVal = m12;
		m12 = cos * oldVal - sin * m22;
		m22 = sin * oldVal + cos * m22;
		oldVal = m13;
		m13 = cos * oldVal - sin * m23;
		m23 = sin * oldVal + cos * m23;
	}

	void rotateY(float radians) {
		float cos = (float) Math.cos(radians);
		float sin = (float) Math.sin(radians);
		float oldVal = m00;
		m00 = cos * oldVal + sin * m20;
		m20 = cos * m20 - sin * oldVal;
		oldVal = m01;
		m01 = cos * oldVal + sin * m21;
		m21 = cos * m21 - sin * oldVal;
		oldVal = m02;
		m02 = cos * oldVal + sin * m22;
		m22 = cos * m22 - sin * oldVal;
		oldVal = m03;
		m03 = cos * oldVal + sin * m23;
		m23 = cos * m23 - sin * oldVal;
	}

	void rotateZ(float radians) {
		float cos = (float) Math.cos(radians);
		float sin = (float) Math.sin(radians);
		float oldVal = m00;
		// Example: rotateZ(π/2) on the identity gives m00 ≈ 0, m10 = 1, m01 = -1 and m11 ≈ 0.
		m00 = cos * oldVal - sin * m10;
		m10 = sin * oldVal + cos * m10;
		oldVal = m01;
		m01 = cos * oldVal - sin * m11;
		m11 = sin * oldVal + cos * m11;
		oldVal = m02;
		m02 = cos * oldVal - sin * m12;
		m12 = sin * oldVal + cos * m12;
		oldVal = m03;
		m03 = cos * oldVal - sin * m13;
		m13 = sin * oldVal + cos * m13;
	}

	/**
	 * Adds to the translation only, after whatever rotation is already present.
	 */
	void translate(float dX, float dY, float dZ) {
		m03 += dX;
		m13 += dY;
		m23 += dZ;
	}

	@Override
	public String toString() {
		return m00 + "," + m01 + "," + m02 + "," + m03 + "\n" + m10 + "," + m11 + "," + m12 + "," + m13 + "\n" + m20
				+ "," + m21 + "," + m22 + "," + m23;
	}

}
