package rs.hint.arrow;

import rs.gui.Launcher;
import rs.raster.Sprite;

public enum ArrowDirection {

    /** The arrow will point to the left **/
    LEFT,

    /** The arrow will point to the right **/
    RIGHT,

    /** The arrow will point upward **/
    UP,

    /** The arrow will point downward **/
    DOWN;

    /**
     * Maps each direction to its preloaded sprite from the launcher resources.
     */
    public Sprite getWidget() {
        switch(this) {
            case LEFT:
                return Launcher.getInstance().getResources().arrowLeft;
            case RIGHT:
                return Launcher.getInstance().getResources().arrowRight;
            case UP:
                return Launcher.getInstance().getResources().arrowUp;
            case DOWN:
                return Launcher.getInstance().getResources().arrowDown;
        }
        // Only reachable if a new constant lacks a case; falls back to the down sprite.
        return Launcher.getInstance().getResources().arrowDown;
    }
}
