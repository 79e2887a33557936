/*
 * Loads the graphic definitions into a table indexed by graphic id and gives each one its model,
 * plain or posed in a frame. init reads every entry in order through decode, which looks each
 * sequence id up in ActionType.sequences at decode time, so that table must already be filled or
 * every action comes out null. getAnimatedModel takes a fresh copy of the model from the model
 * cache and passes it to the frame handler registered under the action's id.
 */
package rs.drops;

import rs.bzip2.BaseBuffer;
import rs.bzip2.FileStore;
import rs.entity.Model;

/**
 * Graphics (spot animations), read from graphic.dat of the config archive after the animation
 * sequences: the entry count (u16), then each entry as opcodes ending at 0: 1 model (u16),
 * 2 animation sequence (u16, an ActionType id), 4 width and 5 height scale (u16, 128 is 1:1),
 * 6 rotation in degrees (u16), 7 ambient and 8 contrast (u8).
 */
public final class SeqType {

    /**
     * Empty until init runs, so lookups before loading find nothing; init replaces the whole array
     * rather than filling it.
     */
    public static SeqType[] definitions = new SeqType[0];
    /**
     * The work contexts that spot animations made for their own models, each with its graphic id.
     */
    public static final java.util.Map<rs.entity.route.RouteCache, Integer> routeCaches = new java.util.HashMap<>();

    /**
     * Always equal to this entry's index in definitions, set by init before decoding.
     */
    public int id;
    /**
     * Stays -1 when the entry has no opcode 1.
     */
    public int modelId = -1;
    public ActionType action;
    public int widthScale = 128;
    public int heightScale = 128;
    public int rotation;
    public int ambient;
    public int contrast;

    public static void init(FileStore archive) {
        final BaseBuffer buf = new BaseBuffer(archive.getFile("graphic.dat"));
        // Every slot below the count gets an entry, even one whose opcode list is only the closing
        // 0, so no slot is left null.
        definitions = new SeqType[buf.readUnsignedShort()];
        for (int i = 0; i < definitions.length; i++) {
            definitions[i] = new SeqType();
            definitions[i].id = i;
            definitions[i].decode(buf);
        }
    }

    public Model getModel() {
        return Model.getModel(modelId);
    }

    /**
     * The model posed in a frame of its skeletal sequence; the plain model when the sequence has
     * no frame handler.
     */
    public Model getAnimatedModel(int frame) {
        final Model model = getModel();
        // A missing action and an empty handler slot both lead to the unposed model.
        final ActionType.FrameHandler handler = action == null ? null : ActionType.handlers[action.id];
        // A model missing from the cache gives null without the handler being called.
        return model == null || handler == null ? model : handler.apply(model, frame);
    }

    private void decode(BaseBuffer buf) {
        // An opcode not tested below reads no operand bytes before the next opcode is read.
        for (int opcode; (opcode = buf.readUnsignedByte()) != 0; ) {
            if (opcode == 1) {
                modelId = buf.readUnsignedShort();
            } else if (opcode == 2) {
                final int seq = buf.readUnsignedShort();
                // The u16 is always read, keeping the stream aligned; with 500 sequences loaded,
                // id 600 leaves the action null.
                action = seq < ActionType.sequences.length ? ActionType.sequences[seq] : null;
            } else if (opcode == 4) {
                widthScale = buf.readUnsignedShort();
            } else if (opcode == 5) {
                heightScale = buf.readUnsignedShort();
            } else if (opcode == 6) {
                rotation = buf.readUnsignedShort();
            } else if (opcode == 7) {
                ambient = buf.readUnsignedByte();
            } else if (opcode == 8) {
                contrast = buf.readUnsignedByte();
            }
        }
    }
}
