/*
 * Receives pressed, released and typed key events from the KeyEventBus.
 */
package rs.input.key;

import rx.awt.event.KeyEvent;

/** Something that takes the client's key events from the {@link KeyEventBus}. */
public interface KeyHandler {
    void keyPressed(KeyEvent e);

    void keyReleased(KeyEvent e);

    void keyTyped(KeyEvent e);
}
