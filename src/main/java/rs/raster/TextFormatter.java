/*
 * Packs space-separated words greedily into lines, measuring each candidate line with the chosen
 * font's getTextWidth and starting a new line when the next word would overflow.
 */
package rs.raster;

import app.loot.Client;

/** Breaks text into lines that fit a width in one of the client's fonts. */
public final class TextFormatter {

    /**
     * {@code prefix} and {@code text} broken at spaces into lines at most {@code width} pixels wide
     * in font {@code font} (0 small, 1 regular, 2 bold), the lines after the first indented by
     * {@code indent} spaces, joined by the line break the text drawer reads ("\\n").
     */
    public String wrap(String text, String prefix, int width, int indent, int font) {
        Archive[] fonts = {Client.smallFont, Client.regularFont, Client.boldFont};
        // Font numbers outside 0 to 2 are clamped, so 5 selects the bold font and -1 the small
        // one.
        Archive metrics = fonts[Math.max(0, Math.min(font, 2))];
        String all = prefix + text;
        if (metrics == null) {
            return all;
        }
        StringBuilder out = new StringBuilder();
        String line = "";
        for (String word : all.split(" ")) {
            String tried = line.isEmpty() ? word : line + " " + word;
            // A word alone on a line is never split, so a word wider than width becomes an
            // over-wide line of its own.
            if (!line.isEmpty() && metrics.getTextWidth(tried) > width) {
                // The indent goes into the output, not into line, so the widths of later lines are
                // measured without it.
                out.append(line).append("\\n").append(" ".repeat(indent));
                line = word;
            } else {
                line = tried;
            }
        }
        return out.append(line).toString();
    }
}
