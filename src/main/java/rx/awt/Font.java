package rx.awt;

import android.graphics.Typeface;

import java.io.InputStream;

import rx.android.Fonts;

/**
 * A {@link java.awt.Font} analogue backed by an Android {@link android.graphics.Typeface}.
 *
 * <p>Fonts are identified by a family name (a {@linkplain Fonts registered} family or a
 * platform family name) and a style ({@link Font#PLAIN}/{@link Font#BOLD}/{@link Font#ITALIC});
 * the typeface is resolved via {@link #toTypeface()}.
 */
public class Font {
    public static final int PLAIN = 0;
    public static final int BOLD = 1;
    public static final int ITALIC = 2;

    public static final int TRUETYPE_FONT = 0;
    public static final int TYPE1_FONT = 1;

    private final String name;
    private final int style;
    private final int size;

    public Font(final String name, final int style, final int size) {
        // A null name becomes "Default", so equals and hashCode never see null.
        this.name = (name == null) ? "Default" : name;
        this.style = style;
        this.size = size;
    }

    /*
     * Loads the font data and returns a plain 12pt font of the loaded family.
     * The font format is ignored.
     */
    public static Font createFont(final int fontFormat, final InputStream is) {
        final String family = Fonts.load(is);
        // Load failure still returns a usable Font on the default family.
        return new Font((family == null) ? "Default" : family, Font.PLAIN, 12);
    }

    public String getName() {
        return name;
    }

    public String getFontName() {
        return name;
    }

    public String getFamily() {
        return name;
    }

    public int getStyle() {
        return style;
    }

    public int getSize() {
        return size;
    }

    public float getSize2D() {
        return size;
    }

    public boolean isBold() {
        return (style & Font.BOLD) != 0;
    }

    public boolean isItalic() {
        return (style & Font.ITALIC) != 0;
    }

    public boolean isPlain() {
        return style == Font.PLAIN;
    }

    public Font deriveFont(final int style) {
        return new Font(name, style, size);
    }

    public Font deriveFont(final float size) {
        // Fractional sizes are truncated, e.g. 12.9f becomes 12.
        return new Font(name, style, (int) size);
    }

    public Font deriveFont(final int style, final float size) {
        return new Font(name, style, (int) size);
    }

    /**
     * Resolves this font to an Android {@link Typeface} at its style.
     *
     * <p>A name registered via {@link Fonts#load} resolves to the loaded family; any other
     * name is passed to the platform as a family name.
     *
     * @return typeface for this font's family and style
     */
    public Typeface toTypeface() {
        int androidStyle;
        // Style is a bit mask, so BOLD|ITALIC = 3 maps to BOLD_ITALIC.
        if (isBold() && isItalic()) {
            androidStyle = Typeface.BOLD_ITALIC;
        } else if (isBold()) {
            androidStyle = Typeface.BOLD;
        } else if (isItalic()) {
            androidStyle = Typeface.ITALIC;
        } else {
            androidStyle = Typeface.NORMAL;
        }
        final Typeface base = Fonts.typeface(name);
        // Unregistered names go to the platform, which may substitute its default family.
        return (base == null) ? Typeface.create(name, androidStyle) : Typeface.create(base, androidStyle);
    }

    @Override
    public boolean equals(final Object that) {
        if (that instanceof Font) {
            final Font f = (Font) that;
            return f.size == this.size && f.style == this.style && f.name.equals(this.name);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = name.hashCode();
        hash = hash * 31 + style;
        hash = hash * 31 + size;
        return hash;
    }

    @Override
    public String toString() {
        return "Font[name=" + name + ",style=" + style + ",size=" + size + "]";
    }
}
