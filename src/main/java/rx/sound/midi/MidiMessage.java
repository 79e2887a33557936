/*
 * Holds a raw MIDI byte array that subclasses may replace, and reads status and length from it
 * while tolerating null or empty data.
 */
package rx.sound.midi;

/** Base class for MIDI messages. */
public abstract class MidiMessage {

    protected byte[] data;

    protected MidiMessage(byte[] data) {
        this.data = data;
    }

    public byte[] getMessage() {
        return data == null ? new byte[0] : data.clone();
    }

    public int getStatus() {
        // Masking with 0xff turns a stored byte such as (byte) 0x90, which Java sees as negative,
        // back into 144.
        return data == null || data.length == 0 ? 0 : data[0] & 0xff;
    }

    public int getLength() {
        return data == null ? 0 : data.length;
    }
}
