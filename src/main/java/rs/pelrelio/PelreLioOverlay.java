package rs.pelrelio;

import javax.inject.Inject;

import app.loot.Client;
import rs.overlay2.LayerPriority;
import rs.widget.base.TargetedWidget;
import rs.ui.outline.OutlineRenderer;

public class PelreLioOverlay extends TargetedWidget {

    private final PelreLioConfig config;

    @Inject
    public PelreLioOverlay(PelreLioConfig config) {
        this.config = config;
        setPriority(LayerPriority.ANIMABLE_PRE_RENDER);
    }

    @Override
    public void render() {
        // Nothing is drawn until the target reports a parent, so the overlay stays idle while
        // there is none.
        if (!target.getParent()) {
            return;
        }

        // Settings are read from config on every frame, so changes take effect with no restart.
        OutlineRenderer.getInstance().drawOutline(Client.localPlayer, config.getBorderWidth(), config.getOutlineColor(), config.getOutlineFeather());
    }
}
