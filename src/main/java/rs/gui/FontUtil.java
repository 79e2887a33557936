/*
 * Supplies two shared bold Dialog fonts: 16 point for overlay text and 14 point for panel titles.
 */
package rs.gui;

import rx.awt.Font;

/**
 * The font the overlays write their text in.
 */
public final class FontUtil {

    private static final Font FONT = new Font("Dialog", Font.BOLD, 16);
    private static final Font TITLE_FONT = new Font("Dialog", Font.BOLD, 14);

    private FontUtil() {
    }

    public static Font getFont() {
        return FONT;
    }

    /** The font of a side panel's title. */
    public static Font getTitleFont() {
        return TITLE_FONT;
    }
}
