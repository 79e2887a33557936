/*
 * getInstance returns one shared three-component instance whatever id is passed. getType reports
 * TYPE_RGB unless a subclass overrides it.
 */
package rx.awt.color;

/**
 * Stub AWT classes for Android.
 */
public abstract class ColorSpace {

    public static final int TYPE_RGB = 5;
    public static final int CS_sRGB = 1000;

    protected ColorSpace() {
    }

    public abstract int getNumComponents();

    public int getType() {
        return TYPE_RGB;
    }

    public static ColorSpace getInstance(int colorspace) {
        return SRGB;
    }

    private static final ColorSpace SRGB = new ColorSpace() {
        @Override
        public int getNumComponents() { return 3; }
    };
}
