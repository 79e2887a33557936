package rx.android;

import java.util.Locale;

/**
 * String handling for links: schemes, hosts, normalising typed addresses and the label shown
 * for a link.
 */
public final class Links {

    /** What the label prepends to the host of a link that is not {@code https}. */
    public static final String NOT_SECURE = "not secure: ";

    private Links() {
    }

    /** Whether {@code link} is an {@code http} or {@code https} link. */
    public static boolean inApp(String link) {
        String scheme = scheme(link);
        return "http".equals(scheme) || "https".equals(scheme);
    }

    /** The lowercased scheme of a URI, or {@code null} when there is not one.
     *
     * A scheme is a letter followed by letters, digits, {@code +} or {@code -}, before the
     * first colon. */
    public static String scheme(String link) {
        if (link == null) return null;
        link = link.trim();
        int colon = link.indexOf(':');
        // At least one character before it, or there is no scheme at all.
        if (colon <= 0) return null;
        for (int i = 0; i < colon; i++) {
            char c = link.charAt(i);
            boolean letter = c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
            if (i == 0 ? !letter
                    : !letter && !(c >= '0' && c <= '9') && c != '+' && c != '-') {
                return null;
            }
        }
        return link.substring(0, colon).toLowerCase(Locale.ROOT);
    }

    /** What a typed link should be, or {@code null} when it is not one this accepts.
     *
     * A link with a scheme is kept only when it is {@code http} or {@code https}; one without
     * is taken as an address when its host ends in a letters-only domain of at least two
     * characters, and gets {@code https://} in front. */
    public static String normalise(String link) {
        if (link == null) return null;
        link = link.trim();
        if (link.isEmpty()) return null;

        if (scheme(link) != null) {
            // Other schemes such as mailto give null and are not passed on.
            return inApp(link) ? encodeSpaces(link) : null;
        }
        int slash = link.indexOf('/');
        String host = slash < 0 ? link : link.substring(0, slash);
        int port = host.indexOf(':');
        // Strips a port, so "example.com:8080/x" is checked by the host alone.
        if (port >= 0) host = host.substring(0, port);
        if (host.indexOf(' ') >= 0) return null;
        int dot = host.lastIndexOf('.');
        // Needs a dot with something on both sides: "com" and "example." both give null.
        if (dot <= 0 || dot == host.length() - 1) return null;
        // A letters-only top-level domain of at least two characters.
        String tld = host.substring(dot + 1);
        for (int i = 0; i < tld.length(); i++) {
            char c = tld.charAt(i);
            if (!(c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z')) return null;
        }
        if (tld.length() < 2) return null;
        return encodeSpaces("https://" + link);
    }

    /** Replaces spaces with {@code %20}; nothing else is escaped. */
    public static String encodeSpaces(String link) {
        return link == null ? null : link.replace(" ", "%20");
    }

    /** What the status line shows for {@code link}: the host, prepended with
     * {@link #NOT_SECURE} when the link is not {@code https}, or the trimmed link itself when it
     * has no host. */
    public static String label(String link) {
        String host = host(link);
        // Null comes back as an empty string, so the label is never null.
        if (host == null) return link == null ? "" : link.trim();
        return "https".equals(scheme(link)) ? host : NOT_SECURE + host;
    }

    /** The host part of a URL, or {@code null} when there is not one: everything between {@code
     * ://} and the first {@code /}, {@code ?} or {@code #}, less any userinfo and port. */
    public static String host(String link) {
        if (link == null) return null;
        link = link.trim();
        int scheme = link.indexOf("://");
        if (scheme < 0) return null;
        String rest = link.substring(scheme + 3);
        int end = rest.length();
        for (int i = 0; i < rest.length(); i++) {
            char c = rest.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                end = i;
                break;
            }
        }
        String authority = rest.substring(0, end);
        // The last @, so an @ in the userinfo is dropped along with it.
        int at = authority.lastIndexOf('@');
        if (at >= 0) authority = authority.substring(at + 1);
        int port = authority.indexOf(':');
        if (port >= 0) authority = authority.substring(0, port);
        return authority.isEmpty() ? null : authority;
    }

}
