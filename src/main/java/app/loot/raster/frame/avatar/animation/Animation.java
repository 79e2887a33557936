/*
 * Drives a per-tick animation loop. Each update runs the subclass setup once, then the subclass
 * step, then advances the current action sequence frame by frame. Frame timings come from the
 * entry in ActionType.sequences that setSequence picks. When the sequence runs out it wraps to
 * frame 0 and can switch to nextSequenceId.
 */
package app.loot.raster.frame.avatar.animation;

import rs.drops.ActionType;
import rs.avatar.GameWorld;
import gnu.trove.i.a.i;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class for animated elements that advance through a frame sequence on each update.
 */
public abstract class Animation {
    /**
     * Shared by all instances and pre-incremented, so the first animation built gets serial 11.
     */
    private static int counter = 10;
    protected int frame, frameTicks, speed;
    protected int serial = 0;
    protected int extra;
    protected int sequenceId, nextSequenceId;
    protected int width = 6208, height = 6208;
    protected boolean paused, started;
    protected boolean enabled;
    protected int cropX, cropY, offsetX = 0, offsetY = 0;
    protected Map<Integer, Boolean> flagsA = new HashMap<>(), flagsB = new HashMap<>();
    protected ActionType sequence;
    protected i cache = new i();

    public Animation() {
        serial = ++counter;
        this.enabled = true;
    }

    protected abstract void init();

    protected abstract void step();

    /**
     * init runs only on the first update, before the first step. Exceptions from step are printed
     * and swallowed, so the frame timing below still advances.
     */
    public void update() {
        if (!started) {
            init();
            started = true;
        }

        try {
            step();
        } catch (Exception e) {
            e.printStackTrace();
        }

        ActionType seq = sequence;
        if (seq != null) {
            frameTicks++;
            // With a frameDuration of 3, a fresh sequence (ticks 0) stays on frame 0 for four
            // updates. Later frames stay for three, because ticks restart at 1.
            if (frame < seq.frameCount && frameTicks > seq.frameDuration(frame)) {
                frameTicks = 1;
                frame++;
            }
            if (frame >= seq.frameCount) {
                frameTicks = 1;
                frame = 0;
                // nextSequenceId is not cleared here, so every later wrap restarts that same
                // sequence.
                if (nextSequenceId != 0) {
                    setSequence(nextSequenceId);
                }
            }
        }
    }

    public void applyClip(int clip) {
        GameWorld.game.surface.computeCrop(width, clip, height);
        cropX = GameWorld.game.surface.cropX;
        cropY = GameWorld.game.surface.cropY;
    }

    public void setSequence(int id) {
        // An id of -1 maps to sequence 0. Resetting frame and ticks makes playback begin at the
        // first frame.
        this.sequenceId = id == -1 ? 0 : id;
        sequence = ActionType.sequences[sequenceId];
        frame = 0;
        frameTicks = 0;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSpeed() {
        return speed;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public void setNextSequenceId(int nextSequenceId) {
        this.nextSequenceId = nextSequenceId;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        cache.clear();
    }

    public boolean getPaused() {
        return this.paused;
    }

    public Map<Integer, Boolean> getFlagsA() {
        return flagsA;
    }

    public Map<Integer, Boolean> getFlagsB() {
        return flagsB;
    }

    public i getCache() {
        return cache;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
