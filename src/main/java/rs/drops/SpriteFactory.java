/*
 * Renders an NPC's default model or an object's model into a square sprite used as an icon,
 * caching results per source in two 20-entry LruCache instances. createIcon points the shared
 * RasterBase target and GameState settings at the sprite's pixel array, renders, edits edge
 * pixels, then restores the saved target, clip and view centre. Because it swaps this global
 * drawing state, nothing else should draw through RasterBase during a call. clearCaches empties
 * both caches.
 */
package rs.drops;

import app.loot.LruCache;
import rs.entity.Model;
import rs.raster.GameState;
import rs.raster.RasterBase;
import rs.raster.Sprite;

import rx.android.Icons;

public class SpriteFactory {

	public enum Source {
		NPC_HEAD, OBJECT
	}

	public static LruCache npcHeadCache = new LruCache(20);
	public static LruCache objectCache = new LruCache(20);

	public static Sprite createIcon(Source src, int srcId, int iconSize) {

		LruCache cache;
		switch (src) {
			case NPC_HEAD:
				cache = npcHeadCache;
				break;
			case OBJECT:
				cache = objectCache;
				break;
			default:
				cache = null;
				break;
		}

		// A cached sprite built for another size is unlinked and rebuilt; a maxHeight of -1 is
		// accepted for any requested size.
		Sprite cached = (Sprite) cache.get((long) srcId);
		if (cached != null && cached.maxHeight != iconSize && cached.maxHeight != -1) {
			cached.unlink();
			cached = null;
		}
		if (cached != null)
			return cached;

		Model model = null;
		int centerY = 0;
		switch (src) {
			case NPC_HEAD:
				NpcDefinition d = NpcDefinition.getNpc(srcId);
				if (d == null)
					return null;
				model = d.buildDefaultModel();
				centerY = 25;
				break;
			case OBJECT:
				// buildingIcon stays set only while the object model is built; the finally resets
				// it even on the early null returns.
				ObjectDef.buildingIcon = true;
				try {
					ObjectDef object = ObjectDef.forId(srcId);
					if (object == null)
						return null;
					model = object.getModel(10, -1, 0, -1);
					if (model == null) return null;
					// Objects are centred on half their model height, while NPC heads use a fixed
					// 25.
					centerY = model.modelHeight/2;
				} finally {
					ObjectDef.buildingIcon = false;
				}
				break;
		}

		if (model == null) {
			return null;
		}

		// The canvas is never smaller than 32 pixels. With iconSize 20 the sprite is 32x32, but
		// the scale below still uses 20: 2750*32/20 = 4400.
		int iconSizeActual = iconSize > 32 ? iconSize : 32;
		Sprite sp = new Sprite(iconSizeActual, iconSizeActual);

		// Saved so the raster target, clip and view centre can be put back after drawing into the
		// sprite.
		int savedCenterX = GameState.centerX, savedCenterY = GameState.centerY;
		int[] savedLineOffsets = GameState.lineOffsets;
		int[] savedPixels = RasterBase.pixels;
		int savedWidth = RasterBase.bufferWidth, savedHeight = RasterBase.bufferHeight, savedClipLeft = RasterBase.clipLeft, savedClipRight = RasterBase.clipRight, savedClipTop = RasterBase.clipTop, savedClipBottom = RasterBase.clipBottom;

		GameState.edgeClipping = false;
		GameState.textured = false;

		RasterBase.setTarget(iconSizeActual, iconSizeActual, sp.pixels);
		// Filling with zero makes 0 mean an empty pixel in the passes below.
		RasterBase.fillRect(0, 0, iconSizeActual, iconSizeActual, 0);
		GameState.resetViewport();

		int scale = (int) Math.floor(2750* (32f / iconSize));
		// Takes entry 40 of the sine and cosine tables, scaled by scale and shifted down 16 bits,
		// and adds it to centerY for the render's last two arguments.
		int xaxisX = GameState.sine[40] * scale >> 16;
		int yaxisX = GameState.cosine[40] * scale >> 16;

		// Reset in finally so a failing render does not leave iconRendering set.
		GameState.iconRendering = true;
		try {
			if (src == Source.NPC_HEAD) {
				model.light(64, 768, -50, -10, -50, true);
			}
			model.render(1882, 0, 40, 0, xaxisX + centerY, yaxisX + centerY);
		} finally {
			GameState.iconRendering = false;
		}

		for (int y  =iconSize > 32 ? iconSize - 1 : 31; y>=0; y--) {
			for (int x  =iconSize > 32 ? iconSize - 1 : 31; x>=0; x--) {
				if (sp.pixels[y + x * (iconSize>32?iconSize:32)] == 0) {
					if (y > 0 && sp.pixels[y - 1 + x * (iconSize>32?iconSize:32)] > 1) {
						sp.pixels[y + x * (iconSize>32?iconSize:32)] = 0;
					} else if (x > 0 && sp.pixels[y + (x - 1) * (iconSize>32?iconSize:32)] > 1){
						sp.pixels[y + x * (iconSize>32?iconSize:32)] = 0;
					} else if (y < (iconSize > 32 ? iconSize - 1 : 31) && sp.pixels[y + 1 + x * (iconSize>32?iconSize:32)] > 1) {
						sp.pixels[y + x * (iconSize>32?iconSize:32)] = 0;
					} else if (x < (iconSize > 32 ? iconSize - 1 : 31) && sp.pixels[y + (x + 1) * (iconSize>32?iconSize:32)] > 1) {
						sp.pixels[y + x * (iconSize>32?iconSize:32)] = 0;
					}
				}
			}
		}

		// small icons get a shadow on empty pixels
		if (iconSize<=32) {
			for (int x  =iconSize > 32 ? iconSize - 1 : 31; x>=0; x--) {
				for (int y  =iconSize > 32 ? iconSize - 1 : 31; y>=0; y--) {
					if (sp.pixels[x + y * (iconSize>32?iconSize:32)] == 0) {
						if (x > 0 && y > 0 && sp.pixels[x-1+(y - 1) * 32] >0) {
							// An empty pixel takes the shadow colour when the pixel one step up
							// and to the left is drawn.
							sp.pixels[x + y * (iconSize>32?iconSize:32)] = 0x302020;
						}
					}
				}
			}
		}

		// The cache holds this same Sprite object, so the size fields set below are what later
		// lookups compare against.
		cache.put(sp, srcId);
		Icons.built();

		RasterBase.setTarget(savedWidth, savedHeight, savedPixels);
		RasterBase.setClipClamped(savedClipLeft, savedClipTop, savedClipRight, savedClipBottom);
		GameState.centerX = savedCenterX;
		GameState.centerY = savedCenterY;
		GameState.lineOffsets = savedLineOffsets;
		// edgeClipping and textured are set back to true rather than to values saved before the
		// call.
		GameState.edgeClipping = true;
		GameState.textured = true;

		// These record the requested size, not the canvas size, so a 20-pixel icon on a 32-pixel
		// canvas still matches a later request for 20.
		sp.maxWidth = iconSize;
		sp.maxHeight = iconSize;

		return sp;
	}

	public static void clearCaches() {
		npcHeadCache.clear();
		objectCache.clear();
	}
}
