/*
 * Holds one picture as packed pixels, with its size and offsets, and copies it into RasterBase's
 * target with clipping and blending. A picture comes from a named PNG, a class-path PNG with one
 * colour shifted, an Image, or a blank array. Every route except the blank one goes through
 * setImage, which grabs the pixels. Drawing reads RasterBase's clip, stride and pixels at call
 * time, so setTarget must have been called first. A sprite whose picture failed keeps null pixels
 * and draws nothing.
 */
package rs.raster;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

import app.loot.Node;
import rs.util.AppPaths;

import rx.awt.Color;
import rx.awt.Image;
import rx.awt.Toolkit;
import rx.awt.image.BufferedImage;
import rx.awt.image.FilteredImageSource;
import rx.awt.image.PixelGrabber;

/**
 * A picture drawn into RasterBase's pixels. A pixel of 0 is transparent; the top byte, when set, is
 * the pixel's own alpha, and a pixel without one (an RGB value the raster drew, as in an icon
 * rendered into {@link #Sprite(int, int)}) is opaque. Named sprites ("dir/name idx") are the PNG
 * files in the sprites folder of the data folder, installed there from data/sprites/ on the class
 * path when missing.
 */
public class Sprite extends Node {

	/**
	 * Read on every loadImage call, so a new value applies to the pictures loaded after it.
	 */
	public static String PATH = AppPaths.getBaseDirectory() + "sprites/";

	/** How far each channel of a pixel may be from a colour being replaced and still count. */
	private static final int CHANNEL_TOLERANCE = 48;

	public String name;
	public Image image;
	public int[] pixels;
	public int width;
	public int height;
	/** The size of the whole frame the drawn box sits in, at offsetX and offsetY. */
	public int maxWidth;
	public int maxHeight;
	public int offsetX;
	public int offsetY;

	/** An empty sprite, filled later (ImageLoader.loadAll). */
	public Sprite() {
	}

	/** A transparent sprite to draw into, by RasterBase.setTarget(width, height, pixels). */
	public Sprite(int width, int height) {
		// Frame and picture are the same size, so the offsets stay 0.
		this.width = maxWidth = width;
		this.height = maxHeight = height;
		pixels = new int[width * height];
	}

	public Sprite(String name) {
		this.name = name;
		setImage(loadImage(name));
	}

	/** The same as {@link #Sprite(String)}; the flag tells nothing more. */
	public Sprite(boolean unused, String name) {
		this(name);
	}

	/** The named sprite scaled to width by height. */
	public Sprite(String name, int width, int height) {
		this.name = name;
		Image named = loadImage(name);
		// A size of 0 or less, or a picture that failed to load, leaves image and pixels null, and
		// drawing then does nothing.
		if (width > 0 && height > 0 && named.getWidth() > 0) {
			setImage(resize(named, width, height));
		}
	}

