/*
 * Trims custom item overrides down to a few keys for two groups of items and saves the result.
 * Entries that have a note key and note template 799 keep only name, actions and note. Entries
 * whose name contains "potion (" keep only name and the two colour arrays, and get a clone id
 * chosen by the dose suffix in the name. Every other entry passes through unchanged.
 */
package rs.itemcache;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.config.Settings;
import rs.custom.data.ItemDataStore;
import rs.drops.ItemDef;
import rs.util.AppPaths;

public class PotionNoteFixer {

    private static final String yamlPath = AppPaths.getBaseDirectory() + File.separator + "i.yaml";
    private static final String binPath = AppPaths.getBaseDirectory() + File.separator + "i.bin";

    private static final Map<Integer, List<ItemDef>> itemsById = new HashMap<>();
    private static Map<Integer, Map<String, Object>> overrides = new HashMap<>();

    public static void apply() {
        if (Settings.customItemMode != 1) return;
        final ItemDataStore customItems = new ItemDataStore();
        customItems.reload();
        overrides = customItems.getEntries();

        for (Integer id : overrides.keySet()) {
            ItemDef item = (ItemDef) customItems.get(id);

            // only notes using template 799 are trimmed; other note entries stay untouched
            if (overrides.get(id).containsKey("note")) {
                if (item.noteTemplateId != 799)
                    continue;
                keepOnlyKeys(id, new String[]{"name", "actions", "note"});
                continue;
            }

            // Names that lack the text "potion (" are skipped, and the match is case-sensitive.
            if (!item.name.contains("potion (")) continue;
            keepOnlyKeys(id, new String[]{"name", "destColors", "srcColors"});

            // These checks run in order and do not exclude each other, so a name containing two
            // dose suffixes ends up with the later check's id. For "potion (2)" only the third
            // check matches, and clone becomes 117.
            if (item.name.contains("(4)")) overrides.get(id).put("clone", 113);
            if (item.name.contains("(3)")) overrides.get(id).put("clone", 115);
            if (item.name.contains("(2)")) overrides.get(id).put("clone", 117);
            if (item.name.contains("(1)")) overrides.get(id).put("clone", 119);
        }

        // An I/O failure is only printed, and the method returns normally.
        try {
            customItems.save(overrides);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes each key of the entry for id that matches none of keys, ignoring case. The key set
     * is copied to an array first so removing keys does not disturb the loop.
     */
    private static void keepOnlyKeys(int id, String[] keys) {
        for (String key : overrides.get(id).keySet().toArray(new String[overrides.get(id).keySet().size()])) {
            boolean match = false;
            for (String allowed : keys) {
                if (key.equalsIgnoreCase(allowed)) match = true;
            }
            if (!match)
                overrides.get(id).remove(key);
        }
    }

}
