/*
 * Parses chat markup for par blocks and image tags, and spawns small particles over marked text.
 * Par markers come in an at-delimited form and an angle-bracketed form, each optionally numbered 2
 * to 8; the angle form can also carry an explicit color. countSegments uses these parsers to count
 * eligible characters, and pickRandomIndices draws up to three sorted positions from that count.
 * spawnEffect places one particle in a given rectangle, resolving its color through pickColor. The
 * only shared state is a bounded, access-ordered cache that throttles repeated picks for the same
 * key.
 */
package rs.raster;

import java.util.Arrays;
import java.util.Map;

import app.loot.Client;
import rs.frame.FrameRenderer;
import rs.overlay2.RenderManager;
import rs.raster.overlay2.effects.particles.Direction;
import rs.raster.overlay2.effects.particles.Particle;

public final class MarkupUtil {
   public static final int NOT_FOUND = -1;
   /**
    * Kept distinct from NOT_FOUND so countSegments can tell a closing par tag, which ends the
    * current block, from text that is not a par tag.
    */
   public static final int CLOSE_TAG = -2;
   public static final int ZERO_INDEX = 0;
   private static final int FLAG_EXPLICIT = 16777216;
   private static final int MIN_PAR_CHAR = 50;
   private static final int MAX_CACHE_SIZE = 512;
   private static final int[] EMPTY_INTS = new int[0];
   /**
    * pickColor chooses a row by its index argument, clamped to 0..7, then takes a random entry
    * from that row.
    */
   private static final int[][] COLOR_PALETTES = new int[][]{
      {16724016, 16752640, 16777008, 3211104, 3203071, 5267711, 12599551, 16728256},
      {16717824, 16730112, 16742400, 16756736, 16776992},
      {1477887, 3421439, 7874815, 12595455, 16732111},
      {2146336, 5303856, 10288944, 14221104, 16777024},
      {16777008, 16764960, 16752656, 16740368, 16728064},
      {0, 328965, 1052688, 1842204, 2631720},
      {16777215, 16316671, 15794175, 15263976},
      {0, 3158064, 7368816, 11579568, 16777215}
   };
   /**
    * Maps a pick key to the millisecond time of its last pick; LruCache evicts the least recently
    * accessed key once more than 512 are held.
    */
   private static final Map<Long, Long> resultCache = new LruCache(64, 0.75F, true);

   private MarkupUtil() {
   }

   /**
    * The argument is either a palette index, or a color with bit 24 set, as produced by
    * parseParTagValue for par=value tags.
    */
   private static int pickColor(int colorIndex) {
      if ((colorIndex & 16777216) != 0) {
         // Clears the flag bit, leaving the 24-bit color parsed from the tag.
         return colorIndex & 16777215;
      } else {
         int[][] palettes = COLOR_PALETTES;
         // Out-of-range indices clamp to the ends, so 20 selects palette 7 and -3 selects palette
         // 0.
         int paletteIdx = Math.max(0, Math.min(palettes.length - 1, colorIndex));
         int[] palette = palettes[paletteIdx];
         int idx = Client.random(palette.length - 1);
         return palette[idx];
      }
   }

   // Counts non-whitespace characters inside par blocks plus every image tag.
   private static int countSegments(String chatLine) {
      int count = 0;
      int cursor = 0;
      // NOT_FOUND means outside any par block; any other value means characters are currently
      // counted.
      int currentTag = NOT_FOUND;
      int len = chatLine.length();

      while (cursor < len) {
         char first = chatLine.charAt(cursor);
         if (first == '@') {
            int parCode = parParTagIndex(chatLine, cursor);
            if (parCode != NOT_FOUND) {
               // "@par@" is five characters long, and a numbered form such as "@par3@" is six.
               int skip = parCode == 0 ? 5 : 6;
               cursor += skip;
               currentTag = parCode;
               continue;
            }

            // Any other at-tag whose closing '@' lies at most six characters on, such as "@red@",
            // is skipped whole and never counted.
            int atEnd = chatLine.indexOf(64, cursor + 1);
            if (atEnd > cursor && atEnd - cursor <= 6) {
               cursor = atEnd + 1;
               continue;
            }
         }

         // A '<' with no later '>' is treated as an ordinary character.
         int end = first == '<' ? chatLine.indexOf(62, cursor + 1) : NOT_FOUND;
         if (end == NOT_FOUND) {
            if (currentTag != NOT_FOUND && !Character.isWhitespace(first)) {
               count++;
            }

            cursor++;
            continue;
         }

         int next = parseParTagValue(chatLine, end, cursor);
         if (next != NOT_FOUND) {
            // Explicit-color values keep the flag bit, so they never equal NOT_FOUND and still
            // open a block.
            currentTag = next == CLOSE_TAG ? NOT_FOUND : next;
         } else if (imgTagIndex(chatLine, end, cursor) != NOT_FOUND) {
            // Image tags count as one segment whether or not they sit inside a par block.
            count++;
         }

         cursor = end + 1;
      }

      return count;
   }

