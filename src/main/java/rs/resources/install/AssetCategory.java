/*
 * Base for an installable asset kind. Subclasses supply install, the installed check and the
 * version store, and can share extract to unpack a downloaded zip into the data folder. The status
 * field is plain mutable state that the install flow sets and reads.
 */
package rs.resources.install;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * One kind of asset that the installer puts into the data folder: it downloads and unpacks it,
 * tells whether it is there, and keeps its installed version.
 */
public abstract class AssetCategory {

    protected final String name;
    /**
     * Told the download's progress in percent; null when nothing shows it.
     */
    protected IndexCallback progressView;
    /**
     * Starts as PENDING until the install flow sets another value.
     */
    private TaskStatus status = TaskStatus.PENDING;

    public AssetCategory(String name) {
        this.name = name;
    }

    public abstract boolean install();

    public abstract PropertyStore getVersionStore();

    public abstract boolean isInstalled();

    public TaskStatus getStatus() {
        return status;
    }

    public void setStatus(TaskStatus status) {
        this.status = status;
    }

    /**
     * Unpacks the zip file into the folder, keeping the entries' paths; false when it can't be read.
     */
    public boolean extract(String dir, File zip) {
        // Made absolute and normalized so it can be compared by prefix with each entry's
        // normalized path.
        final Path root = Paths.get(dir).toAbsolutePath().normalize();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // For example, dir "data" with entry "maps/a.dat" lands in data/maps/a.dat.
                final Path target = root.resolve(entry.getName()).normalize();
                // An entry such as "../x" normalizes to a path outside root and fails the whole
                // extraction with false. Entries unpacked before it remain on disk.
                if (!target.startsWith(root)) {
                    throw new IOException("Entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    // Zips may list a file before its folder, so the parent folders are created
                    // for every file.
                    Files.createDirectories(target.getParent());
                    // Copies only the current entry, because the zip stream ends each entry's data
                    // at its boundary; existing files are overwritten.
                    Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
