/*
 * Single callback that receives each HyperlinkEvent.
 */
package rx.swing.event;

public interface HyperlinkListener {
    void hyperlinkUpdate(HyperlinkEvent event);
}
