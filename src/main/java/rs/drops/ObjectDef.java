package rs.drops;

import rs.bzip2.BaseBuffer;
import rs.bzip2.FileStore;
import rs.c.util.ConfigApplier;

/**
 * Object definitions, read from object.dat and object.idx of the config archive, laid out like
 * item.dat and item.idx (see ItemDef). Opcodes, ending at 0: 1 models (u8 count, then u16 each),
 * 2 name (string), 14 width and 15 length in tiles (u8), 17 not solid, 18 not clipped,
 * 24 animation (u16), 30-34 actions (string, "hidden" for none), 40 recolours (u8 count, then
 * u16 from and u16 to each). ConfigApplier's per-object overrides are applied after decoding.
 */
public final class ObjectDef {

    public static int objectCount;
    private static int[] offsets;
    private static BaseBuffer data;

    public int id = -1;
    public String name;
    public String[] actions;
    public int[] modelIds;
    public int tileX;
    public int tileY;
    public boolean solid;
    public boolean clipped;
    public int animationId;
    public int[] originalModelColors;
    public int[] modifiedModelColors;

    public ObjectDef() {
        reset();
    }

    public static void init(FileStore archive) {
        data = new BaseBuffer(archive.getFile("object.dat"));
        final BaseBuffer idx = new BaseBuffer(archive.getFile("object.idx"));
        objectCount = idx.readUnsignedShort();
        offsets = new int[objectCount];
        int offset = 2;
        for (int i = 0; i < objectCount; i++) {
            offsets[i] = offset;
            offset += idx.readUnsignedShort();
        }
    }

    /**
     * Decodes the definition of {@code id} and applies its overrides; null for an id outside the
     * table.
     */
    public static ObjectDef forId(int id) {
        if (offsets == null || id < 0 || id >= objectCount) {
            return null;
        }
        final ObjectDef def = new ObjectDef();
        def.id = id;
        synchronized (data) {
            data.position = offsets[id];
            def.decode(data);
        }
        ConfigApplier.applyExtraConfig(def, id);
        return def;
    }

    public void reset() {
        name = null;
        actions = null;
        modelIds = null;
        tileX = 1;
        tileY = 1;
        solid = true;
        clipped = true;
        animationId = -1;
        originalModelColors = null;
        modifiedModelColors = null;
    }

    /**
     * Takes over every field but the id; arrays are shared with the other definition.
     */
    public void copyFrom(ObjectDef other) {
        name = other.name;
        actions = other.actions;
        modelIds = other.modelIds;
        tileX = other.tileX;
        tileY = other.tileY;
        solid = other.solid;
        clipped = other.clipped;
        animationId = other.animationId;
        originalModelColors = other.originalModelColors;
        modifiedModelColors = other.modifiedModelColors;
    }

    private void decode(BaseBuffer buf) {
        for (int opcode; (opcode = buf.readUnsignedByte()) != 0; ) {
            if (opcode == 1) {
                modelIds = new int[buf.readUnsignedByte()];
                for (int i = 0; i < modelIds.length; i++) {
                    modelIds[i] = buf.readUnsignedShort();
                }
            } else if (opcode == 2) {
                name = buf.readString();
            } else if (opcode == 14) {
                tileX = buf.readUnsignedByte();
            } else if (opcode == 15) {
                tileY = buf.readUnsignedByte();
            } else if (opcode == 17) {
                solid = false;
            } else if (opcode == 18) {
                clipped = false;
            } else if (opcode == 24) {
                animationId = buf.readUnsignedShort();
            } else if (opcode >= 30 && opcode < 35) {
                actions = actions == null ? new String[5] : actions;
                final String action = buf.readString();
                actions[opcode - 30] = action.equalsIgnoreCase("hidden") ? null : action;
            } else if (opcode == 40) {
                final int n = buf.readUnsignedByte();
                originalModelColors = new int[n];
                modifiedModelColors = new int[n];
                for (int i = 0; i < n; i++) {
                    originalModelColors[i] = buf.readUnsignedShort();
                    modifiedModelColors[i] = buf.readUnsignedShort();
                }
            }
        }
    }
}
