package rx.sound.midi;

/** A MIDI transmitter sends messages to a receiver. */
public interface Transmitter {

    void setReceiver(Receiver receiver);

    Receiver getReceiver();

    void close();
}
