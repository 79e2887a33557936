package rs.widget.base;

import app.loot.Client;
import rs.entity.Model;
import rs.entity.Player;
import rs.overlay2.OverlayBase;

public abstract class TargetedWidget extends OverlayBase {

    protected Player target;
    protected Model context;

    public void setContext(Model context) {
        this.context = context;
    }

    public void setTarget(Player target) {
        this.target = target;
    }
    
    @Override
    public void reset() {
        // Reset drops both target and context, so both setters must be called again before reuse.
        this.target = null;
        this.context = null;
    }

    /**
     * @return whether the {@link #target} is set, an owner is set and the target is the local player.
     */
    protected boolean isTargetActive() {
        // Reference comparison: true only for the exact local player object, not an equal copy.
        return target != null &&  owner != null && target == Client.localPlayer;
    }

    public Player getTarget() {
        return target;
    }

    public Model getContext() {
        return context;
    }
}
