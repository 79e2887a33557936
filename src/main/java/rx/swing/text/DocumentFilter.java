/*
 * Hook for intercepting document edits, where FilterBypass lets a filter apply edits to the
 * document directly. These base methods ignore the edit and never call the bypass. A subclass that
 * wants an edit to go through must call the matching FilterBypass method itself.
 */
package rx.swing.text;

public class DocumentFilter {
    public static abstract class FilterBypass {
        public abstract Document getDocument();

        public abstract void replace(int offset, int length, String text, AttributeSet attributes);

        public abstract void insertString(int offset, String text, AttributeSet attributes);

        public abstract void remove(int offset, int length);
    }

    public void replace(final FilterBypass fb, final int offset, final int length, final String text,
            final AttributeSet attributes) {
    }

    public void insertString(final FilterBypass fb, final int offset, final String string,
            final AttributeSet attributes) {
    }

    public void remove(final FilterBypass fb, final int offset, final int length) {
    }
}
