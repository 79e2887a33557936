/*
 * Hashes a name case-insensitively: each char of the upper-cased name sets hash to hash * 61 + c -
 * 32, wrapping in int arithmetic for hash and kept to 56 bits for hash64.
 */
package rs.store.codec;

public final class HashUtil {

    private HashUtil() {
    }

    public static int hash(String name) {
        String s = name.toUpperCase();
        int hash = 0;
        for (int i = 0; i < s.length(); i++) {
            hash = (hash * 61 + s.charAt(i)) - 32;
        }
        return hash;
    }

    public static long hash64(String name) {
        String s = name.toUpperCase();
        long hash = 0L;
        for (int i = 0; i < s.length(); i++) {
            long hasher = hash * 61L + ((long) s.charAt(i)) - 32L;
            // Adds the bits above bit 56 back into the value, then masks the sum to its low 56
            // bits.
            hash = (hasher + (hasher >> 56)) & 0xFFFFFFFFFFFFFFL;
        }

        return hash;
    }
}
