/*
 * Keeps a global list of hooks that are asked before each actor is drawn; drawingUi tells them
 * which pass is running.
 */
package rs.runelite.hooks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rs.entity.Actor;

/**
 * Hooks asked before each actor is drawn; one answering false stops the draw.
 */
public final class DrawHooks {

    public interface Hook {
        boolean draw(Actor actor, boolean drawingUi);
    }

    private static final List<Hook> hooks = new CopyOnWriteArrayList<>();

    private DrawHooks() {
    }

    /**
     * Returns the live list; adding to it registers a hook.
     */
    public static List<Hook> getHooks() {
        return hooks;
    }
}
