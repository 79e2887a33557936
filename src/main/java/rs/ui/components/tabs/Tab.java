/*
 * A label that carries the page it stands for. When the mouse is pressed on it, it asks its group
 * to select it, and the group swaps that page into the display.
 */
package rs.ui.components.tabs;

import rx.awt.event.MouseAdapter;
import rx.awt.event.MouseEvent;
import rx.swing.JComponent;
import rx.swing.JLabel;

/** One tab of a {@link TabGroup}: its title, and the page a click on it shows. */
public class Tab extends JLabel {
    private final JComponent content;

    public Tab(String title, TabGroup group, JComponent content) {
        super(title);
        this.content = content;
        // The tab reacts to the button going down, not to a full click, so the page switches at
        // once.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                group.select(Tab.this);
            }
        });
    }

    public JComponent getContent() {
        return content;
    }
}
