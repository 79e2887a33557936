package rs.drops;

import rs.bzip2.BaseBuffer;
import rs.bzip2.FileStore;

/**
 * Animation sequences, read from anim.dat of the config archive: the entry count (u16), then each
 * entry as opcodes ending at 0: 1 frames (u8 count, then a u16 frame id and a u16 length in
 * client ticks each). An entry with no opcodes leaves its slot null, free for a new animation.
 */
public final class ActionType {

    public static ActionType[] sequences = new ActionType[0];

    public int frameCount;
    public int[] frameIds;
    private int[] frameLengths;

    public static void init(FileStore archive) {
        final BaseBuffer buf = new BaseBuffer(archive.getFile("anim.dat"));
        sequences = new ActionType[buf.readUnsignedShort()];
        for (int i = 0; i < sequences.length; i++) {
            final ActionType seq = new ActionType();
            if (seq.decode(buf)) {
                sequences[i] = seq;
            }
        }
    }

    /**
     * Returns false when the entry held no opcode.
     */
    private boolean decode(BaseBuffer buf) {
        boolean any = false;
        for (int opcode; (opcode = buf.readUnsignedByte()) != 0; any = true) {
            if (opcode == 1) {
                frameCount = buf.readUnsignedByte();
                frameIds = new int[frameCount];
                frameLengths = new int[frameCount];
                for (int i = 0; i < frameCount; i++) {
                    frameIds[i] = buf.readUnsignedShort();
                    frameLengths[i] = buf.readUnsignedShort();
                }
            }
        }
        return any;
    }

    public int getFrameLength(int frame) {
        return frameLengths[frame];
    }
}
