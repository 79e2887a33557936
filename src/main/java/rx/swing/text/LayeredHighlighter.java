/*
 * Highlighter base whose addHighlight returns a new, distinct tag on each call without recording
 * the range, and whose removals keep nothing. LayerPainter is the painter base that subclasses
 * extend.
 */
package rx.swing.text;

public abstract class LayeredHighlighter implements Highlighter {
    @Override
    public Object addHighlight(final int startOffset, final int endOffset, final HighlightPainter painter) {
        return new Object();
    }

    @Override
    public void removeHighlight(final Object tag) {
        // Compatibility shim only.
    }

    @Override
    public void removeAllHighlights() {
        // Compatibility shim only.
    }

    public abstract static class LayerPainter implements HighlightPainter {
    }
}
