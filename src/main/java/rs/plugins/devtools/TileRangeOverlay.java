/*
 * Draws developer overlays on the game scene: region boundary lines labelled with region ids
 * around the local player, the world coordinates of the tile under the cursor, and a drag-selected
 * rectangle of tiles. Each render call reads shared input state from ClickState and Client. While
 * dragging, p1 stays at the first valid tile and p2 follows the cursor, and the tiles between
 * their world coordinates are highlighted. Once dragging stops, the min/max range is printed to
 * standard output and the selection is cleared.
 */
package rs.plugins.devtools;

import javax.inject.Inject;

import app.loot.Client;
import app.loot.ClickState;
import rs.overlay2.LayerPriority;
import rs.overlay2.OverlayBase;
import rs.runelite.api.LocalPoint;
import rs.runelite.api.Perspective;
import rs.runelite.api.Position;
import rs.runelite.api.ScreenPoint;

import rx.awt.BasicStroke;
import rx.awt.Color;
import rx.awt.Graphics2D;
import rx.awt.Polygon;
import rx.awt.geom.GeneralPath;

public class TileRangeOverlay extends OverlayBase {

	private final TileRangeSource config;

	private static final int REGION_SIZE = 64 * 2;

	private static final int CHUNK_SIZE = 8;

	private static final int TILE_SIZE = 64;

	/**
	 * Evaluates to 16 (64 / 4). It is used as the northern and eastern reach of the boundary
	 * lines, and times 4 as a 64-unit offset.
	 */
	private static final int HALF_TILE_SIZE = TILE_SIZE / 4;

	private static final int STROKE_WIDTH = 4;

	private static final int MARGIN = 20;

	/**
	 * Subtracting this adds 16. It sets the end of the boundary search and the southern and
	 * western reach of the lines.
	 */
	private static final int NEG_MARGIN = -16;

	private static final Color GREEN = Color.GREEN;

	private static final Color BLUE = Color.BLUE;

	private static final Color LIME = new Color(141, 220, 26);

	private static final Color DARK_GREEN = new Color(73, 122, 18);

	private static final Color PURPLE = new Color(204, 42, 219);

	private static final Color CYAN = Color.CYAN;

	/**
	 * p1 is the tile where the current drag began and p2 is the latest valid tile under the
	 * cursor. Both are null when nothing is selected.
	 */
	private LocalPoint p1, p2;

	@Inject
	public TileRangeOverlay(TileRangeSource config) {
		this.config = config;
		// Draws after widgets but before the interface, so the lines sit over the scene.
		setLayer(LayerPriority.AFTER_WIDGETS_BEFORE_INTERFACE);
	}

	/**
	 * Draws nothing for a null point or when the tile has no polygon. z becomes the stroke width,
	 * and both colours go to drawPolygon.
	 */
	private void drawTile(LocalPoint localPoint, Color color1, double z, Color color2) {
		if (localPoint == null) {
			return;
		} else {
			Polygon poly = Perspective.getTilePolygon(localPoint);

			if (poly == null) {
				return;
			}
			drawPolygon(poly, color1, color2, new BasicStroke((float) z));
		}
	}

