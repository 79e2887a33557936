package rx.android;

/**
 * Reads menu entry text that carries markup tags, either {@code <...>} or {@code @...@}.
 */
public final class Menus {

    private Menus() {
    }

    /** The text from the first tag on, without tags, cut at the first {@code ->} and at any
     * {@code " (level"}; {@code null} when there is no tag or nothing is left. */
    public static String targetOf(String key) {
        if (key == null) return null;
        int first = firstTag(key);
        if (first < 0) return null;
        // Only the part before the first arrow.
        String target = strip(key.substring(first));
        int arrow = target.indexOf("->");
        if (arrow >= 0) target = target.substring(0, arrow);
        // Drop a trailing " (level N)".
        int level = target.indexOf(" (level");
        if (level >= 0) target = target.substring(0, level);
        target = target.trim();
        return target.isEmpty() ? null : target;
    }

    /** The index of the first complete tag, or -1. */
    public static int firstTag(String path) {
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            // A tag counts only when it is closed later in the text; "a<b" has none.
            if (c == '<' && path.indexOf('>', i) > i) return i;
            // An @ counts only when a second @ follows it.
            if (c == '@' && path.indexOf('@', i + 1) > i) return i;
        }
        return -1;
    }


    /** Removes complete tags; an unclosed opener is kept as text. */
    public static String strip(String path) {
        StringBuilder out = new StringBuilder(path.length());
        int i = 0;
        while (i < path.length()) {
            char c = path.charAt(i);
            if (c == '<') {
                int end = path.indexOf('>', i);
                if (end >= 0) {
                    // Skips the whole tag, closer included.
                    i = end + 1;
                    continue;
                }
                out.append(c);
            } else if (c == '@') {
                int end = path.indexOf('@', i + 1);
                if (end < 0) {
                    out.append(c);
                } else {
                    i = end + 1;
                    continue;
                }
            } else {
                out.append(c);
            }
            i++;
        }
        return out.toString();
    }

}
