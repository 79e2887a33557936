/*
 * Image filter that ignores the pixel it is given and reads the pixel at the same coordinates from
 * a separate source image. When all three channels pass Sprite.channelMatches against fromColor,
 * each is remapped through Sprite.remapChannel toward toColor. The channels are then clamped to
 * 0..255 and repacked with the source pixel's own alpha.
 */
package rs.raster;

import rx.awt.Color;
import rx.awt.image.BufferedImage;
import rx.awt.image.RGBImageFilter;

class ColorReplaceFilter extends RGBImageFilter {
   final BufferedImage source;
   final Color fromColor;
   final Color toColor;

   ColorReplaceFilter(BufferedImage source, Color fromColor, Color toColor) {
      this.source = source;
      this.fromColor = fromColor;
      this.toColor = toColor;
   }

   @Override
   public final int filterRGB(int x, int y, int rgb) {
      // source must cover every coordinate the filter runs over, because x and y go straight to
      // getRGB.
      int pixel = this.source.getRGB(x, y);
      // The pixel is ARGB: red is the third byte from the bottom, blue the lowest.
      int first = pixel >> 16 & 255;
      int second = pixel >> 8 & 255;
      int third = pixel & 255;
      int alpha = pixel >> 24 & 255;
      if(Sprite.channelMatches(first, this.fromColor.getRed()) && Sprite.channelMatches(second, this.fromColor.getGreen()) && Sprite.channelMatches(third, this.fromColor.getBlue())) {
         first = Sprite.remapChannel(first, this.fromColor.getRed(), this.toColor.getRed());
         second = Sprite.remapChannel(second, this.fromColor.getGreen(), this.toColor.getGreen());
         third = Sprite.remapChannel(third, this.fromColor.getBlue(), this.toColor.getBlue());
      }

      if(first > 255) {
         first = 255;
      }

      if(second > 255) {
         second = 255;
      }

      if(third > 255) {
         third = 255;
      }

      if(first < 0) {
         first = 0;
      }

      if(second < 0) {
         second = 0;
      }

      if(third < 0) {
         third = 0;
      }

      return (new Color(first, second, third, alpha)).getRGB();
   }
}
