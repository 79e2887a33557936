/*
 * Builds a drawable copy of the XP Tracker plugin's panel by finding the plugin among the loaded
 * panels and reading its config and per-skill trackers through reflection. Each tracker's snapshot
 * is turned into a Skill card. read walks the path from plugin to configOn to trackersOn, then
 * builds one card per qualifying skill, with the totals taken from the plugin's field named total.
 * The static why string is shared state that read overwrites on each call, so it describes the
 * most recent read. Many helpers swallow reflection failures and fall back to null, false, empty
 * text or a default. call, plugin and configOn instead let them reach read's catch blocks.
 */
package rx.android;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.awt.Color;

/**
 * Reads the XP Tracker plugin's numbers out of the running client by reflection,
 * so the panel can be drawn on the phone.
 *
 * Only methods with no arguments are called on the plugin's objects.
 */
public final class XpPanel
{
	
	private static final String TAG = "XpPanel";

	/**
	 * Returned by read on every early exit and failure. Its empty list makes isEmpty true, so a
	 * caller can tell "no data" apart from a real result.
	 */
	private static final Snapshot NOTHING = new Snapshot( "0", "0", Collections.<Skill>emptyList() );

	private XpPanel()
	{
	}


	/**
	 * One line saying why the last {@link #read} came back empty, or how many
	 * skills it found.
	 */
	public static String why()
	{
		return why;
	}


	/**
	 * Written by every path through read. Failures prefix the exception text with FAILED.
	 */
	private static String why = "not read yet";


	/**
	 * Reads every skill the plugin is tracking, plus the totals along the top.
	 *
	 * Returns an empty snapshot rather than failing when the plugin is not
	 * running or cannot be read.
	 */
	public static Snapshot read()
	{
		try
		{
			final Object plugin = plugin();

			if ( plugin == null )
			{
				why = "the XP Tracker plugin is not running";
				return NOTHING;
			}

			final Object config = configOn( plugin );

			if ( config == null )
			{
				why = "no config on the plugin";
				return NOTHING;
			}

			// These four stat counters and the progress-bar label are read once and shared by
			// every skill's card. Any of them may be null; card skips a null counter and gives an
			// empty bar label for a null rate.
			final Object counterA = call( config, "getTopLeftLabel" );
			final Object counterB = call( config, "getTopRightLabel" );
			final Object counterC = call( config, "getBottomLeftLabel" );
			final Object counterD = call( config, "getBottomRightLabel" );
			final Object rate = call( config, "getProgressBarLabel" );

			final Map trackers = trackersOn( plugin );

			if ( trackers == null )
			{
				why = "no per-skill trackers on the plugin";
				return NOTHING;
			}

			/* The totals come from the plugin's combined tracker. */
			final Object combined = snapshotOf( fieldByName( plugin, "total" ) );

			// With no combined snapshot, both totals fall back to zero and are still formatted by
			// number like any other value.
			final String gainedTotal = number( combined == null ? 0L : ( Long )call( combined, "getXpGained" ) );
			final String xphTotal = number( combined == null ? 0L : ( Long )call( combined, "getXpPerHour" ) );

			final List<Skill> skills = new ArrayList<Skill>();

			for ( Object e : trackers.entrySet() )
			{
				final Map.Entry entry = ( Map.Entry )e;

				final Object key = entry.getKey();

				// Only Integer keys are taken as skill indexes; any other key is skipped.
				if ( !( key instanceof Integer ) )
					continue;

				/* Skills with no tracker, or nothing gained, are left off the panel */
				final Object tracker = entry.getValue();

				// A missing tracker, or a value of zero or less from getXpGained, leaves the skill off the
				// panel.
				if ( tracker == null || ( ( Long )call( tracker, "getXpGained" ) ).longValue() <= 0L )
					continue;

				final Object snapshot = snapshotOf( tracker );

				if ( snapshot == null )
					continue;

				// The skill index, the shared counters and this skill's snapshot together make up
				// one card.
				skills.add( card( plugin, ( ( Integer )key ).intValue(), snapshot, counterA, counterB, counterC, counterD, rate ) );
			}

			// For example, three qualifying trackers give "3 skill(s) tracked", and none gives "0
			// skill(s) tracked" with an empty list.
			why = skills.size() + " skill(s) tracked";

			return new Snapshot( gainedTotal, xphTotal, skills );
		}
		catch ( ReflectiveOperationException ex )
		{
			// Both catch blocks end the same way: why records the failure, a warning is logged and
			// the empty snapshot is returned. Any skills gathered before the failure are
			// discarded.
			why = "FAILED: " + ex;
			Log.w( TAG, "could not read the XP tracker", ex );
			return NOTHING;
		}
		catch ( RuntimeException ex )
		{
			why = "FAILED: " + ex;
			Log.w( TAG, "could not read the XP tracker", ex );
			return NOTHING;
		}
	}


