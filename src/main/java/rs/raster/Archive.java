/*
 * Builds a bitmap font once and draws marked-up strings into RasterBase's pixels. The constructor
 * draws every character onto a sheet 16 cells wide, then cut crops each one to a one-bit mask with
 * its offset from the pen position and baseline. drawText runs draw up to twice, first a shadow
 * pass one pixel down and right, then the main pass. Each pass, and getTextWidth, walks the text
 * through iconAt and markup, which consume tags. While applying, markup changes the colour,
 * shadow, underline and sparkle fields. Because that state lives in fields, one Archive must not
 * draw from two threads at once.
 */
package rs.raster;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import rs.drops.IconEntry;
import rs.util.AppPaths;

import rx.awt.Color;
import rx.awt.Font;
import rx.awt.FontMetrics;
import rx.awt.Graphics;
import rx.awt.image.BufferedImage;

/**
 * The raster font that interfaces and overlays draw text with. Its glyphs (characters 32 to 255)
 * are drawn once, when the font is made, from the TrueType file fonts/NAME.ttf of the data folder
 * (installed there from data/fonts/ on the class path) into one-bit masks, which are then drawn
 * into RasterBase's pixels. y is the baseline. Text may hold markup: @col@ colour codes,
 * &lt;col=RRGGBB&gt;...&lt;/col&gt;, &lt;shad=RRGGBB&gt;...&lt;/shad&gt;, &lt;u=RRGGBB&gt;...&lt;/u&gt;
 * (underline) and sparkle blocks (@par@, @par2@ to @par8@, &lt;par&gt; or &lt;par=RRGGBB&gt; to
 * &lt;/par&gt;), whose glyphs give off screen sparks (MarkupUtil), and icons (&lt;img=N&gt;: text icon N,
 * IconEntry's, its bottom on the line below the baseline; none registered takes no room); other
 * tags are not drawn. A shadow colour of -1 draws no shadow.
 */
public class Archive {

	/** The alpha, out of 256, of text drawn without an alpha of its own. */
	public static int alpha = 256;

	private static final String[] CODES = {"red", "gre", "blu", "cya", "mag", "yel", "whi", "bla", "lre", "dre",
			"dbl", "or1", "or2", "or3", "gr1", "gr2", "gr3"};
	private static final int[] CODE_COLORS = {0xFF0000, 0x00FF00, 0x0000FF, 0x00FFFF, 0xFF00FF, 0xFFFF00,
			0xFFFFFF, 0x000000, 0xFF9040, 0x800000, 0x000080, 0xFFB000, 0xFF7000, 0xFF3000, 0xC0FF00, 0x80FF00,
			0x40FF00};
	/**
	 * A glyph's index is its character minus 32, so 224 entries cover characters 32 to 255.
	 */
	private static final int FIRST = 32;
	private static final int GLYPHS = 256 - FIRST;

	public final String name;
	/** Baseline to baseline. */
	public int lineHeight;
	/** Baseline to the top of the tallest glyph. */
	public int ascent;

	/**
	 * Per-glyph tables. masks[i] stays null for a character with no covered pixel; maskLeft and
	 * maskTop end up as offsets from the pen x and the baseline y.
	 */
	private final int[] advances = new int[GLYPHS];
	private final byte[][] masks = new byte[GLYPHS][];
	private final int[] maskLeft = new int[GLYPHS];
	private final int[] maskTop = new int[GLYPHS];
	private final int[] maskWidth = new int[GLYPHS];

	/** The state of one markup pass; underline is -1 when off. */
	private int baseColor;
	/**
	 * color is what col tags and colour codes change; baseColor is the caller's colour that /col
	 * returns to.
	 */
	private int color;
	private int shadow;
	private int underline;
	/** The sparkle block the pass is in (a MarkupUtil par code), NOT_FOUND outside one. */
	private int parCode = MarkupUtil.NOT_FOUND;

