/*
 * A polygon with colours that switch between normal and hovered states according to the hovered
 * flag. It carries a layer number and an owner object for callers to use.
 */
package rs.raster.overlay;

import rx.awt.Color;
import rx.awt.Polygon;

public class HighlightedPolygon {
	
	public Polygon shape;
	
	public Color fill;
	public Color hoverFill;
	/**
	 * Both borders default to black at alpha 50.
	 */
	public Color normalBorder = new Color(0x00,0x00,0x00,50);
	public Color hoverBorder = new Color(0x00,0x00,0x00,50);
	
	public boolean hovered;
	
	public int layer;
	
	public Object owner;
	
	public HighlightedPolygon(Object owner, Polygon pPolygon, Color pColor, Color pHover, int pLayer) {
		shape = pPolygon;
		fill = pColor;
		hoverFill = pHover;
		layer = pLayer;
		this.owner = owner;
	}
	
	/**
	 * This form leaves hoverFill and owner null and sets layer to -1, so getFill returns null
	 * while hovered is true.
	 */
	public HighlightedPolygon(Polygon pPolygon, Color pColor) {
		shape = pPolygon;
		fill = pColor;
		layer = -1;
	}
	
	public Color getFill() {
		return hovered ? hoverFill : fill;
	}
	
	public Color getBorder() {
		return hovered ? hoverBorder : normalBorder;
	}

}
