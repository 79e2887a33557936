package rx.android;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Tracks which overlay layer is being drawn on the current thread, and reads the client's viewport
 * for layers drawn beneath the widgets.
 */
public final class Overlays
{
	/** The client's viewport getters, resolved on first use. */
	private static Field h;
	private static Field w;
	private static Method x;
	private static Method y;

	/** The name of the layer being drawn on this thread, or {@code null}. */
	private static final ThreadLocal<String> LAYER = new ThreadLocal<>();

	/** Takes the layer enum's name; anything else clears the layer. */
	public static void begin(Object layer) {
		// Kept per thread, so layers drawn on different threads do not overwrite each other's
		// name.
		LAYER.set(layer instanceof Enum<?> e ? e.name() : null);
	}

	public static void end() {
		// remove() rather than set(null), so a pooled thread keeps no entry once the layer is
		// done.
		LAYER.remove();
	}

	public static String layer() {
		return LAYER.get();
	}

	/** Is the layer drawn BENEATH the widget tree? */
	public static boolean beneathTheWidgets(String layer) {
		// Matched by substring on the enum name, so any layer whose name contains either token
		// counts.
		return layer != null && (layer.contains("BEFORE_WIDGETS") || layer.contains("3D"));
	}

	/** The viewport to clip to when the current layer is beneath the widgets, else {@code null}. */
	public static int[] clipForThisLayer() {
		if (!beneathTheWidgets(LAYER.get()))
			return null;

		return viewport();
	}

	/** The client's viewport as {@code {x, y, width, height}}, or {@code null} when it is unknown or empty. */
	public static int[] viewport() {
		try {
			Object client = ClientHost.theClient(null);
			if (client == null)
				return null;

			// Only x is checked, yet all four are assigned together. A failure part-way can leave
			// x null, and the lookup then repeats on the next call.
			if (x == null) {
				Class<?> type = client.getClass();
				x = type.getMethod("getOffsetX");
				y = type.getMethod("getOffsetY");
				w = type.getField("layoutWidth");
				h = type.getField("layoutHeight");
			}

			int width = w.getInt(client);
			int height = h.getInt(client);
			// A zero or negative size is returned as null, the same as an unknown one, so callers
			// do not clip to an empty rectangle.
			if (width > 0 && height > 0)
				return new int[]{(Integer) x.invoke(client), (Integer) y.invoke(client), width, height};
		}
		catch (ReflectiveOperationException | RuntimeException e) {
			// An unreadable viewport is reported as none.
		}

		return null;
	}

	private Overlays() {}
}
