/*
 * Installs the raw assets by downloading one zip into the raws directory, extracting it there and
 * deleting the archive, reporting failure through the returned flag and, for download or
 * extraction errors, the ERROR_DOWNLOADING status.
 */
package rs.resources.install.assets;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import rs.resources.download.FileDownloader;
import rs.resources.install.AssetCategory;
import rs.resources.install.PropertyStore;
import rs.resources.install.TaskStatus;
import rs.util.AppPaths;

/**
 * Installs the miscellaneous raw assets.
 *
 * @see AssetCategory
 */
public class RawsDownloader extends AssetCategory {

    /**
     * The downloads host is the setting "runex.downloads" (a base URL), which points it at this
     * machine in runs and tests.
     */
    private static final String RAW_URL = System.getProperty("runex.downloads", "https://www.downloads.example") + "/assets/raw.zip";
    private static final String ZIP_NAME = "raw.zip";

    private static final String RAWS_DIR = AppPaths.getBaseDirectory() + "raws";

    private PropertyStore versionStore = new PropertyStore("raw_version");

    public RawsDownloader() {
        super("Raws");
    }

    @Override
    public boolean install() {
        try {
            URL url = new URL(RAW_URL);
            File outputDir = new File(RAWS_DIR);
            if(outputDir.exists()) outputDir.delete();
            outputDir.mkdirs();
            // A null result is treated as a failed transfer and takes the error branch below.
            File outFile = new FileDownloader(progressView, "Downloading miscellaneous assets..",
                    url, new File(outputDir.getAbsolutePath()+File.separator+ZIP_NAME)).download();
            if (outFile != null) {
                // If extraction fails, the zip stays in place and the method returns false.
                if(!extract(outputDir.getAbsolutePath(), outFile)) {
                    setStatus(TaskStatus.ERROR_DOWNLOADING);
                    return false;
                }
                // Deleting the archive after extraction leaves only the extracted files in the
                // directory.
                outFile.delete();
                return true;
            }
            else setStatus(TaskStatus.ERROR_DOWNLOADING);
        } catch (MalformedURLException e) {
            // A malformed downloads setting ends in false without changing the status.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public PropertyStore getVersionStore() {
        return versionStore;
    }

    @Override
    public boolean isInstalled() {
        File rawDir = new File(RAWS_DIR);
        if(!rawDir.exists()) return false;
        // More than one entry is required, so a directory holding a single file, such as only the
        // zip, counts as not installed.
        return rawDir.list().length > 1;
    }
}
