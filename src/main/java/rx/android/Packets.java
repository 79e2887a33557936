package rx.android;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeSet;

/**
 * Reads back the server-push packet handler table, and registers the Trading Post's handler (38)
 * once if it is missing.
 */
public final class Packets
{
	private static final String TAG = "RuneX";

	/** The Trading Post listing packet's id. */
	private static final int TRADING_POST = 38;
	private static volatile boolean repaired;

	/**
	 * The registered handler ids, the gaps between them, and whether 38 is among them.
	 */
	public static String describe() {
		try {
			Class<?> handler = ClientHost.clientClass("rs.net.packet.PacketTable");

			Field field = handler.getDeclaredField("handlers");
			field.setAccessible(true);

			Object table = field.get(null);
			if (!(table instanceof Map<?, ?> m))
				return "PacketTable.handlers is not a Map";

			// Checked first, because ids.first() below would throw on an empty set.
			if (m.isEmpty())
				return "EMPTY - no server-push handler registered at all, so every pushed packet is being dropped";

			TreeSet<Integer> ids = new TreeSet<>();

			for (Object key : m.keySet())
				if (key instanceof Integer id)
					ids.add(id);

			boolean posting = ids.contains(TRADING_POST);
			String fix = "";

			// One attempt per process: repaired is set whether or not registration worked, so a
			// failure is not retried on each report.
			if (!posting && !repaired) {
				fix = register(handler);
				repaired = true;
				// Registration does not touch the already-copied ids, so success is judged from
				// the result string's prefix.
				posting = ids.contains(TRADING_POST) || fix.startsWith("  <<< REGISTERED");
			}

			String gaps = missing(ids);
			return m.size() + " handler(s), ids " + ids.first() + ".." + ids.last()
					+ (gaps.isEmpty() ? "" : ", none at " + gaps)
					+ (posting ? "; the Trading Post's 38 is there" : "; 38 (Trading Post) is MISSING - its listings are being dropped")
					+ fix;
		}
		catch (ReflectiveOperationException | RuntimeException e) {
			return "unreadable: " + e;
		}
	}

	/**
	 * Registers the class of {@code TradePostPlugin.listingHandler} under 38, through the handler class's static
	 * {@code (Integer, Class)} method.
	 */
	private static String register(Class<?> handler) {
		try {
			Class<?> holder = ClientHost.clientClass("rs.trade.TradePostPlugin");

			Field targetField = holder.getDeclaredField("listingHandler");
			targetField.setAccessible(true);

			Object targetObject = targetField.get(null);
			if (targetObject == null)
				return "  <<< could not repair: TradePostPlugin.listingHandler is null";

			Method register = null;
			for (Method m : handler.getDeclaredMethods()) {
				// The registrar is picked by shape alone: static, void, two parameters, the second
				// a Class. The first match is used.
				if (Modifier.isStatic(m.getModifiers()) && m.getReturnType() == void.class
						&& m.getParameterCount() == 2 && m.getParameterTypes()[1] == Class.class) {
					register = m;
					break;
				}
			}

			if (register == null)
				return "  <<< could not repair: no (Integer, Class) registrar";

			register.setAccessible(true);
			// Registers the held object's runtime class, not the object itself.
			register.invoke(null, (Integer) TRADING_POST, targetObject.getClass());

			Log.i(TAG, "registered the Trading Post's packet handler (38)");

			return "  <<< REGISTERED 38 here; the listings had nowhere to land";
		}
		catch (ReflectiveOperationException | RuntimeException e) {
			Throwable cause = e;

			// Unwrapping this reports what the registrar itself threw instead of the reflective
			// wrapper.
			if (cause instanceof InvocationTargetException ite && ite.getCause() != null)
				cause = ite.getCause(); // report what the registrar itself threw
			return "  <<< could not repair 38: " + cause;
		}
	}

	/** The ids in the range that have no handler, or an empty string when there are none. */
	public static String missing(TreeSet<Integer> ids) {
		if (ids.isEmpty())
			return "";

		StringBuilder sb = new StringBuilder();

		// Stops before last, which is always present. For ids {3,4,7} this yields "5,6".
		for (int id = ids.first(); id < ids.last(); id++)
			if (!ids.contains(id))
				sb.append(sb.length() == 0 ? "" : ",").append(id);

		return sb.toString();
	}

	private Packets() {}
}
