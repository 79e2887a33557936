package rx.swing;

import rx.awt.Color;
import rx.swing.border.Border;
import rx.swing.border.CompoundBorder;
import rx.swing.border.EmptyBorder;
import rx.swing.border.MatteBorder;

/**
 * Factory methods producing the {@code rx.swing.border.Border}
 * counterparts of the Swing border factories.
 */
public final class BorderFactory {

    /**
     * Static factory only; it cannot be instantiated.
     */
    private BorderFactory() {
    }

    /**
     * @return an empty border with zero insets.
     */
    public static Border createEmptyBorder() {
        // Same as createEmptyBorder(0, 0, 0, 0). Every call returns a new instance.
        return new EmptyBorder(0, 0, 0, 0);
    }

    /**
     * @param top    the width of the empty area on the top edge
     * @param left   the width of the empty area on the left edge
     * @param bottom the width of the empty area on the bottom edge
     * @param right  the width of the empty area on the right edge
     * @return an empty border with the specified insets
     */
    public static Border createEmptyBorder(int top, int left, int bottom, int right) {
        return new EmptyBorder(top, left, bottom, right);
    }

    /**
     * @param top    the width of the matte area on the top edge
     * @param left   the width of the matte area on the left edge
     * @param bottom the width of the matte area on the bottom edge
     * @param right  the width of the matte area on the right edge
     * @param color  the fill color of the matte area
     * @return a matte border with the specified insets
     */
    public static MatteBorder createMatteBorder(int top, int left, int bottom, int right, Color color) {
        // Returns the concrete MatteBorder type rather than Border.
        return new MatteBorder(top, left, bottom, right, color);
    }

    /**
     * @param outsideBorder the outside edge of the border
     * @param insideBorder  the inside edge of the border
     * @return a compound border combining the specified {@code outsideBorder} and {@code insideBorder}
     */
    public static Border createCompoundBorder(Border outsideBorder, Border insideBorder) {
        // The argument order matters: the first border is the outside one and the second the
        // inside one.
        return new CompoundBorder(outsideBorder, insideBorder);
    }

    /**
     * @param color  the color of the lines
     * @return a border of width {@code 1} drawn with the specified color
     */
    public static Border createLineBorder(Color color) {
        // A one-pixel matte on all four edges, so the line is 1 pixel thick on each side.
        return new MatteBorder(1, 1, 1, 1, color);
    }

}
