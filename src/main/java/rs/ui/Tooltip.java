package rs.ui;

/**
 * The tooltip box the client shows over the game.
 */
public class Tooltip {

    public boolean visible;

    public void hide() {
        visible = false;
    }
}
