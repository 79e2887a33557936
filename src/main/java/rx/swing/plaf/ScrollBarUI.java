/*
 * Abstract scroll bar delegate type that adds nothing to ComponentUI.
 */
package rx.swing.plaf;

public abstract class ScrollBarUI extends ComponentUI {
}