	/** The font of the file fonts/NAME.ttf at the given size in pixels. */
	public Archive(String name, int size) {
		this.name = name;
		Path file = Sprite.install(Paths.get(AppPaths.getBaseDirectory(), "fonts", name + ".ttf"),
				"/data/fonts/" + name + ".ttf");
		Font font;
		try (InputStream in = Files.newInputStream(file)) {
			font = Font.createFont(Font.TRUETYPE_FONT, in).deriveFont((float) size);
		} catch (IOException e) {
			throw new IllegalStateException("no font " + file, e);
		}
		FontMetrics metrics = new FontMetrics(font);
		ascent = metrics.getAscent();
		lineHeight = metrics.getHeight();
		// Each glyph gets a cell wide enough for the overhang of italic or accented shapes.
		int pad = size / 2;
		int cellWidth = size * 2;
		// Each row of cells is ascent plus descent, with one spare pixel above and one below. For
		// size 12, ascent 11 and descent 3, cells are 24 by 16, and 14 rows (224 / 16) make a 384
		// by 224 sheet.
		int cellHeight = ascent + metrics.getDescent() + 2;
		BufferedImage sheet = new BufferedImage(16 * cellWidth, GLYPHS / 16 * cellHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics g = sheet.createGraphics();
		g.setFont(font);
		g.setColor(Color.WHITE);
		for (int i = 0; i < GLYPHS; i++) {
			advances[i] = metrics.charWidth((char) (FIRST + i));
			// Each character sits pad pixels into its cell with its baseline 1 + ascent down; the
			// second loop subtracts those same amounts.
			g.drawString(String.valueOf((char) (FIRST + i)), i % 16 * cellWidth + pad, i / 16 * cellHeight + 1 + ascent);
		}
		int[] sheetPixels = sheet.pixelsNow();
		for (int i = 0; i < GLYPHS; i++) {
			cut(i, sheetPixels, sheet.getWidth(), i % 16 * cellWidth, i / 16 * cellHeight, cellWidth, cellHeight);
			maskLeft[i] -= pad;
			// After this, a mask's top-left corner is relative to the pen x and the baseline.
			maskTop[i] -= 1 + ascent;
		}
	}

	/** Keeps the box of the glyph's pixels that are at least half covered, as a mask. */
	private void cut(int glyph, int[] sheet, int stride, int cellX, int cellY, int cellWidth, int cellHeight) {
		// The box starts empty (left past the right edge, right at -1), so the first covered pixel
		// sets all four sides.
		int left = cellWidth, top = cellHeight, right = -1, bottom = -1;
		for (int y = 0; y < cellHeight; y++) {
			for (int x = 0; x < cellWidth; x++) {
				// The top byte of an ARGB pixel is its alpha; 128 or more counts as covered, so
				// antialiased edges under half are dropped.
				if (sheet[cellX + x + (cellY + y) * stride] >>> 24 >= 128) {
					left = Math.min(left, x);
					right = Math.max(right, x);
					top = Math.min(top, y);
					bottom = Math.max(bottom, y);
				}
			}
		}
		// With no covered pixel the mask stays null, so the glyph draws nothing but still
		// advances.
		if (right < 0) {
			return;
		}
		int w = right - left + 1;
		// The mask is stored row by row, w bytes per row; drawMask recovers its height as length /
		// w.
		byte[] mask = new byte[w * (bottom - top + 1)];
		for (int y = top; y <= bottom; y++) {
			for (int x = left; x <= right; x++) {
				if (sheet[cellX + x + (cellY + y) * stride] >>> 24 >= 128) {
					mask[x - left + (y - top) * w] = 1;
				}
			}
		}
		masks[glyph] = mask;
		maskWidth[glyph] = w;
		maskLeft[glyph] = left;
		maskTop[glyph] = top;
	}

	public void drawText(String text, int x, int y, int color, int shadow) {
		drawText(text, x, y, color, shadow, alpha);
	}

	public void drawText(String text, int x, int y, int color, int shadow, int alpha) {
		if (text == null) {
			return;
		}
		// The shadow pass runs when a shadow colour is given or a shad tag might switch one on. It
		// is drawn first, so the main pass lands on top of it.
		if (shadow != -1 || text.contains("<shad=")) {
			draw(text, x + 1, y + 1, color, shadow, alpha, true);
		}
		draw(text, x, y, color, shadow, alpha, false);
	}

	/** Left-aligned, with no shadow. */
	public void drawText(int color, String text, int y, int x) {
		drawText(text, x, y, color, -1);
	}

	public void drawCenteredText(String text, int x, int y, int color, int shadow) {
		// Integer halving: text 25 wide centred on 100 starts at 88.
		drawText(text, x - getTextWidth(text) / 2, y, color, shadow);
	}

	public void drawCenteredText(String text, int x, int y, int color, int shadow, int alpha) {
		drawText(text, x - getTextWidth(text) / 2, y, color, shadow, alpha);
	}

	public void drawRightAligned(String text, int x, int y, int color, int shadow) {
		drawText(text, x - getTextWidth(text), y, color, shadow);
	}

	public void drawRightAligned(String text, int x, int y, int color, int shadow, int alpha) {
		drawText(text, x - getTextWidth(text), y, color, shadow, alpha);
	}

	/** Centred on x, with no shadow. */
	public void drawNumber(int color, int number, int y, int x) {
		drawCenteredText(Integer.toString(number), x, y, color, -1);
	}

	/** The width the text takes, markup left out. */
	public int getTextWidth(String text) {
		if (text == null) {
			return 0;
		}
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			// An icon adds its sprite width, or nothing when none is registered. i jumps to the
			// closing '>', and the loop's i++ steps past it.
			int icon = iconAt(text, i);
			if (icon >= 0) {
				Sprite sprite = icon(icon);
				width += sprite == null ? 0 : sprite.width;
				i = text.indexOf('>', i);
				continue;
			}
			// markup returns the index after the tag; i is set one below it to cancel the loop
			// increment. Measuring passes apply = false, so it changes no colour state.
			int next = markup(text, i, false, false);
			if (next >= 0) {
				i = next - 1;
			} else {
				// A character outside the font is measured as '?', as glyph() maps it.
				width += advances[glyph(text, i)];
			}
		}
		return width;
	}

