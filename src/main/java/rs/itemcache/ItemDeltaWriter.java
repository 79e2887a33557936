/*
 * Prunes the stored custom item deltas so each keeps only what differs from an earlier item that
 * shares its inventory model. apply loads the base definitions and the custom store, then builds a
 * static index from inventory model id to the items using that model; a custom entry with a
 * positive model takes the place of its base item. It then runs recordChanges on each override,
 * which gets a predecessor from findPrevious, and saves the edited map. The index and the override
 * map are static state that apply rebuilds on each call, so the helpers only work once apply has
 * filled them.
 */
package rs.itemcache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.config.Settings;
import rs.custom.data.ItemDataStore;
import rs.cache.GameData;
import rs.drops.ItemDef;
import rs.util.AppPaths;

public class ItemDeltaWriter {

    private static final String yamlPath = AppPaths.getBaseDirectory() + File.separator + "i.yaml";
    private static final String binPath = AppPaths.getBaseDirectory() + File.separator + "i.bin";

    /**
     * Buckets keyed by inventory model id. apply adds entries in ascending id order, and
     * findPrevious relies on that order.
     */
    private static final Map<Integer, List<ItemDef>> itemsById = new HashMap<>();
    private static Map<Integer, Map<String, Object>> overrides = new HashMap<>();

    // Finds an item with a lower id sharing the same model, preferring one with matching male model and colours.
    private static ItemDef findPrevious(final ItemDef item) {
        // Non-positive model ids have no predecessor, so items indexed under model 0 are never
        // looked up here.
        if (item.inventoryModelId <= 0) return null;
        if (!itemsById.containsKey(item.inventoryModelId)) return null;

        ItemDef lastItem = null, matchingItem = null;

        // Buckets are in ascending id order and higher ids are skipped, so lastItem ends as the
        // nearest lower id. For bucket ids 10, 20, 30 and item 25, the last entry kept is 20.
        for (final ItemDef i : itemsById.get(item.inventoryModelId)) {
            if (i.id == item.id || i.id > item.id) continue;

            if (item.maleModel == i.maleModel
                    && item.srcColors != null && i.srcColors != null
                    && item.destColors != null && i.srcColors != null
                    && Arrays.equals(item.srcColors, i.srcColors)
                    && Arrays.equals(item.destColors, i.destColors)) matchingItem = i;
            lastItem = i;
        }

        // An item that matches on male model and both colour arrays wins over the nearest one.
        // Among several matches, the highest id below the item is chosen.
        if (matchingItem != null) return matchingItem;
        return lastItem;
    }

