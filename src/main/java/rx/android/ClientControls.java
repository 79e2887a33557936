package rx.android;

import android.util.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import rx.awt.Color;
import rx.awt.image.BufferedImage;
import rx.swing.SwingUtilities;

/**
 * The settings rows that come from the client: its own switches, the plugin
 * list, and the options each plugin's config annotates. Also the diagnostic
 * survey of the client's state.
 *
 * <p>Everything read here is client code addressed by name through
 * {@link ClientHost}, never linked against.
 */

public final class ClientControls
{
	private static final String TAG = "rx-controls";

	/** The config group whose desktop-only options are hidden. */
	private static final String CLIENT_GROUP = "runelite";

	/** The client the plugins were loaded for: each client the host boots has an injector and event bus of its own. */
	private static Object pluginsLoadedFor;

	/**
	 * Loads the plugins, once for each client, on a later pass of the event queue rather than
	 * inside the caller.
	 */
	public static void loadPlugins()
	{
		// The client is noted before the load is queued, so a second call for it returns at once and never
		// queues a second load.
		final Object client = ClientHost.theClient(null);
		if (pluginsLoadedFor == client)
		{
			return;
		}
		pluginsLoadedFor = client;

		// Deferred to the event queue, so the load runs after the caller has returned.
		SwingUtilities.invokeLater(ClientControls::loadPluginsNow);
	}

	private static void loadPluginsNow()
	{
		try
		{
			Object pluginManager = pluginManager();

			/*
			 * Resolve the list by name, as everywhere else here. Names that do
			 * not resolve are collected and reported instead of failing the load.
			 */
			List<Class<?>> classes = new ArrayList<>();
			StringBuilder missing  = new StringBuilder();
			// One unresolved name does not stop the others. It is only listed under NOT IN THE JAR
			// in the summary.
			for (String name : PLUGINS)
			{
				try
				{
					classes.add(ClientHost.clientClass(name));
				}
				catch (ClassNotFoundException e)
				{
					if (missing.length() > 0) { missing.append(", "); }
					missing.append(name);
				}
			}

			// Loads the classes; no callback is passed.
			Object loaded = pluginManager.getClass()
				.getMethod("loadPlugins", List.class, java.util.function.BiConsumer.class)
				.invoke(pluginManager, classes, null);

			// The manager's second step after loading.
			pluginManager.getClass().getMethod("startPlugins").invoke(pluginManager);

			// -1 in the summary means the loader returned something other than a collection.
			int count = loaded instanceof java.util.Collection<?>
				? ((java.util.Collection<?>) loaded).size() : -1;

			/*
			 * Names the requested plugins the loader returned no instance of.
			 */
			String skipped = "";
			if (loaded instanceof java.util.Collection<?>)
			{
				java.util.Collection<?> got = (java.util.Collection<?>) loaded;
				// The per-class search runs only when fewer instances came back than classes were
				// asked for. With 20 classes and 18 instances, the two without an instance are
				// named.
				if (got.size() < classes.size())
				{
					StringBuilder lost = new StringBuilder();
					for (Class<?> wanted : classes)
					{
						boolean present = false;
						for (Object obj : got) { present |= wanted.isInstance(obj); }
						if (present)
						{
							continue;
						}
						if (lost.length() > 0) { lost.append(", "); }
						lost.append(describePlugin(wanted));
					}
					if (lost.length() > 0)
					{
						skipped = "; the loader skipped " + lost;
					}
				}
			}

			String summary = count + " of " + PLUGINS.length + " loaded"
				+ skipped
				+ (missing.length() > 0 ? "; NOT IN THE JAR: " + missing : "");
			Diagnostics.note("plugins loaded", summary);
			Log.i(TAG,  "plugins loaded: " + summary);

			// Runs after loading, so plugins that the load just started and that cannot run here
			// are disabled and stopped straight away.
			stopWhatCannotRun();
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			Diagnostics.note("plugins loaded", "FAILED: " + e);
			Log.w(TAG,  "could not load plugins", e);
		}
	}

	private ClientControls() {}

	/** Handle of the hold-time row. */
	public static final String HOLD_TIME = "rx:hold-time";

	/** Handle of the row that opts in to the player total. */
	public static final String BEACON = "rx:beacon";

	/** Handle of the row that shows the update preview. */
	public static final String UPDATE_PREVIEW = "rx:update-preview";

	/** Boolean settings on the client itself: field name and label. */
	private static final String[][] FLAGS = {
		{ "shiftClickDrops", "Shift-click drops" },
		{ "ctrlClickTeleport", "Ctrl-click teleport" },
		{ "skillTrackerEnabled", "Skill tracker" },
	};

	/** The plugins offered here, resolved at runtime and never linked against. */
	private static final String[] PLUGINS = {
		"rs.plugins.entityhider.EntityHiderPlugin",
		"rs.plugins.gpu.GpuPlugin",
		"rs.plugins.xptracker.XpTrackerPlugin",
		"rs.trade.TradePostPlugin",
		"rs.gui.broadcast.BroadcastPlugin",
		"rs.pelrelio.PelreLioPlugin",
		"rs.selvinix.SelviNixPlugin",
		"rs.plugins.devtools.DevToolsPlugin",
		"rs.tooltip.HoverDescriptionPlugin",
		"rs.plugins.grounditems.GroundItemsPlugin",
	};

	/** Colours a colour option steps through, as packed RGB. */
	private static final int[] PALETTE = {
		0xFFFF00, 0xFF8C00, 0xFF0000, 0xFF00FF, 0x8A2BE2,
		0x1E90FF, 0x00FFFF, 0x00FF00, 0xFFFFFF,
	};

	/** Settings that have no meaning on a touch screen. */
	private static final Set<String> DESKTOP_ONLY = Set.of(
			"automaticResizeType", "lockWindowSize", "containInScreen2",
			"rememberScreenBounds", "uiEnableCustomChrome", "uiWindowOpacity",
			"gameAlwaysOnTop", "usernameInTitle",
			"trayIcon", "notificationTray", "notificationRequestFocus",
			"notificationFocused", "flashNotification", "notificationFlashColor",
			"notificationSound", "notificationVolume", "notificationTimeout",
			"notificationGameMessage",
			"sidebarToggleKey", "panelToggleKey", "dragHotkey",
			"blockExtraMouseButtons");

