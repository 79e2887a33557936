package rx.android;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts sprite file requests and remembers the names of those that were
 * missing, so the diagnostics page can report them.
 */
public final class Sprites
{
	private Sprites()
	{
	}

	private static final AtomicLong asked = new AtomicLong();
	private static final AtomicLong missed = new AtomicLong();
	/** The distinct file names that came up empty, in the order first seen. */
	private static final Set<String> names = Collections.synchronizedSet(new LinkedHashSet<>());
	private static final int MOST_NAMED = 24;

	/** The application Context, handed over by the app. */
	private static volatile Context app;

	/**
	 * A record of one sprite file request.
	 *
	 * @param name the resource path that was asked for
	 * @param opened true when the resource was found
	 */
	public static void asked(String name, boolean opened)
	{
		asked.incrementAndGet();
		if (opened)
			return;
		missed.incrementAndGet();
		// Names stop being kept after MOST_NAMED distinct ones, but misses are still counted.
		// Repeats add nothing to the set.
		if (names.size() < MOST_NAMED)
			names.add(shortened(name));
	}

	/**
	 * The trailing path under the sprites root.
	 *
	 * @param name the raw resource path
	 * @return the path from {@code sprites/} on down
	 */
	static String shortened(String name)
	{
		if (name == null)
			return "(null)";
		final int at = name.indexOf("/sprites/");
		// Keeps the path from "sprites/" on, dropping the leading slash.
		return at >= 0 ? name.substring(at + 1) : name;
	}

	/** Clears the tallies and the names. */
	public static void forget()
	{
		asked.set(0);
		missed.set(0);
		names.clear();
	}

	/**
	 * Keeps the application Context for reading stand-in assets.
	 *
	 * @param context any context; only its application context is kept
	 */
	public static void carriedBy(Context context)
	{
		app = context == null ? null : context.getApplicationContext();
	}

	/**
	 * What stands in for a sprite file the client does not keep.
	 *
	 * @param requested the path that was asked for
	 * @return the path of the stand-in to read instead, or null when the
	 *         request is not one this class substitutes
	 */
	public static String standIn(String requested)
	{
		if (requested == null)
			return null;
		final String leaf = shortened(requested);
		if (leaf.equals("sprites/particle 2.png") || leaf.equals("sprites/particle 3.png"))
			return "particles/" + leaf.substring("sprites/".length());
		return null;
	}

	/**
	 * Opens one sprite's stand-in from the bundled app assets.
	 *
	 * @param requested the resource path that was asked for
	 * @return a fresh stream to decode, or null when nothing stands in
	 */
	public static java.io.InputStream open(String requested)
	{
		final Context context = app;
		final String stand = standIn(requested);
		if (context == null || stand == null)
			return null;
		try
		{
			// Each call returns a new stream, and closing it is left to the caller.
			return context.getAssets().open(stand);
		}
		catch (IOException | RuntimeException e)
		{
			android.util.Log.w("RuneX", "no stand-in for " + requested + ": " + e);
			return null;
		}
	}

	/**
	 * What the sprite system has done, in the words the panel prints.
	 *
	 * @return the summary plus every distinct missing name
	 */
	public static String describe()
	{
		final long total = asked.get();
		final long unknown = missed.get();
		if (total == 0)
			return "no sprite file has been opened yet";
		final StringBuilder out = new StringBuilder();
		out.append(total - unknown).append(" of ").append(total).append(" sprite file(s) opened");
		if (unknown == 0)
		{
			out.append("; none missing");
			return out.toString();
		}
		out.append("; ").append(unknown).append(" attempt(s) found nothing");
		final String[] listed;
		// A synchronized set must be locked by hand while it is copied.
		synchronized (names)
		{
			listed = names.toArray(new String[0]);
		}
		out.append(", over ").append(listed.length).append(" distinct name(s):");
		for (final String name : listed)
			out.append("\n    ").append(name);
		// The set stops growing at the cap, so reaching it means names were dropped.
		if (names.size() >= MOST_NAMED)
			out.append("\n    ... more, not kept");
		return out.toString();
	}
}
