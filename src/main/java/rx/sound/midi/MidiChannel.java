/*
 * Defines the per-channel operations a synthesizer channel offers: notes, program and controller
 * changes, and silencing.
 */
package rx.sound.midi;

/** A minimal MidiChannel. */
public interface MidiChannel {

    void noteOn(int note, int velocity);

    void noteOff(int note);

    void programChange(int program);

    void controlChange(int controller, int value);

    int getController(int controller);

    void allSoundOff();

    void allNotesOff();
}
