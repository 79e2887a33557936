/*
 * Stateless helpers that turn player names into base-37 longs and shorten large item counts for
 * display.
 */
package app.loot;

/** Player names as the client keeps them. */
public final class NameUtil {

    private NameUtil() {
    }

    /**
     * A name as a base-37 number of its first 12 characters: a-z are 1-26 (either case), 0-9 are 27-36, anything else
     * 0; two names that differ only in case or in spaces and underscores hash alike. No name (a player whose
     * looks have not come yet) is 0.
     */
    public static long hash(String name) {
        long hash = 0L;
        for (int i = 0; name != null && i < name.length() && i < 12; i++) {
            final char c = Character.toLowerCase(name.charAt(i));
            hash *= 37L;
            if (c >= 'a' && c <= 'z') {
                hash += 1 + c - 'a';
            } else if (c >= '0' && c <= '9') {
                hash += 27 + c - '0';
            }
        }
        // Strips trailing zero digits, so trailing spaces or underscores do not change the hash.
        // "ab " is 39 * 37 before this loop and 39 after, the same as "ab" (1 * 37 + 2).
        while (hash % 37L == 0L && hash != 0L) {
            hash /= 37L;
        }
        return hash;
    }

    /** A large quantity in short: 100K for a hundred thousand and up, 10M for ten million and up. */
    public static String formatQuantity(int quantity) {
        // Integer division truncates: 150,000 gives 150K, 12,345,678 gives 12M, and 99,999 stays
        // 99999.
        return quantity >= 10_000_000 ? quantity / 1_000_000 + "M" : quantity >= 100_000 ? quantity / 1000 + "K" : String.valueOf(quantity);
    }
}