	// -- config options -----------------------------------------------------

	/**
	 * Adds the options a plugin's config marks with {@code ConfigItem} annotations
	 * to the plugin's row, sorted by their declared order.
	 */
	private static void addOptions(Settings.Row row, Object plugin)
	{
		try
		{
			// Find the config instance by what it implements, not by name.
			Class<?> configType = ClientHost.clientClass("rs.config.Config");
			Object config = null;
			Class<?> configInterface = null;
			// Takes the first declared field whose interface type extends the config type and that
			// holds a value. A plugin with no such field gets no options.
			for (Field field : plugin.getClass().getDeclaredFields())
			{
				if (field.getType().isInterface()
					&& configType.isAssignableFrom(field.getType()))
				{
					field.setAccessible(true);
					config = field.get(plugin);
					if (config != null)
					{
						configInterface = field.getType();
						break;
					}
				}
			}
			if (config == null)
			{
				return;
			}

			Class<?> optionType = ClientHost.clientClass("rs.config.ConfigItem");

			Method label = optionType.getMethod("name");
			Method order = optionType.getMethod("position");

			List<Settings.Row> found  = new ArrayList<>();
			List<Integer>      sorted = new ArrayList<>();

			String group = group(configInterface);
			for (Method getter : configInterface.getMethods())
			{
				if (getter.getParameterCount() != 0)
				{
					continue;
				}
				// Only no-argument getters that carry the option annotation become rows. An empty
				// label also hides the option.
				Annotation meta = getter.getAnnotation(optionType.asSubclass(Annotation.class));
				if (meta == null)
				{
					continue;
				}
				String name = String.valueOf(label.invoke(meta));
				if (name.isEmpty())
				{
					continue;
				}
				// A getter that throws leaves its row reading "unreadable".
				String now;
				try
				{
					now = describe(getter.invoke(config));
				}
				catch (java.lang.reflect.InvocationTargetException e)
				{
					// The getter's own exception is logged, not the reflection wrapper, so the log
					// shows why it failed.
					Throwable cause = e.getCause() != null ? e.getCause() : e;
					Log.w(TAG,  "config getter " + configInterface.getName()
						+ "." + getter.getName() + " threw", cause);
					now = "unreadable";
				}
				catch (ReflectiveOperationException | RuntimeException e)
				{
					now = "unreadable";
				}
				String optionKey = String.valueOf(optionType.getMethod("keyName").invoke(meta));
				// The getter has already been read at this point. Hidden options are dropped after
				// that read, so a getter that throws is still logged.
				if (!worthShowing(group, optionKey))
				{
					continue;
				}
				int[] range = rangeOf(getter);

				Option option;
				Settings.Row one = Settings.Row.option(
					name, option = new Option(config, getter, group, optionKey, range), now);

				// A value that advance() cannot step is shown as not editable.
				one.editable = advance(peek(config, getter), range) != null;

				found.add(one);
				// The order is collected only for rows that are kept, so the two lists always stay
				// the same length.
				sorted.add((Integer) order.invoke(meta));
			}

			// Insertion sort by the annotation's order.
			for (int i = 1; i < found.size(); i++)
			{
				for (int j = i; j > 0 && sorted.get(j - 1) > sorted.get(j); j--)
				{
					sorted.add(j - 1, sorted.remove(j));
					found.add(j - 1, found.remove(j));
				}
			}

			row.options.addAll(found);
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			// One plugin's options must not take the panel down with it.
			Log.w(TAG,  "options unreadable for " + row.label, e);
		}
	}

	/** A plugin named by its descriptor, falling back to its class name. */
	private static String describePlugin(final Class<?> plugin)
	{
		try
		{
			final Class<?> descriptorType = ClientHost.clientClass("rs.plugins.PluginDescriptor");
			final Annotation descriptor = plugin.getAnnotation(descriptorType.asSubclass(Annotation.class));
			if (descriptor == null)
			{
				// The class name stands in for a plugin that has no descriptor annotation.
				return plugin.getName() + " (no descriptor)";
			}
			final String named = String.valueOf(descriptorType.getMethod("name").invoke(descriptor));
			final boolean developer = Boolean.TRUE.equals(
				descriptorType.getMethod("developerPlugin").invoke(descriptor));
			return developer ? named + " (developer-only)" : named;
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			return plugin.getName();
		}
	}

	/** The {@code ConfigGroup} grouping a config interface declares, or null. */
	private static String group(Class<?> configInterface) throws ReflectiveOperationException
	{
		Class<?> groupType = ClientHost.clientClass("rs.config.ConfigGroup");
		Annotation meta = configInterface.getAnnotation(groupType.asSubclass(Annotation.class));
		return meta == null ? null : String.valueOf(groupType.getMethod("value").invoke(meta));
	}

	/**
	 * The bounds a {@code Range} annotation on an option's getter gives it,
	 * or null when there are none.
	 */
	private static int[] rangeOf(Method getter)
	{
		try
		{
			Class<?> rangeType = ClientHost.clientClass("rs.config.Range");
			Annotation range = getter.getAnnotation(rangeType.asSubclass(Annotation.class));
			if (range == null)
			{
				return null;
			}
			int min = (int) rangeType.getMethod("min").invoke(range);
			int max = (int) rangeType.getMethod("max").invoke(range);
			// Equal or inverted bounds count as no range. Such an option then steps by the
			// unbounded rule in step().
			return max > min ? new int[] { min, max } : null;
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			return null;
		}
	}

	/** A getter's value, or null when reading it fails. */
	private static Object peek(Object config, Method getter)
	{
		try
		{
			return getter.invoke(config);
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			return null;
		}
	}

	/**
	 * One annotation-backed option: the config object and getter that read it,
	 * the group and key it is stored under, and its range, if any.
	 */
	public record Option(Object config, Method getter, String group, String key, int[] range) {}

