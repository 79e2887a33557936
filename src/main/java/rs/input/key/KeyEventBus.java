/*
 * Passes key events to handlers in the order they registered, stopping at the first handler that
 * consumes the event.
 */
package rs.input.key;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.awt.event.KeyEvent;

/**
 * Hands the client's key events to the registered handlers in turn, before the game sees them; a
 * handler that consumes an event keeps it from the handlers after it and from the game.
 */
public final class KeyEventBus {
    /**
     * Copy-on-write, so a handler may register or unregister during a dispatch; the running loop
     * keeps the list it started with.
     */
    private final List<KeyHandler> handlers = new CopyOnWriteArrayList<>();

    public void register(KeyHandler handler) {
        handlers.add(handler);
    }

    public void unregister(KeyHandler handler) {
        handlers.remove(handler);
    }

    /** Hands on a key event (KEY_PRESSED, KEY_RELEASED or KEY_TYPED); true when a handler consumed it. */
    public boolean dispatch(KeyEvent e) {
        for (KeyHandler handler : handlers) {
            // Any id other than pressed or released, KEY_TYPED included, goes to keyTyped.
            switch (e.getID()) {
                case KeyEvent.KEY_PRESSED -> handler.keyPressed(e);
                case KeyEvent.KEY_RELEASED -> handler.keyReleased(e);
                default -> handler.keyTyped(e);
            }
            // Consumption is checked after each handler, so the handlers after it are skipped and
            // true tells the caller to keep the event from the game.
            if (e.isConsumed()) return true;
        }
        return false;
    }
}
