/*
 * A thin static wrapper that passes straight to String.split, so a null string throws
 * NullPointerException.
 */
package rx.lang;

/** String helpers with the JDK's own semantics. */
public final class Strings {
    private Strings() {
    }

    /** {@link String#split(String)}: cut around matches of the regular expression, trailing empty parts dropped. */
    public static String[] split(String s, String regex) {
        return s.split(regex);
    }
}
