/*
 * Text component that keeps its text in a StringBuilder, a caret position held between 0 and the
 * text length, and an editable flag. getDocument and getHighlighter build a new wrapper on each
 * call, and the document reads this component's text live. Clipboard, selection and setCaret calls
 * do nothing, and getCaret always returns the caret created with the component.
 */
package rx.swing.text;

import rx.awt.Color;
import rx.swing.JComponent;

public class JTextComponent extends JComponent {
    private final DefaultCaret caret = new DefaultCaret();
    private StringBuilder text = new StringBuilder();
    private int caretPosition;
    private boolean editable = true;

    public void setText(final String value) {
        // Null becomes empty text. The caret is pulled back if the new text is shorter, so caret 8
        // with new text "abc" becomes 3.
        text = new StringBuilder(value == null ? "" : value);
        caretPosition = Math.min(caretPosition, text.length());
    }

    public String getText() {
        return text.toString();
    }

    /**
     * Ignores null and leaves the caret where it was.
     */
    public void append(final String value) {
        if (value != null) {
            text.append(value);
        }
    }

    public void copy() {
    }

    public void paste() {
    }

    public void cut() {
    }

    public void selectAll() {
    }

    public void setCaret(final DefaultCaret caret) {
    }

    public Document getDocument() {
        // Returns a new instance on each call, so a filter set on one document is not seen by the
        // next.
        return new AbstractDocument(this);
    }

    public Caret getCaret() {
        return caret;
    }

    public Highlighter getHighlighter() {
        return new DefaultHighlighter();
    }

    public void setCaretPosition(final int position) {
        // Clamps into range, so -4 becomes 0 and 99 on five characters becomes 5.
        caretPosition = Math.max(0, Math.min(position, text.length()));
    }

    public int getCaretPosition() {
        return caretPosition;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setSelectedTextColor(final Color color) {
        // Compatibility shim only.
    }

    public void setSelectionColor(final Color color) {
        // Compatibility shim only.
    }
}
