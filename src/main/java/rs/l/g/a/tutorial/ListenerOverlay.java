/*
 * Keeps at most one listener in the ActorHooks list. subscribe removes any earlier listener before
 * adding one that returns true for every actor, and unsubscribe removes it and does nothing when
 * none is set. render only sets the layer.
 */
package rs.l.g.a.tutorial;

import rs.entity.Npc;
import rs.overlay2.LayerPriority;
import rs.overlay2.OverlayBase;
import rs.runelite.hooks.ActorHooks;

public class ListenerOverlay extends OverlayBase {

    private ActorHooks.Listener listener;

    @Override
    public void render() {
        setLayer(LayerPriority.AFTER_3D_BEFORE_2D);
    }

    public void subscribe(int id) {
        unsubscribe();
        this.listener = (actor, gfxType) -> {
            if (actor instanceof Npc) {
                int npcID = (int) ((Npc) actor).def.npcId;
            }
            return true;
        };
        ActorHooks.getListeners().add(this.listener);
    }

    @Override
    public void unsubscribe() {
        if (listener == null) return;
        ActorHooks.getListeners().remove(listener);
        this.listener = null;
    }
}
