/*
 * Models a positioned, sized on-screen element that paints into a lazily created ARGB back buffer
 * and passes input, focus and component events to registered listeners. setSize drops the buffer
 * and fires a resize event, backBuffer() rebuilds the buffer at the current size under the tree
 * lock, and getGraphics draws into whichever buffer is current. Adding a mouse, motion, wheel or
 * key listener also records the component in a shared, capped static list that
 * inputRegistrations() reports. Events arrive either through dispatchEvent, which picks listeners
 * by event class and id, or through the typed dispatch methods.
 */
package rx.awt;

import java.util.ArrayList;
import java.util.List;

import rx.awt.event.ComponentEvent;
import rx.awt.event.ComponentListener;
import rx.awt.event.FocusEvent;
import rx.awt.event.FocusListener;
import rx.awt.event.KeyEvent;
import rx.awt.event.KeyListener;
import rx.awt.event.MouseEvent;
import rx.awt.event.MouseListener;
import rx.awt.event.MouseMotionListener;
import rx.awt.event.MouseWheelEvent;
import rx.awt.event.MouseWheelListener;
import rx.awt.image.BufferedImage;
import rx.awt.image.ImageObserver;

/**
 * A lightweight AWT-style component: a position, a size, an off-screen
 * {@link BufferedImage} back buffer and a listener-dispatching event model.
 */
public class Component implements ImageObserver {

    /** The alignment along an axis that centres a component, as {@code setAlignmentX} takes it. */
    public static final float CENTER_ALIGNMENT = 0.5f;

    /**
     * Current size in pixels. Change it through setSize, which also drops the back buffer and
     * notifies component listeners.
     */
    protected int width, height;

    /** Maximum number of input registrations remembered for diagnostics. */
    private static final int MAX_REGISTRATIONS_REMEMBERED = 32;

    /** Components that have registered an input listener, oldest first. */
    private static final java.util.List<Component> INPUT_REGISTRATIONS =
            new java.util.ArrayList<>();

    /**
     * Guarded by treeLock. Null means the buffer has not been created yet or was dropped by a
     * resize.
     */
    private BufferedImage backBuffer;

    protected Color background = Color.BLACK;
    protected Font font = new Font("Default", Font.PLAIN, 12);
    protected Cursor cursor = Cursor.getDefaultCursor();
    protected boolean ignoreRepaint;
    protected boolean visible = true;
    protected boolean valid = true;
    protected int locationX, locationY;
    /**
     * Private monitor that guards backBuffer and is also handed out through getTreeLock.
     */
    private final Object treeLock = new Object();

    /**
     * The parent Container, or null if not added to one
     */
    Container parent;

    /**
     * The constraint this component was last added to its parent with, or null.
     */
    String layoutConstraint;

