package rx.android;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads back the orb panel's outcome: its sprites, the raster clip it last drew into, and where the
 * orb background sits against that clip.
 */
public final class Orbs
{
	/** Where the orb background is expected to sit. */
	public static final int FIXED_X = 697, FIXED_Y = 14;

	private static final String TAG = "RuneX";

	/** The raster clip and size (RasterBase's clip edges and buffer size) as they were at the last draw. */
	private static volatile int left, top, right, bottom, width, height;
	private static volatile long draws;
	private static volatile Field[] clip;
	private static volatile boolean clipMissing;

	/** Called when the orb panel draws; counts the draw and records the raster clip it drew into. */
	public static void drawing() {
		// Counted before the clip is read, so a draw still counts even when the clip cannot be
		// resolved.
		draws++;

		try {
			// Returns null once resolution has failed, so every later draw skips the reads rather
			// than retrying reflection each frame.
			Field[] fields = raster();
			if (fields == null)
				return;

			// The order follows raster()'s names array: left, top, right, bottom, then width, height.
			left = fields[0].getInt(null);
			top = fields[1].getInt(null);
			right = fields[2].getInt(null);
			bottom = fields[3].getInt(null);
			width = fields[4].getInt(null);
			height = fields[5].getInt(null);
		}
		catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
			// Runs inside a draw call; a failed read must never unwind it.
		}
	}

	/** The six static fields of RasterBase, resolved once by name, so {@code drawing()} costs six int reads. */
	private static Field[] raster() {
		// Read the volatile once into a local, so the check and the return see the same array.
		Field[] cached = clip;
		if (cached != null)
			return cached;

		// Set only after a failed lookup; it keeps a missing class from being looked up and logged
		// on every draw.
		if (clipMissing)
			return null;

		try {
			Class<?> screen = ClientHost.clientClass("rs.raster.RasterBase");
			String[] names = {"clipLeft", "clipTop", "clipRight", "clipBottom", "bufferWidth", "bufferHeight"};
			Field[] found = new Field[names.length];

			for (int i = 0; i < names.length; i++) {
				found[i] = screen.getDeclaredField(names[i]);
				found[i].setAccessible(true);
			}

			// Published only after all six fields are found and made accessible, so a reader never
			// sees a half-filled array.
			clip = found;
			return found;
		}
		catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
			// The warning is logged once, because this flag stops any later attempt.
			clipMissing = true;
			Log.w(TAG, "cannot read the raster clip: " + e);
			return null;
		}
	}

	/** Pure, so a test can walk the states without faking an obfuscated client. */
	public static String drawnSoFar(long drawn, int left, int top, int right, int bottom, int width, int height) {
		// A zero count means the clip values are still their defaults of 0 and say nothing, so
		// they are left out.
		if (drawn == 0L)
			return "the client has NOT drawn its orbs once (rs/Client.Y never reached rs/l/d.a)";

		return "drawn " + drawn + " time(s); at the last one the clip was x " + left + ".." + right + " y " + top + ".." + bottom + " on a " + width + "x" + height + " raster";
	}

	/** The draw verdict, plus whether the orb background (the panel's second sprite) falls within the last clip. */
	private static String whenDrawn(Object panel) {
		// The volatile fields are read one at a time, so a draw running at the same moment can mix
		// values from two draws.
		String verdict = drawnSoFar(draws, left, top, right, bottom, width, height);
		if (draws == 0L) // never drawn, so there is no clip to place the orbs against
			return verdict;

		try {
			Field boxes = panel.getClass().getDeclaredField("b");
			boxes.setAccessible(true);
			// The orb background is the panel's second sprite, so an array shorter than two has
			// none to place.
			Object[] hud = (Object[]) boxes.get(panel);
			Object orbs = hud != null && hud.length >= 2
					? hud[1]
					: null;
			if (orbs == null)
				return verdict;

			// The box is placed at the fixed position rather than at one read from the sprite, so
			// only its width and height come from the sprite.
			return verdict + "\n    " + within(
					"orb background"
					, FIXED_X, FIXED_Y
					, (Integer) field(orbs, "width") // the sprite's width
					, (Integer) field(orbs, "height") // the sprite's height
					, left, top, right, bottom
			);
		}
		catch (ReflectiveOperationException | RuntimeException e) {
			// The clip is still in the verdict; only the placement could not be read.
			return verdict + "; placement unreadable: " + e;
		}
	}

	/** A report on the orb panel: its sprites, its last draw and the raster as it stands now. */
	public static String describe() {
		try {
			return read();
		}
		catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
			Log.w(TAG, "could not read the orbs: " + e);
			return "unreadable: " + e;
		}
	}

	private static String read() throws ReflectiveOperationException {
		Object client = ClientHost.theClient(null);
		if (client == null)
			return "no client yet";

		// A panel left unbuilt is reported as its own state rather than as an exception.
		Field panelField = client.getClass().getDeclaredField("s");
		panelField.setAccessible(true);
		Object panel = panelField.get(client);

		if (panel == null)
			return "the orb panel was never built (Client.s is null)";

		StringBuilder result = new StringBuilder();

		result.append(sprites(panel));
		result.append("\n    ").append(whenDrawn(panel));
		// This is read now, not at the last draw, so it can differ from the clip in the draw
		// verdict.
		result.append("\n    at report time, ").append(window());

		return result.toString();
	}

	/** How many of the panel's sprites are held, and which of them never loaded. */
	private static String sprites(Object panel) throws ReflectiveOperationException {
		Field bField = panel.getClass().getDeclaredField("b");
		bField.setAccessible(true);
		Object[] sprites = (Object[]) bField.get(panel);

		if (sprites == null)
			return "the panel has no sprite array";

		List<String> problems = new ArrayList<>();
		int loaded = 0;

		for (Object sprite : sprites) {
			// Empty slots are counted in the array length but not as held, so "3 of 5" means two
			// slots are null.
			if (sprite == null)
				continue;

			loaded++;

			String described = Particles.describeSprite(sprite);
			// Relies on the "NOT LOADED" suffix that Particles.sized adds to a sprite with zero or
			// negative size.
			if (described.endsWith("NOT LOADED"))
				problems.add(described);
		}

		String result = loaded + " of " + sprites.length + " sprite(s) held";

		if (problems.isEmpty())
			return result + ", all loaded";

		return result + "; NEVER LOADED: " + String.join(", ", problems);
	}

	/** The raster size and clip as they stand right now, read from RasterBase. */
	private static String window() {
		try {
			Class<?> raster = ClientHost.clientClass("rs.raster.RasterBase");

			// Each value falls back to "?" on its own, so one unreadable field does not hide the
			// rest.
			return "raster " + stat(raster, "bufferWidth") + "x" + stat(raster, "bufferHeight")
					+ ", clip x " + stat(raster, "clipLeft") + ".." + stat(raster, "clipRight")
					+ " y " + stat(raster, "clipTop") + ".." + stat(raster, "clipBottom");
		}
		catch (ReflectiveOperationException | RuntimeException e) {
			return "raster unreadable: " + e;
		}
	}

	/** Does the box overlap the clip the panel was drawing into? */
	public static String within(String what, int x, int y, int w, int h, int l, int t, int r, int b) {
		// The edges are exclusive, so a box whose edge only touches the clip is outside. For
		// example, x 697, w 30 against r 697 gives x < r false.
		boolean inside = x < r && x + w > l && y < b && y + h > t;

		return what + " at " + x + "," + y + " " + w + "x" + h
				+ (inside ? " is inside the clip" : " is OUTSIDE the clip " + l + "," + t + ".." + r + "," + b);
	}

	private static Object field(Object of, String name)
			throws ReflectiveOperationException {
		// getField finds public fields only, including inherited ones, unlike the getDeclaredField
		// used elsewhere.
		Field field = of.getClass().getField(name);
		field.setAccessible(true);

		return field.get(of);
	}

	private static String stat(Class<?> raster, String name) {
		try {
			return String.valueOf(num(raster, name));
		}
		catch (ReflectiveOperationException | RuntimeException e) {
			return "?";
		}
	}

	private static int num(Class<?> owner, String name)
			throws ReflectiveOperationException {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);

		return field.getInt(null);
	}

	private Orbs() {}
}
