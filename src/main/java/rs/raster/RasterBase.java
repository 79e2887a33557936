/*
 * Holds the target buffer, its size and its clip box as static state shared by every caller, and
 * draws lines, boxes, circles, gradients and spans into it using integer loops only. Each draw is
 * either opaque or blended by a weight out of 256. setTarget must come first: it sets the buffer
 * and resets the clip, and every clip change drops the span arrays. Each drawing method clips
 * itself, except fillSpans and clearBuffer, which write without checks. createGraphics stands
 * apart: it draws into the array passed to it, through a platform canvas.
 */
package rs.raster;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import rx.awt.Graphics2D;
import rx.awt.Shape;

/**
 * All drawing goes into the shared static buffer `pixels`, indexed as x + y * bufferWidth. The
 * clip box is half-open: clipLeft and clipTop are inclusive, clipRight and clipBottom are
 * exclusive.
 */
public class RasterBase {

	/**
	 * Opaque writes store color exactly as given; the blending methods build their results with
	 * the top byte 0.
	 */
	public static int[] pixels; 
	/** The depth values that go with pixels, one per pixel; null when the target has none. */
	public static float[] depthBuffer;
	/**
	 * Per-row spans stored by setSpans, one entry per clip row; null after any clip change,
	 * resetClip or release.
	 */
	public static int[] spanStarts;
	public static int[] spanLengths;

	/**
	 * The row stride in every index computed here; set only by setTarget.
	 */
	public static int bufferWidth;
	public static int bufferHeight;

	/**
	 * setTarget and setClipClamped keep these inside the buffer, while setClip stores its values
	 * unclamped and intersectClip only moves them inward.
	 */
	public static int clipTop;
	public static int clipLeft;
	public static int clipBottom;
	public static int clipRight;

	/**
	 * A Graphics2D that draws into {@code pixels} ({@code width} x {@code height}): it draws on a
	 * bitmap copy of them, and each shape, line, box or text it draws is copied back.
	 */
	public static Graphics2D createGraphics(int[] pixels, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The top byte is forced to 0xff in a copy, so raster pixels that leave it 0 show as
		// opaque on the bitmap instead of transparent; the caller's array is not changed here.
		int[] opaque = new int[width * height];
		for (int i = 0; i < opaque.length; i++) {
			opaque[i] = pixels[i] | 0xff000000;
		}
		bitmap.setPixels(opaque, 0, width, 0, 0, width, height);
		return new Graphics2D(new Canvas(bitmap)) {
			// Reads the whole bitmap back into the array passed to createGraphics (the parameter
			// hides the static field), so every pixel of it is rewritten as ARGB, not only the
			// pixels just drawn.
			private void copyBack() {
				bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			}

			@Override
			public void draw(Shape s) {
				super.draw(s);
				copyBack();
			}

			@Override
			public void fill(Shape s) {
				super.fill(s);
				copyBack();
			}

			@Override
			public void drawLine(int x1, int y1, int x2, int y2) {
				super.drawLine(x1, y1, x2, y2);
				copyBack();
			}

			@Override
			public void fillRect(int x, int y, int w, int h) {
				super.fillRect(x, y, w, h);
				copyBack();
			}

			@Override
			public void drawString(String text, int x, int y) {
				super.drawString(text, x, y);
				copyBack();
			}
		};
	}

	/**
	 * Span i fills row y + i, starting at column x + starts[i], for lengths[i] pixels. Spans are
	 * not clipped, so every span must stay inside the buffer.
	 */
	public static void fillSpans(int x, int y, int color, int[] starts, int[] lengths) {
		// offset is the start of the current row and moves down one stride per span. For example,
		// with x = 10, y = 2, bufferWidth = 100 and starts[0] = 3, the first pixel is index 213; a
		// length of 0 leaves a row untouched.
		int offset = x + y * bufferWidth;

		for (int i = 0; i < starts.length; ++i) {
			int start = starts[i];
			// The length is negated so the inner loop can count up to zero.
			int len = -lengths[i];

			int pixelPos = offset + start;

			for (int j = len; j < 0; ++j) {
				pixels[pixelPos] = color;
				pixelPos++;
			}

			offset += bufferWidth;
		}
	}