	/**
	 * The next value of a config option, or null when it cannot be stepped.
	 *
	 * <p>Booleans flip, enums cycle, colours step through {@link #PALETTE}, and
	 * numbers step by {@link #step}.
	 */
	public static Object advance(Object current, int[] range)
	{
		if (current instanceof Boolean)
		{
			return !(Boolean) current;
		}

		if (current instanceof Enum<?>)
		{
			final Enum<?> directory = (Enum<?>) current;
			final Object[] enumConstants = directory.getDeclaringClass().getEnumConstants();
			// Cycles by ordinal and wraps from the last constant to the first. An enum with no
			// constants cannot be stepped.
			return enumConstants == null || enumConstants.length == 0 ? null
				: enumConstants[(directory.ordinal() + 1) % enumConstants.length];
		}

		if (current instanceof Color)
		{
			return nextColour((Color) current);
		}

		if (current instanceof Integer)
		{
			// step() works in doubles, so the result is cast back to the boxed type the getter
			// returned. Otherwise the config would be handed a Double for an int option.
			return (int) step(((Integer) current).intValue(), range);
		}
		if (current instanceof Long)
		{
			return (long) step(((Long) current).longValue(), range);
		}
		if (current instanceof Double)
		{
			return step(((Double) current).doubleValue(), range);
		}
		if (current instanceof Float)
		{
			return (float) step(((Float) current).floatValue(), range);
		}

		// Strings and any other types give null, which marks the row as not editable.
		return null;
	}

	/**
	 * The {@link #PALETTE} colour after this one, keeping its alpha; the first
	 * one when it is not in the palette.
	 */
	static Color nextColour(Color current)
	{
		// Drops the alpha byte so that the lookup compares against the packed RGB entries.
		final int packed = current.getRGB() & 0xFFFFFF;
		int at = -1;
		for (int i = 0; i < PALETTE.length; i++)
		{
			if (PALETTE[i] == packed)
			{
				at = i;
				break;
			}
		}

		// A colour that is not in the palette leaves at at -1, so it moves to the first entry. The
		// last entry wraps to the first.
		final int next = PALETTE[(at + 1) % PALETTE.length];
		// Only the RGB is looked up in the palette. The original alpha is carried over, so a
		// translucent colour stays translucent.
		return new Color(next >> 16 & 0xFF, next >> 8 & 0xFF, next & 0xFF,
			current.getAlpha());
	}

	/**
	 * One tap on a numeric option.
	 *
	 * <p>With a range it counts up by one and wraps to the minimum past the
	 * maximum. Without one it steps by a tenth of the next cap of 10, 100, 1000
	 * or 10000 and wraps to zero past that cap.
	 */
	public static double step(double value, int[] range)
	{
		// With a range the value is floored, raised by one and wrapped. For range {1, 5}: 5 gives
		// 6, which is past 5, so 1; 2.7 gives 3; -3 gives -2, lifted to the minimum 1.
		if (range != null)
		{
			final double next = Math.floor(value) + 1;
			return next > range[1] ? range[0] : Math.max(range[0], next);
		}

		// Without a range the cap is the first of 10, 100, 1000 or 10000 at or above the value,
		// and anything above 1000 uses 10000. A value on the cap itself wraps: 10 gives 11, which
		// is past 10, so 0.
		final double cap =  value <= 10 ? 10 : value <= 100 ? 100
			: value <= 1000 ? 1000 : 10000;
		final double unit = cap / 10;
		// Snaps down to a multiple of the unit, then adds one unit. For 47: cap 100, unit 10, so
		// 40 + 10 = 50. For 7: cap 10, unit 1, so 8. For 20000: cap 10000, unit 1000, so 21000,
		// which wraps to 0.
		final double steps = Math.floor(value / unit) * unit + unit;

		return steps > cap ? 0 : steps;
	}

	/** Whether a config option belongs in the settings panel. */
	public static boolean worthShowing(String group, String key)
	{
		// Options are hidden only in the client's own group. An option with a null group, or from
		// any other group, is always shown.
		return !CLIENT_GROUP.equals(group) || !DESKTOP_ONLY.contains(key);
	}

	/**
	 * Steps an annotation-backed option, writes it through the config manager
	 * and saves the config. False when nothing was written.
	 */
	public static boolean toggleOption(Settings.Row row)
	{
		if (row == null || !(row.handle instanceof Option))
		{
			return false;
		}
		final Option option = (Option) row.handle;
		// Without a group and a key the write has nowhere to go, so nothing is stepped.
		if (option.group() == null || option.key() == null)
		{
			return false;
		}

		try
		{
			final Object next = advance(peek(option.config(), option.getter()), option.range());
			if (next == null)
			{
				return false;
			}

			final Object configs = configManager();
			if (configs == null)
			{
				return false;
			}

			// Found by signature: a(String, String, Object).
			Method apply = null;
			// The setter is matched by name and the exact parameter types (String, String,
			// Object). The first match is used.
			for (Method candidate : configs.getClass().getMethods())
			{
				if (candidate.getName().equals("setConfiguration") && candidate.getParameterCount() == 3)
				{
					final Class<?>[] params = candidate.getParameterTypes();
					if (params[0] == String.class && params[1] == String.class && params[2] == Object.class)
					{
						apply = candidate;
						break;
					}
				}
			}
			if (apply == null)
			{
				Diagnostics.note("option write",
					"no setConfiguration(String,String,T) on " + configs.getClass().getName());
				return false;
			}
			apply.invoke(configs, option.group(), option.key(), next);
			saveConfig();

			// The row shows the value read back from the config after saving, rather than the
			// value that was sent. It therefore reflects whatever the config manager actually
			// stored.
			row.value = describe(peek(option.config(), option.getter()));
			Log.i(TAG,  "set " + option.group() + "." + option.key() + " = " + row.value);
			return true;
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			Log.w(TAG,  "could not set " + option.group() + "." + option.key(), e);
			Diagnostics.note("option write", option.group() + "." + option.key() + ": " + e);
			return false;
		}
	}

	/** Saves the config through the config manager, and reports whether it could. */
	public static boolean saveConfig()
	{
		try
		{
			final Object configs = configManager();
			if (configs == null)
			{
				return false;
			}
			saveVia(configs);
			return true;
		}
		catch (ReflectiveOperationException | RuntimeException | LinkageError e)
		{
			Log.w(TAG,  "could not save the config", e);
			Diagnostics.note("config save", "failed: " + e);
			return false;
		}
	}

	/** Flushes the config through the given manager, resolved by name. */
	public static void saveVia(Object configs) throws ReflectiveOperationException
	{
		configs.getClass().getMethod("save").invoke(configs);
	}

