/*
 * Names the screen places an overlay widget can be anchored to.
 */
package rs.overlay2;

/**
 * Where on the screen an overlay is anchored.
 */
public enum AnchorPoint {
    TOP_LEFT,
    TOP_CENTER,
    TOP_RIGHT,
    CANVAS_TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    ABOVE_CHATBOX_RIGHT
}
