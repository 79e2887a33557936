/*
 * An empty panel; the constructor without arguments is the same as passing true.
 */
package rs.ui;

import rx.swing.JPanel;

/** A plugin's side panel. */
public class PluginPanel extends JPanel {
    public PluginPanel() {
        this(true);
    }

    /** {@code wrap}: whether the desktop wrapped it in a scroll pane; the host's panel column scrolls every panel. */
    public PluginPanel(boolean wrap) {
    }
}
