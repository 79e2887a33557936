/*
 * Places a sized box on the screen from its anchor each frame, then asks the subclass to draw it
 * there. render(Graphics2D) returns the size it drew, and that size is used for the next frame's
 * placement. Whether the box is interactive depends only on whether an interface is open.
 */
package rs.overlay2;

import app.loot.Client;
import rs.ui.Tooltip;

import rx.awt.Dimension;
import rx.awt.Graphics2D;
import rx.awt.Point;
import rx.awt.Rectangle;

/**
 * An overlay that is a box on the screen: placed at its anchor (a corner of the client), it draws
 * itself into {@link #area} and may be clicked.
 */
public abstract class OverlayWidget extends OverlayBase {

    /** Where it is drawn this frame. */
    protected final Rectangle area = new Rectangle();
    protected final Tooltip tooltip = Client.tooltip;
    private AnchorPoint anchor = AnchorPoint.TOP_LEFT;
    private boolean draggable;

    public void setLayerPriority(LayerPriority layer) {
        setLayer(layer);
    }

    public void setAnchor(AnchorPoint anchor) {
        this.anchor = anchor;
    }

    public void setSize(Dimension size) {
        area.width = size.width;
        area.height = size.height;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    /** Whether the mouse may hover and click it: only while no interface is open over the world. */
    public boolean isInteractive() {
        return Client.openInterfaceId == -1;
    }

    /** Places the box at its anchor, then draws it. */
    @Override
    public void render() {
        // The offset depends on the anchor and the current size, so a box that changed size last
        // frame is moved to match.
        Point offset = OverlayDraw.anchorOffset(anchor, new Dimension(area.width, area.height));
        // right is the x base: 0 for the left anchors, half the width for TOP_CENTER, and the full
        // width for every other anchor; on a screen 765 wide, TOP_CENTER gives 382.
        int right = anchor == AnchorPoint.TOP_LEFT || anchor == AnchorPoint.BOTTOM_LEFT ? 0
                : anchor == AnchorPoint.TOP_CENTER ? Client.screenWidth / 2 : Client.screenWidth;
        // bottom is the y base: the full height for the bottom anchors, screenHeight minus 165 for
        // ABOVE_CHATBOX_RIGHT, and 0 for the rest, including CANVAS_TOP_RIGHT.
        int bottom = anchor == AnchorPoint.BOTTOM_LEFT || anchor == AnchorPoint.BOTTOM_RIGHT ? Client.screenHeight
                : anchor == AnchorPoint.ABOVE_CHATBOX_RIGHT ? Client.screenHeight - 165 : 0;
        area.x = right + offset.x;
        area.y = bottom + offset.y;
        // A null graphics is passed, so an implementation must not draw through g.
        Dimension drawn = render((Graphics2D) null);
        // A null result keeps the previous size.
        if (drawn != null) {
            area.width = drawn.width;
            area.height = drawn.height;
        }
    }

    /** Draws the box at {@link #area}'s corner; gives its size. */
    public abstract Dimension render(Graphics2D g);

    /** A click in the box: whether it was handled. */
    public boolean onClick() {
        return false;
    }
}
