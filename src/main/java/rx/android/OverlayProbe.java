package rx.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import rx.awt.Color;
import rx.awt.Graphics2D;
import rx.awt.Rectangle;
import rx.awt.Shape;
import rx.awt.image.BufferedImage;

/**
 * Measures whether the overlay layer drew anything before it is composited, and can stamp two
 * squares onto it. Off by default: stamping draws into a live client.
 */
public final class OverlayProbe
{
	/** Position and size of the stamped squares. */
	private static final int INSET = 12, SIZE = 48;

	/** Only every INK_EVERY-th composite is read back. */
	private static final int INK_EVERY = 64;

	public static volatile boolean enabled;

	private static volatile String lastInk = "(no overlay layer has been composited yet)";
	private static volatile String stampedOn = "(nothing)";

	/** The result of the last readback of the overlay layer. */
	public static String ink() {
		return lastInk;
	}

	/** Which layer the squares were last stamped on. */
	public static String stampedOn() {
		return stampedOn;
	}

	private static Object target;
	private static long resolvedAt;

	/** Is {@code buffer} the overlay buffer? The target is resolved again at most every two seconds. */
	public static synchronized boolean isOverlayTarget(BufferedImage buffer) {
		long now = System.currentTimeMillis();

		// Re-resolves when nothing was found, or when two seconds have passed, so a buffer the
		// client replaces is picked up. Between re-resolves a stale target only fails the identity
		// check.
		if (target == null || now - resolvedAt > 2000L) {
			resolvedAt = now;

			target = resolveTarget();
		}

		// Identity, not equals: only the very object the client holds counts as the overlay
		// buffer.
		return target != null && target == buffer;
	}

	/** Resolves the overlay buffer object: {@code Launcher.getInstance().getClient().rasterCanvas.image}. */
	private static Object resolveTarget() {
		try {
			// Any null link in the chain returns null, so isOverlayTarget returns false until the
			// client has built it.
			Object launcher = ClientHost.clientClass("rs.gui.Launcher").getMethod("getInstance").invoke(null);
			if (launcher == null)
				return null;

			Object client = launcher.getClass().getMethod("getClient").invoke(launcher);
			if (client == null)
				return null;

			Object rasterCanvas = ClientHost.clientClass("app.loot.Client").getField("rasterCanvas").get(client);
			if (rasterCanvas == null)
				return null;

			return ClientHost.clientClass("rs.raster.RasterCanvas").getField("image").get(rasterCanvas);

		}
		catch (ReflectiveOperationException | RuntimeException e) {
			return null;
		}
	}

	// -----------------------------------------------------------------------------------------
	// The probe itself
	// -----------------------------------------------------------------------------------------

	private static long composites;

	/** Called before a layer is composited; acts only on the overlay target. */
	public static void beforeComposite(BufferedImage buffer, Bitmap texture, Canvas canvas) {
		if (!isOverlayTarget(buffer))
			return;

		// Only the stamp draws into the frame, so only it sits behind the flag; the measurement is read-only.
		if (enabled)
			stamp(buffer, canvas);

		// Post-increment makes the very first composite a measured one. After that, every 64th is
		// measured, since a full readback scans every pixel.
		if (composites++ % INK_EVERY == 0)
			measure(buffer, texture);
	}

	/** A square shape for the stamp. */
	private record Square(int x, int y, int size)
			implements Shape
	{
		@Override
		public Rectangle getBounds() {
			return new Rectangle(x, y, size, size);
		}

		@Override
		public boolean contains(int px, int py) {
			return px >= x && py >= y && px < x + size && py < y + size;
		}
	}

	private static void stamp(BufferedImage buffer, Canvas canvas) {
		Graphics2D g = Graphics2D.onCanvas(canvas);

		g.setColor(Color.MAGENTA);
		g.fill(new Square(INSET, INSET, SIZE));

		g.setColor(Color.GREEN);
		g.draw(new Square(INSET + SIZE + 8, INSET, SIZE));

		stampedOn = buffer.id();
	}

	/** Reused pixel buffer for {@link #measure}. */
	private static int[] scratch;

	/** Counts the layer's non-transparent pixels and the bounds they span. */
	public static void measure(BufferedImage buffer, Bitmap texture) {
		// For example, a 1920x1080 texture needs 2,073,600 ints. The buffer only grows, so a
		// smaller texture reuses the larger array.
		int w = texture.getWidth(), h = texture.getHeight(), n = w * h;
		if (scratch == null || scratch.length < n)
			scratch = new int[n];

		texture.getPixels(scratch, 0, w, 0, 0, w, h);

		// These start inverted (left = w, right = -1), so the first lit pixel sets all four. They
		// are printed only when lit > 0.
		int lit = 0, left = w, top = h, right = -1, bottom = -1;

		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// A pixel counts as ink when its alpha is non-zero.
				if ((scratch[y * w + x] >>> 24) != 0) {
					lit++;

					if (x < left) left = x;
					if (x > right) right = x;
					if (y < top) top = y;
					if (y > bottom) bottom = y;
				}
			}
		}

		lastInk = lit == 0
				? buffer.id() + " layer: EMPTY -- nothing was drawn on it before it composited"
				: buffer.id() + " layer: " + lit + " px lit, x " + left + ".." + right + ", y " + top + ".." + bottom
						+ ", of " + w + "x" + h;
	}

	private OverlayProbe() {}
}
