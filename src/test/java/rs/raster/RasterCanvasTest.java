/*
 * Shows a RasterCanvas copying its own 4×4 raster onto a Graphics at an offset. The test relies on
 * the constructor making that raster the RasterBase target, so that fillRect lands in it.
 */
package rs.raster;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import rx.awt.image.BufferedImage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RasterCanvasTest {

	@Test
	public void whatTheRasterDrawsIsPaintedAtTheGivenPlace() {
		RasterCanvas canvas = new RasterCanvas(4, 4, null);
		RasterBase.fillRect(1, 1, 1, 1, 0xFF0000);
		BufferedImage screen = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
		// The red pixel at canvas (1, 1) is expected at (3, 6), which puts the canvas origin at x
		// 2 (the third argument) and y 5 (the first). Unfilled canvas pixels arrive opaque black,
		// and pixels outside the canvas stay 0.
		canvas.paint(5, screen.getGraphics(), 2);
		assertEquals(0xFFFF0000, screen.getRGB(3, 6));
		assertEquals(0xFF000000, screen.getRGB(2, 5));
		assertEquals(0, screen.getRGB(1, 5));
		assertEquals(0, screen.getRGB(3, 4));
	}
}
