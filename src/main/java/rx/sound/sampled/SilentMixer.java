/*
 * A silent line that answers every line request with a new silent source data line, ignoring the
 * requested info.
 */
package rx.sound.sampled;

/** Silent Mixer implementation. */
final class SilentMixer extends SilentLine implements Mixer {

    @Override
    public Line getLine(Line.Info info) {
        return new SilentSourceDataLine();
    }
}
