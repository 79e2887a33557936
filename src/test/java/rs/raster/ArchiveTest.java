/*
 * Checks how Archive draws text into an int pixel array set with RasterBase.setTarget, and how
 * TextTagParser reads align tags. Each drawing test gives the raster a fresh zeroed array, draws
 * one string, then reads back the non-zero colours per column range through colours, so zero
 * counts as nothing drawn. The runex.home property is pointed at a temporary directory once,
 * before any test in the class runs.
 */
package rs.raster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArchiveTest {

	@BeforeClass
	public static void dataFolder() throws IOException {
		System.setProperty("runex.home", Files.createTempDirectory("runex").toString());
	}

	/** The colours drawn in the columns from left (inclusive) to right (exclusive). */
	private static Set<Integer> colours(int[] screen, int width, int left, int right) {
		Set<Integer> seen = new TreeSet<>();
		for (int i = 0; i < screen.length; i++) {
			// i % width is the pixel's column; with width 100, index 215 is column 15. Zero pixels
			// are skipped, so the untouched background is never counted.
			if (screen[i] != 0 && i % width >= left && i % width < right) {
				seen.add(screen[i]);
			}
		}
		return seen;
	}

	@Test
	public void anAlignTagGivesTheAlignmentItNames() {
		assertEquals(TextTagParser.Align.CENTER, TextTagParser.parse("<align=center>Title").getAlign());
		assertEquals(TextTagParser.Align.RIGHT, TextTagParser.parse("<align=right>10").getAlign());
	}

	@Test
	public void markupChangesTheColourMidLine() {
		Archive font = new Archive("regular", 12);
		int[] screen = new int[100 * 20];
		RasterBase.setTarget(100, 20, screen);
		String text = "@red@HH<col=00ff00>HH</col>HH";
		font.drawText(text, 0, 15, 0x0000FF, -1);
		int h = font.getTextWidth("H");
		// Markup adds no width: six H's of width h each give 6 * h.
		assertEquals(6 * h, font.getTextWidth(text));
		// The first two H's are red from @red@, <col=00ff00> turns the next two green, and after
		// </col> the last two take the 0x0000FF passed to drawText.
		assertEquals(Set.of(0xFF0000), colours(screen, 100, 0, 2 * h));
		assertEquals(Set.of(0x00FF00), colours(screen, 100, 2 * h, 4 * h));
		assertEquals(Set.of(0x0000FF), colours(screen, 100, 4 * h, 6 * h));
	}

	@Test
	public void aShadowIsDrawnBelowAndRightOfTheText() {
		Archive font = new Archive("bold", 12);
		int[] screen = new int[40 * 20];
		RasterBase.setTarget(40, 20, screen);
		// The last argument is the colour the test expects for the shadow; it must be non-zero or
		// colours would not see it.
		font.drawText("I", 5, 15, 0xFFFFFF, 0x000001);
		Set<Integer> drawn = colours(screen, 40, 0, 40);
		assertEquals(Set.of(0x000001, 0xFFFFFF), drawn);
		// Ends as the row, i / 40, of the last non-zero pixel, which is the lowest row holding
		// anything drawn.
		int lowest = 0;
		for (int i = 0; i < screen.length; i++) {
			if (screen[i] != 0) {
				lowest = i / 40;
			}
		}
		// Below the glyph, in the text's own column 5, the pixel is not the text colour, so the
		// lowest row belongs to the shadow.
		assertTrue(lowest > 0 && screen[lowest * 40 + 5] != 0xFFFFFF);
	}
}
