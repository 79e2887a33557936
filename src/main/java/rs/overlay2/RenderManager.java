/*
 * Runs the overlay part of each frame as a single instance. flush resets the per-frame cursor.
 * setLayer draws each frame stage from FIRST_FRAME_STAGE up to the requested one exactly once, and
 * finish draws whatever remains and then the particle system. Hook stages skip the cursor:
 * dispatch draws them once per actor through the same OverlayManager. install must run once a
 * Client exists, because it makes the client-bound overlays and sprites; until then the xp drop,
 * tracker and message getters return null.
 */
package rs.overlay2;

import app.loot.Client;
import app.loot.GraphicsUtil;
import rs.bank.NightmareEffects;
import rs.entity.Model;
import rs.hint.arrow.HintArrow;
import rs.l.f.xpdrop.PopupManager;
import rs.l.g.a.npcmarker.NpcMarkerOverlay;
import rs.l.g.a.overlay.DeveloperConsoleOverlay;
import rs.l.g.a.overlay.ProgressArcOverlay;
import rs.l.g.a.tutorial.StarterTutorialOverlay;
import rs.overlay.toast.ToastQueue;
import rs.raster.RasterBase;
import rs.raster.Sprite;
import rs.raster.overlay.ColoredTile;
import rs.raster.overlay.HighlightRegistry;
import rs.raster.overlay.HighlightedPolygon;
import rs.raster.overlay.MessageOverlay;
import rs.raster.overlay.SkillTracker;
import rs.raster.overlay.TileMarkers;
import rs.raster.overlay2.effects.particles.ParticleSystem;
import rs.tooltip.TooltipManager;
import rs.ui.Widget;

import rx.awt.Graphics2D;

/**
 * Draws the overlays through a frame: {@link #flush} starts a frame, {@link #setLayer} draws the
 * frame stages up to the one given that are not drawn yet, {@link #finish} draws the rest; the
 * renderer hands each actor it draws to {@link #dispatch} at the hook stages.
 */
public final class RenderManager {

    private static final RenderManager INSTANCE = new RenderManager();
    /**
     * The values() array is cached, so the per-frame walk indexes stages by ordinal without
     * copying the array on every call.
     */
    private static final LayerPriority[] LAYERS = LayerPriority.values();

    private final OverlayManager overlayManager = new OverlayManager();
    private final ToastQueue toastQueue = new ToastQueue();
    private final StarterTutorialOverlay tutorialOverlay = new StarterTutorialOverlay();
    private final ParticleSystem particleSystem = new ParticleSystem();
    private final TooltipManager tooltipManager = new TooltipManager();
    private final rs.raster.overlay2.api.shapes.ShapeRenderer shapeRenderer = new rs.raster.overlay2.api.shapes.ShapeRenderer();
    private PopupManager xpDrops;
    private SkillTracker skillTracker;
    private MessageOverlay messageOverlay;
    /** The last frame stage drawn this frame. */
    private int drawnTo = LayerPriority.FIRST_FRAME_STAGE.ordinal() - 1;

    /**
     * These are registered at construction, before install adds the client's overlays, so they sit
     * earlier in the list and draw first within their stage.
     */
    private RenderManager() {
        addOverlay(toastQueue);
        addOverlay(tutorialOverlay);
        addOverlay(tooltipManager);
        addOverlay(shapeRenderer);
    }

    public static RenderManager getInstance() {
        return INSTANCE;
    }

    public OverlayManager getOverlayManager() {
        return overlayManager;
    }

    /** The hover tooltips to draw this frame. */
    public TooltipManager getTooltipManager() {
        return tooltipManager;
    }

    /**
     * Makes the overlays of {@code client}'s game frame and registers them: at the top stage the
     * bank's progress arc, the developer console (which takes the client's keys), the Nightmare
     * bars and their sparks, the marked tiles and highlighted NPCs, the xp drops, the skill
     * tracker and the message ticker; at the NPC stage the NPC markers. Loads the sprites they
     * draw (the tutorial's hints are the hint arrows) and the hit marks.
     */
    public void install(Client client) {
        client.skillTrackerIcon = new Sprite("gameframe/tracker");
        client.helpArrowSprite = new Sprite("arrows/down");
        client.clickNextSprite = new Sprite("arrows/right");
        client.clickHintSprite = new Sprite("arrows/left");
        // Hit marks that already exist are kept; otherwise index 0 is the block sprite and indexes
        // 1 to 7 all share one hit sprite.
        if (client.hitMarks == null) {
            Sprite hit = new Sprite("hitmarks/hit");
            client.hitMarks = new Sprite[] {new Sprite("hitmarks/block"), hit, hit, hit, hit, hit, hit, hit};
            // The four typed hit-mark fields point at that same shared hit sprite.
            client.type3HitMark = client.type4HitMark = client.type6HitMark = client.type7HitMark = hit;
        }
        // The slots hold the down, up, left and right arrows, in that order; the down, left and
        // right slots reuse the sprites loaded above.
        Client.markerSprites = new Sprite[] {client.helpArrowSprite, new Sprite("arrows/up"), client.clickHintSprite, client.clickNextSprite};
        // These three must exist before the bound method references below, because a bound
        // reference evaluates its receiver when it is created.
        xpDrops = new PopupManager(client);
        skillTracker = new SkillTracker(client);
        messageOverlay = new MessageOverlay(client);
        // A second install adds new instances again, since they are new objects and pass the
        // duplicate check.
        addOverlay(new ProgressArcOverlay());
        addOverlay(new DeveloperConsoleOverlay(client.keyEventBus));
        addOverlay(new NpcMarkerOverlay());
        addOverlay(new NightmareEffects());
        addOverlay(drawing(RenderManager::drawHighlights));
        addOverlay(drawing(xpDrops::render));
        addOverlay(drawing(skillTracker::drawTracker));
        addOverlay(drawing(messageOverlay::tick));
    }