	/**
	 * Changing the clip drops any span arrays, because setSpans sized them to the old clip height.
	 */
	public static void setClip(int[] arr) {
		// The array is read as left, top, right, bottom, the order getClip writes, and the values
		// are stored without clamping.
		clipLeft = arr[0];
		clipTop = arr[1];
		clipRight = arr[2];
		clipBottom = arr[3];
		releaseSpans();
	}

	/**
	 * Both arrays must have exactly one entry per clip row, or IllegalArgumentException is thrown.
	 * A later clip change clears them again.
	 */
	public static void setSpans(int[] starts, int[] lengths) {
		// The row count is clipBottom - clipTop, so a clip from top 10 to bottom 50 needs arrays
		// of length 40.
		if (starts.length != clipBottom - clipTop || lengths.length != clipBottom - clipTop) {
			throw new IllegalArgumentException();
		}

		spanStarts = starts;
		spanLengths = lengths;
	}

	public static void setPixel(int x, int y, int color) {
		// The right and bottom edges are exclusive, so a point with x == clipRight is dropped.
		if (x < clipLeft || y < clipTop || x >= clipRight || y >= clipBottom)
			return;

		pixels[x + y * bufferWidth] = color;
	}

	public static void getClip(int[] rect) {
		rect[0] = clipLeft;
		rect[1] = clipTop;
		rect[2] = clipRight;
		rect[3] = clipBottom;
	}

	public static void setTarget(int width, int height, int[] pixels, float[] depth) {
		// The three-argument form sets depthBuffer to null, so depth must be assigned after that
		// call, not before it.
		setTarget(width, height, pixels);
		depthBuffer = depth;
	}

	/**
	 * A new buffer resets the clip to the whole buffer, clamped to its size.
	 */
	public static void setTarget(int width, int height, int[] pixels) {
		RasterBase.pixels = pixels;
		depthBuffer = null;
		bufferWidth = width;
		bufferHeight = height;
		// This has to follow the size assignments, because setClipClamped clamps against
		// bufferWidth and bufferHeight; it also releases the spans.
		setClipClamped(0, 0, width, height);
	}

	/**
	 * Gives the same box as setTarget does, but without clamping.
	 */
	public static void resetClip() {
		clipLeft = 0;
		clipTop = 0;
		clipRight = bufferWidth;
		clipBottom = bufferHeight;
		releaseSpans();
	}

