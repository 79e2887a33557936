/*
 * Records only whether pixels carry alpha; the sample model it creates ignores it.
 */
package rx.awt.image;

public abstract class ColorModel {
    protected final boolean hasAlpha;
    protected ColorModel(boolean hasAlpha) { this.hasAlpha = hasAlpha; }
    public boolean hasAlpha() { return hasAlpha; }
    public SampleModel createCompatibleSampleModel(int w, int h) { return new SampleModel(w, h); }
    /**
     * Four components with alpha, three without.
     */
    public int getNumComponents() { return hasAlpha ? 4 : 3; }
}
