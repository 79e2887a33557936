/*
 * A MouseEvent that adds a signed wheel rotation fixed at construction. The last two MouseEvent
 * constructor arguments are passed as 0.
 */
package rx.awt.event;

/**
 * Stub AWT classes for Android.
 */
public class MouseWheelEvent extends MouseEvent {

    private final int wheelRotation;

    public MouseWheelEvent(Object source, int id, int modifiers,
                           int x, int y, int wheelRotation) {
        super(source, id, modifiers, x, y, 0, 0);
        this.wheelRotation = wheelRotation;
    }

    public int getWheelRotation() {
        return wheelRotation;
    }

    /**
     * The magnitude drops the sign while getUnitsToScroll keeps it, so a rotation of -3 gives 3
     * and -3.
     */
    public int getScrollAmount() {
        return Math.abs(wheelRotation);
    }

    public int getUnitsToScroll() {
        return wheelRotation;
    }
}
