package rx.android;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.Map;

/**
 * Watches for the main thread, the presenter or the game engine standing
 * still, and describes what it found.
 *
 * <p>A daemon thread wakes every second, posts a ping to the main thread and
 * checks how long the last ping, the last frame beat and the last engine step
 * have gone unanswered. Once one of them passes {@link #STALL_MS}, every live
 * thread's stack is dumped once per stall.
 */
public final class Stall
{
	private Stall()
	{
	}

	public static final long STALL_MS = 5000L; // below this we do not dump - a hitch, not a freeze
	private static final String TAG = "RuneX";
	private static final int DEPTH = 16; // frames per thread written out

	private static volatile long beats; // bumped by beat()
	private static volatile boolean awake = true;
	private static volatile boolean answered = true; // the last ping to the main thread was answered
	private static volatile String worst = "no stall seen"; // most recent verdict, for the diagnostics panel
	private static Thread watcher;

	/** The presenter made progress just now. */
	public static void beat()
	{
		// Not atomic: only changes to the value matter here, so a lost increment still counts as
		// progress.
		beats++;
	}

	/** Whether watching applies right now - a stopped loop is not a stuck one. */
	public static void awake(boolean on)
	{
		awake = on;
	}

	/** The most recent stall verdict, surfaced in the diagnostics panel. */
	public static String worst()
	{
		return worst;
	}

	/** Starts the watcher once; a second call while it runs does nothing. */
	public static synchronized void watch()
	{
		if (watcher != null && watcher.isAlive())
			return;
		final Handler main;
		try
		{
			main = new Handler(Looper.getMainLooper());
		}
		catch (RuntimeException e)
		{
			Log.w(TAG, "no main looper to watch: " + e);
			return;
		}
		watcher = new Thread(() -> loop(main), "rx-stall-watch");
		watcher.setDaemon(true);
		watcher.setPriority(Thread.MAX_PRIORITY);
		watcher.start();
	}

