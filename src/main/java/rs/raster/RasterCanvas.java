/*
 * Owns a width*height pixel array and depth buffer, passes both to RasterBase.setTarget, and wraps
 * the same pixel array in a BufferedImage so drawn pixels show without copying. Whether the image
 * is RGB or premultiplied ARGB is fixed at construction by ClientConfig.isAlphaEnabled. paint
 * blits the image, and the first blit in the process schedules FrameLayoutTask on the Swing event
 * thread.
 */
package rs.raster;

import java.util.Hashtable;

import app.loot.Client;
import rs.core.ClientConfig;
import rs.avatar.GameWorld;
import rs.util.AppPaths;

import rx.awt.Component;
import rx.awt.Graphics;
import rx.awt.Image;
import rx.awt.Rectangle;
import rx.awt.color.ColorSpace;
import rx.awt.image.BufferedImage;
import rx.awt.image.ColorModel;
import rx.awt.image.DataBuffer;
import rx.awt.image.DataBufferInt;
import rx.awt.image.DirectColorModel;
import rx.awt.image.ImageConsumer;
import rx.awt.image.Raster;
import rx.awt.image.SampleModel;
import rx.awt.image.WritableRaster;
import rx.swing.SwingUtilities;

public final class RasterCanvas
{
	public static boolean debugShown;
	public static Client client;

	private static final ColorModel rgbModel;
	private static final ColorModel argbModel;

	static
	{
		rgbModel = new DirectColorModel(32, 0xff0000, 0x00ff00, 0x0000ff);

		argbModel = new DirectColorModel(
			ColorSpace.getInstance(1000),
			32,
			0xff0000,
			0x00ff00,
			0x0000ff,
			0xff000000,
			true, // Data is alpha pre-multiplied
			3
		);
	}

	private final Rectangle bounds = new Rectangle();
	private final int width;
	private final int height;
	public final Component owner;
	/**
	 * The image reads this exact array, so assigning a new one does not change what the image
	 * shows.
	 */
	public int[] pixels;
	public final float[] depthBuffer;
	public final BufferedImage image;

	public RasterCanvas(int width, int height, Component owner)
	{
		final int initSize = width * height;

		this.width = width;
		this.height = height;
		this.owner = owner;
		pixels = new int[initSize];
		depthBuffer = new float[initSize];
		DataBuffer dataBuf = new DataBufferInt(pixels, initSize);

		if (ClientConfig.isAlphaEnabled())
		{
			SampleModel sm = argbModel.createCompatibleSampleModel(width, height);
			WritableRaster raster = Raster.createWritableRaster(sm, dataBuf, null);
			image = new BufferedImage(argbModel, raster, true, new Hashtable<>());
		}
		else
		{
			SampleModel sm = rgbModel.createCompatibleSampleModel(width, height);
			WritableRaster raster = Raster.createWritableRaster(sm, dataBuf, null);
			image = new BufferedImage(rgbModel, raster, false, new Hashtable<>());
		}

		// Runs here so a new canvas becomes the drawing target at once; a later call passes this
		// canvas's size and buffers to RasterBase.setTarget again.
		refresh();
	}

	public void refresh()
	{
		RasterBase.setTarget(width, height, pixels, depthBuffer);
	}

	public void attachConsumer(ImageConsumer consumer)
	{
		// no-op
	}

	public boolean onImageUpdate(Image img, int flags, int x, int y, int w, int h)
	{
		return true;
	}

	/**
	 * Takes y before the Graphics and x after it, and draws nothing while alpha is enabled.
	 */
	public void paint(int y, Graphics g, int x)
	{
		if (g == null)
		{
			return;
		}

		if(ClientConfig.isAlphaEnabled()) {
			return;
		}

		g.drawImage(image, x, y, owner);

		// debugShown is static, so the layout task is scheduled at most once per process, and only
		// after a paint that passes both early returns.
		if (!debugShown)
		{
			if (!AppPaths.isEmbedded() || GameWorld.largeLayout)
			{
				SwingUtilities.invokeLater(new FrameLayoutTask(this));
			}
			debugShown = true;
		}
	}

	public int[] getPixels()
	{
		return pixels;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}
}
