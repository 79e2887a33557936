/*
 * Static entry points that delegate to Devices, so every call returns a new silent device, and the
 * sequence loaders return an empty Sequence without reading the given file or stream.
 */
package rx.sound.midi;

import java.io.File;
import java.io.InputStream;

/** Factory for unavailable MIDI devices. */
public final class MidiSystem {

    private MidiSystem() {
    }

    public static Sequencer getSequencer() {
        return Devices.sequencer();
    }

    /**
     * The connected flag has no effect; the same kind of sequencer is returned either way.
     */
    public static Sequencer getSequencer(boolean connected) {
        return Devices.sequencer();
    }

    public static Synthesizer getSynthesizer() {
        return Devices.synthesizer();
    }

    /**
     * Each call builds a throwaway synthesizer just to obtain its receiver.
     */
    public static Receiver getReceiver() {
        return Devices.synthesizer().getReceiver();
    }

    public static Transmitter getTransmitter() {
        return Devices.sequencer().getTransmitter();
    }

    public static Sequence getSequence(File file) {
        return new Sequence();
    }

    public static Sequence getSequence(InputStream stream) {
        return new Sequence();
    }
}