	/**
	 * A radius of 0 draws a single pixel, and a negative radius is treated as its absolute value.
	 * Squares are updated incrementally from row to row, so no row needs a multiplication.
	 */
	public static void fillCircle(int cx, int cy, int r, int color) {
		if (r == 0) {
			setPixel(cx, cy, color);
			return;
		}

		if (r < 0)
			r = -r;

		// Rows run from _top inclusive to _bot exclusive, limited to the clip; for r = 3 and cy =
		// 10 with no clip, that is rows 7 to 13.
		int _top = cy - r;
		if (_top < clipTop) {
			_top = clipTop;
		}

		int _bot = cy + r + 1;
		if (_bot > clipBottom) {
			_bot = clipBottom;
		}

		// rs is r squared, and k is the row's distance above the centre. ks and base track k*k and
		// k*k - k as k steps down.
		int rs = r * r;
		int k = cy - _top;
		int ks = k * k;
		int base = ks - k;

		int xoff = 0;

		// A centre below the clip is pulled up to _bot, so the upper loop stops at the last row
		// inside the clip.
		if (cy > _bot) {
			cy = _bot;
		}

		// upper half: widen the span row by row until it leaves the circle
		while (_top < cy) {
			// ks holds k*k + xoff*(xoff - 1) and base holds k*k - k + xoff*xoff. xoff only grows,
			// since rows nearer the centre are never narrower, and it stops at the first value
			// where both exceed rs. For r = 3 on the top row (k = 3), it ends at 2.
			while (base <= rs || ks <= rs) {
				ks += xoff + xoff;
				base += xoff + xoff + 1;
				++xoff;
			}

			// The span runs from cx - xoff + 1 up to, but not including, cx + xoff, so it is
			// 2*xoff - 1 pixels; xoff = 2 fills cx - 1 to cx + 1.
			int lx = cx - xoff + 1;
			if (lx < clipLeft) {
				lx = clipLeft;
			}

			int rx = cx + xoff;
			if (rx > clipRight) {
				rx = clipRight;
			}

			int cache = bufferWidth * _top + lx;
			for (int x = lx; x < rx; ++x) {
				pixels[cache] = color;
				++cache;
			}

			++_top;
			// Moving one row down lowers k by 1; subtracting 2k - 1 from ks and 2k - 2 from base
			// keeps both formulas true for the new k.
			int next = k - 1;
			ks -= k + next;
			base -= next + next;
			k = next;
		}

		// After the upper loop _top equals cy, unless the clip top lay below the centre; then dj
		// starts positive. From here on r is reused as the row's current half-width, while rs
		// still holds the original radius squared.
		int dj = _top - cy;
		int sr = dj * dj + rs;
		int kir = sr - r;
		base = sr - dj;

		// lower half: narrow the span while it lies outside the circle
		while (_top < _bot) {
			// r shrinks while both dj*dj - dj + r*r and dj*dj + r*r - r exceed rs. On the centre
			// row (dj = 0) it stays unchanged, so that row spans 2r + 1 pixels.
			while (base > rs && kir > rs) {
				int next = r - 1;
				base -= r + next;
				kir -= next + next;
				r = next;
			}

			int lx = cx - r;
			if (lx < clipLeft) {
				lx = clipLeft;
			}

			// This span is inclusive at both ends, so the right limit is clipRight - 1 rather than
			// clipRight.
			int rx = cx + r;
			if (rx > clipRight - 1) {
				rx = clipRight - 1;
			}

			int cache = bufferWidth * _top + lx;
			for (int x = lx; x <= rx; ++x) {
				pixels[cache] = color;
				++cache;
			}

			++_top;
			// These steps keep base and kir in line with dj*dj as dj grows by 1, using (d+1)^2 =
			// d^2 + 2d + 1.
			base += dj + dj;
			kir += dj + dj + 1;
			++dj;
		}
	}

	public static void clearBuffer() {
		int[] buf = RasterBase.pixels;
		int width = bufferWidth;
		int height = bufferHeight;

		int size = width * height;

		int i = 0;
		// Each unrolled pass writes 8 pixels. Stopping at size - 7 keeps i + 7 inside the array,
		// and the loop below clears the last few pixels.
		int j = size - 7;

		while (i < j) {
			buf[i++] = 0;
			buf[i++] = 0;
			buf[i++] = 0;
			buf[i++] = 0;
			buf[i++] = 0;
			buf[i++] = 0;
			buf[i++] = 0;
			buf[i++] = 0;
		}

		// For size 20 the unrolled loop clears pixels 0 to 15 and this loop clears 16 to 19; below
		// 8 pixels only this loop runs.
		j = size;
		for (; i < j; ++i) {
			buf[i] = 0;
		}
	}

	public static void intersectClip(int x, int y, int width, int height) {
		// Each edge only moves inward, so the clip never grows past the one already set.
		if (clipLeft < x)
			clipLeft = x;
		if (clipTop < y)
			clipTop = y;
		if (clipRight > x + width)
			clipRight = x + width;
		if (clipBottom > y + height)
			clipBottom = y + height;
		releaseSpans();
	}

