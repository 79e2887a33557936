/*
 * Runs particle emitters kept in a fixed table of 64 slots. attach fills the first free slot with
 * an emitter for a preset taken from Particle.types, detach frees that slot, and cycleAll steps
 * each emitter and then draws it. A shared alive count, checked against Particle.getMaxParticles,
 * caps the particles across all emitters: it goes up when a particle is emitted and down when one
 * dies or its emitter is detached. Positions are in world units and are projected through the
 * launcher's game view.
 */
package rs.particle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.loot.Vector3;
import rs.gui.Launcher;
import rs.raster.RasterBase;

import rx.awt.Point;

/**
 * Emits one particle preset at a point in the world (local units, y up negative), and moves and
 * draws what it emitted: after the preset's delay in cycles it gives off {@code repeat} particles a
 * cycle, each living the preset's frames while its speed, size, alpha and colour step.
 */
public class Emitter {

    /** The emitters in the world; a free slot is null. */
    public static final Emitter[] emitters = new Emitter[64];
    /**
     * The number of live particles summed over every emitter; cycle stops emitting once it reaches
     * the global maximum.
     */
    private static int alive;

    /** The preset, and where it emits. */
    public final Particle definition;
    private Vector3 position;
    private final List<Live> particles = new CopyOnWriteArrayList<>();
    private int cycle;

    public Emitter(Particle definition, Vector3 position) {
        this.definition = definition;
        this.position = position;
    }

    /** Puts an emitter of preset {@code type} at {@code position} in the first free slot; null when none is free. */
    public static Emitter attach(int type, Vector3 position) {
        // attach and detach lock the table against each other, so two attaches cannot claim the
        // same slot.
        synchronized (emitters) {
            for (int i = 0; i < emitters.length; i++) {
                if (emitters[i] == null) {
                    // type indexes Particle.types directly, so every emitter of one type refers to
                    // the same preset object; an out-of-range type throws.
                    return emitters[i] = new Emitter(Particle.types[type], position);
                }
            }
        }
        return null;
    }

    public static void detach(Emitter emitter) {
        synchronized (emitters) {
            // Scanning continues after a match, so an emitter held in several slots is cleared
            // from all of them; the count changes only once, because particles is empty after the
            // first match.
            for (int i = 0; i < emitters.length; i++) {
                if (emitters[i] == emitter) {
                    emitters[i] = null;
                    // Takes this emitter's particles off the shared count before clearing them.
                    alive -= emitter.particles.size();
                    emitter.particles.clear();
                }
            }
        }
    }

    /** One cycle of every emitter, then each draws at the points the world renderer gives. */
    public static void cycleAll() {
        for (Emitter emitter : emitters) {
            if (emitter != null) {
                emitter.cycle();
                emitter.draw();
            }
        }
    }

    public void moveTo(Vector3 position) {
        this.position = position;
    }

    /** The particles alive. */
    public List<Live> getParticles() {
        return particles;
    }

    /** Moves each particle one frame, drops those whose frames are up, then emits. */
    public void cycle() {
        // The copy-on-write list allows removal during the loop, which runs over a snapshot.
        for (Live p : particles) {
            if (!p.step()) {
                particles.remove(p);
                alive--;
            }
        }
        // The delay counts calls to cycle: with delay 3, calls 0 to 2 emit nothing and emitting
        // starts on the fourth call.
        if (cycle++ < definition.getDelay()) return;
        // Emits up to repeat particles and stops early once the shared count reaches the maximum;
        // repeat 2 with one place left emits one.
        for (int i = 0; i < definition.getRepeat() && alive < Particle.getMaxParticles(); i++) {
            // Each particle starts at the emitter's position plus the preset's origin, as they are
            // at the moment it is emitted.
            particles.add(new Live(position.add(definition.getOrigin()), definition.jitteredVelocity(0)));
            alive++;
        }
    }

    /** Draws each particle at the screen point of its place: its texture, or a dot of its colour. */
    public void draw() {
        Launcher launcher = Launcher.getInstance();
        if (launcher == null) return;
        for (Live p : particles) {
            // World x and z become the view's x and y, and the negated world y becomes the height,
            // since up is negative y.
            Point at = launcher.getGameView().toScreen((int) p.position.getX(), (int) p.position.getZ(), (int) -p.position.getY());
            // Alpha is scaled against the preset's start alpha so a new particle draws at 255; a
            // start of .05 with .025 now gives 127. The 0.001 floor avoids dividing by zero.
            int alpha = Math.max(0, Math.min(255, (int) (p.alpha * 255 / Math.max(definition.getStartAlpha(), 0.001f))));
            // The texture is used only once its pixels are loaded; otherwise a square dot is
            // drawn.
            if (definition.getTexture() != null && definition.getTexture().pixels != null) {
                definition.getTexture().drawWithAlpha(at.x, at.y, alpha);
            } else {
                // The dot is 8 times the scale and at least 2: scale .5 gives 4, and a scale near
                // 0 still gives 2.
                int size = Math.max(2, (int) (p.scale * 8));
                // The dot is centred on the point, the colour's top byte is masked off, and alpha
                // is passed separately.
                RasterBase.fillRect(at.x - size / 2, at.y - size / 2, size, size, p.color & 0xFFFFFF, alpha);
            }
        }
    }

    /** A particle in flight. */
    public final class Live {
        Vector3 position, velocity;
        /**
         * As an inner class, each particle reads its emitter's preset for its starting state and
         * for every step.
         */
        float scale = definition.getStartScale(), alpha = definition.getStartAlpha();
        int color = definition.getStartFrame(), age;

        Live(Vector3 position, Vector3 velocity) {
            this.position = position;
            this.velocity = velocity;
        }

        public Vector3 getPosition() {
            return position;
        }

        /** One frame on; false once its frames are up (a looping preset starts it again). */
        boolean step() {
            position = definition.getMotion().move(position.add(velocity));
            velocity = velocity.add(definition.getDeltaVelocity());
            scale += definition.getScaleStep();
            alpha += definition.getAlphaStep();
            // The colour keeps stepping across a loop restart, since only age, scale and alpha are
            // reset.
            color += definition.getFrameStep();
            // With 19 frames, steps 1 to 18 return true and step 19 returns false, unless the
            // preset loops.
            if (++age < definition.getFrames()) return true;
            if (!definition.isLooping()) return false;
            age = 0;
            scale = definition.getStartScale();
            alpha = definition.getStartAlpha();
            return true;
        }
    }
}
