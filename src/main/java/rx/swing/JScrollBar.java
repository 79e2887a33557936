/*
 * Keeps a scroll position clamped between 0 and a maximum fixed at 100.
 */
package rx.swing;

/** A position between 0 and its maximum, 100 unless set. */
public class JScrollBar extends JComponent {
    private int value;
    private int maximum = 100;

    public int getValue() {
        return value;
    }

    /** Kept within 0 and the maximum. */
    public void setValue(int value) {
        // Example: 150 becomes 100, and -5 becomes 0.
        this.value = Math.max(0, Math.min(value, maximum));
    }

    public int getMaximum() {
        return maximum;
    }
}