	/** Why a plugin cannot run here, or null when it can. */
	public static String whyItCannotRun(String plugin)
	{
		// Matching is by exact display name, so only these two names are ever stopped or hidden.
		if ("GPU Mode (Beta)".equals(plugin) || "GPU Mode".equals(plugin))
		{
			return "needs LWJGL, which is desktop-only; Android has OpenGL ES instead";
		}
		return null;
	}

	/** Disables and stops every loaded plugin that cannot run here. */
	static void stopWhatCannotRun()
	{
		try
		{
			final Object pluginManager = pluginManager();
			final Class<?> pluginType = ClientHost.clientClass("rs.plugins.Plugin");
			final Method nameOf = pluginType.getMethod("getName");
			final Method enabled = pluginManager.getClass().getMethod("setPluginEnabled", pluginType, boolean.class);
			final Method stopped = pluginManager.getClass().getMethod("stopPlugin", pluginType);

			StringBuilder stopping = new StringBuilder();
			for (Object plugin : plugins(pluginManager))
			{
				String name;
				try
				{
					name = String.valueOf(nameOf.invoke(plugin));
				}
				catch (ReflectiveOperationException e)
				{
					// A plugin whose name cannot be read is left running, since whyItCannotRun()
					// works only by name.
					continue;
				}

				final String why = whyItCannotRun(name);
				if (why == null)
				{
					continue;
				}

				// Disable, then stop.
				enabled.invoke(pluginManager, plugin, false);
				stopped.invoke(pluginManager, plugin);

				if (stopping.length() > 0) { stopping.append("; "); }
				stopping.append(name).append(" (").append(why).append(')');
			}

			if (stopping.length() > 0)
			{
				Diagnostics.note("plugins stopped here", stopping.toString());
				Log.i(TAG,  "stopped what cannot run here: " + stopping);
			}
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			Log.w(TAG,  "could not stop the unsupported plugins", e);
			Diagnostics.note("plugins stopped here", "failed: " + e);
		}
	}

	/** The config manager the plugin manager holds, or null. */
	private static Object configManager() throws ReflectiveOperationException
	{
		final Object pluginManager = pluginManager();
		final Class<?> configType = ClientHost.clientClass("rs.config.ConfigManager");
		// Returns the first field of the plugin manager that is assignable to the config-manager
		// type and holds a value. If none qualifies, the result is null, not an exception.
		for (Field field : pluginManager.getClass().getDeclaredFields())
		{
			if (!configType.isAssignableFrom(field.getType()))
			{
				continue;
			}
			field.setAccessible(true);
			final Object configs = field.get(pluginManager);
			if (configs != null)
			{
				return configs;
			}
		}
		return null;
	}

	/** A value as one short word, for the row's readout. */
	public static String describe(Object value)
	{
		if (value == null)
		{
			return "-";
		}
		if (value instanceof Boolean)
		{
			return (Boolean) value ? "on" : "off";
		}
		if (value instanceof Enum<?>)
		{
			return ((Enum<?>) value).name().toLowerCase().replace('_', ' ');
		}
		if (value instanceof Color)
		{
			return String.format("#%06X", ((Color) value).getRGB() & 0xFFFFFF);
		}
		if (value instanceof Double)
		{
			final Double d = (Double) value;
			return d == Math.floor(d) ? String.valueOf((long) d.doubleValue()) : String.valueOf(value);
		}
		return String.valueOf(value);
	}

	/**
	 * All of the rows: the hold time, the player-total opt-in, the client's
	 * switches and every plugin that can run here, sorted by {@link #order}
	 * and then by label.
	 */
	public static List<Settings.Row> read()
	{
		final List<Settings.Row> rows = new ArrayList<>();
		rows.add(holdRow());

		rows.add(new Settings.Row(Settings.Kind.PORT, "Count me in the player total", BEACON, Beacon.optedIn()));
		rows.add(new Settings.Row(Settings.Kind.PORT, "Preview the update screen", UPDATE_PREVIEW, false));

		try
		{
			final Class<?> settings = ClientHost.clientClass("rs.table.Config");
			for (String[] flag : FLAGS)
			{
				final Field field = settings.getDeclaredField(flag[0]);
				field.setAccessible(true);
				// The flags are static fields, so they are read with a null receiver.
				rows.add(new Settings.Row(Settings.Kind.FLAG, flag[1], flag[0], field.getBoolean(null)));
			}
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			Log.w(TAG,  "client settings unreadable", e);
			Diagnostics.note("settings panel", "client settings unreadable: " + e);
		}

		try
		{
			final Object pluginManager = pluginManager();
			final Method enabled = pluginManager.getClass().getMethod("isPluginEnabled", ClientHost.clientClass("rs.plugins.Plugin"));
			final Method nameOf  = ClientHost.clientClass("rs.plugins.Plugin").getMethod("getName");

			for (Object plugin : plugins(pluginManager))
			{
				String name;
				try
				{
					name = String.valueOf(nameOf.invoke(plugin));
				}
				catch (ReflectiveOperationException e)
				{
					// If the name cannot be read, the simple class name stands in for it in both
					// the offered() check and the label.
					name = plugin.getClass().getSimpleName();
				}

				// Plugins that cannot run here are not offered.
				if (!offered(name))
				{
					continue;
				}
				final Settings.Row row = new Settings.Row(
					Settings.Kind.PLUGIN, name, plugin, (boolean) enabled.invoke(pluginManager, plugin));
				addOptions(row, plugin);

				rows.add(row);
			}
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			Log.w(TAG,  "plugins unreadable", e);
			Diagnostics.note("settings panel", "plugins unreadable: " + e);
		}

		// Rows are sorted by kind rank first and then by label, ignoring case. The hold-time and
		// player-total rows, which share rank 0, are therefore ordered by their labels.
		rows.sort((a, b) -> a.kind != b.kind
			? Integer.compare(order(a.kind), order(b.kind))
			: a.label.compareToIgnoreCase(b.label));

		return rows;
	}

	/** Whether the panel offers this plugin at all. */
	public static boolean offered(String name)
	{
		// This uses the same test as stopWhatCannotRun(), so a plugin that is stopped here is also
		// never shown.
		return whyItCannotRun(name) == null;
	}

