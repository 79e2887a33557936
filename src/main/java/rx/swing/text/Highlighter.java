/*
 * Adds highlights over offset ranges and returns a tag that can later remove one, or removes them
 * all.
 */
package rx.swing.text;

public interface Highlighter {
    Object addHighlight(int startOffset, int endOffset, HighlightPainter painter);

    void removeAllHighlights();

    void removeHighlight(Object tag);

    interface HighlightPainter {
    }
}