	/**
	 * Corner pixels are written twice, which has no visible effect for an opaque color.
	 */
	public static void drawRect(int x, int y, int w, int h, int color) {
		// The far edges sit at y + h - 1 and x + w - 1, so the box covers exactly w by h pixels.
		drawHLine(x, y, w, color);
		drawHLine(x, y + h - 1, w, color);
		drawVLine(x, y, h, color);
		drawVLine(x + w - 1, y, h, color);
	}

	/**
	 * After this call, every drawing method needs setTarget to be called again before it is used.
	 */
	public static void release() {
		// The clip, size and depthBuffer fields keep their values.
		pixels = null;
		spanStarts = null;
		spanLengths = null;
	}

	public static void setClipClamped(int left, int top, int right, int bottom) {
		// Left and top are clamped to 0, and right and bottom to the buffer size.
		if (left < 0) {
			left = 0;
		}
		if (top < 0) {
			top = 0;
		}
		if (right > bufferWidth) {
			right = bufferWidth;
		}
		if (bottom > bufferHeight) {
			bottom = bufferHeight;
		}
		clipLeft = left;
		clipTop = top;
		clipRight = right;
		clipBottom = bottom;
		releaseSpans();
	}

	/**
	 * Both endpoints are drawn, so a horizontal line from x1 to x2 covers |dx| + 1 pixels.
	 */
	public static void drawLine(int x1, int y1, int x2, int y2, int color) {
		int dx = x2 - x1;
		int dy = y2 - y1;

		// Straight lines go to the span helpers, which clip by trimming the length instead of
		// testing each pixel.
		if (dy == 0) {
			// A leftward line is redrawn from its left end: x1 = 10 to x2 = 7 draws 4 pixels
			// starting at 7.
			if (dx < 0) {
				x1 = x1 + dx;
				dx = -dx;
			}

			++dx;
			drawHLine(x1, y1, dx, color);
			return;
		}

		if (dx == 0) {
			if (dy >= 0) {
				++dy;
				drawVLine(x1, y1, dy, color);
			} else {
				drawVLine(x1, y1 + dy, -dy + 1, color);
			}
			return;
		}

		// The endpoints are swapped so that dx + dy >= 0, and then the major axis always runs
		// forward.
		if (dx + dy < 0) {
			x1 = x1 + dx;
			dx = -dx;
			y1 = y1 + dy;
			dy = -dy;
		}

		// steps are in 16.16 fixed point
		if (dx > dy) {
			// Adding 32768 (one half in 16.16) makes the shift by 16 round to the nearest pixel.
			// For example, with dx = 2 and dy = 1 the stepping is 32768, so y moves one pixel
			// every two columns.
			y1 = (y1 << 16) + 32768;
			int stepping = (int) Math.floor((dy << 16) / (double) dx + 0.5d);
			// After the swap, this branch has dx > 0 and |dy| <= dx, so x is the major axis;
			// stepping is negative for a line going up.
			int ox = x1 + dx;

			if (x1 < clipLeft) {
				// When the start is clipped on the major axis, the minor coordinate is advanced by
				// the skipped steps, so the slope is kept.
				y1 += (clipLeft - x1) * stepping;
				x1 = clipLeft;
			}
			// The far end is clipped on the major axis only; the minor coordinate is tested per
			// pixel in the loop.
			if (ox >= clipRight)
				ox = clipRight - 1;

			for (int i = x1; i <= ox; ++i) {
				int y = y1 >> 16;

				if (y >= clipTop && y < clipBottom)
					pixels[y * bufferWidth + i] = color;

				y1 += stepping;
			}
		} else {
			x1 = (x1 << 16) + 32768;
			// Here dy > 0 and dy >= |dx|, so y is the major axis and the clipping mirrors the
			// branch above.
			int stepping = (int) Math.floor((dx << 16) / (double) dy + 0.5d);
			int oy = y1 + dy;

			if (y1 < clipTop) {
				x1 += (clipTop - y1) * stepping;
				y1 = clipTop;
			}
			if (oy >= clipBottom)
				oy = clipBottom - 1;

			for (int i = y1; i <= oy; ++i) {
				int x = x1 >> 16;

				if (x >= clipLeft && x < clipRight)
					pixels[x + i * bufferWidth] = color;

				x1 += stepping;
			}
		}
	}

