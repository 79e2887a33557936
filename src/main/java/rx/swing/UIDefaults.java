package rx.swing;

import java.util.HashMap;

/** The table of UI defaults: the one {@link UIManager} keeps its values in. */
public class UIDefaults extends HashMap<Object, Object> {
    public UIDefaults() {
    }
}
