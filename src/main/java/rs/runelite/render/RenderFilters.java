/*
 * Groups the filters that control actor drawing. Entity filters are the same list as the draw
 * hooks, and overlay filters are a separate list used for the 2D parts drawn over actors.
 */
package rs.runelite.render;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rs.runelite.hooks.DrawHooks;

/**
 * What decides whether an actor is drawn: the entity filters are the draw hooks each actor asks before it draws
 * ({@link DrawHooks}); the overlay filters decide on the 2D parts drawn over an actor.
 */
public final class RenderFilters {
    /** One filter: true to draw the actor. */
    public interface Filter extends DrawHooks.Hook {
    }

    private static final List<DrawHooks.Hook> overlayFilters = new CopyOnWriteArrayList<>();

    private RenderFilters() {
    }

    public static List<DrawHooks.Hook> getEntityFilters() {
        // The same list object as DrawHooks, so adding through either call registers with both.
        return DrawHooks.getHooks();
    }

    public static List<DrawHooks.Hook> getOverlayFilters() {
        // Kept apart from the entity filters, so hiding an overlay part doesn't stop the actor
        // itself from being drawn.
        return overlayFilters;
    }
}
