/*
 * Draws on rx.awt BufferedImages and Components through Graphics2D, then reads the Android Bitmap
 * behind them. It checks fills, ovals, images, text, stroke width, separate subpaths, per-call
 * graphics state and images that failed to load. Each image is 40 by 40 ARGB and untouched pixels
 * read 0, so 0 means nothing was drawn there.
 */
package rx.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import rx.awt.geom.GeneralPath;
import rx.awt.image.BufferedImage;

/**
 * Native graphics mode makes Robolectric rasterise for real, so pixel reads reflect the drawing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Graphics2DTest {
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;
    private static final int GREEN = 0xFF00FF00;

    private static BufferedImage image() {
        return new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
    }

    @Test
    public void shapesTextAndImagesReachTheBitmap() {
        BufferedImage img = image();
        Graphics2D g = img.createGraphics();
        g.setColor(Color.RED);
        // The rectangle covers 2 to 7 on both axes, so (4, 4) is red and (12, 12) is untouched.
        g.fill(new Rectangle(2, 2, 6, 6));
        g.setColor(Color.BLUE);
        // The oval fills the box from (20, 0) to (30, 10): its centre (25, 5) is blue, while the
        // corner (20, 0) lies outside the ellipse.
        g.fillOval(20, 0, 10, 10);
        BufferedImage sprite = new BufferedImage(3, 3, BufferedImage.TYPE_INT_ARGB);
        sprite.setRGB(0, 0, 3, 3, new int[]{GREEN, GREEN, GREEN, GREEN, GREEN, GREEN, GREEN, GREEN, GREEN}, 0, 3);
        // The 3 by 3 green sprite covers 30 to 32 on each axis, and (31, 31) is its middle.
        assertTrue(g.drawImage(sprite, 30, 30, null));
        g.setColor(Color.WHITE);
        g.setFont(new Font("Default", Font.BOLD, 16));
        // On baseline y = 36, the bold 16-point glyphs fall mostly in rows 20 to 37, the area
        // counted below.
        g.drawString("WW", 2, 36);

        Bitmap b = img.bitmap();
        assertEquals(RED, b.getPixel(4, 4));
        assertEquals(0, b.getPixel(12, 12));
        assertEquals(BLUE, b.getPixel(25, 5));
        assertEquals(0, b.getPixel(20, 0));
        assertEquals(GREEN, b.getPixel(31, 31));
        int inked = 0;
        for (int y = 20; y < 38; y++) {
            for (int x = 2; x < 28; x++) {
                if (b.getPixel(x, y) == 0xFFFFFFFF) inked++;
            }
        }
        // More than 10 white pixels shows the text was rasterised without relying on exact glyph
        // shapes.
        assertTrue("the text left no white pixels", inked > 10);
    }

    @Test
    public void strokeWidthWidensLinesAndArcs() {
        BufferedImage img = image();
        Graphics2D g = img.createGraphics();
        g.setColor(Color.RED);
        g.setStroke(new BasicStroke(6f));
        // A 6-pixel pen centred on y = 10 covers about rows 7 to 13: rows 8 and 12 are inside and
        // row 15 is outside.
        g.drawLine(5, 10, 35, 10);
        // The arc starts at 90 degrees, the top of its 30 by 30 box, and sweeps a quarter turn
        // toward the left side.
        g.draw(new rx.awt.geom.Arc2D.Double(5, 20, 30, 30, 90, 90, rx.awt.geom.Arc2D.OPEN));

        Bitmap b = img.bitmap();
        assertEquals(RED, b.getPixel(20, 8));
        assertEquals(RED, b.getPixel(20, 12));
        assertEquals(0, b.getPixel(20, 15));
        // The arc's top runs along y = 20; a 1px pen would leave y = 22 empty.
        assertEquals(RED, b.getPixel(19, 22));
    }

    @Test
    public void generalPathKeepsSubpathsApart() {
        BufferedImage img = image();
        Graphics2D g = img.createGraphics();
        g.setColor(Color.RED);
        GeneralPath path = new GeneralPath();
        path.moveTo(5, 5);
        path.lineTo(35, 5);
        path.moveTo(5, 30);
        path.lineTo(35, 30);
        // The second moveTo starts a new subpath, so the stroke draws two separate lines, at y = 5
        // and y = 30.
        g.draw(path);

        Bitmap b = img.bitmap();
        assertNotEquals(0, b.getPixel(20, 5));
        assertNotEquals(0, b.getPixel(20, 30));
        // Joining the strips (35,5 to 5,30) or closing them (35,30 to 5,5) would cross here.
        assertEquals(0, b.getPixel(20, 17));
        assertEquals(0, b.getPixel(20, 18));
    }

    @Test
    public void getGraphicsTranslateAndClipDoNotLeakIntoTheNext() {
        Component c = new Component();
        c.setSize(20, 20);
        // Each getGraphics call hands out a new Graphics on the same back buffer.
        Graphics first = c.getGraphics();
        first.translate(10, 10);
        // The clip is measured after the translate, so only pixels 10 and 11 on each axis take the
        // red fill.
        first.setClip(0, 0, 2, 2);
        first.setColor(Color.RED);
        first.fillRect(0, 0, 20, 20);
        Graphics second = c.getGraphics();
        second.setColor(Color.BLUE);
        // The second Graphics starts without the first one's translate and clip, so (1, 1) turns
        // blue, while (15, 15), outside both fills, stays 0.
        second.fillRect(0, 0, 4, 4);

        Bitmap b = c.backBuffer().bitmap();
        assertEquals(BLUE, b.getPixel(1, 1));
        assertEquals(RED, b.getPixel(11, 11));
        assertEquals(0, b.getPixel(15, 15));
    }

    @Test
    public void failedImageDrawsNothingAndDoesNotThrow() {
        BufferedImage img = image();
        Graphics2D g = img.createGraphics();
        // Both the plain and the scaled drawImage return false for a failed image, and neither
        // throws.
        assertFalse(g.drawImage(new FailedImage("missing.png"), 0, 0, null));
        assertFalse(g.drawImage(new FailedImage("missing.png"), 0, 0, 8, 8, null));
        assertEquals(0, img.bitmap().getPixel(1, 1));
    }
}
