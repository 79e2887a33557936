package rs.widget.base;

import app.loot.Client;
import rs.drops.NpcDefinition;
import rs.entity.Model;
import rs.entity.Npc;
import rs.overlay2.OverlayBase;
import rx.awt.Polygon;
import rx.awt.Rectangle;

/**
 * Defines a runtime widget bounded to an NPC.
 */
public abstract class BoundedWidget extends OverlayBase {

    protected Npc widget;
    protected NpcDefinition model;
    protected Model parent;

    public void setParent(Model context) {
        this.parent = context;
    }

    public void setWidget(Npc widget) {
        this.widget = widget;
        // Requires a non-null npc; its definition is cached alongside it.
        this.model = widget.def;
    }

    @Override
    public void reset() {
        // Only the npc and its definition are cleared; parent and layer survive a reset.
        widget = null;
        model = null;
    }

    public Rectangle getRectangle() {
        // Needs both parent and widget set: the box around the outline getPolygon gives.
        return getPolygon().getBounds();
    }

    public Polygon getPolygon() {
        // The model's outline at the npc's position, raised by its spawnDelay and the ground height offset.
        return parent.getProjectedPolygon(widget.worldX, widget.worldY, widget.spawnDelay + Client.heightOffset, widget.idleAnim);
    }

    public Npc getWidget() {
        return widget;
    }

    public NpcDefinition getModel() {
        return model;
    }

    public Model getParent() {
        return parent;
    }
}
