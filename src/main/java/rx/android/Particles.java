package rx.android;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Reads back the particle system's outcome.
 */
public final class Particles
{
	private static final String TAG = "RuneX";

	/** What the particle system has loaded, and which path it is on. */
	public static String describe() {
		try {
			return read();
		}
		catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
			Log.w(TAG, "could not read the particle system: " + e);
			return "unreadable: " + e;
		}
	}

	private static String read() throws ReflectiveOperationException {
		StringBuilder sb = new StringBuilder();
		sb.append(whichPath());

		Class<?> system = ClientHost.clientClass("rs.particle.Particle");

		Field definitionsField = system.getDeclaredField("types");
		definitionsField.setAccessible(true);

		Object[] array = (Object[]) definitionsField.get(null);
		if (array == null)
			return sb.append("; no definitions").toString();

		Field spriteField = spriteFieldOf(system);

		List<String> loaded = new ArrayList<>();
		List<String> broken = new ArrayList<>();

		for (Object definition : array) {
			// Without a sprite field, no definition can be judged, so both lists stay empty and
			// the report shows 0 with a sprite.
			if (definition == null || spriteField == null)
				continue;

			Object sprite = spriteField.get(definition);
			if (sprite == null)
				continue; // a definition with no sprite belongs in neither list

			String description = describeSprite(sprite);
			// The same suffix test as the orb panel's, keyed to the suffix sized appends.
			if (description.endsWith("NOT LOADED"))
				broken.add(description);
			else
				loaded.add(description);
		}

		// The total counts only definitions with a sprite, not every non-null definition.
		sb.append("; ").append(array.length).append(" definition(s), ")
				.append(loaded.size() + broken.size()).append(" with a sprite");

		if (!broken.isEmpty())
			sb.append("\n    sprites that never loaded: ").append(String.join(", ", broken));

		if (!loaded.isEmpty())
			sb.append("\n    sprites loaded: ").append(String.join(", ", loaded));

		sb.append("\n    ").append(liveCount());

		return sb.toString();
	}

	/**
	 * Which draw path the particles take, judged from the {@code rs.g.a} flags and whether
	 * {@code rs.k.f.a()} reports the GPU ready.
	 */
	private static String whichPath() {
		String particleSystem = flag("rs.g.a", "an");
		String off = flag("rs.g.a", "V");

		String ready = "unreadable";
		try {
			// If anything fails, ready stays "unreadable", which matches neither "true" nor
			// "false", so the path falls to NEITHER.
			ready = String.valueOf(ClientHost.clientClass("rs.display.ClientConfig").getMethod("isEnabled").invoke(null));
		}
		catch (ReflectiveOperationException | RuntimeException e) {
			// stays "unreadable"
		}

		// CPU needs all three flags to read exactly as shown. GPU needs only ready to be "true",
		// even when the particle system flag is off.
		String path = "true".equals(particleSystem) && "false".equals(off) && "false".equals(ready)
				? "CPU"
				: "true".equals(ready) ? "GPU" : "NEITHER";

		return path + " path (particle_system=" + particleSystem + ", off=" + off + ", gpu ready=" + ready + ")";
	}

	/**
	 * Whether an emitter holds a definition whose sprite never loaded --
	 * because a broken sprite only matters while something is showing it.
	 */
	private static String drawnWith(Object particle, Field spriteField) {
		if (spriteField == null)
			return "";

		try {
			for (Field f : particle.getClass().getDeclaredFields()) {
				// Only fields typed as the class that declares the sprite field are checked. The
				// first non-null one decides the result.
				if (f.getType() != spriteField.getDeclaringClass())
					continue;

				f.setAccessible(true);

				Object holder = f.get(particle);
				if (holder == null)
					continue;

				Object held = spriteField.get(holder);
				// An emitter whose definition has no sprite reports nothing rather than a dead
				// sprite.
				if (held == null)
					return "";

				return describeSprite(held).endsWith("NOT LOADED") ? " (DEAD SPRITE)" : " (sprite)";
			}
		} catch (ReflectiveOperationException | RuntimeException e) {
			return " (?)";
		}

		return "";
	}

	private static String flag(String owner, String name) {
		try {
			Field f = ClientHost.clientClass(owner).getDeclaredField(name);
			f.setAccessible(true);
			return String.valueOf(f.get(null));
		}
		catch (ReflectiveOperationException | RuntimeException e) {
			return "unreadable";
		}
	}

	/** The first field of {@code system} typed as a sprite ({@code rs.raster.I}). */
	private static Field spriteFieldOf(Class<?> system) {
		try {
			Class<?> sprite = ClientHost.clientClass("rs.raster.Sprite");
			for (Field f : system.getDeclaredFields()) {
				if (f.getType() == sprite) {
					f.setAccessible(true);
					return f;
				}
			}
		}
		catch (ReflectiveOperationException | RuntimeException e) {
			Log.w(TAG, "no particle sprite field: " + e);
		}

		return null;
	}

	/** Pure, so a test can pin it down without faking an obfuscated class. */
	public static String sized(String name, int width, int height) {
		// For example, sized("orb", 0, 32) gives "\"orb\" 0x32 NOT LOADED", because either
		// dimension at zero or below marks it unloaded.
		return "\"" + name + "\" " + width + "x" + height + (width > 0 && height > 0 ? "" : " NOT LOADED");
	}

	/** {@code m} is printed as the sprite's label, {@code o}/{@code p} as its width and height. */
	static String describeSprite(Object sprite) throws ReflectiveOperationException {
		// The unboxing casts throw if o or p is null or not an Integer. Callers catch that as a
		// RuntimeException.
		return sized(String.valueOf(get(sprite, "name")), (Integer) get(sprite, "width"), (Integer) get(sprite, "height"));
	}

	private static Object get(Object of, String name) throws ReflectiveOperationException {
		Field f = of.getClass().getField(name);
		f.setAccessible(true);
		return f.get(of);
	}

	/**
	 * How many particles are alive right now, per emitter, and which emitters show a dead sprite.
	 *
	 * <p>The emitters are {@code Client.bG}; each one's {@code b()} returns its particles.
	 */
	private static String liveCount() {
		try {
			Class<?> client = ClientHost.clientClass("rs.particle.Emitter");
			Field emitters = client.getDeclaredField("emitters");
			emitters.setAccessible(true);

			Object[] array = (Object[]) emitters.get(null); // static
			if (array == null)
				return "no emitters yet (Client.bG is null)";

			Class<?> system = ClientHost.clientClass("rs.particle.Particle");
			Field spriteField = spriteFieldOf(system);

			int total = 0, emitting = 0;
			List<String> perEmitter = new ArrayList<>();

			for (int i = 0; i < array.length; i++) {
				Object emitter = array[i];
				if (emitter == null)
					continue;

				// Looked up once per emitter, since emitters in the array may be of different
				// classes.
				Method particlesMethod = emitter.getClass().getMethod("getParticles");
				particlesMethod.setAccessible(true);

				Object particles = particlesMethod.invoke(emitter);
				// A result that is not a Collection is skipped like an empty one, so it counts
				// neither as emitting nor toward the total.
				if (!(particles instanceof Collection<?> c) || c.isEmpty())
					continue;

				emitting++;
				total += c.size();
				perEmitter.add("#" + i + " x" + c.size() + drawnWith(emitter, spriteField));
			}

			return total + " particle(s) alive across " + emitting + " of "
					+ array.length + " emitter(s): " + String.join(", ", perEmitter);
		}
		catch (ReflectiveOperationException | RuntimeException e) {
			return "live count unreadable: " + e;
		}
	}

	private Particles() {}
}
