package rs.widget.base;

import app.loot.Client;
import rs.drops.NpcDefinition;
import rs.entity.Model;
import rs.entity.Npc;
import rs.overlay2.OverlayBase;
import rs.runelite.a.m;

import rx.awt.Polygon;

/**
 * Defines a runtime widget bounded to an NPC.
 */
public abstract class BoundedWidget extends OverlayBase {

    protected Npc widget;
    protected NpcDefinition model;
    protected Model parent;
    protected int layer;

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

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public m getRectangle() {
        // Needs both parent and widget set; the render offset is added to the npc's spawnDelay
        // before the lookup.
        return parent.getBounds(widget.worldX, widget.worldY, widget.idleAnim, widget.spawnDelay + Client.renderOffset);
    }

    public Polygon getPolygon() {
        // Same inputs as getRectangle, but the last two arguments are passed in swapped order.
        return parent.getPolygon(widget.worldX, widget.worldY, widget.spawnDelay + Client.renderOffset, widget.idleAnim);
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

    public int getLayer() {
        return layer;
    }
}
