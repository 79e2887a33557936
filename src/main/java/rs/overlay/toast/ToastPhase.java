/*
 * The growth stages a toast passes through, in order, before holding at full size.
 */
package rs.overlay.toast;

public enum ToastPhase {
    EXPANDING_WIDTH,
    EXPANDING_HEIGHT,
    SHOWING
}
