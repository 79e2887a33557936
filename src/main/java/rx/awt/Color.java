package rx.awt;

/**
 * An sRGB colour held as one ARGB int, which is also the value handed to
 * {@code android.graphics.Paint.setColor}.
 */
public class Color implements Paint {
    public static final Color WHITE = new Color(255, 255, 255);
    public static final Color GRAY = new Color(128, 128, 128);
    public static final Color BLACK = new Color(0, 0, 0);
    public static final Color black = BLACK;
    public static final Color RED = new Color(255, 0, 0);
    public static final Color ORANGE = new Color(255, 200, 0);
    public static final Color YELLOW = new Color(255, 255, 0);
    public static final Color GREEN = new Color(0, 255, 0);
    public static final Color MAGENTA = new Color(255, 0, 255);
    public static final Color CYAN = new Color(0, 255, 255);
    public static final Color BLUE = new Color(0, 0, 255);

    private final int argb;

    public Color(int r, int g, int b) {
        this(r, g, b, 255);
    }

    public Color(int r, int g, int b, int a) {
        this.argb = (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
    }

    /** An opaque colour from the low 24 bits; any alpha in {@code rgb} is ignored. */
    public Color(int rgb) {
        this(rgb, false);
    }

    public Color(int rgba, boolean hasAlpha) {
        this.argb = hasAlpha ? rgba : rgba | 0xFF000000;
    }

    /** ARGB, alpha in the top byte. */
    public int getRGB() {
        return argb;
    }

    public int getAlpha() {
        return argb >>> 24;
    }

    public int getRed() {
        return (argb >> 16) & 0xFF;
    }

    public int getGreen() {
        return (argb >> 8) & 0xFF;
    }

    public int getBlue() {
        return argb & 0xFF;
    }

    /** An opaque colour from a number such as {@code "#AA00FF"}, {@code "0xAA00FF"} or {@code "11141375"}. */
    public static Color decode(String nm) throws NumberFormatException {
        return new Color(Integer.decode(nm));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o).argb == argb;
    }

    @Override
    public int hashCode() {
        return argb;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[r=" + getRed() + ",g=" + getGreen() + ",b=" + getBlue() + "]";
    }
}
