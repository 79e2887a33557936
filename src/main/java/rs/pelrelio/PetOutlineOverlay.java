/*
 * Outlines an NPC whose definition marks it as a pet, but only while it targets or follows the
 * local player. It draws with the player outline's width, colour and feather. render narrows owner
 * to Npc and stores it through setWidget, then reads it back as widget.
 */
package rs.pelrelio;

import javax.inject.Inject;

import rs.entity.Npc;
import rs.overlay2.LayerPriority;
import rs.widget.base.BoundedWidget;
import rs.ui.outline.OutlineRenderer;

public class PetOutlineOverlay extends BoundedWidget {
    private final PelreLioConfig config;

    @Inject
    public PetOutlineOverlay(PelreLioConfig config) {
        this.config = config;
        setLayer(LayerPriority.ANIMABLE_PRE_RENDER);
    }

    @Override
    public void render() {
        // Drawn at the actor stage, once for each actor the renderer reaches; non-pets are skipped.
        if (!(owner instanceof Npc)) {
            return;
        }
        setWidget((Npc) owner);
        // A missing definition ends the call here, before def.pet is read.
        if (widget == null || widget.def == null || !widget.def.pet) {
            return;
        }

        if (widget.isTargetingLocal() || widget.isFollowing()) {
            OutlineRenderer.getInstance().drawOutline(widget, config.getBorderWidth(), config.getOutlineColor(), config.getOutlineFeather());
        }
    }
}
