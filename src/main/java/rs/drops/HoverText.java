/*
 * Keeps a static map from integer ids to suffix strings and appends the matching suffix to display
 * text. loadHovers refills the map from hovers.yaml in the configs directory unless
 * GameWorld.skipConfigs is set, and setHover adds or replaces single entries at runtime.
 */
package rs.drops;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

import rs.avatar.GameWorld;
import rs.util.AppPaths;

public class HoverText {

    private final static Map<Integer,String> hoverTexts = new HashMap<>();

    public static String appendHover(String text, int id) {
        // An unknown id appends nothing, so the text comes back unchanged.
        return text + (hoverTexts.containsKey(id) ? hoverTexts.get(id) : "");
    }

    public static void loadHovers() throws FileNotFoundException {
        if (GameWorld.skipConfigs) return;
        // Clearing before the file check means a missing or empty file leaves the map empty,
        // dropping earlier setHover entries.
        hoverTexts.clear();
        File file = new File(AppPaths.getBaseDirectory() + File.separator + "configs" + File.separator + "hovers.yaml");
        if (!file.exists())
            return;
        FileInputStream stream = new FileInputStream(file);
        Yaml parser = new Yaml();
        Map<Object, Object> items = parser.load(stream);
        if (items == null)
            return;
        // Keys must load as YAML integers and values as strings; any other type throws
        // ClassCastException partway through.
        for (Object key : items.keySet()) {
            hoverTexts.put((Integer) key, (String) items.get(key));
        }
    }

    public static void setHover(int id, String text) {
        hoverTexts.put(id, text);
    }
}
