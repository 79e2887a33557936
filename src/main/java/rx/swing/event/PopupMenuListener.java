/*
 * Callbacks for a popup menu that is about to show, about to hide, or has been cancelled.
 */
package rx.swing.event;

public interface PopupMenuListener {
    void popupMenuWillBecomeVisible(PopupMenuEvent event);

    void popupMenuWillBecomeInvisible(PopupMenuEvent event);

    void popupMenuCanceled(PopupMenuEvent event);
}
