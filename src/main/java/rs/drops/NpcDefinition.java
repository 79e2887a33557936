package rs.drops;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.loot.Client;
import app.loot.ModelUtil;
import app.loot.SizedCache;
import rs.cache.defs.DefinitionCache;
import rs.cache.flags.CacheFlags;
import rs.entity.Actor;
import rs.entity.Model;
import rs.entity.route.RouteCache;

/**
 * Cache definition for NPCs, defining models, head icons, transformations and
 * options.
 */
public final class NpcDefinition {

    /**
     * Supplies the varps array that getMorph reads, so it must be set before any definition with a
     * varbit or varp morph is built.
     */
    public static Client client;
    /**
     * Gates the static modelCache in buildModelFull. When true, built base models are looked up
     * and stored by npcId. When false, every call rebuilds, and only then can the pre-shade
     * listener receive the assembled model.
     */
    public static boolean cacheEnabled = true;
    /**
     * Checked first by getNpc. Entries found here are post-processed on each lookup but are not
     * written into the recent ring, and init reloads it once the offset table and ring exist.
     */
    public static DefinitionCache definitionCache = new DefinitionCache();
    public static final int[] menuOpcodesA = {2627, 2738, 2630, 2631, 2741, 2743, 2745};
    public static final int[] menuOpcodesB = {1618, 1648, 1612, 1600, 1616, 1627, 1609, 6338};
    /**
     * Paired by index with recolorFrom through opcode 40: the builders call
     * recolor(recolorFrom[i], recolorTo[i]) for each i. Both arrays are created together with the
     * same length, so neither should be replaced alone.
     */
    public int[] recolorTo;
    public int[] recolorFrom;
    /**
     * When non-zero, buildDefaultModel and buildModelFull pass it to setDepth after the recolor
     * pairs and before lighting; getModel does not read it, and zero skips the call.
     */
    public int brightness = 0;
    /**
     * Item id that buildCombinedModelA compares with each entry of secondaryModelIds; the matching
     * item's worn model receives the modelOffsetParams transform and extraValue as its tag. The
     * default -1 only matches an entry that is itself -1.
     */
    public int recolorSlot = -1;
    /**
     * Passed as the last transform argument and also stored as the tag of the item model chosen by
     * recolorSlot in buildCombinedModelA.
     */
    public int extraValue = 0;
    public boolean overrideFlag = false;
    /**
     * Together with transY and transZ: if any of the three is non-zero, buildModelFull translates
     * each part loaded from modelIds, before the fixed per-model-id offsets. The combined and
     * default builders do not apply them.
     */
    public int transX = 0;
    public int transY = 0;
    public int transZ = 0;
    /**
     * Read by buildModelFull's placeholder path: when true, animations blend even if animSlotA
     * equals headIconIndex; when false, that equality skips blending.
     */
    public boolean forceHighlight = true;
    public boolean walkable = true;
    public int animPriority = 0;
    public int rotateOffset = 0;
    public int varbitSlot = 0;
    public int lightMin = -8;
    public int lightMax = -15;
    public int lightDistance = 15;
    public int rotation = 0;
    public boolean hasCombat = false;
    public boolean isDialog = false;
    /**
     * Fourth head model from opcode 17, where a wire value of 65535 becomes -1; headModelA,
     * headModelB and headModelC follow the same rule there.
     */
    public int headModelD = -1;
    /**
     * Varbit whose value picks the morph index in getMorph. Opcode 106 sets it, mapping 65535 to
     * -1, and when it is not -1 it takes precedence over varpId.
     */
    public int varbitId = -1;
    public int headModelB = -1;
    /**
     * Varp read directly as the morph index, but only while varbitId is -1; opcode 106 maps 65535
     * to -1 here as well.
     */
    public int varpId = -1;
    /**
     * Opcode 95 value; getNpc resets it to 0 for names matching the pet patterns.
     */
    public int overlayId = -1;
    /**
     * Set by opcode 14 or 17 and returned by getHeadModelId. Opcode 14 stores the raw unsigned
     * short, so a 65535 from that opcode stays 65535, unlike the -1 mapping of opcode 17.
     */
    public int headModelA = -1;
    /**
     * Opcode 12 reads it as a signed byte. getNpc puts it back to 1 for pet-named and Pick-up NPCs
     * whose pet flag is false, and buildModelFull marks its result flat-shaded when it equals 1.
     */
    public byte walkType = 1;
    /**
     * Opcode 102 value, -1 until that opcode appears.
     */
    public int wanderRange = -1;
    /**
     * Opcode 13 value, returned by getHeadIconIndex. buildModelFull also compares it with
     * animSlotA to decide whether placeholder blending runs while forceHighlight is false.
     */
    public int headIconIndex = -1;
    /**
     * Assigned before decoding and matched by the ring search in getNpc; it is also the modelCache
     * key. Blank definitions keep -1, so a lookup for id -1 that misses the definition cache can
     * match one of the blank slots init puts in the ring.
     */
    public long npcId = -1L;
    /**
     * Opcode 103 value, 32 when the opcode is absent.
     */
    public int rotationSpeed = 32;
    public int headModelC = -1;
    /**
     * Cleared by payload-free opcode 107.
     */
    public boolean interactive = true;
    /**
     * Opcode 98 value. While both it and scaleVertical are 128, buildModelFull skips scaling. Any
     * other value scales the animated model, with scaleVertical used for the first two axes and
     * this field for the third.
     */
    public int scaleHorizontal = 128;
    /**
     * Cleared by payload-free opcode 93.
     */
    public boolean drawNames = true;
    public int scaleVertical = 128;
    /**
     * Set by payload-free opcode 99 and cleared again by getNpc for pet-named NPCs.
     */
    public boolean showOnMinimap = false;
    /**
     * Lighting inputs that applyLighting hands to the model: ambient on its own, while contrast
     * and diffuse are each paired with lightBrightness.
     */
    public int lightAmbient = 0;
    public int lightContrast = 0;
    public int lightDiffuse = 0;
    public int lightBrightness = 100;

    /**
     * Maps indexes 1 to 9 to fixed slot numbers and anything else to 0. The mapping is not
     * ordered: 1 gives 14 and 2 gives 13, and after 5 gives 17 it jumps to 20 for 6, so callers
     * cannot derive it from an offset.
     */
    public static int menuSlotFor(int i) {
        switch (i) {
            case 1:
                return 14;
            case 2:
                return 13;
            case 3:
                return 15;
            case 4:
                return 16;
            case 5:
                return 17;
            case 6:
                return 20;
            case 7:
                return 21;
            case 8:
                return 22;
            case 9:
                return 23;
            default:
                return 0;
        }
    }

    /**
     * NPCs that take their animations from ActionType.listedSequences; none in the shipped cache.
     */
    public static int[] listedNpcIds = {};
    /**
     * Ring of the last 20 decoded definitions, written at recentIndex and searched linearly by
     * getNpc. init fills every slot with a blank definition, so the search can read npcId from
     * each slot without null checks.
     */
    public static NpcDefinition recentNpcs[];
    /**
     * Start position in npc.dat of each id's record, built by init. It has 2500 slots past
     * npcCount whose entries stay 0.
     */
    private static int npcOffsets[];
    /**
     * Cursor into recentNpcs. Each decode advances it modulo 20 before reading, and getNpc then
     * stores its new definition at that advanced slot.
     */
    private static int recentIndex;
    /**
     * The whole of npc.dat in one buffer. Each decode first sets the position to the id's offset,
     * because the previous decode left it at the end of some other record.
     */
    private static rs.bzip2.BaseBuffer npcDataStore;
    /**
     * Record count from the first unsigned short of npc.idx; it is 0 until init runs.
     */
    public static int npcCount = 0;
    /**
     * Base NPC models keyed by npcId, with capacity 150, used by buildModelFull while cacheEnabled
     * is true; clearCaches swaps in an empty instance.
     */
    public static SizedCache modelCache = new SizedCache(150);
    public static SizedCache largeModelCache = new SizedCache(300);
    /**
     * When set and caching is off, buildModelFull dispatches each freshly assembled model to it at
     * the NPC_3D_PRE_SHADE layer, before definition recolors, brightness and lighting.
     */
    public static Actor preShadeListener;

    public static void init(rs.bzip2.FileStore fileStore) {
        // npc.dat is kept whole for later decodes, while npc.idx is read once here: an
        // unsigned-short count, then one unsigned-short record length per NPC.
        npcDataStore = new rs.bzip2.BaseBuffer(fileStore.getFile("npc.dat"));
        rs.bzip2.BaseBuffer idxBuffer = new rs.bzip2.BaseBuffer(fileStore.getFile("npc.idx"));
        npcCount = idxBuffer.readUnsignedShort();
        npcOffsets = new int[npcCount + 2500];
        // Offsets are running sums of the lengths starting at 2, so the first two bytes of npc.dat
        // are skipped. Lengths 10, 7 and 5 give offsets 2, 12 and 19 for ids 0, 1 and 2.
        int offset = 2;
        for (int i = 0; i < npcCount; i++) {
            npcOffsets[i] = offset;
            offset += idxBuffer.readUnsignedShort();
        }

        // Fills the ring with blank definitions whose npcId is -1, so lookups for non-negative ids
        // miss there until a decode replaces a slot.
        recentNpcs = new NpcDefinition[20];
        for (int i = 0; i < 20; i++) {
            recentNpcs[i] = new NpcDefinition();
        }
        // Reloaded after the tables exist, matching getNpc's order of checking this cache before
        // the ring.
        definitionCache.reload();
    }

    /**
     * Drops the decode state and replaces the model cache with an empty one. Afterwards the
     * buffer, offsets and ring are null, so init must run again before loadUncached or getNpc for
     * an id that is not in definitionCache.
     */
    public static void clearCaches() {
        modelCache = new SizedCache(150);
        npcOffsets = null;
        recentNpcs = null;
        npcDataStore = null;
    }

    /**
     * Decodes a fresh definition for {@code id} without consulting or filling
     * any cache.
     */
    public static NpcDefinition loadUncached(int id) {
        // Ids at or past the offset table's length get a blank definition with npcId -1 instead of
        // a decode.
        if (id >= npcOffsets.length) {
            return new NpcDefinition();
        }
        // Advances the ring cursor although this result is not stored, so the next decode in
        // getNpc fills the slot after this one.
        recentIndex = (recentIndex + 1) % 20;
        NpcDefinition definition = new NpcDefinition();
        // The shared buffer sits wherever the last decode stopped, so it is moved to this id's
        // record before reading.
        npcDataStore.position = npcOffsets[id];
        definition.npcId = id;
        definition.decode(npcDataStore);
        // Same option filtering as getNpc: an action equal to Collect in any letter case is
        // removed. This path skips the hooks, the pet adjustments and the ring.
        if (definition.actions != null) {
            for (int i = 0; i < definition.actions.length; i++) {
                String action = definition.actions[i];
                if (action != null && action.equalsIgnoreCase("Collect")) {
                    definition.actions[i] = null;
                }
            }
        }
        return definition;
    }

    public static int getHeadIconIndex(int id) {
        return getNpc(id).headIconIndex;
    }

    public static int getHeadModelId(int id) {
        return getNpc(id).headModelA;
    }

    /**
     * Returns the {@link NpcDefinition} for {@code id}, taken from the
     * definition cache, the recently decoded definitions or decoded anew.
     */
    public static NpcDefinition getNpc(int id) {
        // Filled by one of the two branches below; fromDefinitionCache later decides whether the
        // result goes into the ring.
        NpcDefinition definition;
        boolean fromDefinitionCache;
        // Entries from the definition cache are adjusted in place on every call, so the Collect
        // removal and pet changes below alter the cached object itself.
        if (definitionCache.has(id)) {
            definition = (NpcDefinition) definitionCache.get(id);
            fromDefinitionCache = true;
        } else {
            // Linear scan over all 20 ring slots. A hit returns at once and skips the
            // post-processing, since the stored object went through it when it was decoded.
            for (int i = 0; i < 20; i++) {
                NpcDefinition recent = recentNpcs[i];
                if (recent.npcId == (long) id) {
                    return recent;
                }
            }
            // Moves the cursor before decoding, wrapping 19 back to 0, so the new definition
            // replaces ring slots in turn.
            recentIndex = (recentIndex + 1) % 20;
            definition = new NpcDefinition();
            // Repositions the shared buffer to this id's record; the offset table has to cover id.
            npcDataStore.position = npcOffsets[id];
            definition.npcId = id;

            definition.decode(npcDataStore);
            fromDefinitionCache = false;
        }
        /*
         * The "Collect" option is hidden.
         */
        if (definition.actions != null) {
            // This loop also runs for definition-cache hits; once a Collect entry is nulled, a
            // repeat call finds nothing left to change.
            for (int i = 0; i < definition.actions.length; i++) {
                if (definition.actions[i] != null && definition.actions[i].equalsIgnoreCase("Collect")) {
                    definition.actions[i] = null;
                }
            }
        }
        // The hooks report through CacheFlags.loading. It is cleared first so that only a hook run
        // here can set it, and hookLoading records whether any of the three left it true.
        CacheFlags.loading = false;
        boolean hookLoading = CacheFlags.loading;
        // Hooks run in a fixed order (default, load, passthrough), each receiving the previous
        // result, which may be a different object.
        definition = applyDefaultHook(definition, id);
        if (CacheFlags.loading) {
            hookLoading = true;
        }
        definition = applyLoadHook(definition, id);
        if (CacheFlags.loading) {
            hookLoading = true;
        }
        // The passthrough may also replace the definition, and the loading flag is checked once
        // more after it.
        definition = rs.c.util.Passthrough.apply(definition, id);
        if (CacheFlags.loading) {
            hookLoading = true;
        }
        // The match ignores case and needs the leading space for plain pets, so Baby pet matches
        // while Carpet does not. Matches lose their overlay and minimap flag, mini-pets become
        // clickable, and walkType returns to 1 unless pet is set.
        if (definition.name != null && (definition.name.toLowerCase().contains(" pet") || definition.name.toLowerCase().contains("mini-pet"))) {
            definition.overlayId = 0;
            definition.showOnMinimap = false;
            if (definition.name.toLowerCase().contains("mini-pet")) {
                definition.clickable = true;
            }
            if (!definition.pet) {
                definition.walkType = 1;
            }
        }
        // Only the first option is checked. decode creates actions with ten slots, so index 0
        // exists whenever a decoded definition has any option.
        if (definition.actions != null && definition.actions[0] != null && definition.actions[0].equalsIgnoreCase("Pick-up")) {
            definition.clickable = true;
            if (!definition.pet) {
                definition.walkType = 1;
            }
        }
        // Interact as the first option also makes the NPC clickable, but it leaves walkType
        // unchanged.
        if (definition.actions != null && definition.actions[0] != null && definition.actions[0].equalsIgnoreCase("Interact")) {
            definition.clickable = true;
        }
        // The definition goes to CacheFlags only when storing is enabled and some hook left
        // loading true.
        if (CacheFlags.enabled && hookLoading) {
            CacheFlags.store(definition);
        }
        // Only fresh decodes enter the ring, at the slot chosen before decoding. Id 4907 is kept
        // out, so each lookup of it that misses the definition cache decodes it again.
        if (!fromDefinitionCache && id != 4907) {
            recentNpcs[recentIndex] = definition;
        }
        return definition;
    }

    public static NpcDefinition applyLoadHook(NpcDefinition item, int id) {
        // Sets loading and clears it again with nothing in between, so it returns its argument
        // unchanged and leaves getNpc's hookLoading false.
        CacheFlags.loading = true;

        CacheFlags.loading = false;
        return item;
    }

    public static NpcDefinition applyDefaultHook(NpcDefinition item, int id) {
        // Same empty set-and-clear pattern as applyLoadHook; getNpc calls this one first.
        CacheFlags.loading = true;

        CacheFlags.loading = false;
        return item;
    }

