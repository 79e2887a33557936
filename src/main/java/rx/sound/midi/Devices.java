/*
 * Hands out fresh silent MIDI device objects, one new instance per call, so callers never share
 * sequencer, synthesizer or soundbank state.
 */
package rx.sound.midi;

/** Silent no-op factories for unavailable MIDI devices. */
public final class Devices {

    private Devices() {
    }

    public static Sequencer sequencer() {
        return new SilentSequencer();
    }

    public static Synthesizer synthesizer() {
        return new SilentSynthesizer();
    }

    public static Soundbank soundbank() {
        return new SilentSoundbank();
    }
}
