/*
 * Indexes the object table once at start-up, then decodes an object definition afresh on every
 * lookup from a shared buffer. forId lays one of two overrides over the decoded entry. Usually it
 * applies ConfigApplier's code overrides directly. When the data store holds the id, it copies in
 * the stored definition instead, which was itself built from the decoded entry, ConfigApplier's
 * overrides and the stored fields. getModel joins the models of the requested shape, then
 * recolours and scales them.
 */
package rs.drops;

import java.util.Map;

import rs.bzip2.BaseBuffer;
import rs.bzip2.FileStore;
import rs.c.util.ConfigApplier;
import rs.entity.Model;
import rs.cache.AbstractCache;
import rs.util.AppPaths;

/**
 * Object definitions, read from object.dat and object.idx of the config archive, laid out like
 * item.dat and item.idx (see ItemDef). Opcodes, ending at 0: 1 models (u8 count, then u16 each),
 * 2 name (string), 14 width and 15 length in tiles (u8), 17 not solid, 18 not clipped,
 * 24 animation (u16), 30-34 actions (string, "hidden" for none), 40 recolours (u8 count, then
 * u16 from and u16 to each). ConfigApplier's per-object overrides are applied after decoding.
 */
public final class ObjectDef {

    /**
     * The game revisions whose object definitions the developer tools compare.
     */
    public enum Revision { OSRS, OLDSCHOOL, STANDARD }

    /**
     * The revision the developer tools are reading; the client holds one object table, so this
     * selects nothing else.
     */
    public static Revision revision = Revision.STANDARD;

    /**
     * Object overrides kept as data (configs/objects.yaml in development mode, else
     * configs/objects.bin): the fields an override changes, by object id. DefinitionExporter
     * writes them; init loads them, and an entry is read as the object forId gives without one
     * (the cache's definition with ConfigApplier's overrides) with those fields set.
     */
    public static final AbstractCache<ObjectDef> store = new AbstractCache<ObjectDef>(
            AppPaths.getBaseDirectory() + "configs/objects.yaml", AppPaths.getBaseDirectory() + "configs/objects.bin") {
        @Override
        public ObjectDef createEntry(int id, Map<String, Object> entry) {
            // Decodes the base twice; an id outside the table starts from the defaults that reset
            // sets.
            final ObjectDef def = getOther(id) != null ? getOther(id) : new ObjectDef();
            // ConfigApplier runs before the stored fields are applied, so a stored field wins over
            // the code override.
            ConfigApplier.applyExtraConfig(def, id);
            def.name = (String) entry.getOrDefault("name", def.name);
            // Every key is optional, and a missing key keeps the value ConfigApplier left.
            def.actions = entry.containsKey("actions") ? toStringArray(entry.get("actions")) : def.actions;
            def.modelIds = entry.containsKey("models") ? toIntArray(entry.get("models")) : def.modelIds;
            if (entry.containsKey("srcColors")) {
                def.originalModelColors = toIntArray(entry.get("srcColors"));
                def.modifiedModelColors = toIntArray(entry.get("destColors"));
            }
            // Numbers must be stored as Integers, and the flags below as Booleans, or the casts
            // throw.
            def.tileX = (int) entry.getOrDefault("tileX", def.tileX);
            def.tileY = (int) entry.getOrDefault("tileY", def.tileY);
            // The list is read as x, y and then z, and must hold at least three values.
            if (entry.containsKey("rescale")) {
                final int[] rescale = toIntArray(entry.get("rescale"));
                def.rescaleX = rescale[0];
                def.rescaleY = rescale[1];
                def.rescaleZ = rescale[2];
            }
            def.hasActions = (boolean) entry.getOrDefault("hasActions", def.hasActions);
            def.contouredGround = (boolean) entry.getOrDefault("contouredGround", def.contouredGround);
            def.interactType = (int) entry.getOrDefault("interactType", def.interactType);
            return def;
        }
    };

    /** Set while SpriteFactory builds an object's icon from its model. */
    public static boolean buildingIcon;

    /**
     * The number of entries in object.idx; 0 until init runs.
     */
    public static int objectCount;
    private static int[] offsets;
    private static BaseBuffer data;

    /**
     * -1 for a blank definition; getOther sets it, while copyFrom leaves it alone.
     */
    public int id = -1;
    public String name;
    public String[] actions;
    public int[] modelIds;
    /**
     * The shape type of each model; the shipped object table gives none.
     */
    public int[] types;
    /**
     * The footprint in tiles, 1 by 1 unless opcodes 14 and 15 say otherwise.
     */
    public int tileX;
    public int tileY;
    public boolean solid;
    public boolean clipped;
    public int animationId;
    public int[] originalModelColors;
    public int[] modifiedModelColors;
    /**
     * decode raises this when any action is not hidden and never lowers it.
     */
    public boolean hasActions;
    public boolean contouredGround;
    public int interactType;
    /**
     * The model's scale on each axis; 128 is its own size.
     */
    public int rescaleX;
    public int rescaleY;
    public int rescaleZ;

    public ObjectDef() {
        // Every new definition starts from the defaults, so decoding changes only the fields its
        // opcodes name.
        reset();
    }

