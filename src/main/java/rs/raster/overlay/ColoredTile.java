package rs.raster.overlay;

import app.loot.Client;
import rs.gui.Launcher;
import rs.entity.Mob;
import rs.entity.Npc;
import rs.runelite.Point2;

import rx.awt.Color;
import rx.awt.Polygon;

public class ColoredTile {

	public Polygon shape;
	
	public Color fill;
	public Color border;
	
	public ColoredTile(Polygon pPoly, Color pFill, Color pBorder) {
		shape = pPoly;
		fill = pFill;
		border = pBorder;
	}
	
	/**
	 * Converts the given coordinates to scene-local ones relative to the region's south-west
	 * tile (the tile's centre in local units, 128 a tile), and logs the tile to stdout.
	 */
	public static ColoredTile createTile(int flX, int flY, Color pFill, Color pBorder) {
		final int rY = flX - Client.baseX;
			final int rX = flY - Client.baseY;
			System.out.println("Creating tile @ " + rY + "," + rX);
		Polygon poly = (Launcher.getInstance().getGameView().getTilePolygon(new Point2(rY * 128 + 64, rX * 128 + 64), 1));
		return new ColoredTile(poly, pFill, pBorder);
	}
	
	public static ColoredTile createTileFor(Mob mob, Color pFill, Color pBorder) {
		// Non-npc mobs, and npcs without a definition, are one tile in size.
		byte size = 1;
		if (mob instanceof Npc) {
			Npc npc = (Npc)mob;
			if (npc.def != null)
				size = npc.def.walkType;
		}
			
		Polygon poly = mob.getPolygon(size);
		return new ColoredTile(poly, pFill, pBorder);
	}
	
	
	public Color getFill() {
		return fill;
	}
	
	public Color getBorder() {
		return border;
	}
	
	
}