	/** Sliders and ports first, then the client's switches, then the plugins. */
	public static int order(Settings.Kind kind)
	{
		switch (kind)
		{
			// SLIDER and PORT share rank 0, so they sort together by label, ahead of the flags and
			// the plugins.
			case SLIDER: return 0;
			case PORT:  return 0;
			case FLAG:  return 1;
			default:    return 2;
		}
	}

	// -- the one setting that is ours ---------------------------------------

	/** The hold time, as an ordinary row. */
	public static Settings.Row holdRow()
	{
		final Settings.Row row = Settings.Row.slider(
			"Right-click hold", HOLD_TIME, 150L, 1000L,
			50L, HoldTime.current(), 500L);
		row.value = HoldTime.describe(row.now);
		return row;
	}

	/** Applies a slider being dragged, without yet saving. */
	public static void slide(Settings.Row row, long ms)
	{
		if (row == null || !HOLD_TIME.equals(row.handle))
		{
			return;
		}
		row.now   = HoldTime.set(ms);
		row.value = HoldTime.describe(row.now);
	}

	/** Saves a slider once its finger has lifted. */
	public static void settle(Settings.Row row)
	{
		if (row == null || !HOLD_TIME.equals(row.handle))
		{
			return;
		}
		HoldTime.save();
	}

	// -- toggling -----------------------------------------------------------

	/** Flips a toggle row. False if nothing was flipped. */
	public static boolean toggle(Settings.Row row)
	{
		if (row == null)
		{
			return false;
		}
		try
		{
			if (row.kind == Settings.Kind.PORT)
			{
				return togglePort(row);
			}
			if (row.kind == Settings.Kind.FLAG)
			{
				return toggleFlag(row);
			}
			return togglePlugin(row);
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			Log.w(TAG,  "could not toggle " + row.label, e);
			Diagnostics.note("settings panel", "could not toggle " + row.label + ": " + e);
			return false;
		}
	}

	private static boolean togglePort(Settings.Row row)
	{
		if (UPDATE_PREVIEW.equals(row.handle))
		{
			// Shows the preview; the row itself stays off.
			Updater.preview();
			// The preview row acts as a button: it always reads off and still reports that
			// something happened.
			row.on = false;
			return true;
		}
		if (BEACON.equals(row.handle))
		{
			Beacon.setOptedIn(!row.on);
			// The row takes the state that Beacon reports after the change, not the value that was
			// asked for.
			row.on = Beacon.optedIn();
			return true;
		}
		return false;
	}

	// -- client settings ----------------------------------------------------

	private static boolean toggleFlag(Settings.Row row) throws ReflectiveOperationException
	{
		final Class<?> settings = ClientHost.clientClass("rs.table.Config");
		final Field field = settings.getDeclaredField(String.valueOf(row.handle));
		field.setAccessible(true);
		// The new value is written to the static field first. The settings method is then called
		// so that it sees the new value.
		final boolean next = !field.getBoolean(null);
		field.setBoolean(null, next);
		// Let the settings class act on the new value.
		settings.getMethod("save").invoke(null);

		row.on = next;
		Log.i(TAG,  row.label + " -> " + next);
		return true;
	}

	// -- plugins ------------------------------------------------------------

	private static boolean togglePlugin(Settings.Row row) throws ReflectiveOperationException
	{
		final Object pluginManager = pluginManager();
		final Class<?> pluginType = ClientHost.clientClass("rs.plugins.Plugin");
		final Method enabled  = pluginManager.getClass().getMethod("setPluginEnabled", pluginType, boolean.class);
		final Method start    = pluginManager.getClass().getMethod("startPlugin", pluginType);
		final Method shutDown = pluginManager.getClass().getMethod("stopPlugin", pluginType);

		final boolean next = !row.on;
		// Enabled before starting, and disabled before shutting down, which matches
		// stopWhatCannotRun().
		enabled.invoke(pluginManager, row.handle, next);

		// Starting or stopping reports whether anything changed.
		final Object outcome = next
			? start.invoke(pluginManager, row.handle)
			: shutDown.invoke(pluginManager, row.handle);

		// The row follows the request even when start or stop reports that nothing changed. The
		// log marks that case as "already so".
		row.on = next;

		// The new enabled state is saved at once, so it outlasts a restart.
		saveConfig();

		Log.i(TAG,  row.label + " -> " + next
			+ (Boolean.TRUE.equals(outcome) ? "" : " (already so)"));
		return true;
	}

	/** Counts what the ground marker and NPC tag plugins hold. */
	private static void geometry()
	{
		count("ground markers", "rs.r.g.d", "e",
			"nothing is marked, so the overlay returns before it draws");

		count("npc tag names", "rs.r.o.e", "u",
			"nothing is tagged, so no NPC can be highlighted");
		count("npcs highlighted", "rs.r.o.e", "t",
			"no tagged NPC is in range right now");
	}

	/** Notes the size of one collection or map field on a running plugin. */
	private static void count(String label, String plugin, String field, String whenEmpty)
	{
		try
		{
			final Object instance = runningPlugin(plugin);
			if (instance == null)
			{
				final String note = "plugin " + plugin + " is not in the running list";
				Diagnostics.note(label, note);
				Log.w(TAG,  label + ": " + note);
				return;
			}

			final Field box = instance.getClass().getDeclaredField(field);
			box.setAccessible(true);
			final Object held = box.get(instance);
			// -1 means the field held neither a collection nor a map.
			final int size = held instanceof java.util.Collection<?> ? ((java.util.Collection<?>) held).size()
				: held instanceof java.util.Map<?, ?> ? ((java.util.Map<?, ?>) held).size() : -1;

			Diagnostics.note(label, size + (size == 0 ? "   <<< " + whenEmpty : ""));
			Log.i(TAG,  label + ": " + size);
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			Diagnostics.note(label, "unreadable: " + e);
			Log.w(TAG,  label + " unreadable", e);
		}
	}

	/** The running plugin of the named class, or null. */
	private static Object runningPlugin(String plugin) throws ReflectiveOperationException
	{
		final Class<?> type = ClientHost.clientClass(plugin);
		final Object manager = pluginManager();
		final Field running = manager.getClass().getDeclaredField("activePlugins");
		running.setAccessible(true);

		// The running list is read straight from the manager's field on each call, so the result
		// reflects the current moment.
		for (Object candidate : (java.util.Collection<?>) running.get(manager))
		{
			if (candidate != null && type.isInstance(candidate))
			{
				return candidate;
			}
		}
		return null;
	}

