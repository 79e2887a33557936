/*
 * Keeps the live sparks and, on each draw, removes the expired ones and draws the rest at one
 * shared timestamp. The list copies on write, so sparks can be added while a frame is iterating.
 */
package rs.raster.overlay2.effects.particles;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The screen sparks alive: each frame draws them and drops the expired ones. */
public final class ParticleSystem {
    private final List<Particle> alive = new CopyOnWriteArrayList<>();

    public void add(Particle particle) {
        alive.add(particle);
    }

    public int size() {
        return alive.size();
    }

    /** Drops the sparks that have expired, then draws the others. */
    public void draw() {
        // One timestamp for both steps, so no spark is drawn at an age past its lifetime.
        long now = System.currentTimeMillis();
        alive.removeIf(p -> p.isExpired(now));
        for (Particle p : alive) {
            p.draw(now);
        }
    }
}
