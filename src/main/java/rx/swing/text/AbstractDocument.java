/*
 * Document that reads its owning JTextComponent's current text instead of keeping a copy, so each
 * length or text query calls the owner's getText afresh. With no owner it behaves as an empty
 * document. Listener registration keeps nothing, and the filter is only stored and returned.
 */
package rx.swing.text;

import rx.swing.event.DocumentListener;
import rx.swing.event.UndoableEditListener;

public class AbstractDocument implements Document {

    private final JTextComponent owner;
    private DocumentFilter filter;

    public AbstractDocument() {
        this(null);
    }

    public AbstractDocument(final JTextComponent owner) {
        this.owner = owner;
    }

    @Override
    public int getLength() {
        return owner == null ? 0 : owner.getText().length();
    }

    @Override
    public String getText(final int offset, final int length) {
        if (owner == null) {
            return "";
        }
        final String value = owner.getText();
        // Offsets are clamped into the text instead of raising BadLocationException. For "hello",
        // offset 3 and length 10 give start 3, end 5 and the result "lo", while offset -2 becomes
        // 0.
        final int start = Math.max(0, Math.min(offset, value.length()));
        // A negative length leaves end at start and so gives an empty string. So does a length
        // large enough that start + length overflows to a negative number.
        final int end = Math.max(start, Math.min(start + length, value.length()));
        return value.substring(start, end);
    }

    @Override
    public void addDocumentListener(final DocumentListener listener) {
        // Compatibility shim only.
    }

    @Override
    public void removeDocumentListener(final DocumentListener listener) {
        // Compatibility shim only.
    }

    @Override
    public void addUndoableEditListener(final UndoableEditListener listener) {
        // Compatibility shim only.
    }

    @Override
    public void removeUndoableEditListener(final UndoableEditListener listener) {
        // Compatibility shim only.
    }

    /**
     * The filter is only stored here, and nothing in this class consults it.
     */
    public void setDocumentFilter(final DocumentFilter filter) {
        this.filter = filter;
    }

    public DocumentFilter getDocumentFilter() {
        return filter;
    }
}
