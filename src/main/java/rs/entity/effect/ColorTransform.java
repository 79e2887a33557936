/*
 * Shifts the hue, saturation and lightness of every non-edge face colour by the stored offsets,
 * with the colour packed as 6 bits of hue, 3 of saturation and 7 of lightness.
 */
package rs.entity.effect;

import rs.entity.Model;
import rs.raster.ColorMath;

public class ColorTransform extends ModelEffect {
    private int hue;
    private int saturation;
    private int lightness;

    public int getHue() {
        return hue;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    @Override
    public void prepare(Model model) {
    }

    @Override
    public void apply(Model model, int i) {
        if (model.isEdgeFace(i))
            return;
        int hsl = model.faceColors[i];
        int h = ColorMath.offsetPackedHue(hsl, hue) >> 10 & 63;
        // Saturation and lightness are clamped to their field ranges, so saturation 3 plus 6 gives
        // 7 and lightness 100 plus 50 gives 127.
        int s = Math.max(0, Math.min((hsl >> 7 & 7) + saturation, 7));
        int l = Math.max(0, Math.min((hsl & 127) + lightness, 127));
        model.faceColors[i] = (h << 10) + (s << 7) + l;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public int getLightness() {
        return lightness;
    }

    public void setLightness(int lightness) {
        this.lightness = lightness;
    }
}
