/*
 * Concrete label delegate whose install, uninstall and paint overrides all do nothing. It can
 * stand wherever a LabelUI is required while drawing nothing.
 */
package rx.swing.plaf.basic;

import rx.awt.Graphics;
import rx.swing.JComponent;
import rx.swing.plaf.LabelUI;

public class BasicLabelUI extends LabelUI {
    @Override
    public void installUI(final JComponent component) {
        // Compatibility shim only.
    }

    @Override
    public void uninstallUI(final JComponent component) {
        // Compatibility shim only.
    }

    @Override
    public void paint(final Graphics graphics, final JComponent component) {
        // Compatibility shim only.
    }
}
