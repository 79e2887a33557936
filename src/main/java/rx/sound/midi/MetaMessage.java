/*
 * Carries a meta event type number alongside the byte payload kept by the base class.
 */
package rx.sound.midi;

/** MIDI meta message. */
public class MetaMessage extends MidiMessage {

    public static final int END_OF_TRACK = 0x2F;

    private int type;

    public MetaMessage() {
        super(new byte[0]);
    }

    public MetaMessage(int type, byte[] data, int length) {
        super(data);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns a copy so callers cannot alter the stored payload; a null payload yields an empty
     * array.
     */
    public byte[] getData() {
        return data == null ? new byte[0] : data.clone();
    }
}
