/*
 * Text component whose two-argument constructor keeps only the text; content type and hyperlink
 * listeners are accepted and discarded.
 */
package rx.swing;

import rx.swing.event.HyperlinkListener;
import rx.swing.text.JTextComponent;

/**
 * Simple text editor; the content type is ignored.
 */
public class JEditorPane extends JTextComponent {

    public JEditorPane() {
        super();
    }

    public JEditorPane(final String contentType, final String text) {
        super();
        setText(text);
    }

    public void setContentType(final String contentType) {
    }

    public void addHyperlinkListener(final HyperlinkListener listener) {
    }
}
