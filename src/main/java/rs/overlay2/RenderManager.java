package rs.overlay2;

import rs.entity.Model;

import rx.awt.Graphics2D;

/**
 * Draws the overlays through a frame: {@link #flush} starts a frame, {@link #setLayer} draws the
 * frame stages up to the one given that are not drawn yet, {@link #finish} draws the rest; the
 * renderer hands each actor it draws to {@link #dispatch} at the hook stages.
 */
public final class RenderManager {

    private static final RenderManager INSTANCE = new RenderManager();
    private static final LayerPriority[] LAYERS = LayerPriority.values();

    private final OverlayManager overlayManager = new OverlayManager();
    /** The last frame stage drawn this frame. */
    private int drawnTo = LayerPriority.FIRST_FRAME_STAGE.ordinal() - 1;

    private RenderManager() {
    }

    public static RenderManager getInstance() {
        return INSTANCE;
    }

    public OverlayManager getOverlayManager() {
        return overlayManager;
    }

    /** Starts a frame: the tile markers a frame that ended early left undrawn are dropped. */
    public void flush() {
        drawnTo = LayerPriority.FIRST_FRAME_STAGE.ordinal() - 1;
        overlayManager.getTileMarkers().clear();
    }

    /** The frame has reached {@code layer}: the frame stages up to it that are not drawn yet draw. */
    public void setLayer(LayerPriority layer) {
        while (drawnTo < layer.ordinal()) {
            overlayManager.render(LAYERS[++drawnTo], null);
        }
    }

    /** Ends the frame: the frame stages not drawn yet draw. */
    public void finish() {
        setLayer(LAYERS[LAYERS.length - 1]);
    }

    /**
     * The renderer reached hook stage {@code layer} for {@code owner}, whose model is {@code model}
     * (null before it is built): the overlays of that stage draw for it.
     */
    public void dispatch(LayerPriority layer, Object owner, Model model) {
        overlayManager.render(layer, owner);
    }

    /**
     * Draws the overlays onto the frame's picture, whose graphics {@code g} is: the frame stages
     * not drawn yet. They draw into its pixels through the 2D raster.
     */
    public void drawFrame(Graphics2D g) {
        setLayer(LayerPriority.OVERLAY);
    }
}
