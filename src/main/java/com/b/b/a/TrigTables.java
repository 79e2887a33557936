/*
 * Precomputes sine and cosine for 16384 equal steps around a full circle and converts between
 * table indexes, radians and atan2 results. Every index is masked with 16383, so negatives wrap;
 * for example, -1 reads entry 16383.
 */
package com.b.b.a;

public class TrigTables {

	public static final double TWO_PI = 6.283185307179586;
	public static final int SHIFT_11 = 11;
	public static final int SHIFT_3 = 3;
	public static final int SHIFT_14 = 14;
	public static final int TABLE_SIZE = 16384;
	public static final int TABLE_MASK = 16383;
	public static final double ATAN_SCALE = 2607.5945876176133;
	public static final double ANGLE_STEP = 6.283185307179586 / 16384;
	// fixed-point tables, values scaled by 16384
	static final int[] COS_TABLE = new int[16384];
	static final int[] SIN_TABLE = new int[16384];

	static {
		for (int index = 0; index < 16384; index++) {
			double angle = index * ANGLE_STEP;
			// The int cast truncates toward zero; index 4096 stores sin(π/2) * 16384 = 16384.
			SIN_TABLE[index] = (int) (Math.sin(angle) * 16384);
			COS_TABLE[index] = (int) (Math.cos(angle) * 16384);
		}
	}

	TrigTables() {
		throw new Error();
	}

	public static float indexToRadians(int index) {
		index &= TABLE_MASK;
		double angle = (index / 16384f) * TWO_PI;
		return (float) angle;
	}

	public static int atan2Index(int y, int x) {
		// ATAN_SCALE equals 16384 / 2π; atan2(-1, 0) = -π/2 rounds to -4096, which the mask turns
		// into 12288.
		return (int) Math.round(Math.atan2(y, x) * ATAN_SCALE) & TABLE_MASK;
	}

	public static int sinFixed(int index) {
		index &= TABLE_MASK;
		return SIN_TABLE[index];
	}

	public static int cosFixed(int index) {
		index &= TABLE_MASK;
		return COS_TABLE[index];
	}

}
