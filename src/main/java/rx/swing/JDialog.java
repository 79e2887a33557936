/*
 * Dialog window that stores a title and a modal flag and owns one root pane. Owner arguments are
 * accepted but never stored. getContentPane returns the dialog itself, and setContentPane, pack,
 * dispose and the other window-management calls do nothing.
 */
package rx.swing;

import rx.awt.Component;
import rx.awt.Container;
import rx.awt.Dialog;
import rx.awt.Frame;

/**
 * Modal/non-modal dialog window.
 */
public class JDialog extends Dialog {

    private final JRootPane rootPane = new JRootPane();
    private String title = "";
    private boolean modal;

    public JDialog() {
    }

    /**
     * The owner frame is ignored; only title and modal are kept, and modal stays false in the
     * other constructors.
     */
    public JDialog(final Frame owner, final String title, final boolean modal) {
        this.title = title;
        this.modal = modal;
    }

    public JDialog(final Object owner) {
        this.title = "";
    }

    public JDialog(final Object owner, final String title) {
        // The title is stored as given, so a null title is returned as null by getTitle.
        this.title = title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setModal(final boolean modal) {
        this.modal = modal;
    }

    public boolean isModal() {
        return modal;
    }

    public JRootPane getRootPane() {
        return rootPane;
    }

    public Container getContentPane() {
        // Components added through the content pane go straight into the dialog, because
        // replacement via setContentPane is ignored.
        return this;
    }

    @Override
    public void setVisible(final boolean visible) {
        // Only delegates; visibility is handled entirely by Dialog.
        super.setVisible(visible);
    }

    public void setResizable(final boolean resizable) {
    }

    public void setDefaultCloseOperation(final int operation) {
    }

    public void pack() {
    }

    public boolean isAlwaysOnTopSupported() {
        return false;
    }

    @Override
    public void setLocationRelativeTo(final Component c) {
    }

    public static void setDefaultLookAndFeelDecorated(final boolean value) {
    }

    public void setContentPane(final Container contentPane) {
    }

    @Override
    public void dispose() {
    }
}
