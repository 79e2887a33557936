/*
 * Loads a palette-indexed sprite from a file store and draws it into the shared RasterBase pixel
 * buffer. A shared index.dat holds the canvas size, the palette and per-sprite headers, while the
 * named data file holds the pixel bytes. Each pixel is a byte indexing a palette of RGB colours,
 * and index 0 is never drawn, so it acts as transparency. The stored image is a trimmed rectangle
 * at offsetX, offsetY inside a fullWidth by fullHeight canvas. halve, expandToFullSize and the
 * flips rewrite pixels and offsets together, and tint edits the palette in place, which changes
 * every later draw.
 */
package rs.raster;

import rs.bzip2.BaseBuffer;
import rs.bzip2.FileStore;

public final class IndexedSprite extends PixelBlender
{
	float _alpha;
	float _opacity;
	/**
	 * fullWidth and fullHeight are the canvas size; offsetX, offsetY, width and height give the
	 * stored rectangle within it.
	 */
	public int fullWidth;
	public int fullHeight;
	/**
	 * 24-bit RGB colours indexed by pixel bytes; entry 0 stays 0.
	 */
	public final int[] palette;
	public int offsetX;
	public int offsetY;
	public int width;
	public int height;
	/**
	 * width * height palette indices in row-major order.
	 */
	public byte[] pixels;

	public IndexedSprite(FileStore resources, String name, int offset)
	{
		BaseBuffer data = new BaseBuffer(resources.getFile(name + ".dat"));
		BaseBuffer index = new BaseBuffer(resources.getFile("index.dat"));
		// The first unsigned short of the data file is the byte position of this sprite set's
		// header in index.dat.
		index.position = data.readUnsignedShort();
		this.fullWidth = index.readUnsignedShort();
		this.fullHeight = index.readUnsignedShort();
		// paletteSize counts entry 0, so only paletteSize - 1 three-byte colours follow.
		int paletteSize = index.readUnsignedByte();
		this.palette = new int[paletteSize];
		int i = 0;
		// Entry 0 is left as 0 and treated as transparent when drawing.
		while (i < paletteSize - 1) {
			++i;
			this.palette[i] = index.readMedium();
		}

		// Skip the headers and pixel data of the preceding sprites.
		for (int skipped = 0; skipped < offset; ++skipped) {
			// Each header is seven bytes: two one-byte offsets (skipped), width and height shorts
			// whose product is that sprite's byte count in the data file, and a kind byte.
			index.position += 2;
			data.position += index.readUnsignedShort() * index.readUnsignedShort();
			++index.position;
		}

		this.offsetX = index.readUnsignedByte();
		this.offsetY = index.readUnsignedByte();
		this.width = index.readUnsignedShort();
		this.height = index.readUnsignedShort();
		// Kind 0 is row-major; any kind other than 0 or 1 leaves every pixel 0, so the sprite
		// draws fully transparent.
		int kind = index.readUnsignedByte();
		int pixelCount = this.width * this.height;
		this.pixels = new byte[pixelCount];
		i = 0;
		if (kind == 0) {
			for (i = 0; i < pixelCount; ++i)
				this.pixels[i] = data.readByte();
			return;
		}
		// Kind 1 stores the pixels column by column.
		if (kind == 1) {
			// Each byte is written to its row-major position so pixels keeps one layout for
			// drawing.
			for (i = 0; i < this.width; ++i) {
				for (int y = 0; y < this.height; ++y)
					this.pixels[i + y * this.width] = data.readByte();
			}
		}
	}

	public void setAlpha(float alpha)
	{
		this._alpha = alpha;
	}

