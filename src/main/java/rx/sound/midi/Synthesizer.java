/*
 * Describes a synthesizer's lifecycle, its channel array and receiver, soundbank loading and
 * polyphony limit.
 */
package rx.sound.midi;

/** A MIDI synthesizer. */
public interface Synthesizer {

    void open();

    void close();

    boolean isOpen();

    MidiChannel[] getChannels();

    Receiver getReceiver();

    Soundbank getDefaultSoundbank();

    boolean loadAllInstruments(Soundbank soundbank);

    int getMaxPolyphony();
}
