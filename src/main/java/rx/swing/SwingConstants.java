/*
 * Two shared integer constants for alignment and orientation.
 */
package rx.swing;

/** Positions and orientations shared by Swing components, with the values {@link JLabel} uses. */
public interface SwingConstants {
    int LEFT = 2;
    int HORIZONTAL = 0;
}