	/**
	 * Clips against clipLeft/clipTop inclusive and clipRight/clipBottom exclusive, moving the
	 * start offsets and widening both strides by cut columns. With bufferWidth 100, width 10, x -3
	 * and clipLeft 0: cols 7, srcOffset 3, srcStride 3, dstStride 93, so each row advances 100 in
	 * the buffer and 10 in the sprite.
	 */
	public void drawClipped(int x, int y)
	{
		x += this.offsetX;
		y += this.offsetY;
		int dstOffset = x + y * RasterBase.bufferWidth;
		int srcOffset = 0;
		int rows = this.height;
		int cols = this.width;
		int dstStride = RasterBase.bufferWidth - cols;
		int srcStride = 0;
		// Cutting top rows moves both offsets down whole rows; y is updated so the bottom test
		// uses the visible start.
		if (y < RasterBase.clipTop) {
			int clipped = RasterBase.clipTop - y;
			rows -= clipped;
			y = RasterBase.clipTop;
			srcOffset += clipped * cols;
			dstOffset += clipped * RasterBase.bufferWidth;
		}
		if (y + rows > RasterBase.clipBottom) {
			rows -= y + rows - RasterBase.clipBottom;
		}
		if (x < RasterBase.clipLeft) {
			int clipped = RasterBase.clipLeft - x;
			cols -= clipped;
			x = RasterBase.clipLeft;
			srcOffset += clipped;
			dstOffset += clipped;
			srcStride += clipped;
			dstStride += clipped;
		}
		if (x + cols > RasterBase.clipRight) {
			int clipped = x + cols - RasterBase.clipRight;
			cols -= clipped;
			srcStride += clipped;
			dstStride += clipped;
		}
		// A sprite wholly outside the clip leaves cols or rows at zero or below, and nothing is
		// drawn.
		if (cols > 0 && rows > 0) {
			this.drawPixels(rows, RasterBase.pixels, this.pixels, dstStride, dstOffset, cols, srcOffset, this.palette, srcStride);
		}
	}

	/**
	 * Adds the deltas to each entry's red, green and blue bytes, clamping to 0..255; 0x80FF10 with
	 * (10, 10, -20) becomes r 138, g 255, b 0. Entry 0 is tinted but never drawn.
	 */
	public void tint(int red, int green, int blue)
	{
		for (int idx = 0; idx < this.palette.length; ++idx) {
			int colour = this.palette[idx];
			int r = (colour >> 16 & 255) + red;
			if (r < 0) {
				r = 0;
			} else if (r > 255) {
				r = 255;
			}

			int g = (colour >> 8 & 255) + green;
			if (g < 0) {
				g = 0;
			} else if (g > 255) {
				g = 255;
			}

			int b = (colour & 255) + blue;
			if (b < 0) {
				b = 0;
			} else if (b > 255) {
				b = 255;
			}

			this.palette[idx] = (r << 16) + (g << 8) + b;
		}

	}

	/**
	 * Counters run from negative counts up to 0; for cols 7, fastCols is -1 and tailCols is -3.
	 * Each nonzero index, masked with 255 to undo byte sign extension, picks a palette colour
	 * passed to blendPixel with 255; index 0 only advances dstOffset.
	 */
	public void drawPixels(int rows, int[] dst, byte[] src, int dstStride, int dstOffset, int cols, int srcOffset, int[] palette, int srcStride)
	{
		int fastCols = -(cols >> 2);
		int tailCols = -(cols & 3);

		for (int row = -rows; row < 0; ++row) {
			// Four pixels per iteration, then the remainder.
			for (int col = fastCols; col < 0; ++col) {
				byte index = src[srcOffset++];
				if (index != 0) {
					blendPixel(dst, dstOffset, palette[index & 255], palette[index & 255], 255);
				}

				++dstOffset;
				index = src[srcOffset++];
				if (index != 0) {
					blendPixel(dst, dstOffset, palette[index & 255], palette[index & 255], 255);
				}

				++dstOffset;
				index = src[srcOffset++];
				if (index != 0) {
					blendPixel(dst, dstOffset, palette[index & 255], palette[index & 255], 255);
				}

				++dstOffset;
				index = src[srcOffset++];
				if (index != 0) {
					blendPixel(dst, dstOffset, palette[index & 255], palette[index & 255], 255);
				}

				++dstOffset;
			}

			for (int col = tailCols; col < 0; ++col) {
				byte index = src[srcOffset++];
				if (index != 0) {
					blendPixel(dst, dstOffset, palette[index & 255], palette[index & 255], 255);
				}

				++dstOffset;
			}

			// The strides skip clipped columns, and for dst also the rest of the buffer row.
			dstOffset += dstStride;
			srcOffset += srcStride;
		}

	}

	public void setOpacity(float opacity)
	{
		this._opacity = opacity;
	}

