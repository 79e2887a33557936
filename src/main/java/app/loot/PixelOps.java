/*
 * Describes the default pixel format: four channels in four bytes per packed ARGB int. Subclasses
 * override both methods.
 */
package app.loot;

/**
 * The base of the raster's pixel writers (PixelBlender and its sprites). The blend itself is
 * PixelBlender.blendPixel; a subclass says what its own pixels hold.
 */
public class PixelOps {

	/** Channels per source pixel: 4 for packed ARGB ints. */
	public int getChannelCount() {
		return 4;
	}

	/** How many bytes one source pixel takes. */
	public int getDepthHint() {
		return 4;
	}
}
