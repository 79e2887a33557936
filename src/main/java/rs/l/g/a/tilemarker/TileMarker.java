/*
 * Describes one marked tile: its coordinates and plane, fill and border colours, an optional
 * label, and an "x,y,plane" key that setPosition keeps in step. Screen positions are tile offsets
 * from Client.baseX and Client.baseY in steps of 128. The tile polygon is fetched from the game
 * view on first request and cached until clearPolygon.
 */
package rs.l.g.a.tilemarker;

import app.loot.Client;
import rs.gui.Launcher;
import rs.runelite.Point2;

import rx.awt.Color;
import rx.awt.Polygon;

public class TileMarker {
    private Color fillColor;
    private Color borderColor;
    private String label;
    private String key;
    private int tileX;
    private int tileY;
    private int plane;
    private Polygon polygon;

    public TileMarker(int tileX, int tileY, int plane) {
        this.setPosition(tileX, tileY, plane);
    }

    public Polygon getPolygon() {
        if (this.polygon == null) {
            this.polygon = Launcher.getInstance().getGameView().getTilePolygon(new Point2(this.getScreenX(), this.getScreenY()), 1);
        }
        return this.polygon;
    }

    public void setPosition(int tileX, int tileY, int plane) {
        this.tileX = tileX;
        this.tileY = tileY;
        this.plane = plane;
        // Map key for TileMarkerOverlay; two markers on the same tile and plane share it.
        this.key = tileX + "," + tileY + "," + plane;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setFillColor(Color color) {
        this.fillColor = color;
    }

    public int getScreenX() {
        // The +64 moves to the tile centre: tileX 3205 with baseX 3200 gives 5 * 128 + 64 = 704.
        return (this.tileX - Client.baseX) * 128 + 64;
    }

    public void setBorderColor(Color color) {
        this.borderColor = color;
    }

    public int getScreenY() {
        return (this.tileY - Client.baseY) * 128 + 64;
    }

    public void clearPolygon() {
        this.polygon = null;
    }

    public Color getFillColor() {
        return this.fillColor;
    }

    public Color getBorderColor() {
        return this.borderColor;
    }

    public String getLabel() {
        return this.label;
    }

    public String getKey() {
        return this.key;
    }

    public int getTileX() {
        return this.tileX;
    }

    public int getTileY() {
        return this.tileY;
    }

    public int getPlane() {
        return this.plane;
    }
}
