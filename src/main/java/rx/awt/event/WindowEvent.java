/*
 * A ComponentEvent subtype that adds nothing beyond source and id.
 */
package rx.awt.event;

/** An event about a window, ids 200 to 206 (see {@link WindowListener}). */
public class WindowEvent extends ComponentEvent {
    public WindowEvent(Object source, int id) {
        super(source, id);
    }
}
