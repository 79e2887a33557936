/*
 * Indexes the item table once at start-up, then decodes an item definition afresh on every lookup
 * from a shared buffer that lookups take turns on. A definition holds model ids, names, actions
 * and recolour pairs. Its model getters join the listed models into one and apply the recolours,
 * and the matching readiness checks report whether those models are loaded. Custom overrides fill
 * the sprite and offset fields, which the table never sets.
 */
package rs.drops;

import rs.bzip2.BaseBuffer;
import rs.bzip2.FileStore;
import rs.entity.Model;
import rs.raster.Sprite;

/**
 * Item definitions, read from item.dat and item.idx of the config archive. item.idx holds the
 * entry count then each entry's length (16 bits each); item.dat holds a 2-byte header then the
 * entries in id order. An entry is a stream of opcodes ending at 0: 1 inventory model (u16),
 * 2 name (string), 3 male worn models and 4 female worn models (u8 count, then u16 each, at most
 * three), 5 male and 6 female head model (u16), 30-34 actions and 35-39 ground actions (string,
 * "hidden" for none), 40 recolours (u8 count, then u16 from and u16 to each), 97 linked item
 * (u16), 98 note template (u16).
 */
public final class ItemDef {

    /**
     * The number of entries in item.idx; 0 until init runs.
     */
    public static int itemCount;
    /**
     * The byte position of each entry in item.dat; null until init runs, which forId checks before
     * reading.
     */
    private static int[] offsets;
    /**
     * One buffer shared by all lookups; its read position moves while an entry is decoded.
     */
    private static BaseBuffer data;

    /**
     * -1 until a lookup or an override sets it.
     */
    public int id = -1;
    public String name;
    public String[] actions;
    public String[] groundActions;
    /**
     * -1 in any model field means no model, and the builders skip it.
     */
    public int inventoryModelId = -1;
    public int maleModel = -1;
    public int maleModel2 = -1;
    public int maleModel3 = -1;
    public int femaleModel = -1;
    public int femaleModel2 = -1;
    public int femaleModel3 = -1;
    public int maleHeadModelId = -1;
    public int femaleHeadModelId = -1;
    /**
     * How the inventory sprite shows the model; only the custom item overrides set them.
     */
    public int zoom;
    public int rotationX;
    public int rotationY;
    public int zan2d;
    public int offsetX;
    public int offsetY;
    /**
     * Where the worn models sit on a male and a female body; only the custom item overrides set
     * them.
     */
    public int maleOffsetX;
    public int maleOffsetY;
    public int maleOffsetZ;
    public int femaleOffsetX;
    public int femaleOffsetY;
    public int femaleOffsetZ;
    public int[] srcColors;
    public int[] destColors;
    /**
     * The item this one is the noted copy of, or the note of.
     */
    public int notedLinkId = -1;
    /**
     * The template a noted copy is drawn from; -1 for an item that is not noted.
     */
    public int noteTemplateId = -1;
    /** The legendary tier (0 none) and the exotic flag the drop rarities grade by. */
    public int legendaryTier;
    public boolean exotic;

    public static void init(FileStore archive) {
        data = new BaseBuffer(archive.getFile("item.dat"));
        final BaseBuffer idx = new BaseBuffer(archive.getFile("item.idx"));
        itemCount = idx.readUnsignedShort();
        offsets = new int[itemCount];
        // Starts at 2 to skip the item.dat header, and each entry begins where the previous one
        // ended: lengths 10 and 7 give offsets 2, 12 and 19 for the first three entries.
        int offset = 2;
        for (int i = 0; i < itemCount; i++) {
            offsets[i] = offset;
            offset += idx.readUnsignedShort();
        }
    }

    /**
     * Decodes the definition of {@code id}; null for an id outside the table.
     */
    public static ItemDef forId(int id) {
        // Before init runs, offsets is null and every id misses.
        if (offsets == null || id < 0 || id >= itemCount) {
            return null;
        }
        final ItemDef def = new ItemDef();
        def.id = id;
        // The lock keeps two lookups from moving the shared position under each other, so every
        // read of data must hold it.
        synchronized (data) {
            data.position = offsets[id];
            // Each call returns a new object, so a change to one definition never reaches other
            // lookups.
            def.decode(data);
        }
        return def;
    }

