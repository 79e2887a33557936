/*
 * Fixes the paths of a second cache's index folders relative to the data folder, and copies single
 * gzipped index-1 entries from it into another folder.
 */
package rs.c.checker;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import app.loot.Client;
import rs.drops.ObjectDef;
import rs.table.Config;
import rs.util.AppPaths;

/**
 * Cache locations and switches for the checker tools: the other revision's cache lies under
 * Caches/202 in the data folder.
 */
public class CachePaths {
    public static final boolean enabled = true;
    public static final String cacheRoot = AppPaths.getBaseDirectory() + "Caches" + File.separator + "202";
    /**
     * Both index paths end with a separator, so an id and ".gz" can be appended directly.
     */
    public static final String index2Dir = cacheRoot + File.separator + "index2" + File.separator;
    public static final String index1Dir = cacheRoot + File.separator + "index1" + File.separator;
    public static final boolean verbose = false;
    public static final boolean dryRun = false;
    public static final boolean keepOriginals = true;

    private static Map<Integer, Boolean> modelFlags = new HashMap<>();
    private static Map<Integer, Boolean> animFlags = new HashMap<>();

    /**
     * Copies index1Dir/<id>.gz to folder/<id>.gz. Any failure, including an already existing
     * target file, is printed and then ignored.
     */
    public static void copyIndexFile(String folder, int id) {
        try {
            Files.copy(Paths.get(index1Dir + id + ".gz"), Paths.get(folder + "/" + id + ".gz"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void checkClientFlag(ObjectDef def) {
        if (Config.configMode.intValue() == 1) {
            int clientFlag = Client.clientFlag;
        }
    }
}
