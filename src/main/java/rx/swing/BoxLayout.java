/*
 * A layout whose constructor keeps neither target nor axis; the axis constants are there for
 * callers to pass.
 */
package rx.swing;

import rx.awt.Container;
import rx.awt.LayoutManager;

/** Children stacked along one axis; the container does not lay them out. */
public class BoxLayout implements LayoutManager {
    public static final int X_AXIS = 0;
    public static final int Y_AXIS = 1;

    /** Neither argument is kept, as nothing lays the children out. */
    public BoxLayout(Container target, int axis) {
    }
}
