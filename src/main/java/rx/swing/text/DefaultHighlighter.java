/*
 * Highlighter whose painters carry a colour; the shared DefaultPainter has a null colour.
 */
package rx.swing.text;

import rx.awt.Color;

public class DefaultHighlighter extends LayeredHighlighter {

    /**
     * A single instance shared by every user, created with no colour.
     */
    public static final LayerPainter DefaultPainter = new DefaultHighlightPainter(null);

    public static class DefaultHighlightPainter extends LayerPainter {
        private final Color color;

        public DefaultHighlightPainter(final Color color) {
            this.color = color;
        }

        public Color getColor() {
            return color;
        }
    }
}
