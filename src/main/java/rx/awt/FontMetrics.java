package rx.awt;

/**
 * A {@link java.awt.FontMetrics} analogue backed by an Android {@link android.graphics.Paint}.
 *
 * <p>Font metrics describe the dimensions a string of text will occupy when set in a particular
 * {@link Font}. Metrics are derived from an anti-aliased {@link android.graphics.Paint} set to the
 * font's typeface and size.
 */
public class FontMetrics {
    private final Font font;
    private final android.graphics.Paint paint;

    public FontMetrics(final Font font) {
        this.font = font;
        this.paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        // Size is set as pixels directly, so a 12 point font measures with a 12 pixel text size.
        this.paint.setTypeface(font.toTypeface());
        this.paint.setTextSize(font.getSize());
    }

    public Font getFont() {
        return font;
    }

    /**
     * Width of {@code s} set in this font.
     *
     * @param s text
     * @return width in pixels
     */
    public int stringWidth(final String s) {
        if (s == null) {
            return 0;
        }
        // Rounding up keeps the width from clipping, e.g. 20.2 becomes 21.
        return (int) Math.ceil(paint.measureText(s));
    }

    /**
     * Width of a single character set in this font.
     *
     * @param ch char
     * @return width in pixels
     */
    public int charWidth(final char ch) {
        return stringWidth(String.valueOf(ch));
    }

    /**
     * Maximum ascent above the baseline.
     *
     * @return ascent in pixels
     */
    public int getAscent() {
        // Android reports ascent as negative, so it is negated to give a positive height.
        return (int) Math.ceil(-paint.getFontMetrics().ascent);
    }

    /**
     * Maximum descent below the baseline.
     *
     * @return descent in pixels
     */
    public int getDescent() {
        return (int) Math.ceil(paint.getFontMetrics().descent);
    }

    /**
     * Leading (inter-line spacing) for this font.
     *
     * @return leading in pixels
     */
    public int getLeading() {
        return (int) Math.ceil(paint.getFontMetrics().leading);
    }

    /**
     * Total height of the font: ascent + descent + leading.
     *
     * @return height in pixels
     */
    public int getHeight() {
        // Each part is rounded up separately, so the total can exceed the rounded sum of raw
        // values.
        return getAscent() + getDescent() + getLeading();
    }

    /**
     * Access the underlying {@link android.graphics.Paint} configured for this font.
     *
     * @return paint
     */
    public android.graphics.Paint paint() {
        return paint;
    }
}
