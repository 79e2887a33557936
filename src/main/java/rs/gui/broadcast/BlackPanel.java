/*
 * An empty black panel with a BorderLayout, pinned to Launcher.panelSize through its current,
 * minimum and preferred sizes.
 */
package rs.gui.broadcast;

import rs.gui.Launcher;

import rx.awt.BorderLayout;
import rx.awt.Color;
import rx.swing.JPanel;

@SuppressWarnings("serial")
public class BlackPanel extends JPanel {

    public BlackPanel() {
        setSize(Launcher.panelSize);
        setMinimumSize(Launcher.panelSize);
        setPreferredSize(Launcher.panelSize);
        setLayout(new BorderLayout());
        setBackground(Color.black);
    }
}
