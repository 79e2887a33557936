/*
 * Builds channel messages from a command nibble, a channel nibble and up to two data bytes, and
 * decodes them back, returning zero for any byte the current array lacks.
 */
package rx.sound.midi;

/** MIDI message made of status and data bytes. */
public class ShortMessage extends MidiMessage {

    public static final int NOTE_OFF = 0x80;
    public static final int NOTE_ON = 0x90;
    public static final int PROGRAM_CHANGE = 0xC0;
    public static final int CONTROL_CHANGE = 0xB0;
    public static final int PITCH_BEND = 0xE0;

    /**
     * Starts as three zero bytes, so status, command and channel all read as zero.
     */
    public ShortMessage() {
        super(new byte[3]);
    }

    public ShortMessage(byte[] data) {
        super(data);
    }

    public void setMessage(int command, int channel, int data1, int data2) {
        // Example: command 0x90 with channel 3 gives status 0x93; high bits of channel and low
        // bits of command are dropped, and data values keep only their low eight bits.
        data = new byte[]{
                (byte) ((command & 0xF0) | (channel & 0x0F)),
                (byte) data1,
                (byte) data2
        };
    }

    public void setMessage(int message) {
        // Replaces the array with a single status byte, so getData1 and getData2 then return zero.
        data = new byte[]{(byte) message};
    }

    public int getCommand() {
        return getStatus() & 0xF0;
    }

    public int getChannel() {
        return getStatus() & 0x0F;
    }

    public int getData1() {
        return data == null || data.length <= 1 ? 0 : data[1] & 0xff;
    }

    public int getData2() {
        return data == null || data.length <= 2 ? 0 : data[2] & 0xff;
    }
}