    public void decode(rs.bzip2.BaseBuffer buffer) {
        while (true) {
            // A record is a sequence of one-byte opcodes, each followed by its payload, and opcode
            // 0 ends it. An opcode missing from the chain below reads no payload, and the loop
            // takes the following byte as the next opcode.
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0) {
                return;
            }
            if (opcode == 1) {
                // A count byte, then that many unsigned-short model ids. A count of 0 leaves an
                // empty array rather than null, so getModel and buildModelFull then combine zero
                // parts.
                int count = buffer.readUnsignedByte();
                this.modelIds = new int[count];
                for (int i = 0; i < count; i++) {
                    this.modelIds[i] = buffer.readUnsignedShort();
                }
            } else if (opcode == 2) {
                // Underscores become spaces, so Giant_rat reads as Giant rat before getNpc's
                // pet-name checks see it.
                this.name = buffer.readString().replaceAll("_", " ");
            } else if (opcode == 3) {
                // Stored as read; nothing shown here interprets these bytes.
                this.modelTypes = buffer.readBytes();
            } else if (opcode == 12) {
                // Read as a signed byte, so wire values 128 to 255 become negative.
                this.walkType = buffer.readSignedByte();
            } else if (opcode == 13) {
                // Stored raw, with no 65535 mapping.
                this.headIconIndex = buffer.readUnsignedShort();
            } else if (opcode == 14) {
                this.headModelA = buffer.readUnsignedShort();
            } else if (opcode == 17) {
                // Four head models in a row; any of them equal to 65535 is set to -1 below.
                this.headModelA = buffer.readUnsignedShort();
                this.headModelB = buffer.readUnsignedShort();
                this.headModelC = buffer.readUnsignedShort();
                this.headModelD = buffer.readUnsignedShort();

                if (this.headModelA == 65535) {
                    this.headModelA = -1;
                }
                if (this.headModelB == 65535) {
                    this.headModelB = -1;
                }
                if (this.headModelC == 65535) {
                    this.headModelC = -1;
                }
                if (this.headModelD == 65535) {
                    this.headModelD = -1;
                }
            } else if (opcode >= 30 && opcode < 40) {
                // Option opcodes share one ten-slot array. The opcode minus 30 is the slot, so
                // opcode 32 fills actions[2].
                if (this.actions == null) {
                    // Created on the first option opcode, so slots that no opcode fills stay null.
                    this.actions = new String[10];
                }
                this.actions[opcode - 30] = buffer.readString();
                // An option named hidden, in any letter case, is cleared here during the decode,
                // before getNpc's Collect filter runs.
                if (this.actions[opcode - 30].equalsIgnoreCase("hidden")) {
                    this.actions[opcode - 30] = null;
                }
            } else if (opcode == 40) {

                // A count byte, then count pairs read interleaved as from, to, from, to. A count
                // of 2 reads four shorts into recolorFrom[0], recolorTo[0], recolorFrom[1] and
                // recolorTo[1].
                int count = buffer.readUnsignedByte();
                this.recolorFrom = new int[count];
                this.recolorTo = new int[count];
                for (int i = 0; i < count; i++) {
                    this.recolorFrom[i] = buffer.readUnsignedShort();
                    this.recolorTo[i] = buffer.readUnsignedShort();
                }
            } else if (opcode == 60) {
                // Model ids that buildDefaultModel assembles, kept apart from the modelIds list of
                // opcode 1.
                int count = buffer.readUnsignedByte();
                this.defaultModelIds = new int[count];
                for (int i = 0; i < count; i++) {
                    this.defaultModelIds[i] = buffer.readUnsignedShort();
                }
            } else if (opcode == 90) {
                // Idle, walk (91) and turn (92) animation ids are stored raw, without the 65535
                // mapping.
                this.idleAnimId = buffer.readUnsignedShort();
            } else if (opcode == 91) {
                this.walkAnimId = buffer.readUnsignedShort();
            } else if (opcode == 92) {
                this.turnAnimId = buffer.readUnsignedShort();
            } else if (opcode == 93) {
                // Opcodes 93, 99 and 107 carry no payload; the opcode's presence alone changes the
                // field.
                this.drawNames = false;
            } else if (opcode == 95) {
                // Stored raw; getNpc may later reset it to 0 for pets.
                this.overlayId = buffer.readUnsignedShort();
            } else if (opcode == 97) {
                this.scaleVertical = buffer.readUnsignedShort();
            } else if (opcode == 98) {
                this.scaleHorizontal = buffer.readUnsignedShort();
            } else if (opcode == 99) {
                this.showOnMinimap = true;
            } else if (opcode == 100) {
                // Signed offset used in buildModelFull's light call as posX + 64.
                this.posX = buffer.readSignedByte();
            } else if (opcode == 101) {
                // Stored times five: a byte of -3 gives -15, and buildModelFull then lights with
                // posZ + 850, which is 835.
                this.posZ = buffer.readSignedByte() * 5;
            } else if (opcode == 102) {
                this.wanderRange = buffer.readUnsignedShort();
            } else if (opcode == 103) {
                this.rotationSpeed = buffer.readUnsignedShort();
            } else if (opcode == 106) {
                // Opcode 106 carries a varbit, a varp, a count byte and the morph ids, each 16-bit
                // value mapped from 65535 to -1, which getMorph reads as no variable or no morph.
                this.varbitId = buffer.readUnsignedShort();
                if (this.varbitId == 65535) {
                    this.varbitId = -1;
                }
                this.varpId = buffer.readUnsignedShort();
                if (this.varpId == 65535) {
                    this.varpId = -1;
                }
                int count = buffer.readUnsignedByte();
                // The loop bound is inclusive, so count 2 reads three ids, serving variable values
                // 0 to 2.
                this.morphIds = new int[count + 1];
                for (int i = 0; i <= count; i++) {
                    this.morphIds[i] = buffer.readUnsignedShort();
                    if (this.morphIds[i] == 65535) {
                        this.morphIds[i] = -1;
                    }
                }
            } else if (opcode == 107) {
                this.interactive = false;
            }
        }
    }

    /**
     * Applies the fixed colour and animation adjustments for the NPC with the
     * given id.
     *
     * @param model The model to apply these colors to.
     * @param npcId The NPC id to get the color data from.
     */
    public static void applyNpcColors(Model model, int npcId) {
        if (!rs.table.Config.enabled) {
            return;
        }
        // Recolours keyed on the model's own face colours
        if (model != null && Client.customColorsEnabled && Client.customNpcColorsEnabled && model.faceIds.length >= 4) {
            // Several cases below read faceIds[0] to faceIds[3], which is why the guard above
            // requires at least four entries; those cases work from the model's own first face
            // values rather than fixed numbers.
            switch (npcId) {
                case 6210:
                    // Each case in this first table keys its changes on the model's current face
                    // values; it runs only with both custom-colour switches on.
                    model.remapMany(new int[]{910, 912, 908}, new int[]{305790});
                    break;
                case 6211:
                case 6111:
                case 6208:
                case 6223:
                case 6225:
                case 6227:
                case 6248:
                case 6250:
                case 6252:
                case 6265:
                case 6214:
                case 6219:
                case 6232:
                case 6254:
                case 6255:
                case 6256:
                case 6257:
                case 6258:
                case 6267:
                case 6268:
                case 6269:
                case 6270:
                case 6275:
                case 6277:
                case 6279:
                case 6280:
                case 6281:
                case 6282:
                    // Same four-face call for every id grouped above, so adding an id to this
                    // group gives it the same treatment.
                    model.remapMany(new int[]{model.faceIds[0], model.faceIds[1], model.faceIds[2], model.faceIds[3]},
                            new int[]{305790});
                    break;
                case 4652:
                    model.remapOne(8367, new int[]{305790});
                    model.remapOne(8384, new int[]{305790});
                    model.remapOne(8375, new int[]{305790});
                    model.remapOne(8379, new int[]{305790});
                    model.remapOne(10266, new int[]{22});
                    model.remapOne(21662, new int[]{21660});
                    model.remapOne(22, new int[]{9});
                    model.remapOne(26, new int[]{12});
                    model.remapOne(39, new int[]{15});
                    model.remapOne(163, new int[]{5});
                    model.remapOne(17566, new int[]{17552});
                    break;
                case 4653:
                    model.remapOne(47, new int[]{10, 11, 12, 13});
                    model.remapOne(6554, new int[]{6540});
                    model.remapOne(64, new int[]{305790});
                    model.remapOne(55, new int[]{305790});
                    break;
                case 4654:
                    model.remapOne(47, new int[]{305790});
                    model.remapOne(926, new int[]{907});
                    model.remapOne(916, new int[]{305790});
                    model.remapOne(910, new int[]{902});
                    model.remapOne(908, new int[]{305790});
                    model.remapOne(1953, new int[]{305790});
                    model.remapOne(1837, new int[]{918});
                    model.remapOne(1961, new int[]{12});
                    model.remapOne(9152, new int[]{12});
                    model.remapOne(5640, new int[]{12});
                    model.remapOne(5392, new int[]{12});
                    model.remapOne(43030, new int[]{11});
                    model.remapOne(43055, new int[]{305790});
                    model.remapOne(43034, new int[]{14});
                    model.remapOne(43047, new int[]{305790});
                    model.remapOne(43059, new int[]{17});
                    model.remapOne(43043, new int[]{20});
                    model.remapOne(43051, new int[]{23});
                    break;
                case 4656:
                    model.remapOne(47, new int[]{7, 6, 5, 4});
                    model.remapOne(551, new int[]{926});
                    model.remapOne(675, new int[]{920});
                    model.remapOne(555, new int[]{915});
                    model.remapOne(5452, new int[]{305790});
                    model.remapOne(43321, new int[]{43310});
                    model.remapOne(43208, new int[]{305790});
                    model.remapOne(34915, new int[]{305790});
                    model.remapOne(8658, new int[]{305790});
                    model.remapOne(8650, new int[]{305790});
                    model.remapOne(43086, new int[]{43070});
                    model.remapOne(43111, new int[]{43060});
                    model.remapOne(8788, new int[]{305790});
                    model.remapOne(8514, new int[]{305790});
                    break;
                case 6204:
                    model.remapMany(new int[]{912, 910}, new int[]{305790});
                    break;
                case 6206:
                    model.remapMany(new int[]{912}, new int[]{305790});
                    break;
                case 6261:
                    model.remapMany(new int[]{10283, 10291, 10295, 7442}, new int[]{305790});
                    break;
                case 6263:
                    model.remapMany(new int[]{38119, 43067, 43076, 10382}, new int[]{305790});
                    break;
                case 6213:
                    // Reads a fifth entry: Math.min falls back to the last index when only four
                    // exist, so a four-entry model passes faceIds[3] twice.
                    model.remapMany(new int[]{1818, model.faceIds[0], model.faceIds[1], model.faceIds[2], model.faceIds[3],
                            model.faceIds[Math.min(4, model.faceIds.length - 1)]}, new int[]{305790});
                    break;
                case 6215:
                    model.remapMany(new int[]{2370, 2361, 3253, 2365, 2332, 3379}, new int[]{305790});
                    break;
                case 6220:
                case 6221:
                    // Handles the first face value, then the fifth only when the model has more
                    // than four, and finally a fixed list.
                    model.remapMany(new int[]{model.faceIds[0]},
                            new int[]{model.faceIds[0], model.faceIds[0], 305790, model.faceIds[0]});
                    if (model.faceIds.length > 4) {
                        model.remapMany(new int[]{model.faceIds[4]},
                                new int[]{model.faceIds[4], model.faceIds[4], 305790, model.faceIds[4]});
                    }
                    model.remapMany(new int[]{926, 39009, 40918, 10266}, new int[]{305790});
                    break;
                case 6229:
                    model.remapMany(new int[]{39, 51, 55, 47, 68, 18}, new int[]{305790});
                    break;
                case 6230:
                case 6231:
                    model.remapMany(new int[]{61, 70, 82, 7322, 7339, 10262, 10304, 10312, 10291, 10287, 10318},
                            new int[]{305790});
                    break;
                case 6276:
                    model.remapMany(new int[]{947, 5165, 5169}, new int[]{305790});
                    break;
                case 6278:
                    model.remapMany(new int[]{5392, 5272, 5268, 5648, 5281}, new int[]{305790});
                    break;
                default:
                    break;
            }
        }
        // Second table, independent of the custom-colour switches. Cases that assign anim fall
        // through to the setAnim call at the end, the others make their own changes and return,
        // and ids that are not listed return without touching the model.
        int anim;
        switch (npcId) {
            case 1574:
            case 1575:
            case 2777:
            case 2778:
            case 6334:
            case 6335:
            case 6764:
            case 7005:
                // The builders call applyThemedRecolors before this method, so ids such as 1574,
                // 1575, 2777, 2778 and 6764 get their themed changes and depth first and this
                // animation value afterwards.
                anim = 25;
                break;
            case 1890:
            case 1896:
                model.remapOne(17069, new int[]{5});
                model.remapOne(8755, new int[]{4007});
                model.remapOne(8631, new int[]{4020});
                model.remapOne(8635, new int[]{4030});
                model.remapOne(9901, new int[]{12});
                model.remapOne(10149, new int[]{4040});
                model.remapOne(957, new int[]{25});
                model.remapOne(559, new int[]{40});
                model.remapOne(941, new int[]{35});
                // Runs after the remaps above, so it acts on the values they produced.
                model.replaceMany(new int[]{12}, new int[]{57});
                return;
            case 1897:
                model.remapOne(17069, new int[]{374770});
                model.remapOne(8755, new int[]{5});
                model.remapOne(8631, new int[]{5});
                model.remapOne(8635, new int[]{5});
                model.remapOne(9901, new int[]{12});
                model.remapOne(10149, new int[]{5});
                model.remapOne(957, new int[]{2});
                model.remapOne(559, new int[]{12});
                model.remapOne(941, new int[]{5});
                return;
            case 1901:
            case 1902:
            case 1904:
                // This group checks for a null model before touching it; 1905 below repeats the
                // same steps with a different target for 4781.
                if (model != null) {
                    model.setAnim(70, -1);
                    model.remapOne(4382, new int[]{36190, 36195, 36185});
                    model.remapOne(4785, new int[]{36185, 36192, 36180});
                    model.remapOne(4661, new int[]{36170, 36175, 36160});
                    model.remapOne(4626, new int[]{36190, 36195});
                    model.remapOne(4781, new int[]{126});
                    model.remapOne(8427, new int[]{127});
                    model.replaceMany(new int[]{127}, new int[]{116});
                }
                return;
            case 1905:
                if (model != null) {
                    model.setAnim(70, -1);
                    model.remapOne(4382, new int[]{36190, 36195, 36185});
                    model.remapOne(4785, new int[]{36185, 36192, 36180});
                    model.remapOne(4661, new int[]{36170, 36175, 36160});
                    model.remapOne(4626, new int[]{36190, 36195});
                    model.remapOne(4781, new int[]{25});
                    model.remapOne(8427, new int[]{127});
                    model.replaceMany(new int[]{127}, new int[]{116});
                }
                return;
            case 3552:
            case 3553:
                // Three source lists go first onto the values 1, 2 and 5, and the replaceMany at
                // the end then changes 1 and 2, so that step has to stay last.
                model.remapMany(new int[]{20288, 0, 6466, -17221, 5318, 5202, 5330, 5210, 6241, 289,
                        6439, 6445, 1327, 1139, 6453, 5305, -15164, 5309}, new int[]{1});
                model.remapMany(new int[]{1226, 204, -18381, -15193, 214, -15202, -4004, 6245, 1319,
                        293, 6443, 6447, 6451}, new int[]{2});
                model.remapMany(new int[]{-15185, 6449, -15189, 277, 6435, 6261, -4024, 6455, 1209,
                        313, 6457, -15168}, new int[]{5});
                model.replaceMany(new int[]{1, 2}, new int[]{201, 154});
                return;
            case 3154:
            case 1906:
                if (model != null) {
                    model.remapOne(24, new int[]{2});
                    model.remapOne(16, new int[]{2});
                    model.remapOne(0, new int[]{930});
                    model.remapOne(39021, new int[]{5});
                    model.remapOne(38119, new int[]{25});
                    model.remapOne(41050, new int[]{10});
                    model.remapOne(41059, new int[]{10});
                    model.remapOne(43109, new int[]{10});
                    model.remapOne(41050, new int[]{10});
                    model.remapOne(41050, new int[]{10});
                    model.replaceMany(new int[]{11175, 8862, 9108, 576, 691, 695, 687, 23081, 22300,
                                    23329, 23448},
                            new int[]{56, 56, 56, 77, 77, 77, 77, 57, 57, 57, 57});
                }
                return;
            case 425:
            case 426:
            case 427:
            case 428:
            case 429:
            case 430:
            case 1664:
                model.replaceMany(new int[]{62400, 7446, 7326, 38156, 38408, 38160},
                        new int[]{88, 88, 88, 88, 88, 88});
                model.remapOne(61718, new int[]{52104});
                model.remapMany(new int[]{43086, 43076}, new int[]{52097, 52097});
                model.remapMany(new int[]{38036, 38044}, new int[]{52104, 52096});
                model.remapMany(new int[]{62748, 58642, 38049}, new int[]{311820, 311820, 311820});
                return;
            case 609:
            case 1204:
                model.remapOne(78, new int[]{79});
                model.remapOne(57, new int[]{58});
                model.remapOne(30643, new int[]{58});
                model.remapOne(29601, new int[]{58});
                model.remapOne(29609, new int[]{58});
                model.remapOne(12475, new int[]{58});
                model.remapOne(12484, new int[]{58});
                model.replaceMany(new int[]{8396, 8417, 20, 103, 49, 41, 58, 94, 90, 79, 107, 37, 12, 127, 115, 28, 53,
                                16, 24, 86, 70, 0, 74, 111, 119, 99, 82, 33},
                        new int[]{59, 116, 78, 78, 59, 78, 59, 78, 59, 78, 59, 78, 59, 78, 59, 78, 59, 78, 59, 78, 78, 78,
                                78, 78, 78, 78, 78, 59});
                return;
            case 1317:
                model.replaceMany(new int[]{9139, 4642, 4647, 6798, 4550, 0, 8386, 8390, 8394, 8526},
                        new int[]{84, 40, 83, 92, 77, 113, 78, 56, 78, 56});
                return;
            case 1350:
                // Passes a list and a single value to recolorAll rather than parallel arrays.
                model.recolorAll(new int[]{5524, 5404, 5285, 5409, 5289, 5293, 5297, 5301, 5400}, 63);
                return;
            case 1531:
                model.replaceMany(new int[]{668, 673, 790, 792, 540, 545, 796, 398, 908, 902, 549, 1816},
                        new int[]{40, 78, 57, 57, 78, 57, 57, 57, 57, 57, 78, 78});
                return;
            case 4103:
                if (model != null) {
                    model.remapMany(new int[]{5400, 10382, 5404, 49},
                            new int[]{302770, 302770, 302770, 306770, 306770, 296770});
                }
                model.replaceMany(new int[]{7073, 127, 22406}, new int[]{56, 57, 56});
                return;
            case 4406:
                model.replaceMany(new int[]{6798, 6554, 6430, 6435, 6439, 922}, new int[]{92, 92, 219, 242, 219, 92});
                return;
            case 4973:
                model.replaceMany(new int[]{37403, 8004, 8136, 38672, 38305, 38313, 38309, 38424, 38300, 37526, 62371,
                                62375, 7872, 7995, 6978, 7991, 7110, 13, 63405, 63411},
                        new int[]{57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 69, 69, 69, 69, 69, 69, 69, 69, 69, 69});
                model.setDepth(311770);
                model.setAnim(0, -1);
                return;
            case 4982:
                model.replaceMany(new int[]{37403, 8004, 8136, 38672, 38305, 38313, 38309, 38424, 38300, 37526, 62371,
                                62375, 7872, 7995, 6978, 7991, 7110, 13, 63405, 63411},
                        new int[]{57, 57, 57, 57, 57, 57, 57, 57, 57, 57, 383, 383, 383, 383, 383, 383, 383, 383, 383,
                                383});
                model.setTint(7114);
                model.setAnim(0, -1);
                return;
            case 5399:
                model.replaceMany(new int[]{11171, 41, 22}, new int[]{64, 64, 131});
                return;
            case 5400:
            case 5401:
            case 5402:
            case 5403:
            case 2334:
            case 2335:
            case 2336:
            case 2337:
                // Animation-only group: these ids change nothing but the animation value.
                model.setAnim(0, -1);
                return;
            case 5405:
            case 5406:
            case 5407:
            case 6447:
            case 6448:
            case 6449:
            case 6450:
            case 6451:
            case 8316:
            case 8326:
                // Group removal followed by the same zero animation as the group above.
                model.clearGroups(new int[]{5, 8, 10});
                model.setAnim(0, -1);
                return;
            case 6735:
                model.replaceMany(new int[]{668, 673, 790, 792, 540, 545, 796, 398, 908, 902, 549, 1816},
                        new int[]{82, 82, 94, 94, 82, 94, 94, 94, 94, 94, 82, 82});
                return;
            case 6737:
                model.replaceMany(new int[]{668, 673, 790, 792, 540, 545, 796, 398, 908, 902, 549, 1816},
                        new int[]{59, 133, 133, 133, 59, 133, 59, 59, 59, 59, 59, 59});
                return;
            case 6738:
                model.replaceMany(new int[]{668, 673, 790, 792, 540, 545, 796, 398, 908, 902, 549, 1816},
                        new int[]{133, 67, 67, 67, 133, 67, 133, 133, 133, 133, 133, 133});
                return;
            case 6739:
                model.replaceMany(new int[]{668, 673, 790, 792, 540, 545, 796, 398, 908, 902, 549, 1816},
                        new int[]{67, 59, 59, 59, 67, 59, 67, 67, 67, 67, 67, 67});
                return;
            case 7185:
            case 4258:
                model.replaceMany(new int[]{317, 41, 33, 24, 20, 437, 429, 326, 6674, 40057, 43098, 43107, 43084},
                        new int[]{78, 102, 102, 90, 113, 78, 113, 78, 78, 113, 102, 113, 82});
                return;
            case 7186:
            case 7187:
            case 4259:
                model.remapOne(33040, new int[]{906});
                model.remapOne(32910, new int[]{912});
                model.remapOne(32906, new int[]{916});
                model.remapOne(33030, new int[]{4});
                model.remapOne(33042, new int[]{930});
                model.remapOne(38119, new int[]{940});
                model.remapOne(272, new int[]{920});
                model.remapOne(3008, new int[]{920});
                model.replaceMany(new int[]{12, 8, 16}, new int[]{78, 113, 56});
                return;
            case 7188:
            case 7189:
            case 4257:
                model.replaceMany(new int[]{12, 8, 16, 4, 33752, 33676, 33728, 43160, 43164, 33703, 43173, 33684, 43406,
                        43169}, new int[]{113, 57, 59, 57, 90, 40, 59, 78, 113, 113, 59, 113, 113, 113});
                return;
            case 7286:
            case 7287:
                // Negative animation values pass unchanged to setAnim, as they do for 7692 and for
                // 2701 to 2705.
                anim = -25;
                break;
            case 7604:
                model.replaceMany(new int[]{8, 10176, 10167, 1946}, new int[]{69, 69, 69, 69});
                return;
            case 7692:
                anim = -55;
                break;
            case 7693:
                model.clearGroups(new int[]{3, 3, 5, 5, 7, 8, 9, 10, 15});
                model.replaceMany(new int[]{15, 10, 7, 8, 9}, new int[]{57, 68, 34, 68, 57});
                model.setAnim(0, -1);
                return;
            case 8120:
            case 8264:
            case 8304:
            case 8305:
                // This group returns on a null model before it reaches the shared setAnim call.
                if (model == null) {
                    return;
                }
                anim = 100;
                break;
            case 8126:
            case 8127:
                anim = 60;
                break;
            case 2701:
            case 2702:
            case 2703:
            case 2704:
            case 2705:
                anim = -10;
                break;
            default:
                return;
        }
        // Reached only from cases that assign anim; id 8126, for example, arrives here with 60.
        model.setAnim(anim, -1);
    }

    /**
     * slot is the index of the model within its definition, as passed by the model builders.
     */
    public static void applyThemedRecolors(Model model, int npcId, int slot) {
        // Same gate as applyNpcColors; when it is off, neither the seasonal block nor the per-NPC
        // table runs.
        if (!rs.table.Config.enabled) {
            return;
        }

        // The seasonal remaps run for every NPC model before the per-NPC switch, so the per-NPC
        // cases act on colours already remapped. season holds one value, so at most one of the two
        // seasonal blocks runs.
        if (rs.table.Config.season == rs.table.Config.Season.HALLOWEEN) {
            model.remapOne(4550, new int[]{100});
            model.remapOne(127, new int[]{12});
            model.remapOne(6798, new int[]{12});

            // Ids 5529 and 41 get extra seasonal remaps: the 5529 set is identical in both
            // seasons, while 41 has its own targets in each.
            if (npcId == 5529) {

                model.remapOne(3470, new int[]{12});
                model.remapOne(3594, new int[]{14});
                model.remapOne(3346, new int[]{16});
                model.remapOne(3226, new int[]{10});
                model.remapOne(3350, new int[]{8});
            }

            if (npcId == 41) {
                model.remapOne(6466, new int[]{4053});
                model.remapOne(6474, new int[]{4043});
                model.remapOne(6470, new int[]{4033});
            }
        }

        // Matches the Halloween block except that 4550 is left alone and id 41 gets different
        // targets.
        if (rs.table.Config.season == rs.table.Config.Season.DARK_WINTER) {
            model.remapOne(127, new int[]{12});
            model.remapOne(6798, new int[]{12});

            if (npcId == 5529) {

                model.remapOne(3470, new int[]{12});
                model.remapOne(3594, new int[]{14});
                model.remapOne(3346, new int[]{16});
                model.remapOne(3226, new int[]{10});
                model.remapOne(3350, new int[]{8});
            }

            if (npcId == 41) {
                model.remapOne(6466, new int[]{927});
                model.remapOne(6474, new int[]{925});
                model.remapOne(6470, new int[]{923});
            }
        }


        // Per-NPC table in which every case returns, so at most one case applies per call; slot
        // lets a multi-part NPC change only some of its parts.
        switch (npcId) {
            case 1892:
                model.replaceMany(new int[]{935, 54410, 54290, 908, 786, 687, 54319, 7240, 8406, 662, 906},
                        new int[]{57, 57, 55, 57, 78, 55, 57, 57, 57, 55, 55});
                model.setDepth(22);
                return;
            case 1893:
                model.replaceMany(new int[]{86, 7108, 7099, 38325, 38205, 94, 10258, 10266, 38214, 103},
                        new int[]{78, 57, 57, 57, 57, 30, 91, 78, 57, 30});
                model.remapOne(30, new int[]{65});
                model.setDepth(22);
                return;
            // 2018 and 2019 share one source list with 1961 and 2015 further down, each case with
            // its own targets.
            case 2018:
            case 2019:
                model.replaceMany(new int[]{24, 14387, 7384, 8757, 7616, 920, 7750, 7599, 8381, 7510, 9686, 7725,
                                6817, 6684, 6024, 6674, 5640, 540, 677, 786, 295, 72, 55},
                        new int[]{57, 68, 57, 57, 68, 68, 68, 57, 57, 63, 63, 57, 57, 57, 57, 68, 68, 68, 68, 68, 68,
                                68, 57});
                return;
            case 198:
                model.remapOne(922, new int[]{59700, 59695, 59690, 59680});
                return;
            case 201:
                model.remapOne(662, new int[]{6660});
                model.remapOne(654, new int[]{6645});
                model.remapOne(664, new int[]{6630});
                model.remapOne(691, new int[]{6660});
                model.remapOne(813, new int[]{6645});
                model.remapOne(929, new int[]{6615});
                model.remapOne(933, new int[]{6630});
                model.remapOne(22439, new int[]{6633, 6636, 6633, 6636});
                model.replaceMany(new int[]{6660, 6645, 6630, 6615, 6633, 6636},
                        new int[]{124, 124, 124, 124, 88, 92});
                return;
            case 203:
                model.replaceMany(new int[]{127, 16, 5683, 12, 49218, 6348, 6331, 43311, 7108, 49197, 6973, 6323,
                                43305, 43301, 5268, 49209, 43544, 6340, 6356, 6364},
                        new int[]{89, 92, 125, 78, 73, 78, 92, 73, 57, 73, 113, 78,
                                92, 73, 73, 113, 73, 73, 57, 78, 78});
                return;
            case 212:
                model.remapOne(41, new int[]{5, 8, 10, 13, 20});
                model.remapOne(10004, new int[]{35, 8, 10, 13});
                model.remapOne(4626, new int[]{35, 8, 10, 13});
                model.remapOne(926, new int[]{35, 8, 10, 13});
                return;
            case 251:
                model.replaceMany(new int[]{7752, 10308, 10316, 10304}, new int[]{79, 79, 79, 79});
                return;
            case 269:
            case 8650:
                model.replaceMany(new int[]{904, 908, 1934, 1936, 960, 8936, 1812},
                        new int[]{122, 122, 178, 179, 188, 188, 188});
                return;
            case 410:
                model.remapOne(8741, new int[]{3});
                model.remapOne(25238, new int[]{3});
                model.remapOne(908, new int[]{3});
                model.remapOne(8534, new int[]{3});
                return;
            case 414:
                // Depth is set before the replacement; the replacement's source value is the same
                // number passed to setDepth.
                model.setDepth(5);
                model.replaceMany(new int[]{5}, new int[]{48});
                return;
            case 416:
                model.setDepth(59720);
                return;
            case 432:
                model.replaceMany(new int[]{5018}, new int[]{98});
                return;
            case 501:
            case 1573:
                model.replaceMany(new int[]{37, 43439, 43427, 43414, 31419, 15413, 16433, 21534, 10411},
                        new int[]{57, 57, 87, 57, 87, 57, 57, 87, 87});
                model.setDepth(3);
                return;
            case 506:
                model.replaceMany(new int[]{10293, 13485, 18, 10297, 13497, 13501, 8472, 31419, 13481},
                        new int[]{81, 57, 57, 57, 81, 57, 81, 87, 57});
                model.setDepth(3);
                return;
            case 910:
                model.replaceMany(new int[]{1690, 910, 912, 14990, 0}, new int[]{69, 69, 69, 69, 57});
                return;
            case 1053:
                model.replaceMany(new int[]{7472, 61, 7236, 0, 10355, 920, 12224},
                        new int[]{81, 81, 81, 81, 81, 87, 87});
                model.setDepth(3);
                return;
            case 1438:
                model.replaceMany(new int[]{10363, 7384, 163, 24}, new int[]{69, 57, 69, 69});
                return;
            case 1540:
                model.replaceMany(new int[]{110343, 15413, 15421, 15405, 16433, 900, 0, 908, 907, 904, 903, 911, 915,
                        899, 31420, 16441, 16656}, new int[]{78, 78, 57, 61, 57, 57, 61, 57, 61, 60, 61, 57, 57, 61, 70,
                        78, 78});
                model.setDepth(5);
                model.setAnim(35, -1);
                return;
            case 1586:
            case 6503:
                model.replaceMany(new int[]{2716, 1560, 2853, 1556, 7993, 902, 520, 8010, 1808, 654, 2714, 2857, 262, 4,
                        522, 652, 69, 24, 3761, 7882}, new int[]{57, 40, 40, 57, 40, 57, 40, 40, 57, 57, 40, 57, 57, 81,
                        57, 57, 57, 57, 57, 57});
                return;
            case 1781:
                model.replaceMany(new int[]{7496, 7479, 8078, 7599, 7355, 7471, 7488},
                        new int[]{383, 383, 135, 135, 383, 383, 383});
                return;
            case 1846:
                model.remapOne(22024, new int[]{5});
                model.remapOne(21776, new int[]{905});
                model.remapOne(22402, new int[]{905});
                model.replaceMany(new int[]{905, 904, 929, 103, 910, 5}, new int[]{69, 69, 69, 69, 59, 113});
                return;
            case 1849:
                model.remapOne(10378, new int[]{59730});
                model.remapOne(10502, new int[]{59705});
                model.remapOne(43906, new int[]{59715});
                model.remapOne(11138, new int[]{59715});
                model.replaceMany(new int[]{11140, 809, 5198, 5206, 33, 5214, 5219, 24},
                        new int[]{59, 59, 67, 67, 59, 59, 59, 59});
                return;
            case 1888:
                model.remapOne(5640, new int[]{40334});
                model.remapOne(4502, new int[]{5});
                model.remapOne(4750, new int[]{15});
                model.remapOne(9135, new int[]{127});
                model.remapOne(5388, new int[]{16, 22, 18});
                model.setAnim(55, -1);
                model.replaceMany(new int[]{8363, 127}, new int[]{102, 91});
                return;
            case 1951:
            case 6747:
            case 6748:
            case 6749:
                if (model != null) {
                    model.remapOne(0, new int[]{1});
                    model.remapOne(39021, new int[]{3});
                    model.remapOne(38119, new int[]{3});
                    model.remapOne(41050, new int[]{3});
                    model.remapOne(41059, new int[]{3});
                    model.remapOne(43109, new int[]{3});
                    model.remapOne(41050, new int[]{3});
                    model.remapOne(41050, new int[]{3});
                    model.replaceMany(new int[]{11175, 8862, 9108, 576, 691, 695, 687, 23081, 22300, 23329, 23448, 24,
                                    16},
                            new int[]{221, 221, 221, 191, 191, 191, 191, 221, 221, 221, 191, 191, 191});
                }
                return;
            case 1959:
                model.replaceMany(new int[]{10270}, new int[]{68});
                return;
            case 1961:
                model.replaceMany(new int[]{24, 14387, 7384, 8757, 7616, 920, 7750, 7599, 8381, 7510, 9686, 7725,
                                6817, 6684, 6024, 6674, 5640, 540, 677, 786, 295, 72, 55},
                        new int[]{63, 66, 66, 63, 66, 66, 63, 66, 66, 63, 63, 63, 63, 63, 66, 66, 66, 63, 63, 63, 63,
                                63, 63});
                return;
            case 2015:
                model.replaceMany(new int[]{24, 14387, 7384, 8757, 7616, 920, 7750, 7599, 8381, 7510, 9686, 7725,
                                6817, 6684, 6024, 6674, 5640, 540, 677, 786, 295, 72, 55},
                        new int[]{63, 68, 81, 63, 81, 81, 63, 81, 57, 63, 63, 63, 63, 63, 81, 68, 63, 63, 63, 63, 63,
                                63, 63});
                return;
            case 2152:
                model.replaceMany(new int[]{1938, 912, 910, 809, 1814, 5198, 5206, 2469, 2588, 5219, 5214, 65535},
                        new int[]{81, 57, 81, 57, 81, 57, 57, 57, 57, 57, 57, 57});
                return;
            case 2332:
                model.replaceMany(new int[]{8396, 8417, 20}, new int[]{59, 53, 57});
                return;
            case 2523:
            case 5871:
            case 6060:
                // Pose-only cases set one value for every part and leave colours alone.
                model.setPose(59);
                return;
            case 2885:
            case 5875:
            case 5876:
                model.setPose(54);
                return;
            case 3961:
            case 3962:
                model.replaceMany(new int[]{62400, 7446, 7326, 30645, 38156, 38408, 38160, 62748, 58642, 38049,
                                61718},
                        new int[]{294, 294, 294, 64, 292, 292, 68, 113, 113, 113, 113});
                model.remapOne(61718, new int[]{6970});
                model.remapMany(new int[]{43086, 43076}, new int[]{3, 3});
                model.remapMany(new int[]{38036, 38044}, new int[]{15, 15});
                model.remapMany(new int[]{62748, 58642, 38049}, new int[]{5, 5, 5});
                return;
            case 3963:
                model.replaceMany(new int[]{908, 794, 912, 916, 0, 103, 107}, new int[]{70, 70, 70, 70, 61, 61, 61});
                return;
            case 3964:
                // Group removal only, with no colour change.
                model.clearGroups(new int[]{7000});
                return;
            case 3965:
                model.replaceMany(new int[]{62400, 7446, 7326, 30645, 38156, 38408, 38160, 62748, 58642, 38049,
                                61718, 43086},
                        new int[]{293, 294, 294, 64, 113, 293, 68, 205, 205, 293, 293, 68});
                model.remapOne(61718, new int[]{6970});
                model.remapMany(new int[]{43086, 43076}, new int[]{3, 3});
                model.remapMany(new int[]{38036, 38044}, new int[]{15, 15});
                model.remapMany(new int[]{62748, 58642, 38049}, new int[]{5, 5, 5});
                return;
            case 3966:
                model.replaceMany(new int[]{4308, 0, 7508, 4300, 5289, 7488, 5285},
                        new int[]{271, 271, 113, 271, 271, 271, 113});
                return;
            case 3967:
                model.replaceMany(new int[]{4308, 0, 7508, 4300, 5289, 7488, 5285},
                        new int[]{89, 89, 90, 89, 89, 89, 90});
                return;
            case 3968:
                model.replaceMany(new int[]{4308, 0, 7508, 4300, 5289, 7488, 5285},
                        new int[]{333, 333, 187, 333, 333, 333, 187});
                return;
            case 3969:
                model.replaceMany(new int[]{4308, 0, 7508, 4300, 5289, 7488, 5285},
                        new int[]{328, 328, 180, 328, 328, 328, 180});
                return;
            case 3970:
                model.replaceMany(new int[]{4308, 0, 7508, 4300, 5289, 7488, 5285},
                        new int[]{361, 361, 379, 361, 361, 361, 379});
                return;
            case 3971:
                model.replaceMany(new int[]{4308, 0, 7508, 4300, 5289, 7488, 5285},
                        new int[]{291, 291, 273, 291, 291, 291, 273});
                return;
            case 3972:
                // Ids 3972 to 3975 pose only parts 0 to 2; later parts keep their own pose.
                if (slot != 1 && slot != 2 && slot != 0) {
                    return;
                }
                model.setPose(79);
                return;
            case 3973:
                if (slot != 1 && slot != 2 && slot != 0) {
                    return;
                }
                model.setPose(77);
                return;
            case 3974:
                if (slot != 1 && slot != 2 && slot != 0) {
                    return;
                }
                model.setPose(64);
                return;
            case 3975:
                if (slot != 1 && slot != 2 && slot != 0) {
                    return;
                }
                model.setPose(337);
                return;
            case 4095:
                // Single group assignment instead of a colour table.
                model.setGroup(33728, 61);
                return;
            case 4208:
            case 4209:
                if (model != null) {
                    // The replaceMany afterwards lists 62, which is the target named in the
                    // remapOne of 61 above, so the order of these calls matters.
                    model.remapOne(12, new int[]{1});
                    model.remapOne(0, new int[]{10});
                    model.remapOne(61, new int[]{62});
                    model.remapOne(90, new int[]{5});
                    model.remapOne(115, new int[]{15});
                    model.replaceMany(new int[]{127, 107, 16, 42693, 5150, 42669, 42305, 42315, 16536, 5272, 5276, 5392,
                                    5281, 8656, 790, 796, 784, 536, 78, 49, 62, 38333},
                            new int[]{68, 68, 68, 68, 57, 57, 57, 57, 68, 57, 57, 68, 68, 68, 68, 68, 68, 68, 68, 130,
                                    130, 57});
                    model.setAnim(55, -1);
                }
                return;
            case 4301:
                model.replaceMany(new int[]{12, 12484, 13545, 920, 12484, 13545, 12492, 24, 10394, 8656, 960,
                                6984, 4930, 1730, 1969, 63, 38, 50, 26629, 29720, 8203, 28684, 28689, 63385,
                                5219, 910, 1814, 1938, 1690, 912, 962, 0, 8, 78, 14554, 14558, 9152, 675, 668,
                                675, 784, 815, 673, 685, 945, 914, 10324, 10360, 10300, 914, 10273, 934,
                                54289, 10356, 10320, 54294, 54297, 51626, 54272, 10341, 43, 17, 30, 38,
                                54292, 51610, 51619, 33817, 40003, 39996, 40967, 39992, 39999, 40007,
                                40000, 39995, 39988, 39953, 4363, 4375, 4369, 4357, 661, 258},
                        new int[]{57, 205, 57, 92, 57, 57, 57, 142, 57, 92, 56, 89, 56, 89, 56, 138,
                                138, 138, 138, 138, 138, 135, 221, 132, 99, 56, 113, 205, 113, 92, 99, 205, 78,
                                78, 92, 92, 92, 205, 92, 92, 92, 92, 92, 92, 92, 92, 57, 205, 57, 205, 57, 57,
                                205, 57, 92, 57, 57, 92, 57, 205, 57, 57, 205, 57, 205, 57, 57, 57, 57, 57,
                                57, 57, 57, 57, 57, 57, 57, 57, 92, 92, 92, 92, 68, 68, 205});
                model.remapOne(914, new int[]{5});
                model.remapOne(12492, new int[]{10});
                // Finishes with an effect value after the large replacement table and the two
                // remaps.
                model.setEffect(5);
                return;
            case 4302:
                model.replaceMany(new int[]{5084, 5088, 278, 266, 5074, 5078, 408, 5056, 5062, 4, 5070, 143, 273,
                                5054, 5058, 5094, 5050, 5068, 133, 2, 5086, 280, 7321, 267, 5092, 265, 5102,
                                5112, 270, 409, 406, 414, 411, 139, 137, 135, 816},
                        new int[]{172, 172, 172, 172, 172, 172, 172, 172, 172, 178, 178, 178, 178, 178,
                                178, 178, 178, 178, 178, 178, 178, 178, 178, 178, 178, 178, 178, 178, 178, 178,
                                178, 178, 178, 178, 178, 178, 178});
                return;
            case 4307:
                model.replaceMany(new int[]{40, 8741, 24, 25238, 908, 38814, 933, 46383, 46036, 46391, 33, 37, 49197,
                                49205, 5018, 61, 10351, 5400, 5648, 43109, 43228, 43340, 43449, 43439, 94, 43456, 45392},
                        new int[]{215, 57, 56, 57, 78, 57, 215, 56, 215, 56, 215, 83, 215, 56, 215, 56, 56, 148, 215,
                                57, 56, 57, 57, 56, 56, 56, 56});
                model.setAnim(0, -1);
                return;
            case 4308:
                model.replaceMany(new int[]{1957, 926, 8379, 8388, 916, 1953, 910, 1837, 1961, 1690, 9152, 9145,
                                11200, 5640, 5392, 908, 1950, 0, 1833, 43030, 43055, 43034, 43047, 43059, 43043, 43051},
                        new int[]{113, 113, 78, 56, 113, 56, 113, 113, 113, 56, 78, 78, 56, 113, 56, 56, 56, 56, 56,
                                57, 57, 57, 56, 56, 56, 56});
                model.remapOne(47, new int[]{50, 55, 60, 65});
                return;
            case 4309:
                model.replaceMany(new int[]{5525, 5401, 5405, 4013, 5014, 4009, 3889, 5648, 2977, 4783, 4665,
                                4903, 43086, 43094, 4669, 4675, 5003, 5840, 5832, 4653, 4005, 3881, 3757,
                                3761, 4001, 4003, 4785, 4779, 3982, 4657, 6717, 6713, 6709, 3885, 4649,
                                6722, 4661, 4781, 4777, 3765},
                        new int[]{104, 104, 104, 104, 100, 100, 100, 228, 228, 187, 228, 187, 104, 100,
                                104, 104, 104, 104, 100, 228, 187, 228, 228, 104, 100, 100, 100, 100, 187, 187,
                                187, 187, 187, 228, 187, 228, 81, 228, 228, 228});
                model.setEffect(2);
                model.setAnim(1, -1);
                return;
            case 4310:
                model.remapOne(43088, new int[]{36120});
                model.remapOne(43055, new int[]{36160});
                model.remapOne(43092, new int[]{36140});
                model.remapOne(43047, new int[]{36180});
                model.remapOne(43063, new int[]{36120});
                model.replaceMany(new int[]{43096, 90, 57, 66, 43113, 43072, 43105, 43109},
                        new int[]{278, 278, 155, 155, 155, 155, 278, 278});
                return;
            case 4311:
                model.replaceMany(new int[]{32850, 8410, 8660, 8404, 32834, 10318, 7607, 8396, 8388, 7624, 10326,
                                10334, 8412, 32786, 555, 10339, 280},
                        new int[]{92, 176, 92, 92, 92, 92, 92, 157, 157, 157, 176, 176, 134, 134, 134, 134, 134});
                return;
            case 4437:
                model.replaceMany(new int[]{123, 127, 22410, 11200, 29113, 908, 937},
                        new int[]{69, 69, 69, 69, 69, 69, 69});
                return;
            case 4620:
            case 4623:
            case 4659:
                model.replaceMany(new int[]{21662, 21656, 21652, 9390, 21667, 37, 31, 52, 42, 38, 20, 13, 9402, 24,
                                41, 61, 12, 40, 7114, 933, 935, 902, 908, 912, 916, 933, 922, 920, 3974,
                                1934, 1808},
                        new int[]{56, 56, 56, 78, 56, 78, 78, 78, 78, 78, 57, 57, 57, 78, 83, 77, 56,
                                83, 56, 83, 83, 77, 83, 77, 83, 77, 56, 77, 83, 77, 83});
                return;
            case 4621:
            case 4658:
            case 4660:
                model.replaceMany(new int[]{40, 8741, 24, 25238, 908, 38814, 933, 46383, 46036, 46391, 33, 37, 49197,
                                49205, 5018, 61, 10351, 5400, 5648, 43109, 43228, 43340, 43449, 43439, 94,
                                43456, 45392},
                        new int[]{56, 77, 83, 77, 78, 77, 56, 83, 56, 83, 56, 83, 56, 83, 56, 83, 83,
                                77, 56, 77, 83, 77, 77, 83, 83, 83, 83});
                return;
            case 4655:
            case 4671:
                model.replaceMany(new int[]{1938, 912, 910, 809, 1814, 5198, 5206, 2469, 2588, 5219, 5214, 65535},
                        new int[]{24, 59, 24, 59, 24, 59, 59, 59, 59, 60, 60, 60});
                return;
            case 4661:
                // Parts 0, 2, 3, 5, 6 and 7 get pose 68 and part 1 gets 57; part 4 and parts from
                // 8 up are left unchanged.
                if (slot == 5 || slot == 0 || slot == 3 || slot == 2 || slot == 6 || slot == 7) {
                    model.setPose(68);
                }
                if (slot == 1) {
                    model.setPose(57);
                }
                return;
            case 4669:
            case 4670:
                model.replaceMany(new int[]{1938, 912, 910, 809, 1814, 5198, 5206, 2469, 2588, 5219, 5214, 65535},
                        new int[]{57, 40, 57, 40, 57, 40, 40, 40, 40, 60, 60, 60});
                return;
            case 4672:
                model.replaceMany(new int[]{1938, 912, 910, 809, 1814, 5198, 5206, 2469, 2588, 5219, 5214, 65535},
                        new int[]{30, 55, 30, 55, 30, 29, 30, 29, 30, 60, 60, 60});
                return;
            case 4674:
                model.replaceMany(new int[]{1938, 912, 910, 809, 1814, 5198, 5206, 2469, 2588, 5219, 5214, 65535},
                        new int[]{57, 57, 57, 93, 93, 57, 57, 93, 93, 60, 60, 60});
                return;
            case 4677:
                model.replaceMany(new int[]{1938, 912, 910, 809, 1814, 5198, 5206, 2469, 2588, 5219, 5214, 65535},
                        new int[]{57, 57, 57, 55, 55, 57, 57, 55, 55, 60, 60, 60});
                return;
            case 4689:
                model.replaceMany(new int[]{2716, 1561, 2853, 1556, 7993, 902, 520, 8010, 1808, 654, 2714, 2857,
                                262, 4, 522, 652, 69, 24, 3761, 7882},
                        new int[]{57, 77, 56, 78, 56, 57, 78, 78, 57, 57, 78, 57, 57, 81, 57, 57, 57,
                                57, 57, 57});
                return;
            case 4698:
            case 4702:
                model.remapOne(912, new int[]{15});
                model.replaceMany(new int[]{15, 910, 962, 1814, 1938}, new int[]{118, 90, 90, 118, 113});
                return;
            case 4699:
            case 4703:
                model.remapOne(912, new int[]{15});
                model.replaceMany(new int[]{15, 910, 962, 1814, 1938}, new int[]{56, 68, 56, 68, 77});
                return;
            case 4700:
            case 6501:
                model.replaceMany(new int[]{912}, new int[]{40});
                return;
            case 4701:
            case 8651:
                model.replaceMany(new int[]{912, 910}, new int[]{205, 205});
                return;
            case 4972:
                model.replaceMany(new int[]{37403, 8004, 8136, 38672, 38305, 38313, 38309, 38424, 38300, 37526, 62371,
                                62375, 7872, 7995, 6978, 7991, 7110, 13, 63405, 63411},
                        new int[]{61, 61, 79, 79, 79, 61, 61, 71, 79, 61, 82, 82, 79, 79, 79, 61, 82, 61, 61, 82});
                model.setDepth(127);
                model.setAnim(0, -1);
                return;
            case 5076:
                model.replaceMany(new int[]{3780, 3648, 3771, 3916, 3912, 3776, 3767, 3891, 8, 4903, 5022},
                        new int[]{78, 40, 78, 40, 78, 40, 78, 40, 78, 40, 78});
                return;
            case 5155:
            case 5162:
                if (model != null) {
                    model.replaceMany(new int[]{41, 7384, 24, 37, 10363, 57, 20},
                            new int[]{89, 56, 89, 56, 125, 125, 68});
                }
                return;
            case 5163:
                if (model != null) {
                    // Guarded against null like the 5155 group; the replaceMany afterwards lists
                    // 306170, which the remapMany just above also names as a target.
                    model.remapMany(new int[]{20}, new int[]{306070, 306070, 306170});
                    model.replaceMany(new int[]{7384, 41, 24, 37, 10363, 57, 306170},
                            new int[]{120, 120, 90, 120, 116, 120, 90});
                }
                return;
            case 5324:
            case 5325:
                model.replaceMany(new int[]{17500, 35259, 35264, 22464, 35270, 15434, 16450, 16466, 58419, 16470, 54313,
                                54317, 54309, 54290, 58539, 54302, 54298, 40757, 40637, 37828, 40871},
                        new int[]{68, 68, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56});
                model.remapMany(new int[]{35251, 35247, 32856, 32852, 35255, 16462}, new int[]{935, 934, 933, 932});
                return;
            case 5326:
            case 6104:
                model.replaceMany(new int[]{1938, 912, 910, 809, 1814, 5198, 5206, 2469, 2588, 5219, 5214, 65535},
                        new int[]{56, 52, 56, 52, 56, 52, 52, 52, 52, 52, 52, 52});
                return;
            case 5408:
            case 5414:
                model.remapOne(7516, new int[]{117});
                model.remapOne(8497, new int[]{127});
                model.remapOne(8493, new int[]{80});
                model.remapOne(7636, new int[]{70});
                model.remapOne(0, new int[]{1});
                model.replaceMany(new int[]{3489, 3369, 3373, 8377, 39896, 39872, 7446, 7393},
                        new int[]{57, 82, 82, 82, 82, 82, 82, 82});
                return;
            case 5409:
            case 5410:
                model.replaceMany(new int[]{5219, 910, 1814, 1938, 1690, 912, 0, 962},
                        new int[]{57, 57, 82, 82, 82, 57, 57, 57});
                return;
            case 5411:
                model.remapOne(5828, new int[]{117});
                model.remapOne(5714, new int[]{127});
                model.replaceMany(new int[]{24, 16, 33, 2768, 30, 45, 57, 28},
                        new int[]{82, 94, 82, 94, 82, 94, 94, 94});
                return;
            case 5412:
                model.remapOne(5828, new int[]{117});
                model.remapOne(5714, new int[]{127});
                model.replaceMany(new int[]{24, 16, 33, 2768, 30, 45, 57, 28},
                        new int[]{64, 94, 64, 94, 64, 94, 94, 94});
                return;
            case 5413:
                model.remapOne(5828, new int[]{117});
                model.remapOne(5714, new int[]{127});
                model.replaceMany(new int[]{24, 16, 33, 2768, 30, 45, 57, 28},
                        new int[]{94, 92, 94, 92, 94, 92, 92, 92});
                return;
            case 5421:
                model.replaceMany(new int[]{10553, 10563, 10546, 24, 16545, 70, 78, 61, 86, 60313, 10666, 16536, 16,
                                0, 103},
                        new int[]{77, 56, 56, 68, 56, 68, 56, 68, 68, 68, 68, 68, 68, 68, 56});
                model.setDepth(3);
                return;
            case 5550:
            case 5551:
                // Only the first part is posed; 5552, 6177, 7110, 7111 and 7112 follow the same
                // pattern.
                if (slot == 0) {
                    model.setPose(221);
                }
                return;
            case 5552:
                if (slot == 0) {
                    model.setPose(155);
                }
                return;
            case 5629:
            case 5630:
                model.replaceMany(new int[]{2331, 2335, 6298, 4110, 4170, 4097, 6327, 6317, 4112, 6311, 6312,
                                6323, 6307, 2341, 6328, 6334, 6321, 6315, 6328, 6319, 4118, 6324, 6336,
                                6345, 6340, 5286, 5281, 5277, 4160, 4108, 6291, 6302, 6323, 6316},
                        new int[]{88, 92, 88, 88, 92, 88, 88, 88, 69, 88, 88, 92, 88, 92, 88, 92, 92,
                                88, 88, 88, 88, 88, 88, 92, 88, 92, 88, 88, 88, 78, 88, 78, 92, 88});
                // The replaceMany runs first and these remaps after it, so they work on values the
                // replacement did not touch or did produce.
                model.remapOne(2332, new int[]{10, 8, 6});
                model.remapOne(6318, new int[]{10, 8, 6});
                model.remapOne(6299, new int[]{10, 8, 6});
                model.remapOne(4098, new int[]{10, 8, 6});
                model.remapOne(2336, new int[]{6, 5, 4, 3});
                model.remapOne(4171, new int[]{5, 4, 3, 2});
                model.remapOne(6324, new int[]{4, 3, 2});
                model.remapOne(6329, new int[]{3, 2});
                model.remapOne(6320, new int[]{3, 2});
                model.remapOne(6325, new int[]{2});
                model.setAnim(85, -1);
                return;
            case 5631:
            case 5635:
                model.replaceMany(new int[]{8367, 8384, 8375, 10266, 9523, 10502, 9515, 22, 21662, 17566, 10275,
                                21782, 274, 163, 142, 9403, 8076, 21902, 21772, 21658, 10291, 21667, 9152, 9147,
                                7378, 898, 26, 8379, 8390, 39, 55244, 10283, 10287},
                        new int[]{91, 91, 91, 113, 94, 94, 78, 113, 55, 78, 113, 78, 78, 78, 78, 113,
                                113, 113, 92, 92, 78, 78, 79, 79, 78, 0, 78, 91, 91, 113, 78, 78, 78});
                return;
            case 5632:
            case 5636:
                model.replaceMany(new int[]{48, 6555, 6435, 55, 64, 39, 6430, 26, 6550, 5584, 594, 43, 9145, 9152, 30},
                        new int[]{92, 72, 106, 106, 106, 106, 92, 92, 92, 106, 92, 92, 78, 78, 78});
                model.remapOne(47, new int[]{7, 6, 5, 4});
                model.remapOne(6554, new int[]{5135});
                return;
            case 5633:
            case 5637:
                model.replaceMany(new int[]{1957, 926, 8379, 8388, 916, 1953, 910, 1837, 1961, 1690, 9152, 9145,
                                11200, 5640, 5392, 908, 1950, 0, 1833, 43030, 43055, 43034, 43047, 43059,
                                43043, 43051},
                        new int[]{77, 113, 78, 99, 113, 68, 77, 77, 77, 68, 78, 78, 56, 113, 68, 99, 68,
                                99, 68, 57, 57, 57, 99, 99, 99, 99});
                model.remapOne(47, new int[]{7, 6, 5, 4});
                return;
            case 5634:
            case 5638:
                model.replaceMany(new int[]{914, 920, 5448, 5440, 551, 675, 43123, 43119, 5268, 555, 5452, 41416,
                                43321, 557, 43208, 34915, 43204, 43072, 43098, 8658, 8650, 43325, 43086, 43111,
                                8788, 8514},
                        new int[]{70, 79, 79, 72, 90, 70, 70, 79, 79, 90, 79, 70, 90, 90, 90, 79, 79,
                                70, 79, 90, 90, 79, 90, 90, 90, 90});
                model.remapOne(47, new int[]{7, 6, 5, 4});
                return;
            case 5639:
            case 5643:
                model.replaceMany(new int[]{0, 6439, 6430, 11806, 8598, 13623, 6550, 6319, 11695, 8478, 9152, 6798},
                        new int[]{0, 74, 74, 78, 79, 78, 78, 74, 78, 78, 40, 78});
                return;
            case 5640:
            case 5644:
                model.replaceMany(new int[]{0, 6439, 6430, 11806, 8598, 13623, 6550, 6319, 11695, 8478, 9152, 6798},
                        new int[]{0, 91, 73, 57, 79, 73, 57, 78, 57, 78, 99, 78});
                return;
            case 5645:
                model.replaceMany(new int[]{22410, 2999}, new int[]{69, 126});
                return;
            case 5646:
                model.replaceMany(new int[]{22410, 2999}, new int[]{104, 115});
                return;
            case 5690:
                model.replaceMany(new int[]{16681, 6315, 7333, 18979, 16796, 7360, 16916, 16920, 20011},
                        new int[]{78, 91, 78, 91, 91, 78, 30, 30, 61});
                return;
            case 5691:
                model.replaceMany(new int[]{7566, 5388, 960, 7446, 5772}, new int[]{91, 78, 61, 78, 91});
                return;
            case 5692:
                model.remapOne(43063, new int[]{5});
                model.remapOne(8404, new int[]{15});
                model.remapOne(43084, new int[]{15});
                model.remapOne(7378, new int[]{15});
                model.remapOne(43072, new int[]{5});
                model.remapOne(43224, new int[]{5});
                model.remapOne(49, new int[]{25});
                model.remapOne(57, new int[]{25});
                model.remapOne(8398, new int[]{15});
                model.remapOne(43080, new int[]{5});
                model.remapOne(66, new int[]{15});
                model.remapOne(7362, new int[]{15});
                model.remapOne(8377, new int[]{15});
                model.replaceMany(new int[]{8286, 8390, 25}, new int[]{91, 91, 91});
                return;
            case 5693:
                model.replaceMany(new int[]{1938, 912, 910, 809, 1815, 5198, 5206, 2469, 2588, 5219, 5214, 65535},
                        new int[]{91, 91, 78, 61, 78, 78, 91, 91, 91, 60, 60, 60});
                return;
            case 5694:
                model.replaceMany(new int[]{10502, 43906, 11140, 10378, 0, 809, 5198, 5206, 33, 5214, 5219, 24, 11138},
                        new int[]{91, 91, 91, 92, 78, 78, 91, 91, 91, 78, 78, 91, 78});
                return;
            case 5711:
                model.replaceMany(new int[]{20, 528, 16, 4025, 920, 7580, 4015},
                        new int[]{69, 69, 78, 69, 69, 69, 69});
                return;
            case 5800:
            case 8673:
                model.replaceMany(new int[]{10502, 43906, 11140, 10378, 0, 809, 5198, 5206, 33, 5214, 5219, 24, 11138},
                        new int[]{57, 40, 40, 57, 40, 57, 40, 40, 40, 57, 57, 40, 57});
                return;
            case 5809:
                model.replaceMany(new int[]{7343, 7339, 7335, 5165, 5169}, new int[]{57, 29, 78, 29, 78});
                return;
            case 5810:
            case 6502:
                model.replaceMany(new int[]{7114, 3018, 7112, 2756, 9166}, new int[]{81, 81, 81, 29, 30});
                return;
            case 5812:
            case 5814:
                model.replaceMany(new int[]{5392, 5269, 5272, 5388, 5276, 4559, 10356, 38119, 0},
                        new int[]{78, 79, 78, 79, 78, 78, 79, 79, 61});
                return;
            case 5826:
                model.replaceMany(new int[]{10892, 13194, 11144, 15244, 11146, 13978, 0, 4032, 12484, 12480, 9538},
                        new int[]{78, 78, 78, 69, 78, 78, 69, 59, 78, 69, 78});
                return;
            case 5827:
                model.replaceMany(new int[]{61, 21766, 21776, 3610, 6331, 908, 307, 904, 63444},
                        new int[]{69, 69, 78, 69, 69, 78, 69, 59, 69});
                return;
            case 5828:
                model.replaceMany(new int[]{10908, 5910, 8877, 9886, 9884, 7700, 2863, 11932, 10906, 3875, 5784, 7975,
                                65426, 2576, 807, 3899, 61},
                        new int[]{78, 69, 78, 78, 69, 78, 69, 59, 69, 69, 78, 78, 69, 78, 69, 59, 69});
                return;
            case 5829:
            case 7288:
                model.replaceMany(new int[]{5524, 5400, 5404, 4013, 5014, 4009, 3889, 5648, 2977, 4783, 4665, 4903, 43086,
                                43094, 4669, 4674, 5002, 5840, 5832, 4653, 4005, 3881, 3757, 3761, 4001, 4003, 4785,
                                4779, 3982, 4657, 6717, 6713, 6709, 3885, 4649, 6722, 4661, 4781, 4777, 3765},
                        new int[]{78, 78, 78, 78, 69, 69, 69, 69, 69, 69, 69, 69, 78, 78, 78, 78, 78, 78, 69, 69, 69,
                                69, 78, 78, 78, 78, 78, 78, 69, 69, 69, 69, 69, 57, 69, 57, 69, 57, 69, 57});
                model.setDepth(10);
                model.setAnim(75, -1);
                return;
            case 6055:
                model.setPose(66);
                return;
            case 6056:
                model.setPose(30);
                return;
            case 6057:
                model.setPose(81);
                return;
            case 6058:
                model.setPose(90);
                return;
            case 6059:
                model.setPose(56);
                return;
            case 6061:
                model.setPose(248);
                return;
            case 6065:
                model.replaceMany(new int[]{6466, 9015, 6474, 6470, 929, 7446, 935, 8896},
                        new int[]{205, 205, 205, 205, 180, 180, 180, 180});
                return;
            case 6066:
                model.replaceMany(new int[]{6466, 9015, 6474, 6470, 929, 7446, 935, 8896},
                        new int[]{188, 188, 238, 188, 238, 238, 238, 238});
                return;
            case 6084:
            case 6087:
                model.replaceMany(new int[]{1938, 912, 910, 809, 1814, 5198, 5206, 2469, 2588, 5219, 5214, 65535, 11140,
                                10378, 10502, 24, 33},
                        new int[]{81, 57, 81, 57, 81, 57, 81, 57, 81, 57, 57, 57, 57, 81, 78, 57, 57});
                return;
            case 6100:
            case 6101:
                model.replaceMany(new int[]{921, 925, 920, 911, 909, 917, 913, 915, 923, 919, 907, 908, 910, 916,
                                931, 936, 932},
                        new int[]{57, 57, 57, 57, 57, 57, 57, 57, 57, 78, 57, 78, 57, 78, 78, 78, 78});
                return;
            case 6102:
            case 6103:
                model.replaceMany(new int[]{930, 906, 927, 922, 926, 921, 925, 920, 911, 909, 917, 913, 915, 923,
                                919, 907, 908, 910, 916, 931, 936, 932},
                        new int[]{82, 65, 82, 65, 82, 82, 82, 82, 82, 82, 65, 65, 82, 65, 82, 65, 82,
                                65, 82, 82, 82, 82});
                return;
            case 6105:
                model.replaceMany(new int[]{930, 906, 927, 922, 926, 921, 925, 920, 911, 909, 917, 913, 915, 923,
                                919, 907, 908, 910, 916, 931, 936, 932},
                        new int[]{138, 138, 138, 138, 138, 138, 56, 56, 56, 56, 138, 138, 56, 138, 56,
                                138, 56, 138, 56, 56, 56, 56});
                return;
            case 6106:
            case 7079:
                model.replaceMany(new int[]{21652, 21658, 16904, 13248, 13204, 32920, 15320, 10448, 10462,
                                16656, 14259, 18, 22, 26},
                        new int[]{138, 138, 138, 125, 125, 125, 125, 125, 125, 125, 125, 125, 86, 86});
                model.setAnim(55, -1);
                return;
            case 6107:
                model.replaceMany(new int[]{5084, 5088, 278, 266, 5074, 5078, 408, 5056, 5062, 4, 5070, 143, 273,
                                5054, 5058, 5094, 5050, 5068, 133, 2, 5086, 280, 7321, 267, 5092, 265, 5102,
                                5112, 270, 409, 406, 414, 411, 139, 137, 135, 816, 141},
                        new int[]{56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56,
                                56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 56, 113, 113, 113, 113, 113, 113,
                                113, 113, 113});
                return;
            case 6171:
            case 6172:
            case 6174:
            case 6175:
            case 6176:
                model.remapMany(new int[]{960, 6984, 4930, 1730, 1969},
                        new int[]{62159, 62159, 62159, 62159, 62159});
                model.replaceMany(new int[]{62119, 59612, 22440}, new int[]{78, 281, 281});
                return;
            case 6173:
                model.remapMany(new int[]{960, 6984, 4930, 1730, 1969},
                        new int[]{62159, 62159, 62159, 62159, 62159});
                model.replaceMany(new int[]{63023, 59612, 61999, 22440}, new int[]{281, 281, 78, 281});
                return;
            case 6177:
            case 7110:
            case 7111:
                if (slot == 0) {
                    model.setPose(78);
                }
                return;
            case 6334:
            case 6335:
                model.replaceMany(new int[]{10472, 655, 8845, 8610, 7104, 5056, 786, 4750, 790, 7452, 817, 906,
                                926, 933, 937, 7333, 8664, 8656, 8146, 0, 569, 37, 313, 7341, 7326, 7335, 7447,
                                905, 306, 63823, 432, 323, 11201, 228, 2472, 317, 2838, 142, 8421, 8660, 8524,
                                297, 2714, 2590, 2595, 65535, 20287},
                        new int[]{72, 72, 72, 72, 68, 68, 68, 68, 68, 68, 68, 68, 68, 57, 57, 57, 57,
                                57, 57, 68, 56, 57, 57, 57, 57, 57, 57, 57, 68, 57, 68, 57, 68, 57, 68, 81, 57,
                                56, 57, 68, 68, 68, 68, 68, 57, 57, 57});
                model.setDepth(3);
                return;
            case 6337:
                model.replaceMany(new int[]{7343, 7339, 7335, 5165, 5169}, new int[]{78, 78, 78, 78, 78});
                return;
            case 6432:
                model.remapOne(2756, new int[]{4, 5, 4, 5, 4, 4});
                model.remapOne(3018, new int[]{4, 5, 4, 5, 4, 4});
                model.replaceMany(new int[]{7114, 3019, 7112, 2757, 9166}, new int[]{56, 57, 56, 78, 56});
                return;
            case 6433:
                model.remapOne(2756, new int[]{4, 5, 4, 5, 4, 4});
                model.remapOne(3018, new int[]{4, 5, 4, 5, 4, 4});
                model.replaceMany(new int[]{7114, 3019, 7112, 2757, 9166}, new int[]{74, 78, 74, 57, 74});
                return;
            case 6434:
                model.remapOne(2756, new int[]{4, 5, 4, 5, 4, 4});
                model.remapOne(3018, new int[]{4, 5, 4, 5, 4, 4});
                model.replaceMany(new int[]{7114, 3019, 7112, 2757, 9166}, new int[]{54, 78, 54, 57, 54});
                return;
            case 6435:
                model.remapOne(2756, new int[]{4, 5, 4, 5, 4, 4});
                model.remapOne(3018, new int[]{4, 5, 4, 5, 4, 4});
                model.replaceMany(new int[]{7114, 3019, 7112, 2757, 9166}, new int[]{69, 78, 69, 57, 69});
                return;
            case 6437:
            case 6442:
                model.replaceMany(new int[]{262, 9542, 902, 4029, 957, 1981, 6077, 8125, 11200, 955, 929, 914, 931,
                                926, 910, 918, 9149, 7101},
                        new int[]{99, 99, 99, 77, 99, 77, 99, 99, 99, 99, 77, 77, 77, 77, 56, 56, 56, 56});
                return;
            case 6438:
            case 6443:
                model.replaceMany(new int[]{38119, 127, 9118, 76, 9121, 68, 8097, 64, 61625, 198, 8092, 59, 10638,
                                3594, 10142, 4, 107},
                        new int[]{97, 96, 90, 76, 90, 90, 76, 96, 76, 96, 90, 90, 76, 78, 90, 78, 96, 76});
                // Shared by 6438, 6443, 6439 and 6444, which differ only in the replaceMany before
                // it.
                model.remapOne(32798, new int[]{35, 25, 15});
                model.remapOne(16532, new int[]{15, 10, 5});
                model.remapOne(21530, new int[]{5, 7, 9});
                return;
            case 6439:
            case 6444:
                model.replaceMany(new int[]{0, 41137, 41143, 41149, 6998, 40107, 14734, 37925, 32799, 16533,
                                21531, 61, 6340, 32798},
                        new int[]{78, 78, 57, 55, 78, 78, 55, 78, 57, 57, 78, 57, 57, 55});
                model.remapOne(32798, new int[]{35, 25, 15});
                model.remapOne(16532, new int[]{15, 10, 5});
                model.remapOne(21530, new int[]{5, 7, 9});
                return;
            case 6440:
            case 6445:
                model.replaceMany(new int[]{569, 51119, 19404, 908, 914, 12, 4, 912, 8, 0, 918, 20, 16, 7380, 8375,
                                7376},
                        new int[]{57, 57, 57, 57, 56, 56, 56, 57, 57, 57, 56, 56, 56, 56, 56, 57});
                return;
            case 6441:
            case 6446:
            case 6491:
                model.replaceMany(new int[]{21652, 21658, 16904, 13248, 13204, 32920, 15320, 10448, 10462,
                                16656, 14259, 18, 22, 26},
                        new int[]{98, 98, 98, 126, 126, 126, 126, 126, 126, 126, 126, 126, 113, 113});
                return;
            case 6604:
            case 6764:
                model.setDepth(3);
                return;
            case 6649:
                model.remapOne(43063, new int[]{5});
                model.remapOne(8404, new int[]{15});
                model.remapOne(43084, new int[]{15});
                model.remapOne(7378, new int[]{15});
                model.remapOne(43072, new int[]{5});
                model.remapOne(43224, new int[]{5});
                model.remapOne(49, new int[]{25});
                model.remapOne(57, new int[]{25});
                model.remapOne(8398, new int[]{15});
                model.remapOne(43080, new int[]{5});
                model.remapOne(66, new int[]{15});
                model.remapOne(7362, new int[]{15});
                model.remapOne(8377, new int[]{15});
                model.replaceMany(new int[]{8286, 8390, 25, 15, 5}, new int[]{91, 91, 91, 68, 56});
                model.setAnim(0, -1);
                model.setDepth(950);
                model.remapOne(950, new int[]{926, 936, 946});
                return;
            case 6718:
                model.remapOne(43063, new int[]{25});
                model.remapOne(8404, new int[]{15});
                model.remapOne(43084, new int[]{15});
                model.remapOne(7378, new int[]{15});
                model.remapOne(43072, new int[]{5});
                model.remapOne(43224, new int[]{5});
                model.remapOne(49, new int[]{25});
                model.remapOne(57, new int[]{25});
                model.remapOne(8398, new int[]{15});
                model.remapOne(43080, new int[]{5});
                model.remapOne(66, new int[]{15});
                model.remapOne(7362, new int[]{15});
                model.remapOne(8377, new int[]{15});
                model.replaceMany(new int[]{8286, 8390, 25}, new int[]{78, 78, 78});
                model.setAnim(60, -1);
                return;
            case 6976:
                // Trace by slot: 0, 2 and 5 get pose 30 and then return at the second test; 1, 3
                // and 4 skip the first test and get 81; 6 and above match neither test and stay
                // unchanged.
                if (slot == 5 || slot == 0 || slot == 2) {
                    model.setPose(30);
                }
                if (slot != 1 && slot != 3 && slot != 4) {
                    return;
                }
                model.setPose(81);
                return;
            case 6990:
                model.replaceMany(new int[]{156, 278, 3509, 6323, 7500, 8410, 3621, 3501, 167, 972, 2576, 2368, 38119,
                        163, 898}, new int[]{100, 100, 79, 61, 100, 100, 78, 78, 78, 61, 61, 61, 61, 100, 78});
                model.setDepth(90);
                model.setAnim(75, -1);
                return;
            case 7074:
                model.replaceMany(new int[]{908, 22424, 4550, 11162, 6798, 22426, 4550, 22422},
                        new int[]{135, 135, 135, 135, 136, 136, 136, 136});
                return;
            case 7075:
                model.replaceMany(new int[]{908, 22424, 4550, 11162, 6798, 22426, 4550, 22422},
                        new int[]{125, 125, 125, 125, 56, 56, 56, 56});
                return;
            case 7078:
                model.replaceMany(new int[]{21652, 21658, 16904, 13248, 13204, 32920, 15320, 10448, 10462,
                                16656, 14259, 18, 22, 26},
                        new int[]{138, 138, 138, 125, 125, 125, 125, 125, 125, 125, 125, 125, 56, 56});
                model.setAnim(55, -1);
                return;
            case 7080:
            case 8653:
                model.replaceMany(new int[]{12, 16, 20, 912, 914, 916}, new int[]{113, 92, 188, 233, 233, 233});
                return;
            case 7081:
            case 8652:
                model.replaceMany(new int[]{38172, 38177, 38057}, new int[]{155, 155, 155});
                return;
            case 7082:
            case 7084:
            case 8649:
                model.replaceMany(new int[]{30635, 33288, 43270, 33040, 43146, 29871, 33073, 30955, 30947, 31661,
                                28894, 31663, 33166, 30100, 43150, 33036, 33042, 32819, 31019, 43156},
                        new int[]{57, 57, 215, 215, 215, 215, 215, 215, 215, 188, 215, 56, 68, 57, 113, 57, 78, 215,
                                57, 78});
                model.setAnim(90, -1);
                return;
            case 7112:
                if (slot == 0) {
                    model.setPose(57);
                }
                return;
            case 7134:
                model.replaceMany(new int[]{10266, 21662, 10270, 10274, 10280, 10282, 9402, 10288, 10284, 10277,
                                10296, 10291, 10262, 21657, 7176, 11320, 7217, 11333, 11343, 7208},
                        new int[]{69, 78, 78, 78, 78, 78, 78, 78, 78, 78, 78, 78, 78, 78, 78, 78, 78,
                                78, 78, 78});
                model.setDepth(3);
                model.setAnim(0, -1);
                return;
            case 7156:
            case 7157:
            case 7158:
            case 7159:
            case 7160:
                model.replaceMany(new int[]{72, 76, 84, 24, 8, 16, 70, 20, 4, 28, 127, 5309, 5318, 2250, 3280, 2254,
                                7380, 7384},
                        new int[]{68, 68, 68, 56, 57, 52, 52, 56, 56, 57, 57, 57, 57, 52, 52, 52, 52, 52});
                model.setDepth(12);
                model.setAnim(75, -1);
                return;
            case 7198:
                model.remapOne(10145, new int[]{59842});
                model.remapOne(10138, new int[]{59792});
                model.remapOne(43928, new int[]{59842});
                model.remapOne(61555, new int[]{59792});
                return;
            case 7199:
                model.remapOne(10145, new int[]{37220});
                model.remapOne(10138, new int[]{37580});
                model.remapOne(43928, new int[]{37220});
                model.remapOne(61555, new int[]{37580});
                return;
            case 7282:
            case 7284:
                model.replaceMany(new int[]{5084, 5088, 278, 266, 5074, 5078, 408, 5056, 5062, 4, 5070, 143, 273, 5054,
                        5058, 5094, 5050, 5068, 133, 2, 5086, 280, 7321, 267, 5092, 265, 5102, 5112, 270, 409, 406, 414,
                        411, 139, 137, 135, 816}, new int[]{59, 59, 59, 59, 59, 59, 59, 59, 59, 59, 59, 59, 59, 59, 59,
                        59, 59, 59, 59, 59, 59, 59, 59, 59, 59, 59, 59, 59, 59, 67, 67, 67, 67, 67, 67, 67, 67});
                return;
            case 7283:
            case 7285:
                model.recolorAll(new int[]{5084, 5088, 278, 266, 5074, 5078, 408, 5056, 5062, 4, 5070, 143, 273,
                        5054, 5058, 5094, 5050, 5068, 133, 2, 5086, 280, 7321, 267, 5092, 265, 5102,
                        5112, 270}, 54);
                return;
            // Ids 7501 to 7509 remap the same seven source values, 3633, 38156, 540 and 3623 to
            // one target and 677, 3290 and 38036 to another, except 7504, which groups them
            // differently.
            case 7501:
                model.remapOne(3633, new int[]{47657});
                model.remapOne(38156, new int[]{47657});
                model.remapOne(540, new int[]{47657});
                model.remapOne(3623, new int[]{47657});
                model.remapOne(677, new int[]{55180});
                model.remapOne(3290, new int[]{55180});
                model.remapOne(38036, new int[]{55180});
                return;
            case 7502:
                model.remapOne(3633, new int[]{7079});
                model.remapOne(38156, new int[]{7079});
                model.remapOne(540, new int[]{7079});
                model.remapOne(3623, new int[]{7079});
                model.remapOne(677, new int[]{7179});
                model.remapOne(3290, new int[]{7179});
                model.remapOne(38036, new int[]{7179});
                return;
            case 7503:
                model.remapOne(3633, new int[]{110});
                model.remapOne(38156, new int[]{110});
                model.remapOne(540, new int[]{110});
                model.remapOne(3623, new int[]{110});
                model.remapOne(677, new int[]{127});
                model.remapOne(3290, new int[]{127});
                model.remapOne(38036, new int[]{127});
                return;
            case 7504:
                model.remapOne(3633, new int[]{65193});
                model.remapOne(38156, new int[]{65193});
                model.remapOne(540, new int[]{687});
                model.remapOne(3623, new int[]{687});
                model.remapOne(677, new int[]{687});
                model.remapOne(3290, new int[]{65193});
                model.remapOne(38036, new int[]{65193});
                return;
            case 7505:
                model.remapOne(3633, new int[]{4050});
                model.remapOne(38156, new int[]{4050});
                model.remapOne(540, new int[]{4050});
                model.remapOne(3623, new int[]{4050});
                model.remapOne(677, new int[]{4007});
                model.remapOne(3290, new int[]{4007});
                model.remapOne(38036, new int[]{4007});
                return;
            case 7506:
                model.remapOne(3633, new int[]{38205});
                model.remapOne(38156, new int[]{38205});
                model.remapOne(540, new int[]{38205});
                model.remapOne(3623, new int[]{38205});
                model.remapOne(677, new int[]{38105});
                model.remapOne(3290, new int[]{38105});
                model.remapOne(38036, new int[]{38105});
                return;
            case 7507:
                // 7507 and 7508 first gather the sources onto 2 and 1 and then replace those two,
                // so the final colours come from the replaceMany call at the end.
                model.remapOne(3633, new int[]{2});
                model.remapOne(38156, new int[]{2});
                model.remapOne(540, new int[]{2});
                model.remapOne(3623, new int[]{2});
                model.remapOne(677, new int[]{1});
                model.remapOne(3290, new int[]{1});
                model.remapOne(38036, new int[]{1});
                model.replaceMany(new int[]{1, 2}, new int[]{63, 66});
                return;
            case 7508:
                model.remapOne(3633, new int[]{2});
                model.remapOne(38156, new int[]{2});
                model.remapOne(540, new int[]{2});
                model.remapOne(3623, new int[]{2});
                model.remapOne(677, new int[]{1});
                model.remapOne(3290, new int[]{1});
                model.remapOne(38036, new int[]{1});
                model.replaceMany(new int[]{1, 2}, new int[]{76, 82});
                return;
            case 7509:
                model.remapOne(3633, new int[]{10});
                model.remapOne(38156, new int[]{10});
                model.remapOne(540, new int[]{10});
                model.remapOne(3623, new int[]{10});
                model.remapOne(677, new int[]{25});
                model.remapOne(3290, new int[]{25});
                model.remapOne(38036, new int[]{25});
                return;
            case 7510:
                model.replaceMany(new int[]{6449, 25886, 41075, 914, 924, 28, 37, 918, 14395, 14387, 10337, 10324,
                                10312, 16, 20, 28, 10304, 10287, 10279, 10270, 10295, 5012, 61, 24, 926, 22424,
                                22416, 22408, 8596, 8720, 54546, 54794, 3489, 3369, 7516, 8497, 8493, 3373,
                                7636, 10514, 4550, 10762, 10388, 10394, 10638, 960, 22464, 43968, 49946, 49701,
                                49723, 48708, 48604, 49837, 48918, 49829, 50650, 7390, 935},
                        new int[]{78, 78, 57, 56, 99, 56, 78, 56, 43, 61, 94, 104, 94, 80, 80, 80, 94,
                                78, 104, 78, 104, 78, 98, 78, 78, 98, 113, 98, 98, 98, 113, 98, 98, 113, 113,
                                113, 98, 113, 98, 113, 98, 98, 113, 113, 113, 113, 113, 78, 57, 73, 73, 73, 73,
                                73, 73, 57, 57, 57, 69});
                return;
            case 7600:
                model.replaceMany(new int[]{20560, 20629, 5401, 20570, 21161, 20545, 20565, 20543, 20542, 20530,
                                20551, 64793, 20520, 51276, 20510, 20505},
                        new int[]{78, 78, 61, 61, 61, 78, 61, 78, 61, 61, 61, 78, 78, 61, 78, 78, 78});
                model.setDepth(3);
                model.setAnim(75, -1);
                return;
            case 7691:
                if (slot == 1) {
                    model.setPose(106);
                }
                return;
            case 7692:
                if (slot == 1) {
                    model.setPose(68);
                }
                return;
            case 8659:
            case 1935:
            case 1938:
                model.replaceMany(new int[]{32798, 32809, 10533, 10657, 32817, 7335, 788, 912, 7485, 8518, 8398, 7331,
                                664, 7339, 10652, 7355},
                        new int[]{78, 93, 78, 92, 93, 92, 78, 78, 93, 93, 93, 78, 78, 93, 92, 78});
                return;
            case 8670:
            case 1937:
            case 1939:
                model.replaceMany(new int[]{32798, 32809, 10533, 10657, 32817, 7335, 788, 912, 7485, 8518, 8398, 7331,
                                664, 7339, 10652, 7355},
                        new int[]{78, 99, 78, 92, 99, 92, 78, 78, 99, 99, 99, 78, 78, 99, 92, 78});
                return;
            case 253:
            case 254:
                model.replaceMany(new int[]{5525, 5401, 5405, 4013, 5014, 4009, 3889, 5648, 4783, 4903, 43086,
                                43094, 4669, 4674, 5002, 5840, 5832, 4653, 4005, 3881, 3757, 3761, 4001,
                                4003, 4785, 4779, 3982, 4657, 6717, 6713, 6709, 3885, 4649, 4661, 4781,
                                4777, 3765},
                        new int[]{59, 239, 239, 239, 239, 239, 239, 59, 59, 59, 239, 239, 239, 239,
                                239, 59, 239, 59, 59, 59, 59, 239, 239, 239, 239, 239, 59, 59, 59, 59, 59, 59,
                                59, 81, 59, 59, 55});
                // Effect value applied after the colour table; 255 below uses the same shape with
                // its own table and effect.
                model.setEffect(59774);
                return;
            case 255:
                model.replaceMany(new int[]{5524, 5401, 5404, 4013, 5014, 4009, 3889, 5648, 4783, 4903, 43086,
                                43094, 4669, 4674, 5002, 5840, 5832, 4653, 4005, 3881, 3757, 3761, 4001,
                                4003, 4785, 4779, 3982, 4657, 6717, 6713, 6709, 3885, 4649, 4661, 4781,
                                4777, 3765},
                        new int[]{67, 59, 59, 59, 59, 59, 59, 67, 67, 67, 59, 59, 59, 59, 59, 67, 59,
                                67, 67, 67, 67, 59, 59, 59, 59, 59, 67, 67, 67, 67, 67, 67, 67, 81, 67, 67, 55});
                model.setEffect(36172);
                return;
            case 1574:
            case 1575:
                model.replaceMany(new int[]{3862, 2842}, new int[]{87, 87});
                model.setDepth(3);
                return;
            case 1839:
                model.remapOne(0, new int[]{916, 911, 916});
                model.remapOne(2378, new int[]{916, 920, 916});
                model.replaceMany(new int[]{127}, new int[]{113});
                return;
            case 1840:
                model.remapOne(0, new int[]{916, 911, 916});
                model.remapOne(2378, new int[]{916, 920, 916});
                model.replaceMany(new int[]{127}, new int[]{113});
                return;
            case 1841:
            case 1842:
                model.remapOne(1938, new int[]{59730});
                model.remapOne(910, new int[]{59705});
                model.remapOne(1814, new int[]{59715});
                model.replaceMany(new int[]{1938, 912, 910, 809, 1814, 5198, 5206, 2469, 2588, 5219, 5214, 65535},
                        new int[]{67, 59, 67, 67, 24, 59, 59, 59, 67, 59, 67, 59});
                return;
            case 1843:
                model.remapOne(10145, new int[]{3738});
                model.remapOne(10138, new int[]{3730});
                model.remapOne(43928, new int[]{3746});
                model.remapOne(61555, new int[]{3740});
                return;
            case 1844:
                model.remapOne(22024, new int[]{5});
                model.remapOne(21776, new int[]{905});
                model.remapOne(22402, new int[]{905});
                model.replaceMany(new int[]{905, 904, 929, 103, 910}, new int[]{99, 99, 99, 99, 89});
                return;
            case 1936:
                model.setDepth(1);
                model.setAnim(60, -1);
                return;
            case 2703:
                model.clearGroups(new int[]{428770});
                return;
            case 2704:
                model.clearGroups(new int[]{347770});
                return;
            case 2705:
                model.clearGroups(new int[]{51136});
                return;
            case 2776:
                model.replaceMany(new int[]{40, 8741, 24, 25238, 908, 38814, 933, 46383, 46036, 46391, 33, 37, 49197,
                                49205, 5018, 61, 10351, 5400, 5648},
                        new int[]{82, 77, 80, 77, 78, 77, 82, 80, 82, 80, 82, 80, 82, 80, 82, 80, 80, 77, 82});
                return;
            case 2777:
            case 2778:
                model.replaceMany(new int[]{7073, 2700, 7081, 21539, 10266, 16, 82, 66, 99},
                        new int[]{64, 78, 78, 78, 78, 57, 57, 64, 57});
                model.setDepth(3);
                return;
            case 3544:
            case 3545:
                model.replaceMany(new int[]{16681, 6315, 7333, 18979, 16796, 7360, 16916, 16920, 20011},
                        new int[]{29, 29, 29, 29, 29, 29, 29, 29, 29});
                return;
            case 3546:
            case 3547:
                model.replaceMany(new int[]{54942, 55066, 54947, 55190, 6323, 6439},
                        new int[]{248, 248, 248, 248, 248, 136});
                return;
            case 3548:
                model.replaceMany(new int[]{921, 925, 920, 911, 909, 917, 913, 915, 923, 919, 907, 908, 910, 916,
                                931, 936, 932},
                        new int[]{139, 139, 139, 139, 139, 188, 188, 188, 263, 69, 263, 78, 282, 261,
                                139, 78, 69});
                return;
            case 3549:
                model.setDepth(347770);
                model.setAnim(0, -1);
                return;
            case 3550:
                model.remapOne(117, new int[]{2});
                model.remapOne(115, new int[]{910});
                model.remapOne(10145, new int[]{22});
                model.remapOne(10138, new int[]{926});
                model.remapOne(43928, new int[]{926});
                model.remapOne(61555, new int[]{926});
                return;
            case 3551:
                model.replaceMany(new int[]{8741, 6024, 25238, 43072, 6798, 127, 12, 8},
                        new int[]{113, 113, 113, 113, 113, 56, 78, 113});
                model.remapOne(0, new int[]{1});
                model.remapOne(4550, new int[]{120});
                model.remapOne(24, new int[]{120});
                model.remapOne(41, new int[]{120});
                model.remapOne(33, new int[]{120});
                model.remapOne(49, new int[]{120});
                model.setAnim(60, -1);
                return;
            default:
                return;
        }
    }

    /**
     * Bytes from opcode 3, kept as read.
     */
    public byte[] modelTypes;
    /**
     * When null, buildDefaultModel returns null unless a morph or the kit-and-item path applies.
     */
    public int[] defaultModelIds;
    /**
     * Morph targets from opcode 106, indexed by the varbit or varp value in getMorph; while
     * non-null, the builders draw the chosen morph instead of this definition.
     */
    public int[] morphIds;
    /**
     * Set by getNpc for mini-pets and for Pick-up or Interact first options, and copied by
     * copyFrom.
     */
    public boolean clickable;
    /**
     * When true, getNpc leaves walkType alone for pet-named and Pick-up NPCs.
     */
    public boolean pet;
    public boolean hasMinimapIcon;
    public int[] xOffsets;
    public int[] yOffsets;
    public int spawnAnim;
    /** The text of this NPC's hover tooltip (null: its menu entry's). */
    public String descriptor;
    /** Whether its hover tooltip shows even with NPC tooltips off, and whether its descriptor's shows enabled. */
    public boolean spawnDelay, spawnTick;
    /**
     * Passed to CacheScope.setActive around model loads in buildDefaultModel and buildModelFull,
     * and reset to false after each load.
     */
    public boolean preferCache;
    /**
     * When set, its apply replaces the per-NPC recolor tables in every builder; copyFrom gives the
     * copy its own instance.
     */
    public rs.entity.effect.ModelTint animator;
    public int idleAnimId;
    public int walkAnimId;
    public int turnAnimId;
    public int posZ;
    public int posX;
    public byte flags;
    /**
     * One colour pick per player colour row for the kit-and-item builders; those builders run only
     * when this, primaryModelIds and secondaryModelIds are all non-null.
     */
    public int[] recolorIndexes;
    /**
     * Item ids whose worn model (buildCombinedModelA) or inventory model (buildCombinedModelB) 0
     * is added after the kit parts.
     */
    public int[] secondaryModelIds;
    /**
     * IdentityKit ids; ids outside the kit range are skipped by both combined builders.
     */
    public int[] primaryModelIds;
    /**
     * Transform parameters for the recolorSlot item, used only when at least five values are
     * present.
     */
    public int[] modelOffsetParams;
    public String name;
    /**
     * Ten option slots filled by opcodes 30 to 39; a null entry is an option that was hidden,
     * filtered or not set.
     */
    public String[] actions;
    /**
     * Model ids from opcode 1, assembled by getModel and buildModelFull.
     */
    public int[] modelIds;

    public NpcDefinition getMorph() {
        int value;
        // varbitId takes precedence over varpId. The value is the varp shifted right by lowBit,
        // since shift binds tighter than &, then masked with the bitMasks entry at highBit -
        // lowBit.
        if (varbitId != -1) {
            // Writes the varbit and npc id to standard output on every call that goes through a
            // varbit.
            System.out.println(varbitId + " (" + npcId + ")");
            VarBit varBit = VarBit.cache[varbitId];
            int configId = varBit.configId;
            int lowBit = varBit.lowBit;
            int highBit = varBit.highBit;
            value = Client.bitMasks[highBit - lowBit] & client.varps[configId] >> lowBit;
        } else if (varpId != -1) {
            value = client.varps[varpId];
        } else {
            // With neither variable set, -1 fails the range check below, so no morph is chosen;
            // callers only reach this method when morphIds is non-null.
            value = -1;
        }
        // morphIds was sized count + 1 by decode, so values 0 to count are valid. With morphIds
        // {-1, 900}, value 1 yields getNpc(900), while value 0 or 2 yields null and the caller
        // builds nothing.
        if (value >= 0 && value < morphIds.length) {
            int morphId = morphIds[value];
            if (morphId != -1) {
                return getNpc(morphId);
            }
        }
        return null;
    }

    /**
     * Each builder calls this after its recolor and tint steps, and before computeNormals where
     * that runs.
     */
    private void applyLighting(Model model) {
        model.setAmbient(lightAmbient);
        model.setContrast(lightContrast, lightBrightness);
        model.setDiffuse(lightDiffuse, lightBrightness);
    }

    public Model buildDefaultModel() {
        // A morphing NPC has no model of its own here: the chosen morph builds its model instead
        // and may morph again, while having no current morph gives null.
        if (morphIds != null) {
            NpcDefinition morph = getMorph();
            if (morph == null) {
                return null;
            }
            return morph.buildDefaultModel();
        }
        // With the kit, item and recolor-index arrays all set, the kit-and-item path takes over
        // from defaultModelIds.
        if (primaryModelIds != null && recolorIndexes != null && secondaryModelIds != null) {
            return buildCombinedModelB();
        }
        if (defaultModelIds == null) {
            return null;
        }
        // True when any model's data is missing. In that case null is returned so the caller can
        // try again later.
        boolean missing = false;
        // preferCache applies only during the load checks and is reset to false in finally, even
        // if a check throws.
        rs.data.scope.CacheScope.setActive(preferCache);
        try {
            // Checks every part before building, so nothing is assembled from a partial set.
            for (int index = 0; index < defaultModelIds.length; index++) {
                if (!Model.isLoaded(defaultModelIds[index])) {
                    missing = true;
                }
            }
        } finally {
            rs.data.scope.CacheScope.setActive(false);
        }
        if (missing) {
            return null;
        }

        // Parts are built in defaultModelIds order, and the index doubles as the slot passed to
        // applyThemedRecolors.
        Model models[] = new Model[defaultModelIds.length];
        rs.data.scope.CacheScope.setActive(preferCache);
        try {
            for (int index = 0; index < defaultModelIds.length; index++) {
                Model model = Model.getModel(defaultModelIds[index]);
                // A tint replaces both per-NPC tables. Without one, the themed table runs before
                // applyNpcColors, so the latter's changes land on top.
                if (animator != null) {
                    animator.apply(model);
                } else {
                    applyThemedRecolors(model, (int) npcId, index);
                    applyNpcColors(model, (int) npcId);
                }

                models[index] = model;
            }
        } finally {
            rs.data.scope.CacheScope.setActive(false);
        }
        Model m;
        // A single part is used as is, without wrapping it in a combined model.
        if (models.length == 1) {
            m = models[0];
        } else {
            m = new Model(models.length, models);
        }
        // Definition recolors run after the per-part tables, on the combined model; decode's
        // opcode 40 gives recolorTo the same length as recolorFrom.
        if (recolorFrom != null) {
            for (int index = 0; index < recolorFrom.length; index++) {
                m.recolor(recolorFrom[index], recolorTo[index]);
            }
        }
        // Brightness goes through setDepth after the recolor pairs, as in buildModelFull.
        if (brightness != 0) {
            m.setDepth(brightness);
        }
        applyLighting(m);
        // Unlike buildModelFull, this builder does not cache its result and does not call
        // computeNormals or light.
        return m;
    }

    /**
     * Assembles kit body models and item worn models, then applies the player colour picks.
     * buildModelFull is its caller and adds tint, lighting and caching afterwards.
     */
    private Model buildCombinedModelA() {
        List<Model> parts = new ArrayList<>();
        // Kit ids outside 0 to IdentityKit.count - 1 are skipped, but a kit whose models are not
        // all loaded aborts the whole build with null, so nothing is built from a partial set.
        for (int id : primaryModelIds) {
            if (id < 0 || id >= IdentityKit.count) {
                continue;
            }
            IdentityKit kit = IdentityKit.all[id];
            if (!kit.hasAllModels()) {
                return null;
            }
            Model m = kit.getModel();
            if (m != null) {
                parts.add(m);
            }
        }
        for (int id : secondaryModelIds) {
            // Each item needs worn model 0 ready; a single item that is not ready returns null for
            // the whole build.
            ItemDef item = ItemDef.forId(id);
            if (!item.hasWornModel(0)) {
                return null;
            }
            Model m = item.getWornModel(0);
            if (m != null) {
                // Only the item whose id equals recolorSlot is transformed, and only when
                // modelOffsetParams holds at least five values; the first five are passed together
                // with extraValue.
                if (id == recolorSlot && modelOffsetParams != null && modelOffsetParams.length >= 5) {
                    rs.entity.Player.applyTransform(m, modelOffsetParams[0], modelOffsetParams[1],
                            modelOffsetParams[2], modelOffsetParams[3], modelOffsetParams[4], extraValue);
                    m.tag = extraValue;
                }
                parts.add(m);
            }
        }
        // Having no usable parts, for example every kit id out of range and no items, gives null.
        if (parts.isEmpty()) {
            return null;
        }
        Model m = new Model(parts.size(), parts.toArray(new Model[0]));
        // Each recolorIndexes entry picks a colour from the matching playerColors row, and entry 0
        // of that row is the colour being replaced. floorMod keeps the pick inside the row: with a
        // row of length 5, 7 picks 2 and -1 picks 4, and a pick of 0 changes nothing.
        for (int i = 0; i < recolorIndexes.length && i < Client.playerColors.length; i++) {
            int target = Math.floorMod(recolorIndexes[i], Client.playerColors[i].length);
            if (target != 0) {
                m.recolor(Client.playerColors[i][0], Client.playerColors[i][target]);
                // Row 4 also replaces extraSkinColors[0] with the same pick, and row 1 also swaps
                // torsoColors[0] for torsoColors at the same index, so torsoColors must be at
                // least as long as that playerColors row.
                if (i == 4) {
                    m.recolor(Client.extraSkinColors[0], Client.playerColors[i][target]);
                }
                if (i == 1) {
                    m.recolor(Client.torsoColors[0], Client.torsoColors[target]);
                }
            }
        }
        return m;
    }

    /**
     * Same assembly as buildCombinedModelA, but from kit head models and item inventory model 0
     * and without the recolorSlot transform; it applies tint and lighting itself and is called by
     * buildDefaultModel.
     */
    private Model buildCombinedModelB() {
        List<Model> parts = new ArrayList<>();
        for (int id : primaryModelIds) {
            if (id < 0 || id >= IdentityKit.count) {
                continue;
            }
            IdentityKit kit = IdentityKit.all[id];
            if (!kit.hasRecolorModels()) {
                return null;
            }
            Model m = kit.getHeadModel();
            if (m != null) {
                parts.add(m);
            }
        }
        for (int id : secondaryModelIds) {
            ItemDef item = ItemDef.forId(id);
            if (!item.hasInventoryModel(0)) {
                return null;
            }
            Model m = item.getInventoryModel(0);
            if (m != null) {
                parts.add(m);
            }
        }
        if (parts.isEmpty()) {
            return null;
        }
        Model m = new Model(parts.size(), parts.toArray(new Model[0]));
        for (int i = 0; i < recolorIndexes.length && i < Client.playerColors.length; i++) {
            int target = Math.floorMod(recolorIndexes[i], Client.playerColors[i].length);
            if (target != 0) {
                m.recolor(Client.playerColors[i][0], Client.playerColors[i][target]);
                if (i == 4) {
                    m.recolor(Client.extraSkinColors[0], Client.playerColors[i][target]);
                }
                if (i == 1) {
                    m.recolor(Client.torsoColors[0], Client.torsoColors[target]);
                }
            }
        }
        if (animator != null) {
            animator.apply(m);
        }
        applyLighting(m);
        return m;
    }

    /**
     * Combines the worn models of the given item ids; an id of -1 is skipped.
     */
    public Model buildEquipmentModel(int id1, int id2, int id3, int id4, int id5, int id6, int id7, int id8, int id9) {
        List<Model> parts = new ArrayList<>();
        // Parts are added in the order of parameters 1, 5, 8, 7, 9, 2, 3, 4 and 6, not in
        // parameter order, so the combined model's part order follows this list.
        int[] ids = {id1, id5, id8, id7, id9, id2, id3, id4, id6};
        for (int i = 0; i < 9; i++) {
            int id = ids[i];
            if (id != -1) {
                // Worn models follow the local player's gender; when every id is -1 the result is
                // a model of zero parts.
                parts.add(ItemDef.forId(id).getWornModel(Client.localPlayer.gender));
            }
        }
        int size = parts.size();
        Model[] models = parts.toArray(new Model[size]);
        return new Model(size, models);
    }

    public Model buildModel(int primaryAnim, int targetAnim, int animSequence[], int animFrame) {
        // Passes zero for the three flag arguments and animFrame as the last one, which the
        // seven-argument overload then uses for both animation slots.
        return buildModel(primaryAnim, targetAnim, animSequence, 0, 0, 0, animFrame);
    }

    public rs.entity.Model getModel() {
        // Ids 4907 and 4908 come from BankModels, loaded with false and true; no other definition
        // data is used for them.
        if (npcId == 4907L) {
            return rs.bank.BankModels.load(false);
        }
        if (npcId == 4908L) {
            return rs.bank.BankModels.load(true);
        }
        // Follows buildDefaultModel's pattern on modelIds, but without the preferCache scope,
        // brightness, caching, or the normals and light step.
        if (modelIds == null) {
            return null;
        }
        boolean missing = false;
        for (int index = 0; index < modelIds.length; index++) {
            if (!rs.entity.Model.isLoaded(modelIds[index])) {
                missing = true;
            }
        }
        if (missing) {
            return null;
        }

        rs.entity.Model models[] = new rs.entity.Model[modelIds.length];
        for (int index = 0; index < modelIds.length; index++) {
            rs.entity.Model model = rs.entity.Model.getModel(modelIds[index]);
            if (animator != null) {
                animator.apply(model);
            } else {
                applyThemedRecolors(model, (int) npcId, index);
                applyNpcColors(model, (int) npcId);
            }

            models[index] = model;
        }
        rs.entity.Model m;
        if (models.length == 1) {
            m = models[0];
        } else {
            m = new rs.entity.Model(models.length, models);
        }
        if (recolorFrom != null) {
            for (int index = 0; index < recolorFrom.length; index++) {
                m.recolor(recolorFrom[index], recolorTo[index]);
            }
        }
        applyLighting(m);
        return m;
    }

    /**
     * Assumes the definition has modelIds and that index is within its length.
     */
    public static int getModelId(int npcId, int index) {
        // Goes through getNpc, so the lookup may decode and fill a ring slot.
        return NpcDefinition.getNpc(npcId).modelIds[index];
    }

    public Model buildModel(int anim1, int anim2, int[] animMap, int moveFlags, int sharedFlags, int transformedBFlags, int animSlotB) {
        // animSlotB is passed for both slots, so buildModel(a, b, map, 0, 0, 0, 9) animates with
        // slot 9 twice.
        return buildModelFull(anim1, anim2, animMap, moveFlags, sharedFlags, transformedBFlags, animSlotB,
                animSlotB);
    }

    public Model buildModelFull(int anim1, int anim2, int animMap[], int hasBackwardsWalkingAnim, int moveFlags,
                                int transformedBFlags, int animSlotA, int animSlotB) {
        // A morphing NPC defers to its morph's four-argument buildModel with animSlotA, so the
        // morph uses animSlotA in both slots and animSlotB is dropped.
        if (morphIds != null) {
            NpcDefinition npcDefinition = getMorph();
            if (npcDefinition == null)
                return null;
            return npcDefinition.buildModel(anim1, anim2, animMap, animSlotA);
        }
        Model model = null;
        // Cached entries hold the shaded base before animation and scaling, keyed by npcId; a hit
        // skips every build step down to the animation code.
        if (cacheEnabled) {
            model = (Model) modelCache.get(npcId);
        }
        // On a miss, the kit-and-item path takes precedence over modelIds when its three arrays
        // are set, and a null from it means some part is not loaded yet.
        if (model == null && primaryModelIds != null && recolorIndexes != null && secondaryModelIds != null) {
            model = buildCombinedModelA();
            if (model == null) {
                return null;
            }

            if (animator != null) {
                animator.apply(model);
            }
            applyLighting(model);
            model.computeNormals();
            // The light position comes from the definition's offsets: posX 0 and posZ 10 give 64
            // and 860, while the remaining arguments are fixed.
            model.light(posX + 64, posZ + 850, -30, -50, -30, true);
            if (cacheEnabled) {
                modelCache.put(model, npcId);
            }
        }
        if (model == null) {
            if (modelIds == null) {
                return null;
            }
            // Each id is checked with preferCache switched on just for that check; any id that is
            // not loaded makes the whole build return null.
            boolean loadError = false;
            for (int index = 0; index < modelIds.length; index++) {
                boolean ready;
                try {
                    rs.data.scope.CacheScope.setActive(preferCache);
                    ready = rs.entity.Model.isLoaded(modelIds[index]);
                } finally {
                    rs.data.scope.CacheScope.setActive(false);
                }
                if (!ready) {
                    loadError = true;
                }
            }

            if (loadError) {
                return null;
            }

            Model models[] = new Model[modelIds.length];
            for (int index = 0; index < modelIds.length; index++) {
                Model m;
                try {
                    rs.data.scope.CacheScope.setActive(preferCache);
                    m = Model.getModel(modelIds[index]);
                } finally {
                    rs.data.scope.CacheScope.setActive(false);
                }
                // The definition-wide translation comes first, and the fixed offsets below are
                // added on top for those particular model ids.
                if (transX != 0 || transY != 0 || transZ != 0) {
                    m.translate(transX, transY, transZ);
                }

                // These model ids get fixed translations whichever NPC uses them.
                if (modelIds[index] == 42613) {
                    m.translate(0, -23, 0);
                }
                if (modelIds[index] == 42623) {
                    m.translate(0, -10, 0);
                }
                if (modelIds[index] == 42615) {
                    m.translate(0, -13, 0);
                }
                if (modelIds[index] == 3091) {
                    m.translate(1, 0, 34);
                }
                if (modelIds[index] == 22631) {
                    m.translate(-75, 0, -50);
                }

                // Same choice as buildDefaultModel, with the part index as the slot.
                if (animator != null) {
                    animator.apply(m);
                } else {
                    applyThemedRecolors(m, (int) npcId, index);
                    applyNpcColors(m, (int) npcId);
                }

                models[index] = m;
            }

            // The default route cache goes into the combined constructor and is also set on a
            // single-part model, so both cases carry it.
            RouteCache routeCache = rs.entity.Model.defaultRoute;
            if (models.length == 1) {
                model = models[0];
            } else {
                model = new Model(models.length, models, routeCache);
            }
            model.routeCache = routeCache;
            // The listener sees the model before definition recolors, brightness and lighting, and
            // only on uncached builds, because with caching on later calls would skip this path.
            if (preShadeListener != null && !cacheEnabled) {
                rs.overlay2.RenderManager.getInstance()
                        .dispatch(rs.overlay2.LayerPriority.NPC_3D_PRE_SHADE, (Object) preShadeListener, model);
            }

            // Next come the same recolor, brightness and lighting steps as in buildDefaultModel,
            // then normals and light, before the base is cached.
            if (recolorFrom != null) {
                for (int index = 0; index < recolorFrom.length; index++) {
                    model.recolor(recolorFrom[index], recolorTo[index]);
                }
            }
            if (brightness != 0) {
                model.setDepth(brightness);
            }
            applyLighting(model);
            model.computeNormals();
            model.light(posX + 64, posZ + 850, -30, -50, -30, true);
            if (cacheEnabled) {
                modelCache.put(model, npcId);
            }
        }
        Model animatedNpc;
        // Handler path, which needs a positive slot whose handler is ready. With both animations
        // set it pairs slot A's handler on anim1 with slot B's on anim2; otherwise it applies the
        // one that is set, preferring anim2, so anim1 5 with anim2 -1 applies 5.
        if (animSlotA > 0 && ActionType.handlers[animSlotA] != null && ActionType.handlers[animSlotA].isReady()) {
            if (anim2 != -1 && anim1 != -1) {
                animatedNpc = ActionType.handlers[animSlotA].applyPair(model, anim1,
                        ActionType.handlers[animSlotB], anim2);
            } else {
                animatedNpc = ActionType.handlers[animSlotA].apply(model, anim2 != -1 ? anim2 : anim1);
            }
        } else {
            // Fallback path: the base is merged into the shared Model.placeholder, keeping only
            // the flag bits common to both animations. The returned object is that shared
            // placeholder, which the next fallback build reuses.
            animatedNpc = Model.placeholder;
            animatedNpc.merge(model, ModelUtil.flagBits(anim2) & ModelUtil.flagBits(anim1));
            // Blending needs blendAnimations and either forceHighlight or animSlotA differing from
            // headIconIndex. With both animations set, groups merge through animMap; with only
            // anim2, a pose is applied; with only anim1, nothing more happens.
            if (rs.table.Config.blendAnimations
                    && (forceHighlight || animSlotA != headIconIndex)) {
                if (anim2 != -1 && anim1 != -1) {
                    animatedNpc.mergeGroups(animMap, anim1, anim2, animSlotA);
                } else if (anim2 != -1) {
                    animatedNpc.applyPose(anim2, animSlotA);
                }
            }
        }
        // 128 on both scales skips the call; the vertical value is passed for the first two axes.
        if (scaleVertical != 128 || scaleHorizontal != 128) {
            animatedNpc.scale(scaleVertical, scaleVertical, scaleHorizontal);
        }
        // Finishes the result and clears its two cached references; walkType 1 then marks it
        // flat-shaded.
        animatedNpc.finish();
        animatedNpc.cachedA = null;
        animatedNpc.cachedB = null;
        if (walkType == 1) {
            animatedNpc.flatShade = true;
        }
        return animatedNpc;

    }

    /**
     * Copies the scalars and arrays listed here, while name, npcId, the animation ids, brightness,
     * translation and the kit, item and recolor-index arrays keep this object's own values. Arrays
     * are copied, so later element changes to one object do not reach the other, and the tint gets
     * a new instance built from the source's.
     */
    public void copyFrom(rs.drops.NpcDefinition from) {
        hasMinimapIcon = from.hasMinimapIcon;
        varbitId = from.varbitId;
        varpId = from.varpId;
        overlayId = from.overlayId;
        walkType = from.walkType;
        wanderRange = from.wanderRange;
        headIconIndex = from.headIconIndex;
        headModelA = from.headModelA;
        headModelB = from.headModelB;
        headModelC = from.headModelC;
        headModelD = from.headModelD;
        interactive = from.interactive;
        scaleHorizontal = from.scaleHorizontal;
        drawNames = from.drawNames;
        scaleVertical = from.scaleVertical;
        showOnMinimap = from.showOnMinimap;
        clickable = from.clickable;
        posZ = from.posZ;
        posX = from.posX;
        lightAmbient = from.lightAmbient;
        lightContrast = from.lightContrast;
        lightDiffuse = from.lightDiffuse;
        lightBrightness = from.lightBrightness;
        varbitSlot = from.varbitSlot;
        actions = copyStringArray(from.actions);
        modelIds = copyIntArray(from.modelIds);
        recolorFrom = copyIntArray(from.recolorFrom);
        recolorTo = copyIntArray(from.recolorTo);
        morphIds = copyIntArray(from.morphIds);
        defaultModelIds = copyIntArray(from.defaultModelIds);
        if (from.animator == null) {
            animator = null;
        } else {
            animator = new rs.entity.effect.ModelTint(from.animator);
        }
    }

    /**
     * Takes Object and casts it to int[]; null gives null, and any other array type throws
     * ClassCastException.
     */
    private int[] copyIntArray(Object source) {
        if (source == null) {
            return null;
        }
        int[] arr = (int[]) source;
        return Arrays.copyOf(arr, arr.length);
    }

    /**
     * Copies each row separately, so rows may differ in length and the copy shares no row with the
     * source.
     */
    private int[][] copyIntMatrix(int[][] source) {
        if (source == null) {
            return null;
        }
        int[][] newArr = new int[source.length][];
        for (int i = 0; i < source.length; i++) {
            int[] element = source[i];
            newArr[i] = Arrays.copyOf(element, element.length);
        }
        return newArr;
    }

    /**
     * Sizes every level from source[0] and source[0][0], so it expects a non-empty cube with equal
     * lengths at each level; an outer array of length 0 throws when source[0] is read.
     */
    private int[][][] copyIntCube(int[][][] source) {
        if (source == null) {
            return null;
        }
        int[][][] dest = new int[source.length][source[0].length][source[0][0].length];
        for (int i = 0; i < source.length; i++) {
            for (int j = 0; j < source[0].length; j++) {
                for (int k = 0; k < source[0][0].length; k++) {
                    dest[i][j][k] = source[i][j][k];
                }
            }
        }
        return dest;
    }

    /**
     * The array is new, but the String objects in it are shared; Java strings are immutable.
     */
    private String[] copyStringArray(Object source) {
        if (source == null) {
            return null;
        }
        String[] arr = (String[]) source;
        return Arrays.copyOf(arr, arr.length);
    }

}
