/*
 * Draws a green progress ring on the client canvas at the widget's offset while BankState.progress
 * is positive, using progress divided by maxProgress as the filled fraction.
 */
package rs.l.g.a.overlay;

import rs.widget.base.PositionedWidget;
import rs.ui.bank.BankState;

import rx.awt.BasicStroke;
import rx.awt.Color;
import rx.awt.Graphics2D;
import rx.awt.Rectangle;
import rx.awt.RenderingHints;
import rx.awt.geom.Arc2D;

public class ProgressArcOverlay extends PositionedWidget {
    private static final double arcOffset = 26.0;
    private static final int startIndex = 0;

    private void drawArc(Graphics2D g, int x, int y, double percent, Color color) {
        if (percent < 0.01) {
            return;
        }
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
                RenderingHints.VALUE_STROKE_PURE);
        Rectangle bounds = new Rectangle((int) (x - 34.0), (int) (y - 34.0), 45, 45);
        // The arc starts at 90 degrees, the top, and a negative extent runs clockwise: 0.5 gives
        // -180 degrees. Its box is 68 wide at x - 34, and its top is y - 34 + (22 - 13) - 1 = y -
        // 26.
        Arc2D.Double arc2D = new Arc2D.Double(bounds.x, bounds.y + ((bounds.height / 2) - arcOffset / 2) - 1, 68.0, 68.0, 90.0, percent * -360.0, Arc2D.OPEN);
        g.setStroke(new BasicStroke(3.0f, BasicStroke.CAP_BUTT, 0));
        g.setColor(color);
        g.draw(arc2D);
    }

    @Override
    public void render() {
        if (BankState.progress > 0) {
            float percent = (float) BankState.progress / BankState.maxProgress;

            if (client.rasterCanvas != null && client.rasterCanvas.image != null && client.rasterCanvas.image.getGraphics() != null) {
                drawArc((Graphics2D) client.rasterCanvas.image.getGraphics(), offsetX, offsetY, percent, Color.GREEN);
            }
        }
    }
}