   public static int parParTagIndex(String chatLine, int tagStart) {
      if (chatLine.startsWith("@par@", tagStart)) {
         return 0;
      } else {
         int fiveIndex = tagStart + 5;
         boolean bare = fiveIndex < chatLine.length()
            && chatLine.charAt(tagStart) == '@'
            && chatLine.charAt(tagStart + 1) == 'p'
            && chatLine.charAt(tagStart + 2) == 'a'
            && chatLine.charAt(tagStart + 3) == 'r'
            && chatLine.charAt(fiveIndex) == '@';
         if (bare) {
            char option = chatLine.charAt(tagStart + 4);
            if (option >= 50 && option <= 56) {
               return option - 49;
            }
         }

         return NOT_FOUND;
      }
   }

   public static int parseParTagValue(String chatLine, int endIndex, int startIndex) {
      // Counts the characters between '<' and '>': "<par>" gives 3, "<par5>" and "</par>" give 4,
      // and "</par5>" gives 5.
      int span = endIndex - startIndex - 1;
      if (span == 3 && regionEquals(chatLine, startIndex + 1, "par")) {
         return 0;
      } else {
         if (span == 4 && regionEquals(chatLine, startIndex + 1, "par")) {
            char digit = chatLine.charAt(startIndex + 4);
            if (digit >= 50 && digit <= 56) {
               return digit - 49;
            }
         }

         if (span == 4 && chatLine.charAt(startIndex + 1) == '/' && regionEquals(chatLine, startIndex + 2, "par")) {
            return CLOSE_TAG;
         } else {
            if (span == 5 && chatLine.charAt(startIndex + 1) == '/' && regionEquals(chatLine, startIndex + 2, "par")) {
               char digit = chatLine.charAt(startIndex + 5);
               if (digit >= '2' && digit <= '8') {
                  return CLOSE_TAG;
               }
            }

            // Example: "<par=255>" parses as decimal 255 and is returned with bit 24 set, so
            // pickColor uses it directly as a color.
            if (span > 4 && regionEquals(chatLine, startIndex + 1, "par") && chatLine.charAt(startIndex + 4) == '=') {
               int clr = parseColorValue(chatLine, startIndex + 5, endIndex);
               if (clr != NOT_FOUND) {
                  return clr | 0x1000000;
               }
            }

            return NOT_FOUND;
         }
      }
   }

   /**
    * Does nothing without a render manager, for an empty rectangle, or when the rectangle lies
    * wholly outside the clip bounds.
    */
   public static void spawnEffect(int x, int y, int w, int h, int colorIndex) {
      RenderManager manager = RenderManager.getInstance();
      if (manager != null && w > 0 && h > 0) {
         if (x >= RasterBase.clipRight || x + w <= RasterBase.clipLeft || y >= RasterBase.clipBottom || y + h <= RasterBase.clipTop) {
            return;
         }

         // The origin is a random point inside the rectangle; Math.max keeps the bound at zero for
         // a width or height of 1.
         int originX = x + Client.random(Math.max(0, w - 1));
         int originY = y + Client.random(Math.max(0, h - 1));
         int color = pickColor(colorIndex);
         Particle fireball = new Particle(originX, originY, color);
         fireball.setDirection(Client.random(1) == 0 ? Direction.LEFT : Direction.RIGHT);
         fireball.setVelocityX(Client.random(1) == 0 ? -0.075 : 0.075);
         fireball.setSpeed(Client.random(25) + 1);
         // Particles are 3 pixels square when the roll returns 0, and 2 otherwise.
         int width = Client.random(4) == 0 ? 3 : 2;
         fireball.setSize(width, width);
         fireball.setMode(1);
         fireball.setAlpha(220);
         // Lifetime is 250 plus a random multiple of 100.
         fireball.setLifetime(250L + Client.random(3) * 100L);
         manager.getParticleSystem().add(fireball);
      }
   }

