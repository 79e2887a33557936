/*
 * Holds the menu's mode and the id of its target widget; target stays -1 until it is set.
 */
package rs.ui;

/**
 * The client's menu box: how it is open (its mode) and the widget it is open for.
 */
public class MenuManager {

    private int mode;
    private int target = -1;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTarget(int target) {
        this.target = target;
    }
}