    public static void apply() {
        // Only mode 1 rewrites the store; any other value returns without touching it.
        if (Settings.customItemMode != 1) return;
        // Base definitions are loaded before ItemDef.itemCount and forId are read below.
        ItemDef.init(GameData.config);

        final ItemDataStore customItems = new ItemDataStore();
        customItems.reload();
        overrides = customItems.getEntries();
        // The index is static and would otherwise keep buckets from an earlier call.
        itemsById.clear();

        for (int i = 0; i < ItemDef.itemCount; i++) {
            ItemDef item = ItemDef.forId(i);
            // An override replaces the base definition in the index only when it sets a positive
            // inventory model. Its id is forced to the slot index so the id comparisons in
            // findPrevious see the right value.
            if (overrides.containsKey(i))
                if (((ItemDef) customItems.get(i)).inventoryModelId > 0) {
                    item = (ItemDef) customItems.get(i);
                    item.id = i;
                }

            if (item.inventoryModelId > -1) {
                itemsById.putIfAbsent(item.inventoryModelId, new ArrayList<>());
                itemsById.get(item.inventoryModelId).add(item);
            }
        }

        for (final int id : overrides.keySet()) {
            final ItemDef item = (ItemDef) customItems.get(id);
            ItemDef.forId(id);

            // The delta map held in overrides is edited in place, so the save below writes the
            // pruned entries.
            recordChanges(overrides.get(id), item);
        }

        try {
            customItems.save(overrides);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes delta keys whose value equals the predecessor's and writes keys whose value differs.
     * A "clone" key pointing at the predecessor is added when any existing key was removed. For
     * example, 5 keys minus zoom and rotationX leaves 3, so clone is set. This also holds when one
     * removal and one addition balance out.
     */
    private static void recordChanges(final Map<String, Object> delta, final ItemDef item) {
        final ItemDef prevItem = findPrevious(item);
        // Without a predecessor the delta is left unchanged.
        if (prevItem == null) return;

        // The keys are copied because keySet is a live view, and the final clone check needs the
        // keys as they were before any removal.
        final List<String> preKeys = new ArrayList<>(delta.keySet());

        // prevItem is drawn from the bucket for this item's model, so this normally matches and
        // the model key is dropped.
        if (item.inventoryModelId == prevItem.inventoryModelId) delta.remove("model");

        if (item.zoom == prevItem.zoom) delta.remove("zoom");
        else delta.put("zoom", item.zoom);

        if (item.rotationX == prevItem.rotationX) delta.remove("rotationX");
        else delta.put("rotationX", item.rotationX);

        if (item.rotationY == prevItem.rotationY) delta.remove("rotationY");
        else delta.put("rotationY", item.rotationY);

        if (item.offsetX == prevItem.offsetX) delta.remove("offsetX");
        else delta.put("offsetX", item.offsetX);

        if (item.offsetY == prevItem.offsetY) delta.remove("offsetY");
        else delta.put("offsetY", item.offsetY);

        // Worn-model keys are only ever removed. When they differ, the delta keeps whatever value
        // it already holds instead of taking it from item.
        if (item.maleModel == prevItem.maleModel) delta.remove("maleModel");
        if (item.femaleModel == prevItem.femaleModel) delta.remove("femaleModel");
        if (item.maleModel2 == prevItem.maleModel2) delta.remove("maleModel2");
        if (item.femaleModel2 == prevItem.femaleModel2) delta.remove("femaleModel2");
        if (item.maleModel3 == prevItem.maleModel3) delta.remove("maleModel3");
        if (item.femaleModel3 == prevItem.femaleModel3) delta.remove("femaleModel3");

        if (item.maleOffsetX == prevItem.maleOffsetX) delta.remove("maleOffsetX");
        else delta.put("maleOffsetX", item.maleOffsetX);

        if (item.maleOffsetY == prevItem.maleOffsetY) delta.remove("maleOffsetY");
        else delta.put("maleOffsetY", item.maleOffsetY);

        if (item.maleOffsetZ == prevItem.maleOffsetZ) delta.remove("maleOffsetZ");
        else delta.put("maleOffsetZ", item.maleOffsetZ);

        if (item.femaleOffsetX == prevItem.femaleOffsetX) delta.remove("femaleOffsetX");
        else delta.put("femaleOffsetX", item.femaleOffsetX);

        if (item.femaleOffsetY == prevItem.femaleOffsetY) delta.remove("femaleOffsetY");
        else delta.put("femaleOffsetY", item.femaleOffsetY);

        if (item.femaleOffsetZ == prevItem.femaleOffsetZ) delta.remove("femaleOffsetZ");
        else delta.put("femaleOffsetZ", item.femaleOffsetZ);

        if (item.zan2d == prevItem.zan2d) delta.remove("zan2d");
        else delta.put("zan2d", item.zan2d);

        if (Arrays.equals(item.actions, prevItem.actions)) delta.remove("actions");
        else delta.put("actions", item.actions);

        if (Arrays.equals(item.groundActions, prevItem.groundActions)) delta.remove("groundActions");
        else delta.put("groundActions", item.groundActions);

        // The colour keys are dropped only when both arrays are present and equal. Any null array
        // leaves both keys as they were.
        if (item.srcColors != null && prevItem.srcColors != null
                && item.destColors != null && prevItem.srcColors != null
                && Arrays.equals(item.srcColors, prevItem.srcColors)
                && Arrays.equals(item.destColors, prevItem.destColors)) {
            delta.remove("srcColors");
            delta.remove("destColors");
        }

        if (!delta.keySet().containsAll(preKeys))
            delta.put("clone", prevItem.id);
    }

}
