/*
 * Builds the player's model from its equipment slots and keeps it until appearanceHash changes.
 * Each slot adds an item's worn model, an identity kit's model, or nothing; any item or kit whose
 * models are not ready makes the whole build return null, so it is tried again on the next call.
 * The joined parts are then recoloured slot by slot from Client.playerColors.
 */
package rs.entity;

import java.util.ArrayList;
import java.util.List;

import app.loot.Client;
import rs.drops.IdentityKit;
import rs.drops.ItemDef;

/**
 * A player in the scene. Its look is its twelve equipment slots (a value of 256 or more is
 * identity kit value - 256, one of 512 or more is worn item value - 512), five body colours
 * (indexes into Client.playerColors) and its gender.
 */
public final class Player extends Mob {

    /**
     * Set while an NPC builds a copy of a player's model.
     */
    public static boolean copyingAppearance;

    public final int[] equipment = new int[12];
    public final int[] bodyColors = new int[5];
    public int gender;
    /**
     * Compared with cachedHash; whoever changes the look must change this value for a rebuild to
     * happen while modelCached is set.
     */
    public long appearanceHash;
    /**
     * Whether getModel may give back the model built last time.
     */
    public boolean modelCached = true;
    public boolean isHidden;

    /** Whether this is the local player. */
    public boolean isLocal() {
        return this == Client.localPlayer;
    }
    private Model cachedModel;
    /**
     * -1 until the first successful build; a failed build leaves the old model and hash in place.
     */
    private long cachedHash = -1;

    /**
     * Moves a worn model by the first three values and scales it by the next two (across, then
     * up; 128 keeps the size).
     */
    public static void applyTransform(Model model, int x, int y, int z, int scaleXZ, int scaleY, int extra) {
        // The move comes before the scale, so the offset is scaled too: x 10 with scaleXZ 256
        // shifts vertices by 20. scale also recomputes the bounds.
        model.translate(x, y, z);
        model.scale(scaleXZ, scaleY, scaleXZ);
    }

    /**
     * The player's body and worn items joined and recoloured; null while a part is not loaded.
     */
    @Override
    public Model getModel() {
        // With modelCached false the model is rebuilt on every call, yet each result still
        // replaces the cached one.
        if (modelCached && cachedModel != null && cachedHash == appearanceHash) {
            return cachedModel;
        }
        final List<Model> parts = new ArrayList<>();
        for (int value : equipment) {
            Model part = null;
            if (value >= 512) {
                final ItemDef item = ItemDef.forId(value - 512);
                if (item == null || !item.hasWornModel(gender)) {
                    return null;
                }
                part = item.getWornModel(gender);
            } else if (value >= 256 && value - 256 < IdentityKit.count) {
                final IdentityKit kit = IdentityKit.all[value - 256];
                if (!kit.hasAllModels()) {
                    return null;
                }
                part = kit.getModel();
            }
            if (part != null) {
                parts.add(part);
            }
        }
        // All slots empty also gives null, the same answer as a part still loading.
        if (parts.isEmpty()) {
            return null;
        }
        final Model model = new Model(parts.size(), parts.toArray(new Model[0]));
        // Slot i swaps the base colour Client.playerColors[i][0] for entry bodyColors[i] of the
        // same row; 0 keeps the base and values past the row are ignored. Only the joined model's
        // own colour array changes.
        for (int i = 0; i < bodyColors.length && i < Client.playerColors.length; i++) {
            if (bodyColors[i] != 0 && bodyColors[i] < Client.playerColors[i].length) {
                model.recolor(Client.playerColors[i][0], Client.playerColors[i][bodyColors[i]]);
            }
        }
        cachedModel = model;
        cachedHash = appearanceHash;
        return model;
    }
}
