/*
 * An immutable mouse event that records the position, click count and button next to the source,
 * id and modifiers passed to InputEvent.
 */
package rx.awt.event;

/**
 * A mouse event: ids 500 clicked, 501 pressed, 502 released, 503 moved, 504 entered, 505 exited,
 * 506 dragged.
 */
public class MouseEvent extends InputEvent {
    public static final int NOBUTTON = 0;
    /**
     * The left button; SwingUtilities.isLeftMouseButton compares against it.
     */
    public static final int BUTTON1 = 1;

    private final int x;
    private final int y;
    private final int clickCount;
    private final int button;

    public MouseEvent(Object source, int id, int modifiers, int x, int y, int clickCount, int button) {
        super(source, id, modifiers);
        this.x = x;
        this.y = y;
        this.clickCount = clickCount;
        this.button = button;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getButton() {
        return button;
    }

    /**
     * For example, a press at 3,4 with button 1 and one click gives "(3,4),button=1,clickCount=1".
     */
    @Override
    public String paramString() {
        return "(" + x + "," + y + "),button=" + button + ",clickCount=" + clickCount;
    }
}
