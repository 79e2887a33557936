/*
 * Draws four progress rings 115 pixels apart, each a full grey ring under a green arc whose
 * fraction comes from alphas. Over each slot flagged in BankState.highlighted it also draws a
 * pulsing ring sprite. The sprite loads on first render, and its alpha offset moves between 0 and
 * 150 only while no dialog is open.
 */
package rs.l.g.a.overlay;

import rs.raster.Sprite;
import rs.frame.FrameRenderer;
import rs.widget.base.PositionedWidget;
import rs.ui.bank.BankState;

import rx.awt.BasicStroke;
import rx.awt.Color;
import rx.awt.Graphics2D;
import rx.awt.Rectangle;
import rx.awt.RenderingHints;
import rx.awt.geom.Arc2D;

public class RingOverlay extends PositionedWidget {
    private static final double ringRadius = 26.0;
    private static final int ringStart = 0;
    private static final Color ringColor = new Color(0, 190, 0);
    /**
     * Holds one fraction per slot; render walks these four entries and indexes
     * BankState.highlighted with the same i.
     */
    public static float alphas[] = new float[4];
    private Sprite ringSprite;
    private int ringOffset = 0;
    private int ringValocity = 0;

    private void drawArc(Graphics2D g, int x, int y, double percent, Color color) {
        if (percent < 0.01) {
            return;
        }
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
                RenderingHints.VALUE_STROKE_PURE);
        Rectangle bounds = new Rectangle((int) (x - 34.0), (int) (y - 34.0), 45, 45);
        Arc2D.Double arc2D = new Arc2D.Double(bounds.x, bounds.y + ((bounds.height / 2) - ringRadius / 2) -1, 68.0, 68.0, 90.0, percent * -360.0, Arc2D.OPEN);
        g.setStroke(new BasicStroke(3.0f, BasicStroke.CAP_BUTT, 0));
        g.setColor(color);
        g.draw(arc2D);
    }

    @Override
    public void render() {
        if (ringSprite == null) {
            ringSprite = new Sprite("teleport/ab ring");
        }
        if (!FrameRenderer.isDialogOpen()) {
            // Trace: offset 0 with velocity 0 sets velocity to 7, then the offset climbs 7, 14, up
            // to 154, where velocity becomes -7 and it falls back to 0.
            ringOffset += ringValocity;
            if (ringOffset >= 150) {
                ringValocity = -7;
            } else if (ringOffset <= 0) {
                ringValocity = 7;
            }
        }

        for (int i = 0; i < alphas.length; i++) {
            if (BankState.highlighted[i]) {
                int x = offsetX + 31 + (i * 115);
                int y = offsetY + 61;
                // Slots 2 and 3 shift left by 1 and 2 pixels, and the arcs below use the same
                // shift.
                if (i == 2)
                    x--;
                if (i == 3)
                    x -= 2;
                ringSprite.drawWithAlpha(x, y, ringOffset);
            }

            float alpha = alphas[i];

            int x = offsetX + 77 + (i * 115);
            int y = offsetY + 99;
            if (i == 2)
                x--;
            if (i == 3)
                x -= 2;

            // 100.0 gives an extent of -36000 degrees, which draws a full circle behind the green
            // arc.
            drawArc((Graphics2D) client.rasterCanvas.image.getGraphics(), x, y, 100.0, Color.GRAY);
            drawArc((Graphics2D) client.rasterCanvas.image.getGraphics(), x, y, alpha, ringColor);
        }
    }
}