	/**
	 * Does the same clipping and drawPixels call as drawClipped.
	 */
	public void drawClippedCopy(int x, int y)
	{
		x += this.offsetX;
		y += this.offsetY;
		int dstOffset = x + y * RasterBase.bufferWidth;
		int srcOffset = 0;
		int rows = this.height;
		int cols = this.width;
		int dstStride = RasterBase.bufferWidth - cols;
		int srcStride = 0;
		if (y < RasterBase.clipTop) {
			int clipped = RasterBase.clipTop - y;
			rows -= clipped;
			y = RasterBase.clipTop;
			srcOffset += clipped * cols;
			dstOffset += clipped * RasterBase.bufferWidth;
		}
		if (y + rows > RasterBase.clipBottom) {
			rows -= y + rows - RasterBase.clipBottom;
		}
		if (x < RasterBase.clipLeft) {
			int clipped = RasterBase.clipLeft - x;
			cols -= clipped;
			x = RasterBase.clipLeft;
			srcOffset += clipped;
			dstOffset += clipped;
			srcStride += clipped;
			dstStride += clipped;
		}
		if (x + cols > RasterBase.clipRight) {
			int clipped = x + cols - RasterBase.clipRight;
			cols -= clipped;
			srcStride += clipped;
			dstStride += clipped;
		}
		if (cols > 0 && rows > 0) {
			this.drawPixels(rows, RasterBase.pixels, this.pixels, dstStride, dstOffset, cols, srcOffset, this.palette, srcStride);
		}
	}

	public float getAlpha()
	{
		return this._alpha;
	}

	public float getOpacity()
	{
		return this._opacity;
	}

	/**
	 * Halves the canvas size by integer division and writes each pixel to its canvas position
	 * shifted right by one, so up to four pixels share a target and the last in row-major order
	 * wins, zeros included. The result fills the canvas with zero offsets.
	 */
	public void halve()
	{
		this.fullWidth /= 2;
		this.fullHeight /= 2;
		byte[] scaled = new byte[this.fullWidth * this.fullHeight];
		int src = 0;

		for (int y = 0; y < this.height; ++y) {
			for (int x = 0; x < this.width; ++x)
				scaled[(x + this.offsetX >> 1) + (y + this.offsetY >> 1) * this.fullWidth] = this.pixels[src++];
		}

		this.pixels = scaled;
		this.width = this.fullWidth;
		this.height = this.fullHeight;
		this.offsetX = 0;
		this.offsetY = 0;
	}

	/**
	 * Copies the rectangle into a zero-filled canvas-sized array at its offsets, leaving
	 * transparent margins; does nothing if it already fills the canvas.
	 */
	public void expandToFullSize()
	{
		if (this.width != this.fullWidth || this.height != this.fullHeight) {
			byte[] expanded = new byte[this.fullWidth * this.fullHeight];
			int src = 0;

			for (int y = 0; y < this.height; ++y) {
				for (int x = 0; x < this.width; ++x)
					expanded[this.offsetX + x + (this.offsetY + y) * this.fullWidth] = this.pixels[src++];
			}

			this.pixels = expanded;
			this.width = this.fullWidth;
			this.height = this.fullHeight;
			this.offsetX = 0;
			this.offsetY = 0;
		}
	}

	/**
	 * Reverses each row and mirrors offsetX so the right margin becomes the left: fullWidth 20,
	 * width 8, offsetX 2 gives offsetX 10.
	 */
	public void flipHorizontal()
	{
		byte[] flipped = new byte[this.width * this.height];
		int dst = 0;

		for (int rowY = 0; rowY < this.height; ++rowY) {
			for (int col = this.width - 1; col >= 0; --col)
				flipped[dst++] = this.pixels[col + rowY * this.width];
		}

		this.pixels = flipped;
		this.offsetX = this.fullWidth - this.width - this.offsetX;
	}

	/**
	 * Reverses row order and mirrors offsetY the same way within fullHeight.
	 */
	public void flipVertical()
	{
		byte[] flipped = new byte[this.width * this.height];
		int dst = 0;

		for (int y = this.height - 1; y >= 0; --y) {
			for (int x = 0; x < this.width; ++x)
				flipped[dst++] = this.pixels[x + y * this.width];
		}

		this.pixels = flipped;
		this.offsetY = this.fullHeight - this.height - this.offsetY;
	}

	/**
	 * One channel, matching the single palette-index byte per pixel.
	 */
	@Override
	public int getChannelCount() {
		return 1;
	}

	@Override
	public int getDepthHint() {
		return 3;
	}
}
