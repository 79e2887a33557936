/*
 * Tracks one hint arrow in static state and draws it as an overlay. showOnComponent and
 * showOnComponentOffset derive an anchor from a cached widget's bounds and pass it to showArrow.
 * showArrow clears any previous arrow, builds the new one and registers it with the RenderManager
 * under the component id. clear unregisters it and resets the tab and the public blocked, paused,
 * delay and knowledgeId fields, which callers also write directly. render draws the direction's
 * sprite at the inherited offset plus the anchor.
 */
package rs.hint.arrow;

import app.loot.Client;
import rs.ui.Widget;
import rs.overlay2.RenderManager;
import rs.widget.base.PositionedWidget;

public class HintArrow extends PositionedWidget {

    /**
     * The arrow currently registered for drawing; null before the first showArrow and after clear.
     */
    private static HintArrow active;
    private static InterfaceTab activeTab;

    public static boolean blocked;
    public static boolean paused;
    public static boolean hidden;
    public static int delay;
    public static int knowledgeId;

    private boolean flashing = false;

    private final ArrowDirection direction;
    private final int anchorX;
    private final int anchorY;

    public HintArrow(ArrowDirection direction, int anchorX, int anchorY) {
        this.direction = direction;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    public static void showOnComponent(int id) {
        showOnComponentOffset(id, 0, 0);
    }

    public static void showArrow(int id, ArrowDirection direction, int xOffset, int yOffset) {
        // Clearing first unregisters the previous arrow, so active only ever refers to the newest
        // one.
        clear();
        active = new HintArrow(direction, xOffset, yOffset);
        RenderManager.getInstance().add(active, id);
    }

    public static void setActiveTab(InterfaceTab tab) {
        HintArrow.activeTab = tab;
    }

    public static void showOnComponentOffset(int id, int xOffset, int yOffset) {
        // The direction is always RIGHT, so only the RIGHT case below sets an anchor. For example,
        // bounds 40 high give anchorX -30 and anchorY 40/2 - 15 = 5. A component without bounds
        // gets anchorX 0 and anchorY -10.
        ArrowDirection direction = ArrowDirection.RIGHT;
        int anchorX = 0;
        int anchorY = 0;

        Widget widget = Widget.interfaceCache[id];
        if (widget.bounds == null) {
            anchorY = -10;
        } else {
            int w = widget.bounds.width;
            int h = widget.bounds.height;
            switch (direction) {
                case LEFT:
                    break;
                case RIGHT:
                    // Place the arrow left of the component, vertically centred
                    anchorY = (h / 2) - 15;
                    anchorX = -30;
                    break;
                case UP:
                    break;
                case DOWN:
                    break;
            }
        }
        showArrow(id, direction, anchorX + xOffset, anchorY + yOffset);
        getActive().setFlashing(false);
    }

    public static HintArrow getActive() {
        return active;
    }

    public static boolean isActive() {
        return HintArrow.active != null;
    }

    public static void clear() {
        HintArrow.activeTab = null;
        // With no arrow shown, the flags below keep their values; only activeTab is reset.
        if (HintArrow.active == null)
            return;
        HintArrow.blocked = false;
        HintArrow.paused = false;
        HintArrow.delay = 0;
        HintArrow.knowledgeId = 0;
        try {
            RenderManager.getInstance().remove(active);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            HintArrow.activeTab = null;
            HintArrow.active = null;
        }
    }

    public static InterfaceTab getActiveTab() {
        return HintArrow.activeTab;
    }

    /**
     * Draw position is the offset inherited from PositionedWidget plus this arrow's fixed anchor.
     */
    @Override
    public void render() {
        // A flashing arrow is drawn during half of every 20 cycles, a steady one always
        if (!flashing || Client.loopCycle % 20 < 10)
            direction.getWidget().drawSprite(offsetX + anchorX, offsetY + anchorY);
    }

    public void setFlashing(boolean flashing) {
        this.flashing = flashing;
    }

    public ArrowDirection getDirection() {
        return direction;
    }

    public int getAnchorX() {
        return anchorX;
    }

    public int getAnchorY() {
        return anchorY;
    }

    public boolean isFlashing() {
        return flashing;
    }
}
