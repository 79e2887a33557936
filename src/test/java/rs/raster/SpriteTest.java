/*
 * Covers Sprite loading, drawing and recolouring. Named sprites load even though PATH names an
 * empty temporary folder, and registered popup sprites are filled in place by ImageLoader.loadAll.
 * Drawing honours offsetX, transparent 0 pixels, alpha and the RasterBase clip, and
 * ColorReplaceFilter swaps one exact colour. Drawing tests use a 20×20 array that is set as the
 * target before each test.
 */
package rs.raster;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import rx.awt.Color;
import rx.awt.image.BufferedImage;
import rx.awt.image.FilteredImageSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteTest {

	private final int[] screen = new int[20 * 20];

	@BeforeClass
	public static void dataFolder() throws IOException {
		// Set before any Sprite is made, so sprite files looked up under PATH go to a new, empty
		// folder.
		Sprite.PATH = Files.createTempDirectory("runex").resolve("sprites").toString() + "/";
	}

	@Before
	public void target() {
		RasterBase.setTarget(20, 20, screen);
	}

	@Test
	public void aNamedSpriteComesFromTheShippedData() {
		Sprite arrow = new Sprite("arrows/LEFT");
		assertEquals(16, arrow.width);
		// Index 1 + 8 × 16 is column 1 of row 8 in the 16-wide arrow. The top-left corner is
		// transparent 0.
		assertEquals(0xFFFFDC00, arrow.pixels[1 + 8 * 16]);
		assertEquals(0, arrow.pixels[0]);
	}

	@Test
	public void theRegisteredPopupSpritesAreFilledByLoadAll() {
		// The reference is taken before loadAll, so the checks prove that loadAll fills this same
		// object (26 wide, 7 high) rather than replacing it.
		Sprite hp = PopupImages.hp0;
		ImageLoader.loadAll();
		assertEquals(26, hp.width);
		assertEquals(26 * 7, hp.pixels.length);
	}

	@Test
	public void aSpriteLandsAtItsOffsetAndBlendsWithAlpha() {
		Sprite sprite = new Sprite(2, 2);
		sprite.pixels[0] = 0xFF0000;
		sprite.pixels[3] = 0xFF0000;
		sprite.offsetX = 1;
		RasterBase.fillRect(0, 0, 20, 20, 0x0000FF);
		// With offsetX 1, the sprite's (0, 0) lands at (5, 5) and its (1, 1) at (6, 6). The 0
		// pixels between them leave the blue showing, and (4, 5) stays blue.
		sprite.drawSprite(4, 5);
		assertEquals(0xFF0000, screen[5 + 5 * 20]);
		assertEquals(0x0000FF, screen[6 + 5 * 20]);
		assertEquals(0xFF0000, screen[6 + 6 * 20]);
		assertEquals(0x0000FF, screen[4 + 5 * 20]);
		sprite.drawWithAlpha(10, 10, 128);
		// Pixel (0, 0) again sits one right of x, here at (11, 10), and blends half red over blue.
		assertEquals(0x7F007F, screen[11 + 10 * 20]);
	}

	@Test
	public void aSpriteIsCutAtTheClip() {
		Sprite sprite = new Sprite(4, 1);
		java.util.Arrays.fill(sprite.pixels, 0x00FF00);
		// Only clip columns 0 and 1 take the 4-wide sprite; column 2 and beyond stay 0.
		RasterBase.setClipClamped(0, 0, 2, 20);
		sprite.drawSprite(0, 0);
		assertEquals(0x00FF00, screen[1]);
		assertEquals(0, screen[2]);
	}

	@Test
	public void recolouringLeavesPixelsOfOtherColoursAsTheyAre() {
		BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
		// 0xB2, 0x78 and 0xD0 are 178, 120 and 208, which is the glow colour, and 0x28C83C is 40,
		// 200, 60. So only the first pixel matches and is replaced, with alpha kept at 0xFF.
		image.setRGB(0, 0, 0xFFB278D0);
		image.setRGB(1, 0, 0xFF0000FF);
		Color glow = new Color(178, 120, 208);
		Color to = new Color(40, 200, 60);
		BufferedImage out = (BufferedImage) new FilteredImageSource(image, new ColorReplaceFilter(image, glow, to)).filtered();
		assertEquals(0xFF28C83C, out.getRGB(0, 0));
		assertEquals(0xFF0000FF, out.getRGB(1, 0));
	}
}