	/**
	 * Both edges drawn here are width long. The other pair is height - 2 long and skips the
	 * corners, so no pixel is blended twice. They are only drawn when at least 3 rows exist.
	 */
	public static void drawRectAlpha(int x, int y, int width, int height, int color, int a) {
		// drawVLineAlpha runs along a row, so these two calls draw the top and bottom edges.
		drawVLineAlpha(x, y, width, color, a);
		drawVLineAlpha(x, y + height - 1, width, color, a);

		if (height >= 3) {
			drawHLineAlpha(x, y + 1, height - 2, color, a);
			drawHLineAlpha(x + width - 1, y + 1, height - 2, color, a);
		}
	}

	public static void releaseSpans() {
		spanStarts = null;
		spanLengths = null;
	}

	public static void drawHLine(int x, int y, int w, int color) {
		// A row outside the clip draws nothing. An x at or past clipRight, or a line ending left
		// of clipLeft, makes w zero or negative, and the loop then draws nothing.
		if (y >= clipTop && y < clipBottom) {
			if (x < clipLeft) {
				w -= clipLeft - x;
				x = clipLeft;
			}

			if (x + w > clipRight)
				w = clipRight - x;

			int k = x + y * bufferWidth;
			int end = w + k;

			for (int i = k; i < end; ++i) {
				pixels[i] = color;
			}
		}
	}

	public static void drawHLineAlpha(int x, int y, int w, int color, int a) {
		// The clipping tests the column and trims the row range, and j steps by bufferWidth, so
		// the w pixels run down one column from (x, y).
		if (x >= clipLeft && x < clipRight) {
			if (y < clipTop) {
				w -= clipTop - y;
				y = clipTop;
			}

			if (y + w > clipBottom)
				w = clipBottom - y;

			// The alpha a runs from 0 to 256. Each channel becomes (dst*(256-a) + src*a) >> 8; for
			// example, a = 128, src 255 and dst 0 give 127.
			int ca = 256 - a;
			int r = (color >> 16 & 0xff) * a;
			int g = (color >> 8 & 0xff) * a;
			int b = (color & 0xff) * a;

			for (int i = 0, j = x + y * bufferWidth; i < w; ++i, j += bufferWidth) {
				int rgb = pixels[j];

				rgb = (ca * (rgb >> 16 & 0xff) + r >> 8 << 16) + (ca * (rgb >> 8 & 0xff) + g >> 8 << 8)
						+ (ca * (rgb & 0xff) + b >> 8);

				pixels[j] = rgb;
			}
		}
	}

	/**
	 * Blends color over the box with weight a out of 256: each channel becomes
	 * (src*a + dst*(256-a)) >> 8.
	 */
	public static void fillRect(int x, int y, int width, int height, int color, int a) {
		if (x < clipLeft) {
			width -= clipLeft - x;
			x = clipLeft;
		}

		if (y < clipTop) {
			height -= clipTop - y;
			y = clipTop;
		}

		if (x + width > clipRight) {
			width = clipRight - x;
		}

		if (y + height > clipBottom) {
			height = clipBottom - y;
		}

		// Red and blue are scaled in one multiply. Since 255 * 256 < 65536, neither product spills
		// into the next channel, and the mask drops the fraction bits.
		int r = (((color & 0xff00ff) * a) >> 8) & 0xff00ff;
		int g = (((color & 0xff00) * a) >> 8) & 0xff00;
		color = r + g;
		a = 256-a;
		// k is the jump from the clipped end of one row to the clipped start of the next.
		int k = bufferWidth-width;
		int i = x + y * bufferWidth;
		for (int h = 0; h < height; ++h) {
			for (int j = -width; j < 0; ++j) {
				int oc = pixels[i];
				r = (((oc & 0xff00ff) * a) >> 8) & 0xff00ff;
				g = (((oc & 0xff00) * a) >> 8) & 0xff00;

				// The two weights sum to 256, so each summed channel is at most 255 and cannot
				// carry into its neighbour.
				pixels[i] = color+r+g;
				i++;
			}

			i += k;
		}
	}

