package rx.android;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Counts the rows of the Trading Post's listings page by reflection, and
 * keeps the largest count seen this run.
 */
public final class TradingPost
{
	private TradingPost()
	{
	}

	/** The largest row count seen this run. */
	private static volatile int most;

	/**
	 * Describes the listings page, or the absence of one.
	 *
	 * @param drawn the Trading Post panel
	 * @return one line naming how many rows are held now and how many at most
	 *         this run, or why they could not be counted
	 */
	public static String state(Object drawn)
	{
		try
		{
			if (drawn == null)
				return "the Trading Post has no panel";
			// The page is the panel field whose type is this class. The first matching field is
			// used.
			final Class<?> page = ClientHost.clientClass("rs.trade.ListingsView");
			// The page, then its list - two field lookups.
			Object listings = null;
			for (final Field f : drawn.getClass().getDeclaredFields())
				if (page.isAssignableFrom(f.getType()))
				{
					f.setAccessible(true);
					listings = f.get(drawn);
					break;
				}
			if (listings == null)
				return "the panel holds no listings page";
			// The first List field of the page is taken as the rows. A null one falls through to
			// the next.
			for (final Field f : page.getDeclaredFields())
				if (List.class.isAssignableFrom(f.getType()))
				{
					f.setAccessible(true);
					final Object rows = f.get(listings);
					if (rows instanceof List)
					{
						final int now = ((List<?>) rows).size();
						// Unsynchronized update: concurrent callers may lose a larger count.
						if (now > most)
							most = now;
						return now + " listing(s) now, " + most + " at most this run"
							+ (most == 0
								? "   <<< none has EVER arrived: the server has sent no opcode 38"
								: now == 0 ? "   <<< they arrived and were cleared again" : "");
					}
				}
			return "the listings page holds no row list";
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			return "unreadable: " + e;
		}
	}
}
