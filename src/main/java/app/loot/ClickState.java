/*
 * Static tile coordinates: doMenuAction sets both pairs on Walk here, and serve clears the
 * destination once it is reached.
 */
package app.loot;

/** Where the last click in the scene landed and the tile the player walks to, in scene tiles; -1 for none. */
public final class ClickState {
    public static int sceneX = -1, sceneY = -1;
    public static int destinationX = -1, destinationY = -1;

    private ClickState() {
    }
}