	public static void drawVLine(int x, int y, int h, int color) {
		// Clips like drawHLine with the axes swapped; each step moves down one stride.
		if (x >= clipLeft && x < clipRight) {
			if (y < clipTop) {
				h -= clipTop - y;
				y = clipTop;
			}
			if (y + h > clipBottom) {
				h = clipBottom - y;
			}

			int k = x + y * bufferWidth;
			for (int i = 0; i < h; ++i) {
				pixels[k + i * bufferWidth] = color;
			}
		}
	}

	public static void drawVLineAlpha(int x, int y, int h, int color, int a) {
		// Clipped by row first, then the run is cut to the clip columns; j moves one pixel right
		// per step, so the h pixels form a row.
		if (y >= clipTop && y < clipBottom) {
			if (x < clipLeft) {
				h -= clipLeft - x;
				x = clipLeft;
			}

			if (x + h > clipRight)
				h = clipRight - x;

			int ca = 256 - a;
			int r = (color >> 16 & 0xff) * a;
			int g = (color >> 8 & 0xff) * a;
			int b = (color & 0xff) * a;

			for (int i = 0, j = x + y * bufferWidth; i < h; ++i, ++j) {
				int rgb = pixels[j];

				rgb = (ca * (rgb >> 16 & 0xff) + r >> 8 << 16) + (ca * (rgb >> 8 & 0xff) + g >> 8 << 8)
						+ (ca * (rgb & 0xff) + b >> 8);

				pixels[j] = rgb;
			}
		}
	}

	public static void fillGradient(int left, int top, int w, int h, int startColor, int endColor) {
		// dc is the per-row colour step as a 16-bit fraction. A height of 0 throws
		// ArithmeticException. For example, h = 4 gives dc = 16384, so each row moves a quarter of
		// the way.
		int dc = 65536 / h;
		// shift is the end colour's weight in 16 bits. With h = 4, the rows get 0, 16384, 32768
		// and 49152, so the last row is one quarter start colour and three quarters end colour.
		int shift = 0;

		if (left < clipLeft) {
			w -= clipLeft - left;
			left = clipLeft;
		}
		if (top < clipTop) {
			// When the top is clipped, shift starts at the row actually drawn, so visible rows
			// keep their colours.
			shift += (clipTop - top) * dc;
			h -= clipTop - top;
			top = clipTop;
		}
		if (left + w > clipRight) {
			w = clipRight - left;
		}
		// Clipping the bottom only drops rows; dc stays based on the full height, so the visible
		// rows keep their unclipped colours.
		if (top + h > clipBottom) {
			h = clipBottom - top;
		}

		int offset = bufferWidth - w;
		int a = -h;
		int b = left + top * bufferWidth;

		for (int i = a; i < 0; ++i) {
			// ba and aa are 8-bit weights that sum to 256.
			int ba = 65536 - shift >> 8;
			int aa = shift >> 8;
			// Red and blue share one multiply and green has another, as in fillRect; the masks
			// keep each channel's top 8 bits in place until the shift.
			int rgb = ((startColor & 0xff00ff) * ba + (endColor & 0xff00ff) * aa) & 0xff00ff00
					| (((startColor & 0xff00) * ba + (endColor & 0xff00) * aa) & 0xff0000);

			// The products sit 8 bits high, and red can reach bit 31. An unsigned shift is used so
			// no sign bits enter the top byte.
			rgb >>>= 8;

			for (int j = -w; j < 0; ++j) {
				pixels[b++] = rgb;
			}
			// offset skips the rest of the row outside the clip.
			b += offset;
			shift += dc;
		}
	}

