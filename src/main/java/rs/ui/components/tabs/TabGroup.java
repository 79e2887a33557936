/*
 * A flow-laid row of tabs that shares one display panel. select empties the display, puts the
 * chosen tab's page in it and recolours every listed tab, white for the chosen one.
 */
package rs.ui.components.tabs;

import java.util.ArrayList;
import java.util.List;

import rx.awt.Color;
import rx.awt.FlowLayout;
import rx.swing.JPanel;

/** A row of tabs; the chosen tab's page shows in the display panel. */
public class TabGroup extends JPanel {
    private static final Color CHOSEN = Color.WHITE, OTHER = new Color(150, 140, 120);

    private final JPanel display;
    private final List<Tab> tabs = new ArrayList<>();

    public TabGroup(JPanel display) {
        super(new FlowLayout());
        this.display = display;
    }

    public void addTab(Tab tab) {
        tabs.add(tab);
        add(tab);
    }

    /** Shows {@code tab}'s page. */
    public void select(Tab tab) {
        // Clearing first keeps only one page in the display at a time. revalidate and repaint then
        // lay out and redraw the swap.
        display.removeAll();
        display.add(tab.getContent());
        // Only tabs added through addTab are recoloured. If a tab from outside the list is
        // selected, its page still shows, but every listed tab turns the other colour.
        for (Tab each : tabs) {
            each.setForeground(each == tab ? CHOSEN : OTHER);
        }
        display.revalidate();
        display.repaint();
    }
}
