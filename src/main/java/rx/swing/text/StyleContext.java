/*
 * Single shared style context reached through getDefaultStyleContext. Styles come back as new
 * plain Objects, and addAttribute returns its input unchanged. Font lookup either builds the
 * requested font or, from attributes, a plain size-12 "Default" family font.
 */
package rx.swing.text;

import rx.awt.Font;

public class StyleContext {
    /**
     * Created once when the class loads and returned on every call.
     */
    private static final StyleContext DEFAULT = new StyleContext();

    public static StyleContext getDefaultStyleContext() {
        return DEFAULT;
    }

    public Object addStyle(final String name, final Object parent) {
        return new Object();
    }

    public Object getStyle(final String name) {
        return new Object();
    }

    /**
     * The attributes argument is ignored, so every call yields the same plain 12-point font.
     */
    public Font getFont(final Object attributes) {
        return new Font("Default", Font.PLAIN, 12);
    }

    public Font getFont(final String family, final int style, final int size) {
        return new Font(family, style, size);
    }

    public Object addAttribute(final Object attributes, final Object key, final Object value) {
        return attributes;
    }
}
