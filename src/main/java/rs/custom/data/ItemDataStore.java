/*
 * Builds item definitions from the custom override entries. Each one starts from a freshly decoded
 * definition of its clone id or its own id, or from a blank definition when that id lies outside
 * the item table. It then takes every field the entry names and keeps the base value for any field
 * the entry leaves out.
 */
package rs.custom.data;

import java.util.Map;

import rs.cache.AbstractCache;
import rs.drops.ItemDef;
import rs.util.AppPaths;

/**
 * The custom item overrides: i.yaml (development mode) or i.bin in the data folder, one map of
 * changed fields per item id. An entry starts from the item named by its "clone" key, else from
 * the item's own definition, and takes each field it holds.
 */
public class ItemDataStore extends AbstractCache<ItemDef> {

    public ItemDataStore() {
        super(AppPaths.getBaseDirectory() + "i.yaml", AppPaths.getBaseDirectory() + "i.bin");
    }

    @Override
    public ItemDef createEntry(int id, Map<String, Object> entry) {
        // The clone value must be an Integer for the cast to succeed.
        ItemDef def = ItemDef.forId(entry.containsKey("clone") ? (int) entry.get("clone") : id);
        // forId returns null for ids beyond the item table, so items added past it start blank,
        // with every model id at -1.
        def = def != null ? def : new ItemDef();
        // Set after the base is taken so that a clone is filed under its own id.
        def.id = id;
        def.name = (String) entry.getOrDefault("name", def.name);
        // Not every key matches its field name: "model" sets the inventory model, and "note" below
        // sets the note template. Each value must be an Integer, or the cast throws
        // ClassCastException.
        def.inventoryModelId = (int) entry.getOrDefault("model", def.inventoryModelId);
        def.zoom = (int) entry.getOrDefault("zoom", def.zoom);
        def.rotationX = (int) entry.getOrDefault("rotationX", def.rotationX);
        def.rotationY = (int) entry.getOrDefault("rotationY", def.rotationY);
        def.offsetX = (int) entry.getOrDefault("offsetX", def.offsetX);
        def.offsetY = (int) entry.getOrDefault("offsetY", def.offsetY);
        def.zan2d = (int) entry.getOrDefault("zan2d", def.zan2d);
        def.maleModel = (int) entry.getOrDefault("maleModel", def.maleModel);
        def.maleModel2 = (int) entry.getOrDefault("maleModel2", def.maleModel2);
        def.maleModel3 = (int) entry.getOrDefault("maleModel3", def.maleModel3);
        def.femaleModel = (int) entry.getOrDefault("femaleModel", def.femaleModel);
        def.femaleModel2 = (int) entry.getOrDefault("femaleModel2", def.femaleModel2);
        def.femaleModel3 = (int) entry.getOrDefault("femaleModel3", def.femaleModel3);
        def.maleOffsetX = (int) entry.getOrDefault("maleOffsetX", def.maleOffsetX);
        def.maleOffsetY = (int) entry.getOrDefault("maleOffsetY", def.maleOffsetY);
        def.maleOffsetZ = (int) entry.getOrDefault("maleOffsetZ", def.maleOffsetZ);
        def.femaleOffsetX = (int) entry.getOrDefault("femaleOffsetX", def.femaleOffsetX);
        def.femaleOffsetY = (int) entry.getOrDefault("femaleOffsetY", def.femaleOffsetY);
        def.femaleOffsetZ = (int) entry.getOrDefault("femaleOffsetZ", def.femaleOffsetZ);
        // Any value other than -1 makes isNoted true.
        def.noteTemplateId = (int) entry.getOrDefault("note", def.noteTemplateId);
        if (entry.containsKey("actions")) {
            def.actions = toStringArray(entry.get("actions"));
        }
        if (entry.containsKey("groundActions")) {
            def.groundActions = toStringArray(entry.get("groundActions"));
        }
        if (entry.containsKey("srcColors")) {
            def.srcColors = toIntArray(entry.get("srcColors"));
            // Recolour pairs replace the base's pairs only when srcColors is present.
            def.destColors = toIntArray(entry.get("destColors"));
        }
        return def;
    }
}
