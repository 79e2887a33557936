/*
 * Joins the client's configured screen mode, the host's fixed drawing size and the toolkit's
 * reported screen size into one diagnostic line.
 */
package rx.android;

import rx.awt.Toolkit;

/**
 * The client's screen mode, for the diagnostics notes: the layout it draws and the surface it is
 * shown on.
 */
public final class ScreenMode {
    private ScreenMode() {}

    public static String describe() {
        return rs.table.Config.screenMode + ", drawn at " + ClientHost.VIEW_WIDTH + "x" + ClientHost.VIEW_HEIGHT
                + ", shown on " + Toolkit.getDefaultToolkit().getScreenSize().width + "x"
                + Toolkit.getDefaultToolkit().getScreenSize().height;
    }
}