    /**
     * The {@link Container} that owns this component, or {@code null} if it has not yet
     * been added to one.
     */
    public Container getParent() {
        return parent;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getX() {
        return locationX;
    }

    public int getY() {
        return locationY;
    }

    /**
     * Listeners are called in the order they were added, and duplicates are kept.
     */
    protected final List<KeyListener> keyListeners = new ArrayList<>();
    protected final List<MouseListener> mouseListeners = new ArrayList<>();
    protected final List<MouseMotionListener> mouseMotionListeners = new ArrayList<>();
    protected final List<MouseWheelListener> mouseWheelListeners = new ArrayList<>();
    protected final List<ComponentListener> componentListeners = new ArrayList<>();
    protected final List<FocusListener> focusListeners = new ArrayList<>();

    public Dimension getSize() {
        // Each call returns a fresh Dimension, so changing it leaves the component's size
        // untouched.
        return new Dimension(width, height);
    }

    public Dimension getPreferredSize() {
        return new Dimension(width, height);
    }

    public Rectangle getBounds() {
        // Built fresh from the current location and size, so the caller may change it freely.
        return new Rectangle(locationX, locationY, width, height);
    }

    public Point getLocation() {
        return new Point(locationX, locationY);
    }

    public void setLocation(int x, int y) {
        locationX = x;
        locationY = y;
    }

    public void setLocation(Point p) {
        // A null point leaves the location unchanged.
        if (p != null) {
            setLocation(p.x, p.y);
        }
    }

    public void setBounds(int x, int y, int width, int height) {
        // The location is set first, then the size. Only the size change can fire an event,
        // because setLocation fires no componentMoved.
        setLocation(x, y);
        setSize(width, height);
    }

    public void setBackground(Color background) {
        this.background = background;
    }

    public Color getBackground() {
        return background;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Font getFont() {
        return font;
    }

    public void setIgnoreRepaint(boolean ignoreRepaint) {
        this.ignoreRepaint = ignoreRepaint;
    }

    public boolean getIgnoreRepaint() {
        return ignoreRepaint;
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public boolean isValid() {
        return valid;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * The constraint this component was last added to a {@link Container} with, or
     * {@code null} if none was supplied.
     */
    public String getLayoutConstraint() {
        return layoutConstraint;
    }

    public Object getTreeLock() {
        return treeLock;
    }

    public FontMetrics getFontMetrics(Font f) {
        // Built on each call from the given font, not from this component's own font.
        return new FontMetrics(f);
    }

    public GraphicsConfiguration getGraphicsConfiguration() {
        // Sized to the component's width and height at the moment of the call.
        return new GraphicsConfiguration(width, height);
    }

    public void paint(Graphics g) {
    }

    public void repaint() {
    }

    public void repaint(long tm) {
    }

    public void requestFocus() {
    }

    public boolean requestFocusInWindow() {
        return true;
    }

    public void revalidate() {
    }

    public void setFocusTraversalKeysEnabled(boolean enabled) {
    }

    public void setMinimumSize(Dimension d) {
    }

    public void setPreferredSize(Dimension d) {
    }

    public void setSize(int w, int h) {
        // If the size is unchanged, the method returns here: the existing buffer is kept and no
        // resize event fires.
        if (w == this.width && h == this.height) {
            return;
        }
        this.width = w;
        this.height = h;
        synchronized (treeLock) {
            // Clearing the buffer under the same lock that backBuffer() uses means its next call
            // builds a buffer from the new width and height.
            backBuffer = null;   // recreated lazily at the new size
        }
        // 101: component resized
        dispatchComponentEvent(101);
    }

    public void setSize(Dimension d) {
        // d must not be null, since its fields are read directly.
        setSize(d.width, d.height);
    }

    /** The back buffer, created on demand. Null while either dimension is not positive. */
    public BufferedImage backBuffer() {
        synchronized (treeLock) {
            // For example, after setSize(0, 50) the buffer stays null, so getGraphics returns null
            // until both sides are positive.
            if (backBuffer == null && width > 0 && height > 0) {
                backBuffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            }
            return backBuffer;
        }
    }

    public Graphics getGraphics() {
        // Forces the buffer to be created now, so a component with a non-positive side yields null
        // instead of a graphics object.
        if (backBuffer() == null) {
            return null;
        }
        // The graphics pulls the buffer through a supplier on each use, so after a resize it
        // reaches the newly created buffer instead of the dropped one. Its translation and clip
        // are its own, so they do not carry into later getGraphics() calls.
        Graphics2D g = Graphics2D.onSource(this::backBuffer);
        // Each new graphics starts with a white drawing colour and the component's current font.
        g.setColor(Color.WHITE);
        g.setFont(font);
        return g;
    }

    public void update(Graphics g) {
        // Clears nothing first; it only forwards to paint.
        paint(g);
    }

    public MouseListener[] getMouseListeners() {
        // Returns a copy, so dispatchEvent can loop over it while listeners add or remove mouse
        // listeners.
        return mouseListeners.toArray(new MouseListener[0]);
    }

    public KeyListener[] getKeyListeners() {
        return keyListeners.toArray(new KeyListener[0]);
    }

    public MouseMotionListener[] getMouseMotionListeners() {
        return mouseMotionListeners.toArray(new MouseMotionListener[0]);
    }

    public MouseWheelListener[] getMouseWheelListeners() {
        return mouseWheelListeners.toArray(new MouseWheelListener[0]);
    }

    /** Records that this component has registered an input listener. */
    private void rememberInputRegistration() {
        synchronized (INPUT_REGISTRATIONS) {
            // Once the cap is reached, further components go unrecorded. Entries are never
            // removed, even after a component drops its listeners.
            if (INPUT_REGISTRATIONS.size() >= MAX_REGISTRATIONS_REMEMBERED) {
                return;
            }
            // A component that registers several listeners is listed only once.
            if (!INPUT_REGISTRATIONS.contains(this)) {
                INPUT_REGISTRATIONS.add(this);
            }
        }
    }

    /**
     * Lists the {@link Component}s that have registered an input listener through the
     * add-listener methods, with the listener counts of each one.
     */
    public static String inputRegistrations() {
        synchronized (INPUT_REGISTRATIONS) {
            if (INPUT_REGISTRATIONS.isEmpty()) {
                return "(nothing has registered any input listener)";
            }
            StringBuilder sb = new StringBuilder();
            for (Component c : INPUT_REGISTRATIONS) {
                // Each entry starts with a newline and four spaces, for example "\n
                // rx.awt.Container  mouse=1 motion=0 wheel=0 key=0 focus=0".
                sb.append("\n    ").append(c.getClass().getName())
                        .append("  ").append(c.listenerCounts());
            }
            return sb.toString();
        }
    }

    public void addKeyListener(KeyListener lst) {
        // A null listener is ignored. The same listener added twice is stored twice and called
        // twice per event.
        if (lst != null) {
            keyListeners.add(lst);
            rememberInputRegistration();
        }
    }

    public void removeKeyListener(KeyListener lst) {
        // ArrayList.remove drops only one occurrence, so a listener added twice must be removed
        // twice.
        keyListeners.remove(lst);
    }

    public void addMouseListener(MouseListener lst) {
        if (lst != null) {
            mouseListeners.add(lst);
            rememberInputRegistration();
        }
    }

    public void removeMouseListener(final MouseListener lst) {
        mouseListeners.remove(lst);
    }

    public void addMouseMotionListener(MouseMotionListener lst) {
        if (lst != null) {
            mouseMotionListeners.add(lst);
            rememberInputRegistration();
        }
    }

    public void removeMouseMotionListener(MouseMotionListener lst) {
        mouseMotionListeners.remove(lst);
    }

    public void addMouseWheelListener(MouseWheelListener lst) {
        if (lst != null) {
            mouseWheelListeners.add(lst);
            rememberInputRegistration();
        }
    }

    public void removeMouseWheelListener(MouseWheelListener lst) {
        mouseWheelListeners.remove(lst);
    }

    /**
     * Dispatches an event to all listeners
     *
     * @param e the event to dispatch
     */
    public void dispatchEvent(AWTEvent e) {
        if (e == null) {
            return;
        }
        int id = e.getID();
        // This test comes before the MouseEvent branch, so a wheel event with id 507 returns here
        // and never reaches the mouse switch.
        if ((e instanceof MouseWheelEvent) && id == 507) {
            MouseWheelEvent we = (MouseWheelEvent) e;
            for (MouseWheelListener l : getMouseWheelListeners()) {
                l.mouseWheelMoved(we);
            }
            return;
        }
        if (e instanceof MouseEvent) {
            MouseEvent me = (MouseEvent) e;
            // Ids 500 to 502, 504 and 505 go to MouseListener methods, and ids 503 and 506 go to
            // MouseMotionListener. Any other id reaches no listener.
            switch (id) {
                case 500:
                    for (MouseListener l : getMouseListeners()) {
                        l.mouseClicked(me);
                    }
                    break;
                case 501:
                    for (MouseListener l : getMouseListeners()) {
                        l.mousePressed(me);
                    }
                    break;
                case 502:
                    for (MouseListener l : getMouseListeners()) {
                        l.mouseReleased(me);
                    }
                    break;
                case 504:
                    for (MouseListener l : getMouseListeners()) {
                        l.mouseEntered(me);
                    }
                    break;
                case 505:
                    for (MouseListener l : getMouseListeners()) {
                        l.mouseExited(me);
                    }
                    break;
                case 503:
                    for (MouseMotionListener l : getMouseMotionListeners()) {
                        l.mouseMoved(me);
                    }
                    break;
                case 506:
                    for (MouseMotionListener l : getMouseMotionListeners()) {
                        l.mouseDragged(me);
                    }
                    break;
            }
        } else if (e instanceof KeyEvent) {
            KeyEvent ke = (KeyEvent) e;
            // Key events whose id is none of the three constants are dropped.
            switch (id) {
                case KeyEvent.KEY_TYPED:
                    for (KeyListener l : getKeyListeners()) {
                        l.keyTyped(ke);
                    }
                    break;
                case KeyEvent.KEY_PRESSED:
                    for (KeyListener l : getKeyListeners()) {
                        l.keyPressed(ke);
                    }
                    break;
                case KeyEvent.KEY_RELEASED:
                    for (KeyListener l : getKeyListeners()) {
                        l.keyReleased(ke);
                    }
                    break;
            }
        } else if (e instanceof FocusEvent) {
            FocusEvent fe = (FocusEvent) e;
            // Any focus id other than FOCUS_GAINED is treated as focus lost.
            FocusListener[] ls = focusListeners.toArray(new FocusListener[0]);
            for (FocusListener l : ls) {
                if (id == FocusEvent.FOCUS_GAINED) {
                    l.focusGained(fe);
                } else {
                    l.focusLost(fe);
                }
            }
        }
    }

    public void addComponentListener(ComponentListener l) {
        if (l != null) {
            // Component listeners are neither recorded as input registrations nor counted by
            // listenerCounts.
            componentListeners.add(l);
        }
    }

    public void removeComponentListener(ComponentListener l) {
        componentListeners.remove(l);
    }

    public boolean actsOnFocus() {
        // Becomes true as soon as any focus listener is registered.
        return !focusListeners.isEmpty();
    }

    public void addFocusListener(FocusListener l) {
        if (l != null) {
            focusListeners.add(l);
        }
    }

    public void removeFocusListener(FocusListener l) {
        focusListeners.remove(l);
    }

    public boolean hasInputListeners() {
        // Focus and component listeners do not count here.
        return !mouseListeners.isEmpty() || !mouseMotionListeners.isEmpty()
                || !mouseWheelListeners.isEmpty() || !keyListeners.isEmpty();
    }

    /**
     * Summarizes how many listeners of each kind this component has.
     */
    public String listenerCounts() {
        // For example, one mouse listener and two key listeners give "mouse=1 motion=0 wheel=0
        // key=2 focus=0".
        return "mouse=" + mouseListeners.size()
                + " motion=" + mouseMotionListeners.size()
                + " wheel=" + mouseWheelListeners.size()
                + " key=" + keyListeners.size()
                + " focus=" + focusListeners.size();
    }

    public void dispatchKeyEvent(KeyEvent e) {
        // Iterates over a snapshot, so a listener may add or remove key listeners during dispatch.
        for (KeyListener l : getKeyListeners()) {
            switch (e.getID()) {
                case KeyEvent.KEY_PRESSED:
                    l.keyPressed(e);
                    break;
                case KeyEvent.KEY_RELEASED:
                    l.keyReleased(e);
                    break;
                case KeyEvent.KEY_TYPED:
                    l.keyTyped(e);
                    break;
            }
        }
    }

    public void dispatchMouseEvent(MouseEvent e) {
        // The pointer position is updated before the id is checked, so even an id with no case
        // still moves it.
        MouseInfo.setLocation(e.getX(), e.getY());
        switch (e.getID()) {
            case 501:
                // Each case returns at once, so an event reaches only one kind of listener.
                mouseListeners.forEach(l -> l.mousePressed(e));
                return;
            case 502:
                mouseListeners.forEach(l -> l.mouseReleased(e));
                return;
            case 500:
                mouseListeners.forEach(l -> l.mouseClicked(e));
                return;
            case 506:
                mouseMotionListeners.forEach(l -> l.mouseDragged(e));
                return;
            case 503:
                mouseMotionListeners.forEach(l -> l.mouseMoved(e));
                return;
            case 504:
                mouseListeners.forEach(l -> l.mouseEntered(e));
                return;
            case 505:
                mouseListeners.forEach(l -> l.mouseExited(e));
                return;
        }
    }

    public void dispatchMouseWheelEvent(MouseWheelEvent e) {
        // Every wheel listener receives the same event instance.
        mouseWheelListeners.forEach(l -> l.mouseWheelMoved(e));
    }

    public void dispatchComponentEvent(int id) {
        // One event object is shared by all listeners, and it is built even when no listener is
        // registered.
        ComponentEvent e = new ComponentEvent(this, id);
        for (ComponentListener l : componentListeners) {
            // Ids 100 to 103 map to moved, resized, shown and hidden, and setSize sends 101. Any
            // other id calls no method.
            switch (id) {
                case 103:
                    l.componentHidden(e);
                    break;
                case 102:
                    l.componentShown(e);
                    break;
                case 100:
                    l.componentMoved(e);
                    break;
                case 101:
                    l.componentResized(e);
                    break;
            }
        }
    }

    public void dispatchFocusEvent(int id) {
        FocusEvent e = new FocusEvent(this, id);
        for (FocusListener l : focusListeners) {
            // Only id 1004 counts as focus gained. Every other id, including unknown ones, calls
            // focusLost.
            if (id == 1004) {
                l.focusGained(e);
            } else {
                l.focusLost(e);
            }
        }
    }

    public Point getLocationOnScreen() {
        // Always reports the origin, whatever the component's own location.
        return new Point(0, 0);
    }

    public boolean contains(int x, int y) {
        // Uses local coordinates and excludes the far edges: with width 10, x from 0 to 9 is
        // inside and x of 10 is not.
        return x >= 0 && y >= 0 && x < getWidth() && y < getHeight();
    }

    public boolean hasFocus() {
        // Answers true without checking any focus state, as isFocusOwner and isShowing also do.
        return true;
    }

    @Override
    public boolean imageUpdate(final Image img, final int infoflags, final int x, final int y,
                               final int width, final int height) {
        return false;
    }

    public boolean isFocusOwner() {
        return true;
    }

    public boolean isShowing() {
        return true;
    }
}