	private static Skill card( Object plugin, int skill, Object snapshot, Object counterA, Object counterB, Object counterC, Object counterD, Object rate ) throws ReflectiveOperationException
	{
		// Checked once per card, because it decides the bar label below.
		final boolean paused = paused( plugin, skill );

		final List<Stat> stats = new ArrayList<Stat>( 4 );

		for ( Object counter : new Object[]{counterA, counterB, counterC, counterD} )
		{
			if ( counter == null )
				continue;

			// The label comes from getLabel, and the value comes from applying the counter's
			// function to this skill's snapshot. A function that cannot be applied gives an empty
			// value instead of aborting the card.
			stats.add( new Stat( String.valueOf( call( counter, "getLabel" ) ), apply( call( counter, "getFunction" ), snapshot ) ) );
		}

		final int cap = ( ( Integer )call( snapshot, "getEndGoalXp" ) ).intValue();

		final String startLevel = "Lvl. " + call( snapshot, "getStartLevel" );
		// When getEndGoalXp returns 200000000, the right-hand label reads "200M" instead of a level.
		final String endLevel = cap == 200000000 ? "200M" : "Lvl. " + call( snapshot, "getEndLevel" );
		// A paused skill shows Paused. Otherwise the rate function is applied to the snapshot, or
		// the label is empty when there is no rate.
		final String barLabel = paused ? "Paused" : apply( rate == null ? null : call( rate, "getFunction" ), snapshot );

		return new Skill(
			skill,
			nameOf( skill ),
			iconOf( skill ),
			colourOf( skill ),
			paused,
			stats,
			startLevel,
			endLevel,
			barLabel,
			( ( Double )call( snapshot, "getPercent" ) ).doubleValue()
		);
	}


	/* ----- reflection helpers ----- */

	private static Object plugin() throws ReflectiveOperationException
	{
		// The plugin is found by type among Panels.loaded(), and the first instance found is
		// returned. Null means none is loaded.
		final Class<?> tracker = ClientHost.clientClass( "rs.plugins.xptracker.XpTrackerPlugin" );

		for ( Object loaded : Panels.loaded() )
		{
			if ( tracker.isInstance( loaded ) )
				return loaded;
		}

		return null;
	}


	private static Object configOn( Object tracker ) throws ReflectiveOperationException
	{
		final Class<?> configType = ClientHost.clientClass( "rs.plugins.xptracker.XpTrackerConfig" );

		// Only fields declared on the plugin's own class are searched, not inherited ones. The
		// first non-null field whose type is assignable to the config type is used.
		for ( Field field : tracker.getClass().getDeclaredFields() )
		{
			if ( configType.isAssignableFrom( field.getType() ) )
			{
				field.setAccessible( true );

				final Object config = field.get( tracker );

				if ( config != null )
					return config;
			}
		}

		return null;
	}


	private static Map<?, ?> trackersOn( Object plugin ) throws ReflectiveOperationException
	{
		final Object trackers = fieldByName( plugin, "trackers" );

		// Anything that is not a Map, including a missing field, becomes null so that read can
		// report it.
		return trackers instanceof Map ? ( Map<?, ?> )trackers : null;
	}


	private static boolean paused( Object plugin, int skill )
	{
		try
		{
			// isPaused is looked up with an Integer parameter, not int. If it cannot be found or
			// invoked, the skill counts as not paused.
			final Method method = plugin.getClass().getDeclaredMethod( "isPaused", Integer.class );
			method.setAccessible( true );
			return Boolean.TRUE.equals( method.invoke( plugin, Integer.valueOf( skill ) ) );
		}
		catch ( ReflectiveOperationException ignored )
		{
			return false;
		}
		catch ( RuntimeException ignored )
		{
			return false;
		}
	}


	private static Object snapshotOf( Object tracker )
	{
		try
		{
			// Going through call means snapshot may be declared on a superclass of the tracker.
			return tracker == null ? null : call( tracker, "snapshot" );
		}
		catch ( ReflectiveOperationException ignored )
		{
			return null;
		}
		catch ( RuntimeException ignored )
		{
			return null;
		}
	}


	private static Object fieldByName( Object owner, String name )
	{
		try
		{
			// getDeclaredField looks only at the owner's own class, so a field inherited from a
			// superclass gives null.
			final Field field = owner.getClass().getDeclaredField( name );
			field.setAccessible( true );
			return field.get( owner );
		}
		catch ( ReflectiveOperationException ignored )
		{
			return null;
		}
		catch ( RuntimeException ignored )
		{
			return null;
		}
	}


