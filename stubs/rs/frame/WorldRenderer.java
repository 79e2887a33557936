package rs.frame;

import app.loot.Client;
import rs.gui.Launcher;
import rs.runelite.Point2;

import rx.awt.Point;
import rx.awt.Polygon;

/**
 * Stand-in for the 3D world renderer (GUIDE decision 5): the scene that draws the region's ground,
 * objects and actors (Model geometry) through a camera. It draws nothing, and with no camera it
 * gives a point or a tile as seen from straight above, in local units (128 a tile), as
 * Model.getProjectedPolygon does.
 */
public class WorldRenderer {

    /** Draws the 3D world of the frame; the stand-in draws nothing. */
    public static void drawWorld(Client client) {
    }

    /** Where the scene shows the local point ({@code x}, {@code y}) at {@code height}: seen from above. */
    public Point toScreen(int x, int y, int height) {
        return new Point(x, y);
    }

    /** The outline of the {@code size} x {@code size} tiles centred on local point {@code centre}: seen from above. */
    public Polygon getTilePolygon(Point2 centre, int size) {
        int half = size * 64;
        int x = centre.x(), y = centre.y();
        return new Polygon(new int[] {x - half, x + half, x + half, x - half},
                new int[] {y - half, y - half, y + half, y + half}, 4);
    }

    /**
     * The object on local tile ({@code x}, {@code y}) of {@code plane}, 0 for none: the stand-in
     * holds no region objects, only those the client placed ({@link Client#spawnObject}).
     */
    public int getObjectId(int plane, int x, int y) {
        int[] object = Launcher.getInstance().getClient().spawnedObjects.get((long) plane << 32 | (long) (x + Client.baseX) << 16 | (y + Client.baseY));
        return object == null || object[0] < 0 ? 0 : object[0];
    }
}