	/** Runs {@link #survey} at 20, 60 and 120 seconds, on a daemon thread. */
	public static void surveyOnATimer()
	{
		// The sleeps are the gaps between the marks: 20 s, then 40 s, then 60 s.
		final Thread thread = new Thread(() -> {
			long last = 0;
			for (long at : new long[] { 20_000, 60_000, 120_000 })
			{
				try
				{
					Thread.sleep(at - last);
				}
				catch (InterruptedException e)
				{
					// The interrupt flag is restored and the remaining surveys are abandoned.
					Thread.currentThread().interrupt();
					return;
				}
				last = at;

				Log.i(TAG,  "--- survey at " + at / 1000 + "s ---");
				try
				{
					survey();
				}
				catch (Throwable t)
				{
					Log.w(TAG,  "survey at " + at + "ms threw", t);
				}
			}
		}, "rx-survey");
		// As a daemon, this thread never keeps the process alive.
		thread.setDaemon(true);
		thread.start();
	}

	/** Whether {@code MethodHandles.privateLookupIn} exists on this runtime. */
	private static void privateLookup()
	{
		String verdict;
		try
		{
			// Looked up reflectively, so a runtime without the method is reported in the
			// diagnostics rather than failing to link.
			Class.forName("java.lang.invoke.MethodHandles")
				.getMethod("privateLookupIn", Class.class,
					Class.forName("java.lang.invoke.MethodHandles$Lookup"));
			verdict = "MethodHandles.privateLookupIn exists on this runtime";
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			verdict = "MethodHandles.privateLookupIn is MISSING: " + e
				+ "   <<< every config default method throws";
		}
		Diagnostics.note("config default methods", verdict);
		Log.i(TAG,  "config default methods: " + verdict);
	}

	/** What the ground markers plugin's config object reads back as. */
	private static void configReadable()
	{
		try
		{
			final Object plugin = runningPlugin("rs.r.g.d");
			if (plugin == null)
			{
				Diagnostics.note("ground marker config", "Ground Markers is not running");
				return;
			}

			final Class<?> configType = ClientHost.clientClass("rs.r.g.b");
			Object config = null;
			for (Field field : plugin.getClass().getDeclaredFields())
			{
				if (configType.isAssignableFrom(field.getType()))
				{
					field.setAccessible(true);
					config = field.get(plugin);
					// Stops at the first field of the config type, even if that field holds null.
					// That case is reported as no config.
					break;
				}
			}
			if (config == null)
			{
				Diagnostics.note("ground marker config", "the plugin holds no config object at all");
				Log.w(TAG,  "ground markers: no config field holds a value");
				return;
			}

			final StringBuilder readings = new StringBuilder(config.getClass().getSimpleName());
			for (String name : new String[] { "a", "b", "c" })
			{
				readings.append("\n    ").append(name).append("() = ");
				try
				{
					readings.append(configType.getMethod(name).invoke(config));
				}
				catch (java.lang.reflect.InvocationTargetException e)
				{
					Throwable cause = e.getCause() != null ? e.getCause() : e;
					readings.append("THREW ").append(cause);
				}
				catch (ReflectiveOperationException | RuntimeException e)
				{
					readings.append("THREW ").append(e);
				}
			}

			Diagnostics.note("ground marker config", readings.toString());
			Log.i(TAG,  "ground marker config: " + readings);
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			Diagnostics.note("ground marker config", "unreadable: " + e);
			Log.w(TAG,  "ground marker config unreadable", e);
		}
	}

	/** Notes the state of the client and its plugins in the diagnostics. */
	public static void survey()
	{
		privateLookup();
		configReadable();

		try
		{
			final Object pluginManager = pluginManager();
			final Field running = pluginManager.getClass().getDeclaredField("activePlugins");
			running.setAccessible(true);

			final StringBuilder names = new StringBuilder();
			int count = 0;
			final Method nameOf = ClientHost.clientClass("rs.plugins.Plugin").getMethod("getName");
			for (Object plugin : (java.util.Collection<?>) running.get(pluginManager))
			{
				count++;
				if (names.length() > 0) { names.append(", "); }
				try
				{
					names.append(nameOf.invoke(plugin));
				}
				catch (ReflectiveOperationException e)
				{
					names.append(plugin.getClass().getSimpleName());
				}
			}
			Diagnostics.note("plugins running", count + ": " + names);
			// A RuntimeException from any one report skips the reports after it. It is noted under
			// "plugin panels".
			try
			{
				Diagnostics.note("plugin panels", Panels.describe());
				Diagnostics.note("plugin background work", Watchdog.why());
				Diagnostics.note("sprite files", Sprites.describe());
				Diagnostics.note("main thread", Stall.worst());
				Diagnostics.note("screen mode", ScreenMode.describe());
				Diagnostics.note("particles", Particles.describe());
				Diagnostics.note("orbs", Orbs.describe());
				Diagnostics.note("shared raster", Rasters.describe());
				Diagnostics.note("item icons", Icons.describe());
				Diagnostics.note("texture detail", Detail.describe());

				Diagnostics.note("login flag", ClientHost.loginState());

				Diagnostics.note("server push handlers", Packets.describe());
				Diagnostics.note("trading post listings", Panels.listingState());
				Diagnostics.note("saved logins", Accounts.describe() + "; " + Secrets.why());
				Diagnostics.note("login screen", ClientHost.loginScreenReport());
				Diagnostics.note("player count", Beacon.describe());
				final String awaiting = ClientHost.awaitingTyping();
				Diagnostics.note("typed prompts",
					awaiting == null ? "none open right now" : "open, asking for " + awaiting);
			}
			catch (RuntimeException e)
			{
				Diagnostics.note("plugin panels", "unreadable: " + e);
			}
			Log.i(TAG,  "plugins running: " + count + ": " + names);
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			Diagnostics.note("plugins running", "unreadable: " + e);
			Log.w(TAG,  "plugins running unreadable", e);
		}

		try
		{
			final Object renderer = ClientHost.clientClass("rs.overlay2.RenderManager").getMethod("getInstance").invoke(null);
			final Object overlayManager = renderer.getClass().getMethod("getOverlayManager").invoke(renderer);
			final Field initialised = overlayManager.getClass().getDeclaredField("overlays");
			initialised.setAccessible(true);
			// One list holds every stage's overlays.
			final Object layers = java.util.Map.of("all stages", initialised.get(overlayManager));

			int total = 0;
			final StringBuilder detail = new StringBuilder();
			// Only non-empty layers are listed. A map that holds only empty collections still
			// counts 0 overlays.
			if (layers instanceof java.util.Map<?, ?>)
			{
				for (java.util.Map.Entry<?, ?> layer : ((java.util.Map<?, ?>) layers).entrySet())
				{
					final Object overlays = layer.getValue();
					if (overlays instanceof java.util.Collection<?>
						&& !((java.util.Collection<?>) overlays).isEmpty())
					{
						final java.util.Collection<?> those = (java.util.Collection<?>) overlays;
						total += those.size();
						detail.append("\n    ").append(layer.getKey())
							.append(" (").append(those.size()).append("): ");
						boolean first = true;
						for (Object overlay : those)
						{
							if (!first) { detail.append(", "); }
							first = false;
							detail.append(overlay == null ? "null" : overlay.getClass().getName());
						}
					}
				}
			}
			Diagnostics.note("overlays registered", total
				+ (total == 0 ? "   <<< NONE, so no plugin can draw anything" : detail.toString()));
			Log.i(TAG,  "overlays registered: " + total + detail);
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			Diagnostics.note("overlays registered", "unreadable: " + e);
			Log.w(TAG,  "overlays registered unreadable", e);
		}

		geometry();
		pluginClients();
		markerProjection();
		surfaces();

		try
		{
			final Object bus = instance(ClientHost.clientClass("rs.eventbus.EventBus"));
			final Field held = bus.getClass().getDeclaredField("subscribers");
			held.setAccessible(true);
			final Object subscribers = held.get(bus);

			final Object those = subscribers.getClass()
				.getMethod("get", Object.class).invoke(subscribers,
					ClientHost.clientClass("rs.runelite.events.MenuHover"));

			final int hearing = those instanceof java.util.Collection<?>
				? ((java.util.Collection<?>) those).size() : -1;

			Diagnostics.note("MenuHover subscribers",
				hearing + (hearing == 0 ? "   <<< NONE, so no plugin ever sees a hover" : ""));
			Log.i(TAG,  "MenuHover subscribers: " + hearing);
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			Diagnostics.note("MenuHover subscribers", "unreadable: " + e);
			Log.w(TAG,  "MenuHover subscribers unreadable", e);
		}
	}