    /**
     * Draws the tiles marked under players ({@link Client#playerTileOverlay}) and the highlighted
     * NPC outlines ({@link Client#npcHighlightOverlay}); the renderer queues both again each frame,
     * so the queues are emptied once drawn.
     */
    private static void drawHighlights() {
        TileMarkers tiles = Client.playerTileOverlay;
        HighlightRegistry highlights = Client.npcHighlightOverlay;
        // Returns before making a graphics when nothing is queued.
        if (tiles.markers.isEmpty() && tiles.markerList.isEmpty() && highlights.highlights.isEmpty()) {
            return;
        }
        Graphics2D g = RasterBase.createGraphics(RasterBase.pixels, RasterBase.bufferWidth, RasterBase.bufferHeight);
        // The markers map is drawn every frame and left as it is; only markerList and the
        // highlights are emptied after drawing.
        for (ColoredTile tile : tiles.markers.values()) {
            GraphicsUtil.renderPolygon(g, tile.shape, tile.getFill(), tile.getBorder());
        }
        for (ColoredTile tile : tiles.markerList) {
            GraphicsUtil.renderPolygon(g, tile.shape, tile.getFill(), tile.getBorder());
        }
        // Cleared after drawing, so a tile queued once is shown for one frame only.
        tiles.markerList.clear();
        for (HighlightedPolygon polygon : highlights.highlights.valueCollection()) {
            GraphicsUtil.renderPolygon(g, polygon.shape, polygon.getFill(), polygon.getBorder());
        }
        highlights.highlights.clear();
    }

    /** An overlay at the top stage that runs {@code draw}. */
    private static OverlayBase drawing(Runnable draw) {
        // The anonymous overlay keeps the default OVERLAY layer, so the wrapped call runs once a
        // frame at that stage.
        return new OverlayBase() {
            @Override
            public void render() {
                draw.run();
            }
        };
    }

    /** The xp drops, the skill tracker and the message ticker of the installed client; null before. */
    public PopupManager getXpDrops() {
        return xpDrops;
    }

    public SkillTracker getSkillTracker() {
        return skillTracker;
    }

    public MessageOverlay getMessageOverlay() {
        return messageOverlay;
    }

    public void addOverlay(OverlayBase overlay) {
        overlayManager.add(overlay);
    }

    public void removeOverlay(OverlayBase overlay) {
        overlayManager.remove(overlay);
    }

    /** Shows {@code arrow} over the widget {@code widgetId}: the arrow's offset is the widget's place. */
    public void add(HintArrow arrow, int widgetId) {
        // A negative or out-of-range id gives no widget; the arrow then keeps its offset and is
        // still added.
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

    /** Draws plain shapes into the frames after (over the interfaces). */
    public rs.raster.overlay2.api.shapes.ShapeRenderer getShapeRenderer() {
        return shapeRenderer;
    }

    /** The screen sparks, drawn over each frame's overlays. */
    public ParticleSystem getParticleSystem() {
        return particleSystem;
    }

    /** Starts a frame: the tile markers a frame that ended early left undrawn are dropped. */
    public void flush() {
        // Resets the cursor so the next setLayer draws the frame stages again from the first.
        drawnTo = LayerPriority.FIRST_FRAME_STAGE.ordinal() - 1;
        overlayManager.getTileMarkers().clear();
    }

    /** The frame has reached {@code layer}: the frame stages up to it that are not drawn yet draw. */
    public void setLayer(LayerPriority layer) {
        // Draws each stage between the cursor and layer once, in order. With the cursor at 3,
        // setLayer(AFTER_WORLD_BEFORE_WIDGETS) draws ordinals 4 and 5. A layer at or below the
        // cursor, including any hook stage, draws nothing.
        while (drawnTo < layer.ordinal()) {
            overlayManager.render(LAYERS[++drawnTo], null);
        }
    }

    /** Ends the frame: the frame stages not drawn yet draw, then the screen sparks. */
    public void finish() {
        // Returns at once when the last stage has already been drawn, whether by an earlier finish
        // or by setLayer, so the sparks draw at most once between flushes.
        if (drawnTo == LAYERS.length - 1) return;
        setLayer(LAYERS[LAYERS.length - 1]);
        particleSystem.draw();
    }

    /**
     * The renderer reached hook stage {@code layer} for {@code owner}, whose model is {@code model}
     * (null before it is built): the overlays of that stage draw for it.
     */
    public void dispatch(LayerPriority layer, Object owner, Model model) {
        // Ignores the frame cursor, so it can run many times a frame, once per actor.
        overlayManager.render(layer, owner);
    }

    /**
     * Draws the overlays onto the frame's picture, whose graphics {@code g} is: the frame stages
     * not drawn yet, then the screen sparks. They draw into its pixels through the 2D raster.
     */
    public void drawFrame(Graphics2D g) {
        // Passes straight to finish, so calling both in one frame still draws only once.
        finish();
    }
}