	public static void fillCircleAlpha(int cx, int cy, int r, int color, int a) {
		// Zero alpha draws nothing, and full alpha uses the opaque fill.
		if (a == 0)
			return;
		if (a == 256) {
			fillCircle(cx, cy, r, color);
			return;
		}

		if (r < 0)
			r = -r;

		// The source channels are multiplied by a once here, so each pixel then only needs its
		// destination term, as in drawHLineAlpha.
		int ca = 256 - a;
		int cr = (color >> 16 & 0xff) * a;
		int cg = (color >> 8 & 0xff) * a;
		int cb = (color & 0xff) * a;

		// A radius of 0 needs no special case here: the lower loop blends the single centre pixel.
		int _top = cy - r;
		if (_top < clipTop) {
			_top = clipTop;
		}

		int _bot = cy + r + 1;
		if (_bot > clipBottom) {
			_bot = clipBottom;
		}

		int rs = r * r;
		int k = cy - _top;
		int ks = k * k;
		int base = ks - k;

		int xoff = 0;

		if (cy > _bot) {
			cy = _bot;
		}

		// upper half: widen the span row by row until it leaves the circle
		while (_top < cy) {
			while (base <= rs || ks <= rs) {
				ks += xoff + xoff;
				base += xoff + xoff + 1;
				++xoff;
			}

			int lx = cx - xoff + 1;
			if (lx < clipLeft) {
				lx = clipLeft;
			}

			int rx = cx + xoff;
			if (rx > clipRight) {
				rx = clipRight;
			}

			int cache = bufferWidth * _top + lx;
			for (int x = lx; x < rx; ++x) {
				int rgb = pixels[cache];

				rgb = (ca * (rgb >> 16 & 0xff) + cr >> 8 << 16) + (ca * (rgb >> 8 & 0xff) + cg >> 8 << 8)
						+ (ca * (rgb & 0xff) + cb >> 8);

				pixels[cache++] = rgb;
			}

			++_top;
			int next = k - 1;
			ks -= k + next;
			base -= next + next;
			k = next;
		}

		// dj starts at the distance of the first lower row from the centre, matching the row the
		// upper loop stopped at.
		int dj = -k;
		int sr = dj * dj + rs;
		int kir = sr - r;
		base = sr - dj;

		// lower half: narrow the span while it lies outside the circle
		while (_top < _bot) {
			while (base > rs && kir > rs) {
				int next = r - 1;
				base -= r + next;
				kir -= next + next;
				r = next;
			}

			int lx = cx - r;
			if (lx < clipLeft) {
				lx = clipLeft;
			}

			int rx = cx + r;
			if (rx > clipRight - 1) {
				rx = clipRight - 1;
			}

			int cache = bufferWidth * _top + lx;
			for (int x = lx; x <= rx; ++x) {
				int rgb = pixels[cache];

				rgb = (ca * (rgb >> 16 & 0xff) + cr >> 8 << 16) + (ca * (rgb >> 8 & 0xff) + cg >> 8 << 8)
						+ (ca * (rgb & 0xff) + cb >> 8);

				pixels[cache++] = rgb;
			}

			++_top;
			base += dj + dj;
			kir += dj + dj + 1;
			++dj;
		}
	}

	public static void fillRect(int x, int y, int w, int h, int color) {
		if (x < clipLeft) {
			w -= clipLeft - x;
			x = clipLeft;
		}

		if (y < clipTop) {
			h -= clipTop - y;
			y = clipTop;
		}

		if (x + w > clipRight) {
			w = clipRight - x;
		}

		if (y + h > clipBottom) {
			h = clipBottom - y;
		}

		// offset jumps from a row's clipped end to the next row's clipped start; both counters run
		// from negative values up to zero.
		int offset = bufferWidth - w;
		int a = -h;
		int b = x + y * bufferWidth;

		for (int i = a; i < 0; ++i) {
			for (int j = -w; j < 0; ++j) {
				pixels[b++] = color;
			}
			b += offset;
		}
	}
}
