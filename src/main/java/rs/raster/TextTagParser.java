/*
 * Scans a string for align and hov tags and stores what it finds in one shared static instance,
 * which parse resets and returns on each call. A later parse overwrites the earlier result, so
 * getAlign and getHover must be read first. Each '<' marks a tag start, and every later character
 * is offered to both matchers as a possible end; the matchers succeed only on '>'. When a tag
 * occurs more than once, the last one wins.
 */
package rs.raster;

public class TextTagParser {

    private static final TextTagParser instance = new TextTagParser();

    private TextTagParser.Align align;
    private int hover;

    public static TextTagParser parse(String text) {
        instance.reset();
        // -1 means no '<' has been seen yet, so characters before the first tag are never tested.
        int tagStart = -1;
        int pos = 0;

        while (true) {
            while (pos < text.length()) {
                char ch = text.charAt(pos);
                if (ch != '<') {
                    if (tagStart != -1) {
                        instance.matchAlignTag(text, tagStart, pos);
                        instance.matchHoverTag(text, tagStart, pos);
                    }

                    // Repeats matchAlignTag's test, so a matched align tag sets the same alignment
                    // twice.
                    if (ch == '>' && tagStart != -1 && pos > tagStart + 5 && text.charAt(tagStart + 1) == 'a' && text.charAt(tagStart + 2) == 'l' && text.charAt(tagStart + 3) == 'i' && text.charAt(tagStart + 4) == 'g' && text.charAt(tagStart + 5) == 'n') {
                        instance.setAlign(alignOf(text, tagStart, pos));
                    }
                } else {
                    tagStart = pos;
                }

                ++pos;
            }

            return instance;
        }
    }

    public void reset() {
        this.align = null;
        // -1 for hover and null for align mean no such tag was found.
        this.hover = -1;
    }

    public void setHover(int hover) {
        this.hover = hover;
    }

    public void setAlign(TextTagParser.Align align) {
        this.align = align;
    }

    public boolean matchAlignTag(String text, int tagStart, int tagEnd) {
        if (text.charAt(tagEnd) == '>' && tagEnd > tagStart + 5 && text.charAt(tagStart + 1) == 'a' && text.charAt(tagStart + 2) == 'l' && text.charAt(tagStart + 3) == 'i' && text.charAt(tagStart + 4) == 'g' && text.charAt(tagStart + 5) == 'n') {
            this.setAlign(alignOf(text, tagStart, tagEnd));
            return true;
        } else {
            return false;
        }
    }

    /** The alignment an align tag's value names ({@code <align=center>}), LEFT for any other. */
    private static TextTagParser.Align alignOf(String text, int tagStart, int tagEnd) {
        // Skips the seven characters "<align="; for "<align>" tagEnd is tagStart+6, so min gives
        // an empty value and LEFT. The character before the value is not checked to be '=', and
        // matching ignores case, so "Right" gives RIGHT.
        String value = text.substring(Math.min(tagStart + 7, tagEnd), tagEnd);
        for (TextTagParser.Align align : TextTagParser.Align.values()) {
            if (align.name().equalsIgnoreCase(value)) {
                return align;
            }
        }

        return TextTagParser.Align.LEFT;
    }

    public TextTagParser.Align getAlign() {
        return this.align;
    }

    public boolean matchHoverTag(String text, int tagStart, int tagEnd) {
        // tagEnd > tagStart+4 allows an empty value, which sets hover to 0.
        if (text.charAt(tagEnd) == '>' && tagEnd > tagStart + 4 && text.charAt(tagStart + 1) == 'h' && text.charAt(tagStart + 2) == 'o' && text.charAt(tagStart + 3) == 'v' && text.charAt(tagStart + 4) == '=') {
            int value = 0;
            int valueStart = tagStart + 5;
            // values of six or more digits are read as hexadecimal
            boolean hex = tagEnd - valueStart >= 6;

            for(int pos = valueStart; pos < tagEnd; ++pos) {
                char digit = text.charAt(pos);
                if (hex) {
                    // Each character goes through Archive.appendDigit in order, with base 16
                    // passed in the hex case.
                    value = Archive.appendDigit(value, digit, 16);
                } else {
                    value = Archive.appendDigit(value, digit);
                }
            }

            this.setHover(value);
            return true;
        } else {
            return false;
        }
    }

    public int getHover() {
        return this.hover;
    }

    public static enum Align {
        LEFT,
        CENTER,
        RIGHT;
    }
}
