/*
 * Loads every animation sequence once at start-up into a static table indexed by sequence id, and
 * makes a frame handler for each skeletal sequence. Each sequence keeps its frame ids and the
 * length of each frame. FrameHandler builds posed copies of a model from a frame, either alone or
 * blended with a frame of another handler. The listed and fallback tables are the same array as
 * the main table.
 */
package rs.drops;

import app.loot.ModelUtil;
import rs.bzip2.BaseBuffer;
import rs.bzip2.FileStore;
import rs.entity.Model;

/**
 * Animation sequences, read from anim.dat of the config archive: the entry count (u16), then each
 * entry as opcodes ending at 0: 1 frames (u8 count, then a 32-bit frame id, see ModelUtil, and a
 * u16 length in client ticks each); 2 skeletal: the frames are poses of the model's skeleton,
 * played through the sequence's handler; 3 reset on move (u8, 1 cancels the sequence when the
 * actor moves); 4 interleave order (u8 count, then u8 skeleton group each: the groups that follow
 * the second of two blended sequences). An entry with no opcodes leaves its slot null, free for a
 * new animation.
 */
public final class ActionType {

    /**
     * Empty until init runs; a slot stays null when its entry held no opcode.
     */
    public static ActionType[] sequences = new ActionType[0];
    /**
     * The handler of each skeletal sequence, by sequence id; null for the others.
     */
    public static FrameHandler[] handlers = new FrameHandler[0];
    /**
     * The tables NPCs listed in NpcDefinition.listedNpcIds, and NPCs of other model sets, take
     * their sequences from (Mob.getInteractionType). The shipped cache holds one animation table,
     * which they are read from.
     */
    public static ActionType[] listedSequences = new ActionType[0];
    /**
     * init sets this to the same array as sequences.
     */
    public static ActionType[] fallbackSequences = new ActionType[0];

    public int id;
    public int frameCount;
    public int[] frameIds;
    /**
     * The frame file the frames are read from, which holds the skeleton they pose.
     */
    public int skeleton;
    public int resetOnMove;
    public int[] interleaveOrder;
    /**
     * The length of each frame in client ticks, parallel to frameIds.
     */
    private int[] frameLengths;
    private boolean rawFrames;

    public static void init(FileStore archive) {
        final BaseBuffer buf = new BaseBuffer(archive.getFile("anim.dat"));
        // Entries are read back to back, so they must be decoded in id order; each one starts
        // where the previous entry's 0 ended.
        sequences = new ActionType[buf.readUnsignedShort()];
        handlers = new FrameHandler[sequences.length];
        for (int i = 0; i < sequences.length; i++) {
            final ActionType seq = new ActionType();
            seq.id = i;
            if (seq.decode(buf)) {
                sequences[i] = seq;
                // Opcode 2 may come anywhere in the entry, so the handler is chosen only after the
                // whole entry has been decoded.
                handlers[i] = seq.rawFrames ? new FrameHandler(i) : null;
            }
        }
        // These are aliases, not copies: replacing a slot through one table changes all three.
        listedSequences = sequences;
        fallbackSequences = sequences;
    }

    /**
     * Returns false when the entry held no opcode.
     */
    private boolean decode(BaseBuffer buf) {
        boolean any = false;
        // The update any = true runs after each nonzero opcode, so any ends true once the entry
        // has held at least one opcode.
        for (int opcode; (opcode = buf.readUnsignedByte()) != 0; any = true) {
            if (opcode == 1) {
                frameCount = buf.readUnsignedByte();
                frameIds = new int[frameCount];
                frameLengths = new int[frameCount];
                for (int i = 0; i < frameCount; i++) {
                    frameIds[i] = buf.readInt();
                    frameLengths[i] = buf.readUnsignedShort();
                }
                // The skeleton comes from the first frame's id alone; an entry with no frames gets
                // -1.
                skeleton = frameCount > 0 ? ModelUtil.readFileId(frameIds[0]) : -1;
            } else if (opcode == 2) {
                rawFrames = true;
            } else if (opcode == 3) {
                resetOnMove = buf.readUnsignedByte();
            } else if (opcode == 4) {
                interleaveOrder = new int[buf.readUnsignedByte()];
                for (int i = 0; i < interleaveOrder.length; i++) {
                    interleaveOrder[i] = buf.readUnsignedByte();
                }
            }
        }
        return any;
    }

    /**
     * There is no bounds check: frame must be below frameCount, and opcode 1 must have been read.
     */
    public int getFrameLength(int frame) {
        return frameLengths[frame];
    }

    /**
     * The sequence's length in ticks: its frames' lengths added up.
     */
    public int getDuration() {
        // Example: frames lasting 4, 4 and 6 ticks give 14; with no frames the loop never runs and
        // the result is 0.
        int total = 0;
        for (int i = 0; i < frameCount; i++) {
            total += frameLengths[i];
        }
        return total;
    }

    public boolean usesRawFrames() {
        return rawFrames;
    }

    /**
     * Poses models in the frames of one skeletal sequence.
     */
    public static final class FrameHandler {

        private final int sequence;

        /**
         * Only init creates handlers, one for each skeletal sequence.
         */
        FrameHandler(int sequence) {
            this.sequence = sequence;
        }

        /**
         * Looks the sequence up in the static table on every call, so it reflects whatever that
         * slot holds now.
         */
        public boolean isReady() {
            return sequences[sequence].frameCount > 0;
        }

        /**
         * A copy of the model posed in {@code frame}.
         */
        public Model apply(Model model, int frame) {
            final Model posed = new Model(true, ModelUtil.flagBits(frame), true, model);
            posed.applyPose(frame, sequence);
            return posed;
        }

        /**
         * A copy of the model posed between {@code frame} of this sequence and {@code otherFrame}
         * of the other handler's.
         */
        public Model applyPair(Model model, int frame, FrameHandler other, int otherFrame) {
            // Only the flag bits both frames carry are kept; for example 0b110 and 0b011 leave
            // 0b010.
            final Model posed = new Model(true, ModelUtil.flagBits(frame) & ModelUtil.flagBits(otherFrame), true, model);
            // This sequence's interleave order chooses the skeleton groups that take the other
            // frame.
            posed.mergeGroups(sequences[sequence].interleaveOrder, frame, otherFrame, sequence);
            return posed;
        }
    }
}
