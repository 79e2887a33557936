package rx.sound.sampled;

/** A line that hands out other lines. */
public interface Mixer extends Line {

    Line getLine(Line.Info info);
}
