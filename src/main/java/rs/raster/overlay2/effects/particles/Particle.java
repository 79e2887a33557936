/*
 * Models one spark as a start point plus a birth time, and works out its position and fade from
 * its age on every draw, so nothing moves between draws. The setters only tune it and are meant to
 * be called before drawing starts.
 */
package rs.raster.overlay2.effects.particles;

import rs.raster.RasterBase;

/**
 * A spark on the screen: a small square of one colour that rises {@code speed} pixels a second,
 * drifts sideways by its x velocity each millisecond, and fades out over its lifetime.
 */
public class Particle {
    private final int startX, startY, color;
    /**
     * Age counts from construction, so the lifetime starts when the spark is made, not when it is
     * added or first drawn.
     */
    private final long born = System.currentTimeMillis();
    private Direction direction = Direction.RIGHT;
    /**
     * Only its size counts: draw takes the absolute value and lets direction give the sign.
     */
    private double velocityX;
    private int speed, width = 2, height = 2, mode, alpha = 255;
    /**
     * In milliseconds; isExpired and the fade in draw both use it.
     */
    private long lifetime = 300;

    public Particle(int x, int y, int color) {
        this.startX = x;
        this.startY = y;
        this.color = color;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setVelocityX(double velocityX) {
        this.velocityX = velocityX;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** 1 blends the spark into what is under it; 0 draws it solid. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setLifetime(long lifetime) {
        this.lifetime = lifetime;
    }

    /** Whether it has outlived its lifetime at {@code now}. */
    public boolean isExpired(long now) {
        return now - born >= lifetime;
    }

    /** Draws it where it has got to at {@code now}, into RasterBase's pixels. */
    public void draw(long now) {
        long age = now - born;
        int lean = direction == Direction.LEFT ? -1 : 1;
        // Drift is per millisecond: velocityX 0.05 leaning LEFT at age 200 gives startX - 10.
        int x = startX + (int) (lean * Math.abs(velocityX) * age);
        // Rise is per second and truncated: speed 30 at age 500 is 15 pixels up, and at age 20 it
        // is 0.
        int y = startY - (int) (speed * age / 1000);
        // Linear fade: alpha 255, lifetime 300, age 150 gives 127; max keeps it at 0 once age
        // passes lifetime.
        int faded = (int) (alpha * Math.max(0, lifetime - age) / lifetime);
        // Only the blended path uses the faded alpha; any other mode draws solid until the spark
        // expires.
        if (mode == 1) {
            RasterBase.fillRect(x, y, width, height, color, faded);
        } else {
            RasterBase.fillRect(x, y, width, height, color);
        }
    }
}
