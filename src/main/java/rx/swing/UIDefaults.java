/*
 * Holds no values and has no behaviour beyond being constructed.
 */
package rx.swing;

/** The table of UI defaults; {@link UIManager} keeps its values itself, so this holds none. */
public class UIDefaults {
    public UIDefaults() {
    }
}
