/*
 * Parses an inline image tag of the form <timg=...>content</timg>, where the opening tag runs from
 * start to end. Results are cached in 256 direct-mapped slots keyed by the text object's identity
 * plus start and end, so a repeated parse at the same position returns the same ImageTag.
 */
package rs.raster;

public final class ImageTags {
   private static final String END_TAG = "</timg>";
   private static final int CACHE_SIZE = 256;
   private static final String[] cachedTexts = new String[CACHE_SIZE];
   private static final int[] cachedStarts = new int[CACHE_SIZE];
   private static final int[] cachedEnds = new int[CACHE_SIZE];
   private static final ImageTags.ImageTag[] cachedTags = new ImageTags.ImageTag[CACHE_SIZE];

   private ImageTags() {
   }

   public static ImageTags.ImageTag parseImageTag(String text, int start, int end) {
      if (text != null) {
         // end must exceed start+6, so at least one value character follows "<timg="; the
         // character at start itself is not checked.
         if (end > start + 6 && text.charAt(start + 1) == 't' && text.charAt(start + 2) == 'i' && text.charAt(start + 3) == 'm' && text.charAt(start + 4) == 'g' && text.charAt(start + 5) == '=') {
            // The & applies to the whole sum, which keeps the slot in 0..255; a colliding key
            // simply overwrites the slot.
            int slot = System.identityHashCode(text) * 31 + start * 17 + end & 255;
            // Text is compared by reference, so an equal string held in a different object misses
            // the cache.
            if (cachedTexts[slot] == text && cachedStarts[slot] == start && cachedEnds[slot] == end) {
               return cachedTags[slot];
            } else {
               InlineImages.Info info = InlineImages.resolve(text, start + 6, end);
               if (info == null) {
                  // Failed parses are not cached and are worked out again on every call.
                  return null;
               } else {
                  int contentStart = end + 1;
                  int closeIndex = text.indexOf(END_TAG, contentStart);
                  if (closeIndex == -1) {
                     return null;
                  } else {
                     // the end index points at the closing tag's final '>'
                     ImageTags.ImageTag tag = new ImageTags.ImageTag(info, text.substring(contentStart, closeIndex), closeIndex + 6);
                     cachedTexts[slot] = text;
                     cachedStarts[slot] = start;
                     cachedEnds[slot] = end;
                     cachedTags[slot] = tag;
                     return tag;
                  }
               }
            }
         } else {
            return null;
         }
      } else {
         return null;
      }
   }

   public static final class ImageTag {
      final InlineImages.Info info;
      public final int width;
      public final int height;
      public final String text;
      public final int end;

      private ImageTag(InlineImages.Info info, String text, int end) {
         this.info = info;
         this.width = info.width;
         this.height = info.height;
         this.text = text;
         this.end = end;
      }
   }
}