	/**
	 * One pass over the text: the shadow pass draws each glyph in the shadow colour (none while it
	 * is -1), the other in the text colour.
	 */
	private void draw(String text, int x, int y, int color, int shadow, int alpha, boolean shadowPass) {
		// Every pass starts from the caller's colours, with underline off and outside any sparkle
		// block, so both passes see the same markup changes.
		this.baseColor = this.color = color;
		this.shadow = shadow;
		underline = -1;
		parCode = MarkupUtil.NOT_FOUND;
		// A few of the glyphs in sparkle blocks give off a spark each pass (every 50 ms at most).
		int[] sparkling = !shadowPass && text.contains("par") ? MarkupUtil.pickRandomIndices(text, 0, hashCode()) : null;
		// segment counts non-space glyphs inside sparkle blocks across the whole text; sparkling,
		// picked only on the main pass and only when "par" appears, holds the segment numbers that
		// spark.
		int segment = 0;
		for (int i = 0; i < text.length(); i++) {
			int icon = iconAt(text, i);
			if (icon >= 0) {
				Sprite sprite = icon(icon);
				if (sprite != null && !shadowPass) {
					// Icons are not drawn on the shadow pass, but they still advance x there,
					// which keeps both passes aligned.
					IconEntry.drawIconAt(icon, x, y + 1 - sprite.height, alpha);
				}
				x += sprite == null ? 0 : sprite.width;
				i = text.indexOf('>', i);
				continue;
			}
			int next = markup(text, i, true, shadowPass);
			if (next >= 0) {
				i = next - 1;
				continue;
			}
			int glyph = glyph(text, i);
			if (parCode != MarkupUtil.NOT_FOUND && !Character.isWhitespace(text.charAt(i))) {
				// binarySearch requires sparkling to be sorted.
				if (sparkling != null && Arrays.binarySearch(sparkling, segment) >= 0) {
					MarkupUtil.spawnEffect(x, y - ascent, advances[glyph], ascent, parCode);
				}
				segment++;
			}
			// On the shadow pass, drawn is -1 until a shadow is set, so the glyph is skipped but x
			// still advances.
			int drawn = shadowPass ? this.shadow : this.color;
			if (masks[glyph] != null && drawn != -1) {
				drawMask(glyph, x + maskLeft[glyph], y + maskTop[glyph], drawn, alpha);
			}
			if (underline != -1 && !shadowPass) {
				// The underline spans the glyph's full advance, one row below the baseline, and is
				// drawn on the main pass only.
				RasterBase.drawHLine(x, y + 1, advances[glyph], underline);
			}
			x += advances[glyph];
		}
	}

