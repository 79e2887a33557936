/*
 * Keeps a running count of draw calls; every other entry point is an empty hook the drawing code
 * calls.
 */
package rx.android;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Marks the shim leaves as it draws. The engine's draw count is kept, which {@link Stall} reads
 * to tell a stuck engine from a busy one; the other marks are not read by anything, so they count
 * nothing.
 */
public final class Frames {
    /**
     * An AtomicLong, so increments from any thread are not lost and reads need no lock.
     */
    private static final AtomicLong ENGINE_OPS = new AtomicLong();

    private Frames() {
    }

    /** One draw call through rx.awt.Graphics. */
    public static void engineDrew() {
        ENGINE_OPS.incrementAndGet();
    }

    /** How many draw calls there have been. */
    public static long engineOps() {
        // Never reset, so callers compare two readings: equal values mean no draw call came in
        // between.
        return ENGINE_OPS.get();
    }

    public static void drewOn(int canvasWidth, int canvasHeight, int x, int y, int width, int height) {
    }

    public static void shapeAsked() {
    }

    public static void shapeDrawn() {
    }

    public static void segmentWalked() {
    }

    public static void imageUploaded() {
    }

    public static void imageUnchanged() {
    }

    public static void overlayComposited() {
    }
}
