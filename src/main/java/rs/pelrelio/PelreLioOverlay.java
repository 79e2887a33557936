package rs.pelrelio;

import javax.inject.Inject;

import app.loot.Client;
import rs.entity.Player;
import rs.overlay2.LayerPriority;
import rs.widget.base.TargetedWidget;
import rs.ui.outline.OutlineRenderer;

public class PelreLioOverlay extends TargetedWidget {

    private final PelreLioConfig config;

    @Inject
    public PelreLioOverlay(PelreLioConfig config) {
        this.config = config;
        setLayer(LayerPriority.ANIMABLE_PRE_RENDER);
    }

    @Override
    public void render() {
        // Drawn at the actor stage, once for each actor the renderer reaches: nothing unless it is
        // the local player.
        setTarget(owner instanceof Player ? (Player) owner : null);
        if (!isTargetActive()) {
            return;
        }

        // Settings are read from config on every frame, so changes take effect with no restart.
        OutlineRenderer.getInstance().drawOutline(Client.localPlayer, config.getBorderWidth(), config.getOutlineColor(), config.getOutlineFeather());
    }
}
