package rx.sound.midi;

/** Receives MIDI messages. */
public interface Receiver {

    /**
     * The timestamp is passed through as given to each receiver.
     */
    void send(MidiMessage message, long timeStamp);

    void close();
}
