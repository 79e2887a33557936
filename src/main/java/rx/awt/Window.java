package rx.awt;

import java.util.ArrayList;
import java.util.List;

import rx.awt.event.WindowEvent;
import rx.awt.event.WindowListener;

/**
 * Window with minimal event dispatch.
 * Window is the top-level container. No real OS window on Android.
 */
public class Window extends Container {

    /**
     * Listeners are called in the order added; the same listener added twice is called twice.
     */
    private final List<WindowListener> windowListeners = new ArrayList<WindowListener>();

    public Window() { }
    public Window(Window owner) { }

    public void dispose() { }

    public void addWindowListener(WindowListener l) {
        // Null is skipped here, so dispatch never calls a null listener.
        if (l != null) windowListeners.add(l);
    }
    public void removeWindowListener(WindowListener l) {
        windowListeners.remove(l);
    }
    /**
     * Returns a copy, so callers may change the array without touching the list.
     */
    public WindowListener[] getWindowListeners() {
        return windowListeners.toArray(new WindowListener[0]);
    }

    public Window getOwner() { return null; }

    /** Dispatch a window event (ids 200-206) to all registered listeners. */
    public void dispatchWindowEvent(int id) {
        WindowEvent evt = new WindowEvent(this, id);
        // Iterates over a snapshot, so a listener may add or remove listeners during dispatch.
        for (WindowListener wl : getWindowListeners()) {
            switch (id) {
                case 200: wl.windowOpened(evt); break;
                case 201: wl.windowClosing(evt); break;
                case 202: wl.windowClosed(evt); break;
                case 203: wl.windowIconified(evt); break;
                case 204: wl.windowDeiconified(evt); break;
                case 205: wl.windowActivated(evt); break;
                case 206: wl.windowDeactivated(evt); break;
            }
        }
    }

    public boolean isAlwaysOnTop() { return false; }
    public boolean isFocused() { return true; }
    public void setAlwaysOnTop(boolean b) { }
    public void setMaximizedBounds(Rectangle bounds) { }
    public void toBack() { }
    public void toFront() { }
    public void setLocationRelativeTo(Component c) { }
}
