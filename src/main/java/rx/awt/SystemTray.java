/*
 * One shared instance reports tray support as false, ignores adds and removes, and returns an
 * empty icon array and a zero size on every call.
 */
package rx.awt;

/**
 * Stub AWT classes for Android.
 */
public class SystemTray {

    private SystemTray() {
    }

    private static final SystemTray INSTANCE = new SystemTray();

    public static SystemTray getSystemTray() {
        return INSTANCE;
    }

    public static boolean isSupported() {
        return false;
    }

    public void add(TrayIcon trayIcon) {
        // No-op
    }

    public void remove(TrayIcon trayIcon) {
        // No-op
    }

    public TrayIcon[] getTrayIcons() {
        return new TrayIcon[0];
    }

    public Dimension getTrayIconSize() {
        return new Dimension(0, 0);
    }
}