	// -- where a marker actually lands --------------------------------------

	/**
	 * Follows the first three ground markers towards a polygon and notes where
	 * each one stops, then notes the client's viewport values.
	 */
	private static void markerProjection()
	{
		try
		{
			final Object plugin = runningPlugin("rs.r.g.d");
			if (plugin == null)
			{
				Diagnostics.note("marker projection", "plugin not running");
				return;
			}

			final Field marked = plugin.getClass().getDeclaredField("e");
			marked.setAccessible(true);
			final java.util.Collection<?> markers = (java.util.Collection<?>) marked.get(plugin);

			if (markers.isEmpty())
			{
				Diagnostics.note("marker projection", "nothing marked");
				return;
			}

			final Class<?> client = ClientHost.clientClass("app.loot.Client");
			final int plane = client.getField("plane").getInt(null);
			final Object player = client.getField("localPlayer").get(null);

			final Class<?> gamePoint  = ClientHost.clientClass("rs.runelite.api.LocalPoint");
			final Class<?> localPoint = ClientHost.clientClass("rs.runelite.api.Perspective");
			final Method toLocal = gamePoint.getMethod("fromWorld", ClientHost.clientClass("rs.runelite.api.Position"));
			final Method toShape = localPoint.getMethod("getTilePolygon", gamePoint);

			final StringBuilder report = new StringBuilder();
			report.append("plane ").append(plane)
				.append(", local player ").append(player == null ? "NULL" : "present");

			int watched = 0;
			for (Object marker : markers)
			{
				// Only the first three markers are followed, numbered 1 to 3 in the report.
				if (watched++ >= 3) { break; }
				report.append("\n    marker ").append(watched).append(": ");

				final Object point = marker.getClass().getMethod("a").invoke(marker);
				if (point == null)
				{
					report.append("its point is null");
					continue;
				}

				final int at = (int) point.getClass().getMethod("getPlane").invoke(point);
				// A marker on another plane is reported and not projected, which mirrors the skip
				// that happens before drawing.
				if (at != plane)
				{
					report.append("plane ").append(at).append(" != ").append(plane)
						.append("  <<< skipped before anything else");
					continue;
				}

				final Object local = toLocal.invoke(null, point);
				if (local == null)
				{
					report.append("LocalPoint.fromWorld(point) is NULL  <<< no local point");
					continue;
				}

				final Object frame = toShape.invoke(null, local);
				report.append(frame == null
					? "Perspective.getTilePolygon(local) is NULL  <<< the projection refuses it, so nothing is drawn"
					: "projects to a polygon - this one SHOULD be drawing");
			}

			Diagnostics.note("marker projection", report.toString());
			Log.i(TAG,  "marker projection: " + report);
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			Diagnostics.note("marker projection", "unreadable: " + e);
			Log.w(TAG,  "marker projection unreadable", e);
		}

		// The live client's viewport values.
		try
		{
			final Object client = ClientHost.theClient(null);
			if (client != null)
			{
				final StringBuilder fields = new StringBuilder();
				for (String name : new String[] { "at", "au", "ah", "ai", "aM" })
				{
					fields.append(name).append('=')
						.append(client.getClass().getMethod(name).invoke(client)).append("  ");
				}
				Diagnostics.note("viewport", fields.toString().trim());
				Log.i(TAG,  "viewport: " + fields);
			}
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			Diagnostics.note("viewport", "unreadable: " + e);
			Log.w(TAG,  "viewport unreadable", e);
		}
	}

