package rx.swing;

import rx.awt.Component;
import rx.awt.Dimension;

/**
 * Variant of {@code javax.swing.Box}, providing the same static factory
 * methods for invisible filler components.
 */
public class Box extends JComponent {

    /**
     * Returns an invisible component that is {@code width} pixels wide
     * and zero pixels high.
     *
     * @param width the invisible width in pixels
     */
    public static Component createHorizontalStrut(int width) {
        // A strut is a Filler sized at construction, here width x 0.
        return new Filler(width, 0);
    }

    /**
     * Returns an invisible component that is {@code height} pixels high
     * and zero pixels wide.
     *
     * @param height the invisible height in pixels
     */
    public static Component createVerticalStrut(int height) {
        return new Filler(0, height);
    }

    /**
     * Returns a horizontal glue component, here a zero-sized filler.
     *
     * @see #createRigidArea(Dimension)
     */
    public static Component createHorizontalGlue() {
        // Glue does not stretch here; it is just a 0 x 0 filler, the same as the vertical glue.
        return new Filler(0, 0);
    }

    /**
     * @see #createHorizontalGlue()
     */
    public static Component createVerticalGlue() {
        return new Filler(0, 0);
    }

    /**
     * Returns a component that occupies exactly the specified {@code d},
     * or zero size when {@code d} is {@code null}.
     */
    public static Component createRigidArea(Dimension d) {
        // A null dimension gives a 0 x 0 area instead of throwing.
        return new Filler(d == null ? 0 : d.width, d == null ? 0 : d.height);
    }

    /**
     * Inner class for the invisible spaces created by the strut / glue
     * factories.
     */
    public static class Filler extends JComponent {
        public Filler(int width, int height) {
            // The size is fixed once here. Nothing else in Filler changes it.
            setSize(width, height);
        }
    }

}
