/*
 * Collects dots through draw and paints them as filled circles in render, in the order they were
 * added, on the layer set in the constructor. The list is reset whenever the open interface id
 * differs from the one recorded at the last reset. The copy-on-write list lets render loop over a
 * snapshot while draw changes it.
 */
package rs.raster.overlay2.api.shapes;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.loot.Client;
import rs.overlay2.LayerPriority;
import rs.overlay2.OverlayBase;
import rs.raster.RasterBase;

/**
 * Plain shapes handed to the frame: each is kept and drawn into the 2D raster's pixels on every
 * frame after, over the interfaces, in the order they came, while the interface that was open when
 * they came stays open.
 */
public final class ShapeRenderer extends OverlayBase {

    /** The dots: size, centre x and y, colour. */
    private final List<int[]> dots = new CopyOnWriteArrayList<>();
    /**
     * Stays -1 until the first draw records the open interface id.
     */
    private int shownWith = -1;

    public ShapeRenderer() {
        setLayer(LayerPriority.AFTER_WIDGETS_BEFORE_INTERFACE);
    }

    /** A filled dot {@code size} pixels across, centred on ({@code x}, {@code y}), in place of one of its size there. */
    public void draw(int size, int x, int y, int color) {
        if (shownWith != Client.openInterfaceId) {
            dots.clear();
            shownWith = Client.openInterfaceId;
        }
        // A dot with the same size and centre is dropped first, so the new one replaces it with
        // its new colour and moves to the end.
        dots.removeIf(dot -> dot[0] == size && dot[1] == x && dot[2] == y);
        dots.add(new int[] {size, x, y, color});
    }

    @Override
    public void render() {
        // This clear leaves shownWith unchanged, so the list is cleared on every render until draw
        // records the new id.
        if (shownWith != Client.openInterfaceId) {
            dots.clear();
        }
        for (int[] dot : dots) {
            // The radius is size / 2, so size 5 gives radius 2 and five pixels across, and size 1
            // gives a single pixel.
            RasterBase.fillCircle(dot[1], dot[2], dot[0] / 2, dot[3]);
        }
    }
}
