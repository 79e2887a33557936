/*
 * Prepares the data folder and loads every definition table at startup. load first installs
 * missing files from class-path copies, then opens the disk cache and reads its config archive. It
 * publishes both in static fields and initialises each definition type from that archive before
 * the config-file loaders run. It ends by printing counts from every table it filled.
 */
package rs.cache;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import rs.drops.ActionType;
import rs.drops.ConfigLoader;
import rs.drops.DropRarities;
import rs.drops.HoverText;
import rs.drops.IdentityKit;
import rs.drops.ItemDef;
import rs.drops.NpcDefinition;
import rs.drops.ObjectDef;
import rs.drops.SeqType;
import rs.drops.VarBit;
import rs.entity.Model;
import rs.store.cache.Archive;
import rs.store.cache.FileStore;
import rs.util.AppPaths;

/**
 * What the client loads when it starts, before it builds its interfaces: the disk cache in
 * cache/ of the data folder (record 0 of index 0 is the config archive with the definitions,
 * index 1 holds the models) and the config files in configs/. Files missing from the data folder
 * are first installed from the copies shipped on the class path under data/.
 */
public final class GameData {

    public static final int CONFIG_ARCHIVE = 0;

    private static final String[] SHIPPED = {
            "cache/main_file_cache.dat", "cache/main_file_cache.idx0", "cache/main_file_cache.idx1",
            "configs/hovers.yaml", "configs/rarities.yaml", "configs/mage_of_wisdom.yaml", "configs/wm.bin",
            "configs/npcs.yaml", "configs/npcs.bin", "configs/objects.yaml", "configs/objects.bin"};

    public static FileStore store;
    /**
     * The config archive the definitions were read from.
     */
    public static Archive config;

    private GameData() {
    }

    /**
     * Loads everything and returns the config archive; an IOException names what was missing or
     * unreadable.
     */
    public static Archive load() throws IOException {
        final Path home = Paths.get(AppPaths.getBaseDirectory());
        for (String name : SHIPPED) {
            final Path target = home.resolve(name);
            // Existing files are never overwritten; only missing ones are copied.
            if (!Files.exists(target)) {
                try (InputStream in = GameData.class.getResourceAsStream("/data/" + name)) {
                    // A file missing both on disk and on the class path stops the load before
                    // anything is opened.
                    if (in == null) {
                        throw new IOException("data/" + name + " is not on the class path");
                    }
                    // Creates cache/ or configs/ on first run so the copy has a target folder.
                    Files.createDirectories(target.getParent());
                    Files.copy(in, target);
                }
            }
        }
        final FileStore cache = new FileStore();
        cache.setDirectory(home.resolve("cache"));
        if (!cache.open()) {
            throw new IOException("no disk cache in " + cache.getDirectory());
        }
        final Archive config = cache.readMetaRecord(CONFIG_ARCHIVE);
        if (config == null) {
            throw new IOException("the disk cache in " + cache.getDirectory() + " has no config archive");
        }
        // The statics are set only after the cache has opened and the archive has been found, so a
        // failed load leaves earlier values in place.
        store = cache;
        GameData.config = config;
        // Models read from the same store as the definitions.
        Model.store = cache;
        ItemDef.init(config);
        ObjectDef.init(config);
        ActionType.init(config);
        SeqType.init(config);
        VarBit.init(config);
        NpcDefinition.init(config);
        IdentityKit.loadAll(config);
        HoverText.loadHovers();
        DropRarities.loadRarities();
        new ConfigLoader().load3();
        // Runs after every loader, so each count reflects what was loaded.
        System.out.println("Loaded the cache in " + cache.getDirectory() + ": " + ItemDef.itemCount + " items, "
                + ObjectDef.objectCount + " objects, " + NpcDefinition.npcCount + " NPCs, " + ActionType.sequences.length + " animations, "
                + SeqType.definitions.length + " graphics, " + VarBit.cache.length + " varbits, " + IdentityKit.count + " identity kits; configs: hovers, "
                + DropRarities.rarities.size() + " rarities, "
                + ConfigLoader.loadedIds.size() + " wisdom ids");
        return config;
    }
}
