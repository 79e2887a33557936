/*
 * An immutable float vector whose arithmetic always returns a new instance, so no caller can
 * change shared values such as ZERO.
 */
package app.loot;

/**
 * A point or direction in 3D, immutable: the particles' positions, velocities and accelerations,
 * and the matrices' axes.
 */
public final class Vector3 {
    public static final Vector3 ZERO = new Vector3(0, 0, 0);

    private final float x, y, z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public Vector3 add(Vector3 other) {
        return new Vector3(x + other.x, y + other.y, z + other.z);
    }

    public Vector3 subtract(Vector3 other) {
        return new Vector3(x - other.x, y - other.y, z - other.z);
    }

    public Vector3 divide(int divisor) {
        // This is float division by an int, so a zero divisor gives infinite or NaN components
        // rather than an exception.
        return new Vector3(x / divisor, y / divisor, z / divisor);
    }

    public float length() {
        // Euclidean length, e.g. (3, 4, 0) gives 5.
        return (float) Math.sqrt(x * x + y * y + z * z);
    }
}
