/*
 * Discards note and program events but remembers controller values in a 128-slot table, so
 * getController returns what controlChange last stored.
 */
package rx.sound.midi;

/** Silent MidiChannel implementation. */
final class SilentMidiChannel implements MidiChannel {

    private final int[] controllers = new int[128];

    @Override
    public void noteOn(int note, int velocity) {
    }

    @Override
    public void noteOff(int note) {
    }

    @Override
    public void programChange(int program) {
    }

    @Override
    public void controlChange(int controller, int value) {
        // Controller numbers outside 0 to 127 are ignored; values are stored as given with no
        // range check.
        if (controller >= 0 && controller < controllers.length) {
            controllers[controller] = value;
        }
    }

    @Override
    public int getController(int controller) {
        // Out-of-range or never-set controllers read as zero.
        return controller >= 0 && controller < controllers.length ? controllers[controller] : 0;
    }

    @Override
    public void allSoundOff() {
    }

    @Override
    public void allNotesOff() {
    }
}