   private static boolean regionEquals(String s, int start, String slice) {
      // Returns false instead of matching when the slice would run past the end of the string.
      return start >= 0 && slice.length() + start <= s.length() && s.regionMatches(start, slice, 0, slice.length());
   }

   /**
    * Span here counts the '<', so "<pimg=" needs a span over 5 and "<p3img=" a span over 6;
    * numbered forms return 1 to 7 for digits 2 to 8.
    */
   public static int imgTagIndex(String chatLine, int endIndex, int startIndex) {
      int span = endIndex - startIndex;
      if (span > 5 && chatLine.charAt(startIndex + 1) == 'p' && regionEquals(chatLine, startIndex + 2, "img") && chatLine.charAt(startIndex + 5) == '=') {
         return 0;
      } else {
         return span > 6
               && chatLine.charAt(startIndex + 1) == 'p'
               && chatLine.charAt(startIndex + 2) >= '2'
               && chatLine.charAt(startIndex + 2) <= '8'
               && regionEquals(chatLine, startIndex + 3, "img")
               && chatLine.charAt(startIndex + 6) == '='
            ? chatLine.charAt(startIndex + 2) - 49
            : NOT_FOUND;
      }
   }

   public static int parseImgValue(String chatLine, int endIndex, int startIndex) {
      int tagType = imgTagIndex(chatLine, endIndex, startIndex);
      if (tagType == -1) {
         return NOT_FOUND;
      } else {
         // Skips past '=', which sits one position further in numbered forms; an empty value such
         // as "<pimg=>" yields NOT_FOUND.
         int idx = startIndex + (tagType == 0 ? 6 : 7);
         if (idx >= endIndex) {
            return NOT_FOUND;
         }

         int val = 0;

         while (idx < endIndex) {
            char c = chatLine.charAt(idx);
            if (c < '0' || c > '9') {
               return NOT_FOUND;
            }

            // Example: "<pimg=42>" accumulates 4, then 42.
            val = val * 10 + (c - 48);
            idx++;
         }

         return val;
      }
   }

   /**
    * Returns up to three distinct segment indices in ascending order, or an empty array with no
    * render manager, while a dialog is open, or within 50 ms of the last pick for the same key.
    */
   public static int[] pickRandomIndices(String targetStr, int start, int hashCode) {
      if (RenderManager.getInstance() != null && !FrameRenderer.isDialogOpen()) {
         // start and hashCode only affect this key; segments are always counted over the whole
         // string.
         long cacheKey = (targetStr.hashCode() * 31L + start) * 31L + hashCode;
         long now = System.nanoTime() / 1000000L;
         Map<Long, Long> cache = resultCache;
         Long cooldown = cache.get(cacheKey);
         if (cooldown != null && now - cooldown < 50L) {
            return EMPTY_INTS;
         } else {
            // The timestamp is stored before counting, so the next call with this key inside 50 ms
            // is throttled.
            cache.put(cacheKey, now);
            int segments = countSegments(targetStr);
            // A line with no segments gives a zero-length array.
            int picksNeeded = Math.min(3, segments);
            int[] chosen = new int[picksNeeded];

            for (int i = 0; i < picksNeeded; i++) {
               boolean dup;
               do {
                  dup = false;
                  // Redraws until the pick differs from every earlier pick.
                  int pick = Client.random(segments - 1);

                  for (int j = 0; j < i; j++) {
                     if (chosen[j] == pick) {
                        dup = true;
                        break;
                     }
                  }

                  if (!dup) {
                     chosen[i] = pick;
                  }
               } while (dup);
            }

            Arrays.sort(chosen);
            return chosen;
         }
      } else {
         return EMPTY_INTS;
      }
   }

   private static int parseColorValue(String s, int start, int end) {
      if (start >= end) {
         return NOT_FOUND;
      } else {
         // Six or more digits are read as hexadecimal, shorter values as decimal, so "ff00ff" is
         // hex while "255" is decimal.
         int base = end - start >= 6 ? 16 : 10;
         int result = 0;

         for (int i = start; i < end; i++) {
            int digit = Character.digit(s.charAt(i), base);
            if (digit == NOT_FOUND) {
               return NOT_FOUND;
            }

            result = result * base + digit;
            // Checked after each digit, so any value above 0xFFFFFF is rejected before it can grow
            // further.
            if (result > 16777215) {
               return NOT_FOUND;
            }
         }

         return result;
      }
   }
}