	// Draws the region boundaries around the local player, labelled with the region ids on both sides
	private void renderGrid(Graphics2D g) {

		Position start = Client.localPlayer.getWorldPoint();

		// Start rounds x + 47 and end rounds x + 16 down to multiples of 64, so at most one
		// vertical boundary is drawn. For x = 3210, both give 3200 and the loop runs once. For x =
		// 3230, start is 3264 and end is 3200, so nothing is drawn.
		int startXCurrent = ((start.getX() + 47) / TILE_SIZE) * TILE_SIZE;
		int startYCurrent = ((start.getY() + 47) / TILE_SIZE) * TILE_SIZE;
		int endX = ((start.getX() - NEG_MARGIN) / TILE_SIZE) * TILE_SIZE;
		int endY = ((start.getY() - NEG_MARGIN) / TILE_SIZE) * TILE_SIZE;

		g.setStroke(new BasicStroke(STROKE_WIDTH));

		g.setColor(GREEN);

		GeneralPath path = new GeneralPath();

		boolean first = true;

		while (startXCurrent <= endX) {
			LocalPoint startYPlus = LocalPoint.fromWorld(startXCurrent, start.getY() + NEG_MARGIN);
			LocalPoint startYLess = LocalPoint.fromWorld(startXCurrent, start.getY() + HALF_TILE_SIZE);

			int currentY = startYPlus.getY();

			// Resetting first makes each boundary start a new subpath with moveTo, so separate
			// boundaries are not joined.
			first = true;

			while (currentY <= startYLess.getY()) {
				LocalPoint loc = new LocalPoint(startYPlus.getX() - TILE_SIZE, currentY - 64);

				ScreenPoint draw = Perspective.localToScreen(loc, Client.plane);
				loc = new LocalPoint(startYPlus.getX() + 6 * 64 + 52, currentY - 64);
				if ((draw != null)) {
					// Only steps whose y is divisible by 15 get labels, which keeps the text
					// sparse along the line.
					if ((currentY % 15 == 0)) {
						Position pt = Position.fromLocal(new LocalPoint(startXCurrent, currentY));

						ScreenPoint p = Perspective.localToScreen(loc, Client.plane);

						// The region id is (x >> 6) * 256 + (y >> 6). At x = 3200, y = 3200 this
						// is 50 * 256 + 50 = 12850. The line below uses x - 1 (3199 >> 6 = 49) for
						// the region on the west side.
						String regionId = "" + (((startXCurrent >> 6) * 256) + (pt.getY() >> 6));
						Color col = GREEN;
						drawText(p, regionId, col);
						loc = new LocalPoint(startYPlus.getX() - 9 * TILE_SIZE + 12, currentY - 64);

						regionId = "" + ((((startXCurrent - 1) >> 6) * 256) + (pt.getY() >> 6));
						drawText(Perspective.localToScreen(loc, Client.plane), regionId, col);
					}
					// Only points that project on screen join the path. An off-screen step is
					// skipped, and the next visible point is linked straight to the previous one.
					float x = draw.getX();
					float y = draw.getY();

					if (first) {
						path.moveTo(x, y);
						first = false;
					} else {
						path.lineTo(x, y);
					}

				}
				currentY += CHUNK_SIZE * 16;
			}

			startXCurrent += TILE_SIZE;
		}

		// Same walk for horizontal boundaries, with the axes swapped and the same start/end
		// rounding on y.
		while (startYCurrent <= endY) {
			LocalPoint startYPlus = LocalPoint.fromWorld(start.getX() + NEG_MARGIN, startYCurrent);
			LocalPoint startYLess = LocalPoint.fromWorld(start.getX() + HALF_TILE_SIZE, startYCurrent);

			int currentX = startYPlus.getX();

			first = true;

			while (currentX <= startYLess.getX()) {
				LocalPoint loc = new LocalPoint(currentX - HALF_TILE_SIZE * 4, startYPlus.getY() - TILE_SIZE);

				ScreenPoint draw = Perspective.localToScreen(loc, Client.plane);
				if ((draw != null)) {
					if ((currentX % 15 == 0)) {
						Position pt = Position.fromLocal(new LocalPoint(currentX, startYCurrent));

						loc = new LocalPoint(currentX - HALF_TILE_SIZE * 4, startYPlus.getY() + 6 * TILE_SIZE + 52);

						ScreenPoint p = Perspective.localToScreen(loc, Client.plane);

						String regionId = "" + (((pt.getX() >> 6) * 256) + (startYCurrent >> 6));
						Color col = GREEN;
						drawText(p, regionId, col);
						loc = new LocalPoint(currentX - HALF_TILE_SIZE * 4, startYPlus.getY() - 9 * TILE_SIZE + 12);

						// Using y - 1 labels the region on the south side of the boundary.
						regionId = "" + ((((pt.getX() >> 6) * 256) + ((startYCurrent - 1) >> 6)));
						drawText(Perspective.localToScreen(loc, Client.plane), regionId, col);
					}
					float x = draw.getX();
					float y = draw.getY();

					if (first) {
						path.moveTo(x, y);
						first = false;
					} else {
						path.lineTo(x, y);
					}

				}
				currentX += CHUNK_SIZE * 16;
			}

			startYCurrent += TILE_SIZE;
		}
		// All subpaths are drawn in one call with the green 4-pixel stroke set above.
		g.draw(path);
	}

