/*
 * Image filter that makes pixels whose RGB equals the key colour fully transparent by clearing
 * alpha; alpha is ignored when comparing.
 */
package rs.raster;

import rx.awt.Color;
import rx.awt.image.RGBImageFilter;

class ColorKeyFilter extends RGBImageFilter {
   final Color keyColor;
   public int keyRgb;

   ColorKeyFilter(Color keyColor) {
      this.keyColor = keyColor;
      this.keyRgb = keyColor.getRGB() | -16777216;
   }

   @Override
   public final int filterRGB(int x, int y, int rgb) {
      return (-16777216 | rgb) == this.keyRgb?16777215 & rgb:rgb;
   }
}
