package rs.overlay2;

import rs.entity.Model;
import rs.hint.arrow.HintArrow;
import rs.l.g.a.tutorial.StarterTutorialOverlay;
import rs.overlay.toast.ToastQueue;
import rs.raster.overlay2.effects.particles.ParticleSystem;
import rs.ui.Widget;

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
    private final ToastQueue toastQueue = new ToastQueue();
    private final StarterTutorialOverlay tutorialOverlay = new StarterTutorialOverlay();
    private final ParticleSystem particleSystem = new ParticleSystem();
    /** The last frame stage drawn this frame. */
    private int drawnTo = LayerPriority.FIRST_FRAME_STAGE.ordinal() - 1;

    private RenderManager() {
        addOverlay(toastQueue);
        addOverlay(tutorialOverlay);
    }

    public static RenderManager getInstance() {
        return INSTANCE;
    }

    public OverlayManager getOverlayManager() {
        return overlayManager;
    }

    public void addOverlay(OverlayBase overlay) {
        overlayManager.add(overlay);
    }

    public void removeOverlay(OverlayBase overlay) {
        overlayManager.remove(overlay);
    }

    /** Shows {@code arrow} over the widget {@code widgetId}: the arrow's offset is the widget's place. */
    public void add(HintArrow arrow, int widgetId) {
        Widget widget = widgetId >= 0 && widgetId < Widget.interfaceCache.length ? Widget.interfaceCache[widgetId] : null;
        if (widget != null && widget.bounds != null) {
            arrow.setOffsetX(widget.bounds.x);
            arrow.setOffsetY(widget.bounds.y);
        }
        addOverlay(arrow);
    }

    public void remove(HintArrow arrow) {
        removeOverlay(arrow);
    }

    public ToastQueue getToastQueue() {
        return toastQueue;
    }

    public StarterTutorialOverlay getTutorialOverlay() {
        return tutorialOverlay;
    }

    /** The screen sparks, drawn over each frame's overlays. */
    public ParticleSystem getParticleSystem() {
        return particleSystem;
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

    /** Ends the frame: the frame stages not drawn yet draw, then the screen sparks. */
    public void finish() {
        if (drawnTo == LAYERS.length - 1) return;
        setLayer(LAYERS[LAYERS.length - 1]);
        particleSystem.draw();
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
     * not drawn yet, then the screen sparks. They draw into its pixels through the 2D raster.
     */
    public void drawFrame(Graphics2D g) {
        finish();
    }
}