	private static String nameOf( int skill )
	{
		try
		{
			final Field field = ClientHost.clientClass( "rs.table.Skills" ).getDeclaredField( "names" );
			field.setAccessible( true );

			final String[] names = ( String[] )field.get( null );

			// An index outside the names array falls back to a numbered label; for example, index
			// 30 in a 23-entry table gives Skill 30.
			if ( skill >= 0 && skill < names.length )
				return title( names[skill] );
		}
		catch ( ReflectiveOperationException ignored )
		{
		}
		catch ( RuntimeException ignored )
		{
		}

		return "Skill " + skill;
	}


	/** The name with its first letter in upper case. */
	public static String title( String name )
	{
		// Null and empty names are returned unchanged; for example, attack becomes Attack.
		return name == null || name.isEmpty() ? name : Character.toUpperCase( name.charAt( 0 ) ) + name.substring( 1 );
	}


	private static Object iconOf( int skill )
	{
		try
		{
			final Method method = ClientHost.clientClass( "rs.plugins.xptracker.XpTrackerPlugin" ).getDeclaredMethod( "iconOf", int.class );
			method.setAccessible( true );
			return method.invoke( null, Integer.valueOf( skill ) );
		}
		catch ( ReflectiveOperationException ignored )
		{
			return null;
		}
		catch ( RuntimeException ignored )
		{
			return null;
		}
	}


	private static int colourOf( int skill )
	{
		try
		{
			final Method method = ClientHost.clientClass( "rs.plugins.xptracker.XpTrackerPlugin" ).getDeclaredMethod( "colorOf", int.class );
			method.setAccessible( true );

			final Object colour = method.invoke( null, Integer.valueOf( skill ) );

			// Only an rx.awt.Color result is used. Any other result or failure gives the fixed
			// default colour below.
			if ( colour instanceof Color )
				return ( ( Color )colour ).getRGB();
		}
		catch ( ReflectiveOperationException ignored )
		{
		}
		catch ( RuntimeException ignored )
		{
		}

		return 0xFF4A6FA5;
	}


	private static String number( long value )
	{
		try
		{
			final Method method = ClientHost.clientClass( "rs.plugins.xptracker.XpTrackerPlugin" ).getDeclaredMethod( "format", long.class );
			method.setAccessible( true );
			return String.valueOf( method.invoke( null, Long.valueOf( value ) ) );
		}
		catch ( ReflectiveOperationException ignored )
		{
			// If format cannot be called, the plain decimal is used; for example, 12500 stays
			// 12500.
			return String.valueOf( value );
		}
		catch ( RuntimeException ignored )
		{
			return String.valueOf( value );
		}
	}


	private static String apply( Object function, Object input )
	{
		if ( function == null )
			return "";

		try
		{
			// getMethod finds only a public apply that takes Object. If it is missing or fails,
			// the result is an empty string.
			final Method method = function.getClass().getMethod( "apply", Object.class );
			method.setAccessible( true );
			return String.valueOf( method.invoke( function, input ) );
		}
		catch ( ReflectiveOperationException ignored )
		{
			return "";
		}
		catch ( RuntimeException ignored )
		{
			return "";
		}
	}


	/** Calls a no-argument method by name, starting at the runtime class so that inherited accessors are found. */
	public static Object readNoArg( Object owner, String name ) throws ReflectiveOperationException
	{
		// Walks from the runtime class up through each superclass, so private and protected
		// accessors declared higher up are found as well as public ones.
		Class<?> type = owner.getClass();

		while ( type != null )
		{
			try
			{
				final Method method = type.getDeclaredMethod( name );
				method.setAccessible( true );
				return method.invoke( owner );
			}
			catch ( NoSuchMethodException ignored )
			{
				// Only a missing method moves the search up a level. An exception thrown by the
				// method itself comes out of invoke and is not caught here.
				type = type.getSuperclass();
			}
		}

		// Reached once no class in the chain declares the method. getMethod also searches public
		// interface methods, and throws NoSuchMethodException if there is still no match.
		final Method method = owner.getClass().getMethod( name );
		method.setAccessible( true );
		return method.invoke( owner );
	}


	private static Object call( Object owner, String name ) throws ReflectiveOperationException
	{
		// Every no-argument accessor on the plugin's objects in this class goes through here.
		return readNoArg( owner, name );
	}


	/** The whole panel, ready to draw: totals at the top, one card per tracked skill below. */
	public record Snapshot( String gained, String perHour, List<Skill> skills )
	{
		public boolean isEmpty()
		{
			// Only the cards are checked, so a snapshot with non-zero totals but no cards still
			// counts as empty.
			return skills.isEmpty();
		}
	}


	/** One skill's card. */
	public record Skill( int index, String name, Object icon, int barColour, boolean paused, List<Stat> stats, String startLevel, String endLevel, String barLabel, double percent )
	{
	}


	/** One statistics cell: a label and its formatted value. */
	public record Stat( String label, String value )
	{
	}
}
