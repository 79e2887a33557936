/*
 * Writes a 3x2 ARGB image as PNG and reads it back through a file URL, checking the size and every
 * pixel exactly. It runs under Robolectric in native graphics mode, and a JUnit temporary folder
 * holds the output file.
 */
package rx.imageio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import rx.awt.image.BufferedImage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageIOTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesAPngAndReadsItBack() throws Exception {
        // Six pixels in row-major order. One of them is fully transparent black, so the round trip
        // must keep alpha as well as colour.
        int[] argb = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0x00000000, 0xFF123456, 0xFFFFFFFF};
        BufferedImage img = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        // A scansize of 3 makes each group of three entries one row, so argb fills both rows of
        // the 3x2 image.
        img.setRGB(0, 0, 3, 2, argb, 0, 3);
        File file = new File(folder.getRoot(), "out.png");

        assertTrue(ImageIO.write(img, "png", file));
        byte[] head = Files.readAllBytes(file.toPath());
        // The file must start with the PNG signature, 0x89 then "PNG", so a file that exists but
        // is not PNG fails here.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(head, 4));

        // Read through a URL, as the client reads its bundled images.
        BufferedImage back = ImageIO.read(file.toURI().toURL());
        assertEquals(3, back.getWidth());
        assertEquals(2, back.getHeight());
        for (int i = 0; i < argb.length; i++) {
            // Pixel i sits at column i % 3 and row i / 3, matching the scansize used when writing.
            // For example, i = 4 checks (1, 1) against 0xFF123456.
            assertEquals("pixel " + i, argb[i], back.getRGB(i % 3, i / 3));
        }
    }
}
