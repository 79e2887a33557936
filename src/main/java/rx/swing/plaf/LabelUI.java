/*
 * Abstract label delegate type that adds nothing to ComponentUI.
 */
package rx.swing.plaf;

public abstract class LabelUI extends ComponentUI {
}