	private static void loop(Handler main)
	{
		boolean dumped = false;
		long posted = 0;
		// Last seen beat and engine counts, and when each last changed.
		long frame = -1, framed = 0;
		long engine = -1, stepped = 0;
		while (true)
		{
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
				return;
			}
			try
			{
			final long now = SystemClock.uptimeMillis();
			// While not awake, ping, counters and dump all reset, so a resume never sees the pause
			// as a stall.
			if (!awake)
			{
				// Not watching: forget the ping, re-arm the dump and start the
				// counters over.
				answered = true;
				dumped = false;
				frame = -1;
				engine = -1;
				continue;
			}
			final long waited;
			// A ping still outstanding is aged; a new one is posted only after the previous one
			// was answered.
			if (!answered)
				waited = now - posted;
			else
			{
				posted = now;
				answered = false;
				main.post(() -> answered = true);
				waited = 0;
			}
			final long beat = beats;
			if (beat != frame)
			{
				frame = beat;
				framed = beat == 0 ? 0 : now;
			}
			// framed stays 0 until the first beat is seen, so a presenter that never beat is not
			// blamed.
			final long since = framed == 0 ? 0 : now - framed;
			final long loop = engineOps();
			if (loop != engine)
			{
				engine = loop;
				stepped = now;
			}
			// An engine count of -1 (unreadable) or 0 is never blamed.
			final long stuckLoop = engine > 0 && stepped != 0 ? now - stepped : 0;
			final String blame = stopped(waited, since, stuckLoop);
			final long worst = worstOf(waited, since, stuckLoop);
			if (blame == null)
			{
				// nothing is stalled - log it once, re-arm the dump
				if (dumped)
				{
					Log.w(TAG, "moving again");
					dumped = false;
				}
				continue;
			}
			// one dump per stall, naming whoever is stopped
			if (!dumped)
			{
				// One dump per stall. The dump re-arms only once all measures fall back under
				// STALL_MS.
				dump(blame, worst);
				dumped = true;
			}
			}
			catch (RuntimeException e)
			{
				// The watcher must survive a failing check.
				Log.w(TAG, "stall watch stumbled: " + e);
			}
		}
	}

	/**
	 * Who has stopped, or null when nothing has.
	 *
	 * <p>When measures tie, the main thread is named first, then the engine.
	 */
	public static String stopped(long mainMs, long frameMs, long loopMs)
	{
		final long worst = worstOf(mainMs, frameMs, loopMs);
		if (worst == 0)
			return null;
		// Ties resolve in order main thread, engine, presenter.
		return worst == mainMs ? "the main thread"
			: worst == loopMs ? "the game engine"
			: "the presenter";
	}

	/** The engine's operation count, or -1 when it cannot be read. */
	private static long engineOps()
	{
		try
		{
			return rx.android.Frames.engineOps();
		}
		catch (RuntimeException | LinkageError ignored)
		{
			return -1;
		}
	}

	/**
	 * The longest of the three stall measures, only if it passes the threshold.
	 *
	 * @param mainMs ms the main-thread ping has gone unanswered
	 * @param frameMs ms since the last beat
	 * @param loopMs ms since the engine count last changed
	 * @return the longest stall if at least {@link #STALL_MS}, else 0
	 */
	public static long worstOf(long mainMs, long frameMs, long loopMs)
	{
		// Measures below STALL_MS count as zero, so a hitch never reaches stopped().
		long worst = mainMs >= STALL_MS ? mainMs : 0;
		if (frameMs >= STALL_MS && frameMs > worst)
			worst = frameMs;
		if (loopMs >= STALL_MS && loopMs > worst)
			worst = loopMs;
		return worst;
	}

	/**
	 * Dumps every live thread's stack, the main thread first, to the log and
	 * to the diagnostics.
	 *
	 * @param ms how long the stall measured
	 */
	static void dump(String stopped, long ms)
	{
		final String headline = stopped + " has not moved for " + ms + "ms";
		Log.e(TAG, "=== " + headline + " ===");
		final Map<Thread, StackTraceElement[]> all;
		try
		{
			all = Thread.getAllStackTraces();
		}
		catch (RuntimeException e)
		{
			Log.e(TAG, "and its stacks could not be read: " + e);
			worst = stopped + " stalled " + ms + "ms; stacks unreadable: " + e;
			return;
		}
		final Thread main = Looper.getMainLooper().getThread();
		final StackTraceElement[] mainFrames = all.get(main);
		// The verdict is kept where the diagnostics panel reads it.
		worst = stopped + " stalled " + ms + "ms; main thread at " + topOf(mainFrames);
		Diagnostics.note("main thread", worst);
		// The dump is kept as well as logged.
		final StringBuilder whole = new StringBuilder(8192);
		whole.append("RuneX Android freeze dump\n").append(headline).append("\n\n");
		say(whole, main, mainFrames);
		for (final Map.Entry<Thread, StackTraceElement[]> e : all.entrySet())
			if (e.getKey() != main && e.getKey().getState() != Thread.State.TERMINATED)
				say(whole, e.getKey(), e.getValue());
		Log.e(TAG, "=== end of stall dump ===");
		Diagnostics.keep(whole.toString());
	}

	/**
	 * The first frame of a stack outside the message loop and waiting code,
	 * or the top frame when there is none.
	 *
	 * @param frames the stack as Thread reports it, top first
	 */
	public static String topOf(StackTraceElement[] frames)
	{
		if (frames == null || frames.length == 0)
			return "an unreadable stack";
		for (final StackTraceElement e : frames)
		{
			final String c = e.getClassName();
			// Skips frames of the message loop and of waiting code, which tell nothing about where
			// the thread is stuck.
			if (c.startsWith("android.os.MessageQueue")
				|| c.startsWith("android.os.Looper")
				|| c.startsWith("java.lang.Object")
				|| c.startsWith("dalvik.system"))
				continue;
			return c + "." + e.getMethodName();
		}
		return frames[0].getClassName() + "." + frames[0].getMethodName();
	}

	/**
	 * Writes one thread, truncated to {@link #DEPTH} frames, to the log and
	 * to the kept dump.
	 *
	 * @param keep the buffer of the kept dump
	 */
	private static void say(StringBuilder keep, Thread t, StackTraceElement[] frames)
	{
		final StringBuilder out = new StringBuilder();
		out.append('"').append(t.getName()).append("\" ").append(t.getState());
		if (frames == null)
		{
			Log.e(TAG, out.toString());
			keep.append(out).append("\n\n");
			return;
		}
		final int shown = Math.min(frames.length, DEPTH);
		for (int i = 0; i < shown; i++)
			out.append("\n    at ").append(frames[i]);
		if (frames.length > shown)
			out.append("\n    ... ").append(frames.length - shown).append(" more");
		Log.e(TAG, out.toString());
		keep.append(out).append("\n\n");
	}
}
