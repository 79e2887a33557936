/*
 * Exercises RasterBase fills and outlines on an 8×8 array that is set as the target again before
 * each test. Indices are x + y * 8.
 */
package rs.raster;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class RasterBaseTest {

	private final int[] pixels = new int[8 * 8];

	@Before
	public void target() {
		RasterBase.setTarget(8, 8, pixels);
	}

	@Test
	public void aFillStaysInsideTheClip() {
		// The clip's right and bottom edges are exclusive: columns and rows 2 to 5 fill, and 6
		// stays 0.
		RasterBase.setClipClamped(2, 2, 6, 6);
		RasterBase.fillRect(0, 0, 8, 8, 0xFF0000);
		assertEquals(0xFF0000, pixels[2 + 2 * 8]);
		assertEquals(0xFF0000, pixels[5 + 5 * 8]);
		assertEquals(0, pixels[6 + 5 * 8]);
		assertEquals(0, pixels[5 + 6 * 8]);
		assertEquals(0, pixels[1 + 2 * 8]);
	}

	@Test
	public void anAlphaFillBlendsWithWhatIsThere() {
		RasterBase.fillRect(0, 0, 8, 8, 0x0000FF);
		RasterBase.fillRect(1, 1, 2, 2, 0xFF0000, 128);
		// Each channel blends as 255 × 128 / 256 rounded down, so red over blue gives 0x7F in both
		// red and blue.
		assertEquals(0x7F007F, pixels[1 + 1 * 8]);
		assertEquals(0x0000FF, pixels[3 + 1 * 8]);
	}

	@Test
	public void anAlphaOutlineBlendsEachEdgePixelOnce() {
		RasterBase.drawRectAlpha(1, 1, 4, 3, 0xFFFFFF, 128);
		// A corner blended twice would read about 0xBF (127 + 128 × 128 / 256), so 0x7F shows each
		// corner is hit once. The interior at (2, 2) stays 0.
		assertEquals(0x7F7F7F, pixels[1 + 1 * 8]);
		assertEquals(0x7F7F7F, pixels[4 + 3 * 8]);
		assertEquals(0x7F7F7F, pixels[1 + 2 * 8]);
		assertEquals(0, pixels[2 + 2 * 8]);
	}
}
