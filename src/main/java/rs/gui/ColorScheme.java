/*
 * Defines the fixed RGB colours for panel backgrounds and for buttons at rest and under hover.
 */
package rs.gui;

import rx.awt.Color;

/** The side panels' colours. */
public final class ColorScheme {
    public static final Color PANEL_BACKGROUND_COLOR = new Color(40, 36, 30);
    public static final Color BUTTON_COLOR = new Color(58, 48, 36);
    public static final Color BUTTON_HOVER_COLOR = new Color(90, 74, 52);

    private ColorScheme() {
    }
}
