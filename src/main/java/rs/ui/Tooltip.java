/*
 * show sets the position and text before turning visible on; hide clears only the flag and leaves
 * the last position and text.
 */
package rs.ui;

/**
 * The tooltip box the client shows over the game.
 */
public class Tooltip {

    public boolean visible;
    /** Where the box is and what it says while visible. */
    public int x, y;
    public String text;

    public void show(int x, int y, String text) {
        this.x = x;
        this.y = y;
        this.text = text;
        visible = true;
    }

    public void hide() {
        visible = false;
    }
}
