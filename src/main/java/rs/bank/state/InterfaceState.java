/*
 * A single-value enum; null stands for the plain game view.
 */
package rs.bank.state;

/**
 * The view the client's interface area is in, when not the plain game view (null): the slot view
 * shows the three slots of the slot overlay.
 */
public enum InterfaceState {
    SLOT_VIEW
}