    private void decode(BaseBuffer buf) {
        for (int opcode; (opcode = buf.readUnsignedByte()) != 0; ) {
            if (opcode == 1) {
                inventoryModelId = buf.readUnsignedShort();
            } else if (opcode == 2) {
                name = buf.readString();
            } else if (opcode == 3 || opcode == 4) {
                // Slots the count does not reach stay -1; a count of two fills the first two
                // models and leaves the third at -1.
                final int[] models = {-1, -1, -1};
                for (int i = 0, n = buf.readUnsignedByte(); i < n; i++) {
                    models[i] = buf.readUnsignedShort();
                }
                if (opcode == 3) {
                    maleModel = models[0];
                    maleModel2 = models[1];
                    maleModel3 = models[2];
                } else {
                    femaleModel = models[0];
                    femaleModel2 = models[1];
                    femaleModel3 = models[2];
                }
            } else if (opcode == 5) {
                maleHeadModelId = buf.readUnsignedShort();
            } else if (opcode == 6) {
                femaleHeadModelId = buf.readUnsignedShort();
            } else if (opcode >= 30 && opcode < 40) {
                final String action = buf.readString();
                // The array is made on the first action opcode with five slots, indexed by the
                // opcode minus 30, or minus 35 for ground actions: opcode 32 fills slot 2, and
                // opcode 37 fills ground slot 2. "hidden", in any letter case, leaves the slot
                // null.
                if (opcode < 35) {
                    actions = actions == null ? new String[5] : actions;
                    actions[opcode - 30] = action.equalsIgnoreCase("hidden") ? null : action;
                } else {
                    groundActions = groundActions == null ? new String[5] : groundActions;
                    groundActions[opcode - 35] = action.equalsIgnoreCase("hidden") ? null : action;
                }
            } else if (opcode == 40) {
                final int n = buf.readUnsignedByte();
                srcColors = new int[n];
                destColors = new int[n];
                // The stream stores each pair as the from colour, then the to colour.
                for (int i = 0; i < n; i++) {
                    srcColors[i] = buf.readUnsignedShort();
                    destColors[i] = buf.readUnsignedShort();
                }
            } else if (opcode == 97) {
                notedLinkId = buf.readUnsignedShort();
            } else if (opcode == 98) {
                noteTemplateId = buf.readUnsignedShort();
            }
        }
    }

    /**
     * Only the note template decides this; notedLinkId plays no part.
     */
    public boolean isNoted() {
        return noteTemplateId != -1;
    }

    private int[] wornModels(int gender) {
        // Gender 0 is male; any other value gives the female models.
        return gender == 0 ? new int[] {maleModel, maleModel2, maleModel3}
                : new int[] {femaleModel, femaleModel2, femaleModel3};
    }

    private int[] headModels(int gender) {
        return new int[] {gender == 0 ? maleHeadModelId : femaleHeadModelId};
    }

    /** The model the item shows lying on the ground: its inventory model, recoloured. */
    public Model getModel(long seed) {
        // Built from the inventory model alone, with the item's recolours applied.
        return build(new int[] {inventoryModelId});
    }

    /**
     * The item's icon, 32 x 32: drawing its model is the 3D renderer's (a stand-in), so it is a
     * plain placeholder square; null for an id with no item.
     */
    public static Sprite getSprite(int id) {
        // Decodes the whole entry just to test that the id is in the table.
        if (forId(id) == null) {
            return null;
        }
        final Sprite sprite = new Sprite(32, 32);
        // Every pixel gets the same fixed RGB value.
        java.util.Arrays.fill(sprite.pixels, 0x8c7b5a);
        return sprite;
    }

    public boolean hasWornModel(int gender) {
        // True when every listed model id other than -1 is loaded, so an item with no worn models
        // counts as ready.
        return allLoaded(wornModels(gender));
    }

    public Model getWornModel(int gender) {
        return build(wornModels(gender));
    }

    /**
     * The head model, worn in chat heads.
     */
    public boolean hasInventoryModel(int gender) {
        return allLoaded(headModels(gender));
    }

    /**
     * Builds the gender's head model, the same model hasInventoryModel checks.
     */
    public Model getInventoryModel(int gender) {
        return build(headModels(gender));
    }

    /**
     * Model ids of -1 are skipped, so an empty list, or one that is all -1, passes.
     */
    private static boolean allLoaded(int[] models) {
        for (int model : models) {
            if (model != -1 && !Model.isLoaded(model)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Joins the listed models and applies the recolours; null when the item lists none.
     */
    private Model build(int[] models) {
        // parts is sized to the whole list, but only its first n slots are filled; ids {12, -1,
        // 40} give parts holding models 12 and 40, then null, with n equal to 2.
        final Model[] parts = new Model[models.length];
        int n = 0;
        for (int model : models) {
            if (model != -1) {
                parts[n++] = Model.getModel(model);
            }
        }
        if (n == 0) {
            return null;
        }
        final Model m = new Model(n, parts);
        // The recolours go on the joined model, so each pair applies across every part; destColors
        // must be at least as long as srcColors.
        for (int i = 0; srcColors != null && i < srcColors.length; i++) {
            m.recolor(srcColors[i], destColors[i]);
        }
        return m;
    }
}