	private void clearSelection() {
		p1 = null;
		p2 = null;
	}

	@Override
	public void render() {

		if (config.showRegions()) {
			renderGrid(graphics());
			// A value of -1 in either scene coordinate means no tile is under the cursor.
			if (ClickState.sceneX != -1 && ClickState.sceneY != -1) {
				LocalPoint lp = LocalPoint.fromScene(ClickState.sceneX, ClickState.sceneY);
				ScreenPoint drawPoint = Perspective.localToScreen(lp, Client.plane);
				// The int additions run left to right before the string join, so this shows world
				// x,y as scene coordinates plus baseX/baseY.
				drawText(drawPoint, ClickState.sceneX + Client.baseX + "," + (ClickState.sceneY + Client.baseY), Color.WHITE);
			}
		}
		if (config.showTileRange()) {

			if (Client.dragging) {
				if (p1 == null) {
					// With no tile yet to anchor the drag, this returns from render. The region
					// drawing above has already run.
					if (ClickState.sceneX == -1 || ClickState.sceneY == -1) {
						return;
					} else {
						p1 = LocalPoint.fromScene(ClickState.sceneX, ClickState.sceneY);
					}
				}
				// p2 changes only while the cursor is on a tile, so leaving the scene keeps the
				// last valid corner.
				if (ClickState.sceneX != -1 && ClickState.sceneY != -1) {
					p2 = LocalPoint.fromScene(ClickState.sceneX, ClickState.sceneY);
				}
				drawTile(p1, Color.RED, 1, new Color(255, 0, 0, 50));

				// The rectangle shows only when p2 differs from p1 on both axes. A drag along one
				// row or column highlights only p1.
				if (p2 != null && p2.getX() != p1.getX() && p2.getY() != p1.getY()) {
					Position p1p = Position.fromLocal(p1);
					Position p2p = Position.fromLocal(p2);

					// Both bounds are inclusive, so dragging from (10, 20) to (12, 21) highlights
					// 3 × 2 = 6 tiles.
					for (int x = Math.min(p1p.getX(), p2p.getX()); x <= Math.max(p1p.getX(), p2p.getX()); x++) {
						for (int y = Math.min(p1p.getY(), p2p.getY()); y <= Math.max(p1p.getY(), p2p.getY()); y++) {
							drawTile(LocalPoint.fromWorld(new Position(x, y, Client.plane)), Color.ORANGE, 1,
									new Color(255, 0, 0, 50));
						}
					}
				}
			} else {
				if (p1 != null && p2 != null) {
					Position p1p = Position.fromLocal(p1);
					Position p2p = Position.fromLocal(p2);

					int x1 = Math.min(p1p.getX(), p2p.getX());
					int y1 = Math.min(p1p.getY(), p2p.getY());
					int x2 = Math.max(p1p.getX(), p2p.getX());
					int y2 = Math.max(p1p.getY(), p2p.getY());

					// Prints in the order min x, max x, min y, max y, e.g. Range(10, 12, 20, 21).
					System.out.println("Range(" + x1 + ", " + x2 + ", " + y1 + ", " + y2 + ")");
				}
				// This runs on every frame without a drag, so each new drag starts with no
				// corners.
				clearSelection();
			}
		}
	}

}
