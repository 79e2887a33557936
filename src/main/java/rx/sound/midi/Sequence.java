/*
 * Stores a division type and resolution given at construction and reports zero length in both
 * ticks and microseconds.
 */
package rx.sound.midi;

/** A silent MIDI sequence container. */
public class Sequence {

    public static final float PPQ = 0.0f;

    private final float divisionType;
    private final int resolution;

    /**
     * Defaults to PPQ division with a resolution of one tick.
     */
    public Sequence() {
        this(PPQ, 1);
    }

    public Sequence(float divisionType, int resolution) {
        this.divisionType = divisionType;
        this.resolution = resolution;
    }

    public float getDivisionType() {
        return divisionType;
    }

    public int getResolution() {
        return resolution;
    }

    public long getMicrosecondLength() {
        return 0L;
    }

    public long getTickLength() {
        return 0L;
    }
}
