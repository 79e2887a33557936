/*
 * Keeps tile markers keyed by a name or by "x,y", each holding a ColoredTile built when the marker
 * is added. That tile's polygon is computed once from the coordinates and the client's base at
 * that moment. Adding a marker under a key that already exists replaces the old one.
 */
package rs.raster.overlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.awt.Color;

public class TileMarkers {
	
	public Map<String,ColoredTile> markers = new HashMap<String,ColoredTile>();
	public List<ColoredTile> markerList = new ArrayList<ColoredTile>();
	
	
	public void addMarker(int x, int y) {
		addMarker(x, y, Color.MAGENTA);
	}
	
	public void addMarker(int x, int y, Color color) {
		// The border defaults to the fill's RGB at alpha 75. The plain two-argument form uses
		// MAGENTA.
		addMarker(x, y, color, new Color(color.getRed(),color.getGreen(), color.getBlue(), 75));
	}
	
	public void addMarker(int x, int y, Color color, Color border) {
		final String id = x + "," + y;
		addNamedMarker(id,x,y,color,border);
	}
	
	public void addNamedMarker(String name, int x, int y, Color color) {
		addNamedMarker(name,x,y,color, new Color(color.getRed(), color.getGreen(), color.getBlue(), 75));
	}
	
	public void addNamedMarker(String name, int x, int y, Color color,Color border) {
		markers.put(name, ColoredTile.createTile(x, y, color, border));
	}
	
	/**
	 * Removes only markers stored under an "x,y" key; markers with other names are left in place.
	 */
	public void removeMarker(int x, int y) {
		String key = x + "," + y;
		markers.remove(key);
	}
	
	

}
