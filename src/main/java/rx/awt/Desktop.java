package rx.awt;

import java.io.File;
import java.io.IOException;
import java.net.URI;

import rx.applet.Browser;

/**
 * Basic Desktop operations; but things like printing are not implemented.
 */
public class Desktop {

    private static final Desktop INSTANCE = new Desktop();

    private Desktop() {
    }

    /**
     * Gets if desktop integration is supported
     *
     * @return {@code true} if desktop is supported
     */
    public static boolean isDesktopSupported() {
        // Support depends entirely on whether Browser can handle links.
        return Browser.handled();
    }

    /**
     * Gets instance of desktop integration
     *
     * @return Desktop integration instance
     */
    public static Desktop getDesktop() {
        return INSTANCE;
    }

    /**
     * Checks if specified action is supported. Only browsing is supported.
     *
     * @param action Action
     *
     * @return {@code true} if supported
     */
    public boolean isSupported(final Action action) {
        // Every action other than BROWSE reports unsupported.
        return action == Action.BROWSE && Browser.handled();
    }

    /**
     * Opens given URI in default host application
     *
     * @param uri URI
     * @throws IOException never here; declared as callers written for the JDK catch it
     */
    public void browse(final URI uri) throws IOException {
        // A null URI is ignored rather than passed to Browser.
        if (uri == null) {
            return;
        }
        Browser.open(uri.toString());
    }

    /**
     * Open given file in host application. Not supported on Android.
     *
     * @param file File
     */
    public void open(final File file) {
        // Always throws, whatever the file.
        throw new UnsupportedOperationException("Desktop.OPEN is not available on Android");
    }

    /**
     * Desktop operation
     */
    public enum Action {
        OPEN,
        BROWSE,
        MAIL,
        EDIT,
        PRINT
    }

}
