/*
 * Writes one pixel into an ARGB array. With alpha disabled it stores rgb as is; otherwise it skips
 * zero alpha or an out-of-range index and picks a write by the destination pixel's alpha.
 */
package rs.raster;

import rs.core.ClientConfig;

public class PixelBlender extends app.loot.PixelOps {
   public static void blendPixel(int[] pixels, int index, int rgb, int blendRgb, int alpha) {
      if(!ClientConfig.isAlphaEnabled()) {
         pixels[index] = rgb;
      } else if(alpha > 0 && index < pixels.length && index >= 0) {
         int dest = pixels[index];
         int destAlphaBits = dest & -16777216;
         if(destAlphaBits != 0 && alpha != 255) {
            if(destAlphaBits == -16777216) {
               pixels[index] = rgb | -16777216;
            } else {
               // Fixed-point over blend: alpha 128 onto destination alpha 128 gives destWeight 63,
               // outAlpha 191, srcScale 171 and destScale 84, and red and blue are weighted
               // together through the 0xFF00FF mask.
               int destWeight = (dest >>> 24) * (255 - alpha) >>> 8;
               int outAlpha = alpha + destWeight;
               int srcScale = (alpha << 8) / outAlpha;
               int destScale = (destWeight << 8) / outAlpha;
               pixels[index] = outAlpha << 24 | ((dest & 65280) * destScale + (blendRgb & 65280) * srcScale & 16711680 | (dest & 16711935) * destScale + (blendRgb & 16711935) * srcScale & -16711936) >>> 8;
            }
         } else {
            pixels[index] = (blendRgb & 16777215) + (alpha << 24);
         }
      }

   }
}
