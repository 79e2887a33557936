package rx.android;

import java.nio.charset.StandardCharsets;

/**
 * The wiki's search address, and the waiting times used around a search.
 *
 * Holds no Android type, so it can be tested off-device.
 */
public final class Wiki
{
	/** What to point a browser at when there is no word to search for: the guide's home, setting {@code rx.guide}. */
	private static final String HOME = System.getProperty( "rx.guide", "https://guide.example" );

	/** The address a search goes to. */
	public static final String SEARCH = HOME + "/search/?q=";

	/** How long, in milliseconds, a state must have held before {@link #arms} accepts it. */
	public static final long ARM_MS = 500;

	/** How long, in milliseconds, to wait before a missing answer is accepted. */
	public static final long SETTLE_MS = 400;

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private Wiki()
	{
	}


	/**
	 * The search address for a word, or the wiki's front page when there is no
	 * word, so an empty query is never sent.
	 */
	public static String searchFor( String word )
	{
		// An empty or blank word gives the front page, for example searchFor("  ") returns HOME.
		final String query = query( word );
		return query == null ? HOME : SEARCH + query;
	}


	/**
	 * A word ready to follow {@code q=}. Null when there is no word.
	 *
	 * The UTF-8 bytes are escaped one by one; spaces become '+'.
	 */
	public static String query( String word )
	{
		// Leading and trailing blanks are dropped before encoding, so " axe " gives "axe".
		if ( word == null )
			return null;

		final String trimmed = word.trim();

		if ( trimmed.isEmpty() )
			return null;

		final StringBuilder out = new StringBuilder( trimmed.length() + 8 );

		// Every character is encoded as UTF-8 bytes and escaped one byte at a time. For example
		// "é" gives the bytes C3 A9, which become "%C3%A9".
		for ( byte b : trimmed.getBytes( StandardCharsets.UTF_8 ) )
		{
			// Bytes are signed in Java, so masking with 0xFF keeps values from 0x80 up positive
			// before they are compared or shifted.
			final int c = b & 0xFF;

			// A space becomes '+', so "dragon axe" gives "dragon+axe".
			if ( c == ' ' )
				out.append( '+' );
			else if ( unreserved( c ) )
				out.append( (char) c );
			else
				out.append( '%' ).append( HEX[ c >> 4 ] ).append( HEX[ b & 0xF ] );
		}

		return out.toString();
	}


	/**
	 * Whether a stable state has held for at least {@link #ARM_MS}.
	 */
	public static boolean arms( boolean stable, long armedForMs )
	{
		// This is false until a stable state has lasted the whole ARM_MS. At exactly 500 it arms.
		return stable && armedForMs >= ARM_MS;
	}


	/**
	 * Whether to stop waiting: an answer has arrived, or {@link #SETTLE_MS} has
	 * passed without one.
	 */
	public static boolean settled( String letters, long waitedMs )
	{
		// An answer of any kind, even an empty string, ends the wait at once. Without one, the
		// wait ends at 400 ms.
		return letters != null || waitedMs >= SETTLE_MS;
	}


	private static boolean unreserved( int c )
	{
		final boolean letter = ( c >= 'a' && c <= 'z' ) || ( c >= 'A' && c <= 'Z' );

		// These are the characters that pass through as they are; everything else is
		// percent-escaped.
		return letter || ( c >= '0' && c <= '9' ) || c == '-' || c == '.' || c == '_' || c == '~';
	}
	
}