    public static void init(FileStore archive) {
        data = new BaseBuffer(archive.getFile("object.dat"));
        final BaseBuffer idx = new BaseBuffer(archive.getFile("object.idx"));
        objectCount = idx.readUnsignedShort();
        offsets = new int[objectCount];
        // Same layout as the item index: a 2-byte header, then the entries back to back.
        int offset = 2;
        for (int i = 0; i < objectCount; i++) {
            offsets[i] = offset;
            offset += idx.readUnsignedShort();
        }
        // Runs after the index is built, so any entry the store builds can already decode its base
        // through getOther.
        store.reload();
    }

    /**
     * Decodes the definition of {@code id} and applies its overrides, ConfigApplier's and then the
     * store's; null for an id outside the table.
     */
    public static ObjectDef forId(int id) {
        // An id outside the table gives null, even when the store holds an entry for it.
        final ObjectDef def = getOther(id);
        if (def != null && store.has(id)) {
            // The stored definition already carries ConfigApplier's overrides, so they are not
            // applied again. copyFrom shares its arrays, so changing an array of the returned
            // definition also changes the store's entry.
            def.copyFrom(store.get(id));
        } else if (def != null) {
            ConfigApplier.applyExtraConfig(def, id);
        }
        return def;
    }

    /**
     * The cache's own entry, without ConfigApplier's overrides; null for an id outside the table.
     */
    public static ObjectDef getOther(int id) {
        if (offsets == null || id < 0 || id >= objectCount) {
            return null;
        }
        final ObjectDef def = new ObjectDef();
        def.id = id;
        // The shared buffer's position is moved only while its lock is held, as in ItemDef.
        synchronized (data) {
            data.position = offsets[id];
            def.decode(data);
        }
        return def;
    }

    /**
     * The object's model of shape {@code type} (10 a plain object; the shipped table gives no
     * shapes, so every model counts), recoloured and rescaled: its models joined, null when it has
     * none loaded. Turning it by {@code orientation} and fitting it to the ground heights are the
     * 3D renderer's (a stand-in).
     */
    public Model getModel(int type, int orientation, int groundHeight, int nextGroundHeight) {
        // With no model ids there is no model.
        if (modelIds == null) {
            return null;
        }
        final Model[] parts = new Model[modelIds.length];
        int n = 0;
        for (int i = 0; i < modelIds.length; i++) {
            // Without types every model is taken; with types, each model id needs a type at the
            // same index.
            if (types == null || types[i] == type) {
                parts[n] = Model.getModel(modelIds[i]);
                // n grows only for a non-null part, so a null part is overwritten by the next one;
                // ids {5, 6, 7} with 6 giving null leave parts of 5 and 7 and n equal to 2.
                n += parts[n] == null ? 0 : 1;
            }
        }
        if (n == 0) {
            return null;
        }
        final Model m = new Model(n, parts);
        for (int i = 0; originalModelColors != null && i < originalModelColors.length; i++) {
            m.recolor(originalModelColors[i], modifiedModelColors[i]);
        }
        // Scaling comes after the recolour and applies to the joined model.
        m.scale(rescaleX, rescaleY, rescaleZ);
        return m;
    }

    /**
     * Returns every field except id to its default: a 1 by 1 solid, clipped object with no models,
     * no animation and a scale of 128 on each axis.
     */
    public void reset() {
        name = null;
        actions = null;
        modelIds = null;
        types = null;
        tileX = 1;
        tileY = 1;
        solid = true;
        clipped = true;
        animationId = -1;
        originalModelColors = null;
        modifiedModelColors = null;
        hasActions = false;
        contouredGround = false;
        interactType = 0;
        rescaleX = 128;
        rescaleY = 128;
        rescaleZ = 128;
    }

    /**
     * Takes over every field but the id; arrays are shared with the other definition.
     */
    public void copyFrom(ObjectDef other) {
        name = other.name;
        actions = other.actions;
        modelIds = other.modelIds;
        types = other.types;
        tileX = other.tileX;
        tileY = other.tileY;
        solid = other.solid;
        clipped = other.clipped;
        animationId = other.animationId;
        originalModelColors = other.originalModelColors;
        modifiedModelColors = other.modifiedModelColors;
        hasActions = other.hasActions;
        contouredGround = other.contouredGround;
        interactType = other.interactType;
        rescaleX = other.rescaleX;
        rescaleY = other.rescaleY;
        rescaleZ = other.rescaleZ;
    }

    private void decode(BaseBuffer buf) {
        for (int opcode; (opcode = buf.readUnsignedByte()) != 0; ) {
            if (opcode == 1) {
                // The count byte sizes the array, then one u16 follows for each model.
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
                // Opcodes 17 and 18 carry no value; their presence alone clears the flag.
                solid = false;
            } else if (opcode == 18) {
                clipped = false;
            } else if (opcode == 24) {
                animationId = buf.readUnsignedShort();
            } else if (opcode >= 30 && opcode < 35) {
                actions = actions == null ? new String[5] : actions;
                final String action = buf.readString();
                // The slot is the opcode minus 30; "hidden", in any letter case, leaves it null.
                actions[opcode - 30] = action.equalsIgnoreCase("hidden") ? null : action;
                // Tests the slot just written, so a hidden action does not raise hasActions.
                hasActions |= actions[opcode - 30] != null;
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
