/*
 * Keeps one global list of graphic listeners. Callers add to or remove from the list directly, and
 * copy-on-write lets them do this while another thread is iterating.
 */
package rs.runelite.hooks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners told when an actor is given a graphic to play; each answers whether the graphic
 * may play.
 */
public final class ActorHooks {
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    private ActorHooks() {
    }

    /**
     * Returns the live list, not a copy.
     */
    public static List<Listener> getListeners() {
        return LISTENERS;
    }

    /**
     * Returns whether the graphic may play.
     */
    @FunctionalInterface
    public interface Listener {
        boolean onGraphic(Object actor, int gfxType);
    }
}
