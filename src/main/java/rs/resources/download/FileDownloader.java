/*
 * Streams one URL into a target file in 8 KB pieces and reports percent done to an optional
 * progress callback. Any non-200 answer or I/O failure is printed and turns into a null result
 * instead of an exception.
 */
package rs.resources.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import rs.resources.install.IndexCallback;

/**
 * Fetches one file over HTTP into the given file, telling the progress view its percentage.
 */
public class FileDownloader {

    private final IndexCallback progressView;
    private final String message;
    private final URL url;
    private final File target;

    public FileDownloader(IndexCallback progressView, String message, URL url, File target) {
        this.progressView = progressView;
        this.message = message;
        this.url = url;
        this.target = target;
    }

    /**
     * The downloaded file, or null when the download failed.
     */
    public File download() {
        // The message is printed before connecting, so it shows even when the request fails.
        System.out.println(message);
        try {
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Only 200 counts as success; any other status returns null before the target is
            // opened, so the target stays untouched.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                System.out.println(url + ": " + connection.getResponseCode() + " " + connection.getResponseMessage());
                return null;
            }
            // This is -1 when the server sends no length; progress is then never reported.
            final long length = connection.getContentLengthLong();
            // Opening the target truncates any existing file. If a failure happens mid-copy, null
            // is returned but the bytes already written stay in the file.
            try (InputStream in = connection.getInputStream(); OutputStream out = Files.newOutputStream(target.toPath())) {
                final byte[] buffer = new byte[8192];
                long done = 0;
                // The loop ends when read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (progressView != null && length > 0) {
                        // The multiplication is done in long so large files don't overflow: 4096
                        // of 8192 bytes gives 50.
                        progressView.accept((int) (done * 100 / length));
                    }
                }
            }
            return target;
        } catch (IOException e) {
            System.out.println(url + ": " + e);
            return null;
        }
    }
}