	/**
	 * The picture dir + name + ".png" from the class path, with the pixels near the colour from
	 * shifted to the colour to.
	 */
	public Sprite(String dir, String name, Color from, Color to) {
		this.name = name;
		BufferedImage source = null;
		// dir and name are used exactly as given, without the lower-casing that loadImage applies
		// to the resource name.
		try (InputStream in = Sprite.class.getResourceAsStream(dir + name + ".png")) {
			source = in == null ? null : rx.imageio.ImageIO.read(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (source != null) {
			setImage(new FilteredImageSource(source, new ColorReplaceFilter(source, from, to)).filtered());
		}
	}

	public Sprite(Image image) {
		setImage(image);
	}

	/** Takes the picture's size and pixels; an image that failed to load leaves the sprite empty. */
	private void setImage(Image image) {
		this.image = image;
		int w = image.getWidth();
		int h = image.getHeight();
		// The toolkit reports -1 for a picture it could not read; the image is still kept in the
		// image field.
		if (w <= 0 || h <= 0) {
			return;
		}
		width = maxWidth = w;
		height = maxHeight = h;
		pixels = new int[w * h];
		// Fills pixels with stride w, so pixel (x, y) is at index x + y * w.
		new PixelGrabber(image, 0, 0, w, h, pixels, 0, w).grabPixels();
	}

	/**
	 * The named picture from the sprites folder, installed there from the class path (where the
	 * names are lower case) when it is missing; a failed image (size -1) when neither has it.
	 */
	public static Image loadImage(String name) {
		// Only the class-path name is lower-cased: "icons/Foo" looks for sprites/icons/Foo.png and
		// installs it from /data/sprites/icons/foo.png.
		Path file = install(Paths.get(PATH + name + ".png"), "/data/sprites/" + name.toLowerCase(Locale.ROOT) + ".png");
		return Toolkit.getDefaultToolkit().getImage(file.toString());
	}

	/** Copies the class-path resource to file when file is missing; returns file. */
	static Path install(Path file, String resource) {
		// An existing file is never overwritten. A copy error is printed and the path is still
		// returned, so loadImage then gets a failed image.
		if (!Files.exists(file)) {
			try (InputStream in = Sprite.class.getResourceAsStream(resource)) {
				if (in != null) {
					Files.createDirectories(file.getParent());
					Files.copy(in, file);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/** A copy at the given size; the shim samples the nearest pixel whatever the hint. */
	public static Image resize(Image image, int width, int height) {
		return image.getScaledInstance(width, height, 0);
	}

	/** Whether a channel of a pixel is near the same channel of a colour being replaced. */
	static boolean channelMatches(int channel, int target) {
		// With the tolerance of 48, a channel of 100 matches targets from 52 to 148.
		return Math.abs(channel - target) <= CHANNEL_TOLERANCE;
	}

	/** Moves a channel by the step from one colour to another, keeping its shade. */
	static int remapChannel(int channel, int from, int to) {
		// For example, channel 100 moving from 120 to 200 becomes 180; the result is not clamped
		// to 0..255.
		return channel - from + to;
	}

	/** Makes every pixel of this colour transparent. */
	public void replaceColor(int red, int green, int blue) {
		int rgb = red << 16 | green << 8 | blue;
		for (int i = 0; i < pixels.length; i++) {
			// The mask ignores the top byte, so a pixel matches whatever its own alpha is.
			if ((pixels[i] & 0xFFFFFF) == rgb) {
				pixels[i] = 0;
			}
		}
	}

	public void drawSprite(int x, int y) {
		drawWithAlpha(x, y, 256);
	}

	/**
	 * Draws with a weight out of 256 (256 and above is opaque, 0 and below draws nothing), times
	 * each pixel's own alpha, inside RasterBase's clip.
	 */
	public void drawWithAlpha(int x, int y, int alpha) {
		if (pixels == null || alpha <= 0) {
			return;
		}
		x += offsetX;
		y += offsetY;
		// left to right and top to bottom are the sprite's box cut to the clip; an empty result
		// skips both loops.
		int left = Math.max(x, RasterBase.clipLeft);
		int top = Math.max(y, RasterBase.clipTop);
		int right = Math.min(x + width, RasterBase.clipRight);
		int bottom = Math.min(y + height, RasterBase.clipBottom);
		int[] target = RasterBase.pixels;
		for (int row = top; row < bottom; row++) {
			// src is the sprite index of (left, row); for x = -3 and left = 0 it starts three
			// pixels into the row.
			int src = (row - y) * width + left - x;
			int dst = row * RasterBase.bufferWidth + left;
			for (int col = left; col < right; col++, src++, dst++) {
				int pixel = pixels[src];
				if (pixel == 0) {
					continue;
				}
				int own = pixel >>> 24;
				// An own alpha of 0 counts as opaque; for alpha 256 and own 128 the weight is 256
				// * 128 / 255 = 128.
				int weight = own == 0 || own == 255 ? alpha : alpha * own / 255;
				// At full weight the colour is copied with its top byte cleared; otherwise blend
				// mixes it with the target pixel.
				target[dst] = weight >= 256 ? pixel & 0xFFFFFF : blend(pixel, target[dst], weight);
			}
		}
	}

	/** Each channel becomes (src*a + dst*(256-a)) >> 8. */
	static int blend(int src, int dst, int a) {
		int rest = 256 - a;
		// Red and blue share one multiply and green has another; the weights sum to 256, so no
		// channel carries into the next.
		return ((src & 0xFF00FF) * a + (dst & 0xFF00FF) * rest >> 8 & 0xFF00FF)
				+ ((src & 0xFF00) * a + (dst & 0xFF00) * rest >> 8 & 0xFF00);
	}
}
