/*
 * Integer colour helpers: range clamps, a hue step on a packed value holding a 6-bit hue at bit
 * 10, and an RGB hue rotation blended back toward the input by a percentage.
 */
package rs.raster;

public final class ColorMath {

	public static final int RANGE = 256;

	private ColorMath() {}

	/**
	 * Out-of-range values become 0, not the nearest bound, so 300 returns 0, as do 0 and
	 * negatives.
	 */
	public static int clampUnit(int value) {
		if (value > 0 && value < RANGE) {
			return value;
		} else {
			return 0;
		}
	}

	public static int offsetPackedHue(int hsl, int amount) {
		amount = ColorMath.clampUnit(amount);
		if (amount == 0) {
			return hsl;
		}
		// offsets the 6-bit hue at bit 10, wrapping around
		int hue = ((hsl >> 10) & 63) + (amount * 64 + (RANGE - 1)) / RANGE;
		return (hsl & 1023) | ((hue & 63) << 10);
	}

	public static int adjustHueSaturation(int rgb, int hueShift, int saturate) {
		hueShift = ColorMath.clampUnit(hueShift);
		saturate = ColorMath.clampPercent(saturate);
		if (rgb == 0 || hueShift == 0 || saturate == 0) {
			return rgb;
		}
		int r = (rgb >> 16) & 0xFF;
		int g = (rgb >> 8) & 0xFF;
		int b = rgb & 0xFF;
		int maxV = Math.max(r, Math.max(g, b));
		int minV = Math.min(r, Math.min(g, b));
		int saturation = maxV - minV;

		if(saturation == 0) {
			return rgb;
		}

		int h;
		if(maxV == r) {
			// Hue spans 0..1535 in six bands of 256; pure red (255,0,0) with hueShift 128 gives h
			// = 768, band 3, which yields cyan (0,255,255).
			h = (g - b) * 256 / saturation;
		} else if(maxV == g) {
			h = (b - r) * 256 / saturation + 512;
		} else {
			h = (r - g) * 256 / saturation + 1024;
		}

		h = (h + hueShift * 6) % 1536;
		if(h < 0) {
			h += 1536;
		}

		int s = (maxV == 0) ? 0 : (255 * saturation / maxV);
		int bands = h >> 8;
		int interp = h & 0xFF;
		int v2 = ((255 - s) * maxV) / 255;
		int off = (255 - (s * interp / 255)) * maxV / 255;
		int diff = (255 - (s * (255 - interp) / 255)) * maxV / 255;
		int red, green, blue;
		switch(bands) {
			case 0:
				red = maxV;
				green = diff;
				blue = v2;
				break;
			case 1:
				red = off;
				green = maxV;
				blue = v2;
				break;
			case 2:
				red = v2;
				green = maxV;
				blue = diff;
				break;
			case 3:
				red = v2;
				green = off;
				blue = maxV;
				break;
			case 4:
				red = diff;
				green = v2;
				blue = maxV;
				break;
			default:
				red = maxV;
				green = v2;
				blue = off;
				break;
		}
		// Only the low 24 bits are rebuilt, so any alpha byte in the input is dropped.
		rgb = (red << 16) | (green << 8) | blue;
		if(saturate == 100) {
			return rgb;
		}

		// saturate acts as a rounded blend weight: at 50, a channel going from 255 to 0 becomes
		// (50*255 + 0 + 50) / 100 = 128.
		int inv = 100 - saturate;
		r = (inv * r + saturate * ((rgb >> 16) & 0xFF) + 50) / 100;
		g = (inv * g + saturate * ((rgb >> 8) & 0xFF) + 50) / 100;
		b = (inv * b + saturate * (rgb & 0xFF) + 50) / 100;
		rgb = (r << 16) | (g << 8) | b;
		return rgb;
	}

	public static int adjustHue(int rgb, int hueShift) {
		return ColorMath.adjustHueSaturation(rgb, hueShift, 100);
	}

	public static int clampPercent(int value) {
		return Math.max(0, Math.min(100, value));
	}
}