	/**
	 * Whether the Client field of the ground marker and NPC tag plugins holds
	 * the running client, with the map regions each one sees.
	 */
	private static void pluginClients()
	{
		final String[] plugins = new String[] { "rs.r.g.d", "rs.r.o.e" };
		for (String name : plugins)
		{
			try
			{
				final Object plugin = runningPlugin(name);
				if (plugin == null)
				{
					Diagnostics.note(name + " client", "not running");
					continue;
				}

				final Class<?> client = ClientHost.clientClass("app.loot.Client");
				final Object live = ClientHost.theClient(null);

				String verdict = "no Client field found on " + plugin.getClass().getName();
				for (Field field : plugin.getClass().getDeclaredFields())
				{
					if (!client.isAssignableFrom(field.getType()))
					{
						continue;
					}
					field.setAccessible(true);
					final Object held = field.get(plugin);
					// The check is by identity: a field holding a client other than the live one
					// is reported as different.
					verdict = held == null ? "its Client field (" + field.getName() + ") is NULL"
						: live == null ? "(no live client to compare against)"
						: held == live ? "same client the port is running"
						: "A DIFFERENT CLIENT - every instance field it reads will be empty";

					if (held != null)
					{
						verdict += ";  map regions " + regions(held, client);
					}
					// Only the first field of the client type is examined.
					break;
				}

				Diagnostics.note(name + " client", verdict);
				Log.i(TAG,  name + " client: " + verdict);
			}
			catch (ReflectiveOperationException | RuntimeException e)
			{
				Diagnostics.note(name + " client", "unreadable: " + e);
				Log.w(TAG,  name + " client unreadable", e);
			}
		}

		// And the regions the live client knows.
		try
		{
			final Object client = ClientHost.theClient(null);
			if (client != null)
			{
				final String report = regions(client, ClientHost.clientClass("app.loot.Client"));
				Diagnostics.note("live client regions", report);
				Log.i(TAG,  "live client regions: " + report);
			}
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			Diagnostics.note("live client regions", "unreadable: " + e);
			Log.w(TAG,  "live client regions unreadable", e);
		}
	}

	/** How many map regions a client holds, and the first twelve of them. */
	private static String regions(Object client, Class<?> clientClass) throws ReflectiveOperationException
	{
		final Object regions = clientClass.getField("gr").get(client);
		if (regions == null)
		{
			return "gr is null (no region loaded)";
		}
		final int size = java.lang.reflect.Array.getLength(regions);
		final StringBuilder found = new StringBuilder(size + ": ");
		// Lists at most the first twelve regions, but the count shows the full length.
		for (int i = 0; i < size && i < 12; i++)
		{
			if (i > 0) { found.append(','); }
			found.append(java.lang.reflect.Array.get(regions, i));
		}
		return found.toString();
	}

	/**
	 * What overlays draw through: the launcher's client, its raster and the
	 * image behind that, then the image ledger and the overlay probe.
	 */
	private static void surfaces()
	{
		try
		{
			final Object launcher = ClientHost.clientClass("rs.gui.Launcher")
				.getMethod("getInstance").invoke(null);
			if (launcher == null)
			{
				Diagnostics.note("overlay surface",
					"Launcher.getInstance() is NULL   <<< every overlay draw throws on its first line");
				Log.w(TAG,  "Launcher.getInstance() is null -- no overlay can ever draw");
				return;
			}

			final Object client = launcher.getClass().getMethod("getClient").invoke(launcher);
			final Object live = ClientHost.theClient(null);

			final String resolved = client == null ? "Launcher.getInstance().getClient() is NULL"
				: live == null ? "(no live client recorded to compare against)"
				: client == live ? "same client the port is running"
				: "A DIFFERENT CLIENT from the one being rendered";
			Diagnostics.note("overlay client", resolved);
			Log.i(TAG,  "overlay client: " + resolved);

			// With no client, there is no raster to look up.
			if (client == null)
			{
				return;
			}

			final Object raster = ClientHost.clientClass("app.loot.Client").getField("rasterCanvas").get(client);
			if (raster == null)
			{
				Diagnostics.note("overlay surface", "rasterCanvas is null, so there is no raster to draw on");
				Log.w(TAG,  "rasterCanvas is null");
				return;
			}

			final Object surface = ClientHost.clientClass("rs.raster.RasterCanvas").getField("image").get(raster);
			final String described = surface instanceof BufferedImage
				? ((BufferedImage) surface).id()
				: "rasterCanvas.image is a " + (surface == null ? "null" : surface.getClass().getName());

			Diagnostics.note("overlay surface", described);
			Log.i(TAG,  "overlay surface: " + described);
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			Diagnostics.note("overlay surface", "unreadable: " + e);
			Log.w(TAG,  "overlay surface unreadable", e);
		}

		final String ledger = BufferedImage.ledger();
		Diagnostics.note("image ledger", "\n" + ledger);
		Log.i(TAG,  "image ledger:\n" + ledger);

		Diagnostics.note("overlay ink", OverlayProbe.ink());
		Log.i(TAG,  "overlay ink: " + OverlayProbe.ink());
		Diagnostics.note("probe square", OverlayProbe.enabled ? "drawn on " + OverlayProbe.stampedOn() : "off");
	}

	// -- reaching into the client -------------------------------------------

	private static Object pluginManager() throws ReflectiveOperationException
	{
		return instance(ClientHost.clientClass("rs.plugins.PluginManager"));
	}

	/** A singleton from the client's injector. */
	private static Object instance(Class<?> type) throws ReflectiveOperationException
	{
		final Object injector = ClientHost.clientClass("rs.plugins.ClientInjector").getMethod("getInjector").invoke(null);
		if (injector == null)
		{
			// Thrown rather than returning null, so every caller's RuntimeException handler notes
			// the failure.
			throw new IllegalStateException("the client has no injector yet");
		}

		final Method getInstance = injector.getClass().getMethod("getInstance", Class.class);
		// setAccessible is applied so that the call still works when the injector's class is not
		// public.
		getInstance.setAccessible(true);

		// A null instance is treated as absent and thrown, so callers never receive null from this
		// method.
		final Object instance = getInstance.invoke(injector, type);
		if (instance == null)
		{
			throw new IllegalStateException("the injector has no " + type.getName());
		}
		return instance;
	}

	/** Every plugin the manager holds. */
	@SuppressWarnings("unchecked")
	private static Collection<Object> plugins(Object pluginManager) throws ReflectiveOperationException
	{
		return (Collection<Object>) pluginManager.getClass().getMethod("getPlugins").invoke(pluginManager);
	}
}
