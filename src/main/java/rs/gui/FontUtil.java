package rs.gui;

import rx.awt.Font;

/**
 * The font the overlays write their text in.
 */
public final class FontUtil {

    private static final Font FONT = new Font("Dialog", Font.BOLD, 16);

    private FontUtil() {
    }

    public static Font getFont() {
        return FONT;
    }
}
