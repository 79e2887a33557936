package rs.ui;

/**
 * The tooltip box the client shows over the game.
 */
public class Tooltip {

    public boolean visible;
    /** What the box says; "\n" breaks a line. */
    public String text = "";

    /** Shows {@code text} in the box. */
    public void show(String text) {
        this.text = text;
        visible = true;
    }

    public void hide() {
        visible = false;
    }
}