	/**
	 * The index just past the markup that starts at i, or -1 when none starts there. When apply is
	 * set, the markup changes the pass's colours: colour codes and col tags the text colour, shad
	 * tags the shadow colour.
	 */
	private int markup(String text, int i, boolean apply, boolean shadowPass) {
		char c = text.charAt(i);
		int par = c == '@' ? MarkupUtil.parParTagIndex(text, i) : MarkupUtil.NOT_FOUND;
		if (par != MarkupUtil.NOT_FOUND) {
			if (apply) {
				parCode = par;
			}
			// Sparkle code 0 is five characters long, as in @par@; the others are six, as in
			// @par2@.
			return i + (par == 0 ? 5 : 6);
		}
		// A colour code is exactly five characters: '@' at i and at i + 4, with a known
		// three-letter code between. An unknown code is plain text. On the shadow pass a code is
		// consumed but leaves the colour alone.
		if (c == '@' && i + 4 < text.length() && text.charAt(i + 4) == '@') {
			for (int code = 0; code < CODES.length; code++) {
				if (text.startsWith(CODES[code], i + 1)) {
					if (apply && !shadowPass) {
						color = CODE_COLORS[code];
					}
					return i + 5;
				}
			}
			return -1;
		}
		// A '<' with no later '>' is plain text.
		int end = c == '<' ? text.indexOf('>', i) : -1;
		if (end < 0) {
			return -1;
		}
		String tag = text.substring(i + 1, end);
		// When only measuring, every <...> is skipped whole, known tag or not, so unknown tags
		// take no width.
		if (!apply) {
			return end + 1;
		}
		par = MarkupUtil.parseParTagValue(text, end, i);
		if (par != MarkupUtil.NOT_FOUND) {
			// A closing par tag leaves the sparkle block; an opening one sets its code.
			parCode = par == MarkupUtil.CLOSE_TAG ? MarkupUtil.NOT_FOUND : par;
			return end + 1;
		}
		// col tags change the text colour on the main pass only, and /col restores the caller's
		// colour. shad tags apply on both passes, so a shadow set mid-text shows on the shadow
		// pass. /shad turns the shadow off instead of restoring the caller's.
		if (tag.startsWith("col=") && !shadowPass) {
			color = hex(tag, color);
		} else if (tag.equals("/col") && !shadowPass) {
			color = baseColor;
		} else if (tag.startsWith("shad=")) {
			shadow = hex(tag, shadow);
		} else if (tag.equals("/shad")) {
			shadow = -1;
		} else if (tag.startsWith("u=")) {
			underline = hex(tag, 0);
		} else if (tag.equals("/u")) {
			underline = -1;
		}
		return end + 1;
	}

	/** The number of the {@code <img=N>} tag that starts at i, or -1 when none starts there. */
	private static int iconAt(String text, int i) {
		// If the text between "<img=" and the next '>' is not a number, as in <img=x>, the result
		// is -1 and the tag is handled as ordinary markup.
		int end = text.startsWith("<img=", i) ? text.indexOf('>', i) : -1;
		try {
			return end < 0 ? -1 : Integer.parseInt(text.substring(i + 5, end));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** The sprite text icon n is drawn with (IconEntry), or null when none is registered. */
	private static Sprite icon(int n) {
		return IconEntry.exists(n) ? IconEntry.getIcon(n) : null;
	}

	private static int hex(String tag, int otherwise) {
		try {
			// Parses the hex after the first '='. A malformed value keeps the previous value, so
			// <col=zz> leaves the colour unchanged.
			return Integer.parseInt(tag.substring(tag.indexOf('=') + 1), 16);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static int glyph(String text, int i) {
		char c = text.charAt(i);
		// Characters outside 32 to 255 draw as '?'.
		return c < FIRST || c > 255 ? '?' - FIRST : c - FIRST;
	}

	private void drawMask(int glyph, int x, int y, int color, int alpha) {
		byte[] mask = masks[glyph];
		int w = maskWidth[glyph];
		int h = mask.length / w;
		// The glyph box is clipped to RasterBase's clip rectangle, whose right and bottom edges
		// are exclusive; mask indices are then offset back by x and y.
		int left = Math.max(x, RasterBase.clipLeft);
		int top = Math.max(y, RasterBase.clipTop);
		int right = Math.min(x + w, RasterBase.clipRight);
		int bottom = Math.min(y + h, RasterBase.clipBottom);
		for (int row = top; row < bottom; row++) {
			for (int col = left; col < right; col++) {
				if (mask[col - x + (row - y) * w] != 0) {
					int dst = col + row * RasterBase.bufferWidth;
					// Full alpha writes the colour directly. Lower alpha blends it with the pixel
					// already there, with negative alpha clamped to 0.
					RasterBase.pixels[dst] = alpha >= 256 ? color : Sprite.blend(color, RasterBase.pixels[dst], Math.max(0, alpha));
				}
			}
		}
	}

	/** value * 10 plus the digit. */
	public static int appendDigit(int value, char digit) {
		// For example, appendDigit(12, '7') is 127.
		return appendDigit(value, digit, 10);
	}

	/** value * radix plus the digit; a character that is no digit in that radix leaves value as it is. */
	public static int appendDigit(int value, char digit, int radix) {
		// For example, appendDigit(255, 'f', 16) is 255 * 16 + 15 = 4095, and appendDigit(5, 'g',
		// 16) stays 5.
		int d = Character.digit(digit, radix);
		return d < 0 ? value : value * radix + d;
	}
}
