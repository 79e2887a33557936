/*
 * Overlay layout and drawing helpers that share no state beyond constant strokes and a shadow
 * colour. anchorOffset and clampToAnchor turn an AnchorPoint into position changes, and both throw
 * IllegalArgumentException for any anchor they do not list. The shape helpers swap in a stroke and
 * put the old one back afterwards. They leave the colour set on the Graphics2D, and
 * drawShadowedText also leaves the font set.
 */
package rs.overlay2;

import com.google.common.base.Strings;

import rs.config.ClientConfig;
import rs.gui.FontUtil;
import rs.runelite.api.ScreenPoint;
import rs.util.ColorUtil;

import rx.awt.BasicStroke;
import rx.awt.Color;
import rx.awt.Dimension;
import rx.awt.Graphics2D;
import rx.awt.Point;
import rx.awt.Rectangle;
import rx.awt.Shape;
import rx.awt.Stroke;

/**
 * Static draw helpers for overlays: anchor offset math, the strokes used for
 * outlined shapes, and helpers that draw text with a 1px black shadow and
 * outlined, filled shapes.
 */
public class OverlayDraw {

    private static final int PADDING = 4;
    private static final Stroke THICK_STROKE = new BasicStroke(2.0F);
    private static final Stroke THIN_STROKE = new BasicStroke(1.0F);
    /**
     * Translucent black used as the fill by drawOutlined and drawOutlinedWithStroke.
     */
    public static final Color SHADOW_COLOR = new Color(0, 0, 0, 50);

    /**
     * Compute the translation needed to align a rect of the given size to the
     * given anchor.
     */
    public static Point anchorOffset(AnchorPoint anchor, Dimension dim) {
        Point out = new Point();
        // A 40x40 rect gives (0,0) for TOP_LEFT, (-40,0) for TOP_RIGHT, (0,-40) for BOTTOM_LEFT
        // and (-20,0) for TOP_CENTER; integer division makes a width of 41 give -20.
        switch (anchor) {
            case BOTTOM_LEFT:
                out.y = -dim.height;
                return out;

            case BOTTOM_RIGHT:
            case ABOVE_CHATBOX_RIGHT:
                // There is no break here: BOTTOM_RIGHT and ABOVE_CHATBOX_RIGHT fall through to the
                // TOP_RIGHT case, so they also shift left, giving (-40,-40) for a 40x40 rect.
                out.y = -dim.height;

            case TOP_RIGHT:
            case CANVAS_TOP_RIGHT:
                out.x = -dim.width;
                return out;

            case TOP_LEFT:
                return out;

            case TOP_CENTER:
                out.x = -dim.width / 2;
                return out;

            default:
                throw new IllegalArgumentException();
        }
    }

    public static Stroke defaultStroke() {
        // Read from config on each call, so a changed setting applies to the next draw.
        return (ClientConfig.useThinStrokes() ? THIN_STROKE : THICK_STROKE);
    }

    /** Clamp the rectangle's position relative to {@code against} based on {@code snapTo}. */
    static void clampToAnchor(AnchorPoint snapTo, Rectangle rect, Rectangle against, int padding) {
        int x = rect.x;
        int y = rect.y;
        // Only one axis moves, and only toward the side away from against: with against at x 10,
        // width 100 and padding 4, BOTTOM_LEFT lifts rect.x from 50 to 114 but leaves 150 alone.
        switch (snapTo) {
            case BOTTOM_LEFT:
                x = Math.max(x, against.x + against.width + padding);
                break;

            case BOTTOM_RIGHT:
                x = Math.min(x, against.x - padding);
                break;

            case TOP_LEFT:
            case TOP_CENTER:
            case TOP_RIGHT:
            case CANVAS_TOP_RIGHT:
                y = Math.max(y, against.y + against.height + padding);
                break;

            case ABOVE_CHATBOX_RIGHT:
                y = Math.min(y, against.y - padding);
                break;

            default:
                throw new IllegalArgumentException();
        }
        rect.x = x;
        rect.y = y;
    }

    public static void drawShadowedText(Graphics2D g, ScreenPoint pt, String text, Color color) {
        // Null or empty text draws nothing and leaves the font and colour unchanged.
        if (Strings.isNullOrEmpty(text)) {
            return;
        }

        int x = pt.getX();
        int y = pt.getY();
        g.setFont(FontUtil.getFont());
        g.setColor(Color.BLACK);
        // The black copy is drawn first, one pixel down and right, so the coloured text lands on
        // top of it.
        g.drawString(text, x + 1, y + 1);
        // Alpha is forced to 255 so the text is opaque whatever alpha the given colour has.
        g.setColor(ColorUtil.withAlpha(color, 255));
        g.drawString(text, x, y);
    }

    public static void drawOutlined(Graphics2D g, Shape shape, Color outlineColor) {
        drawOutlinedWithStroke(g, shape, outlineColor, defaultStroke());
    }

    public static void fillAndStroke(Graphics2D g, Shape shape, Color strokeColor, Color fillColor, Stroke stroke) {
        g.setColor(strokeColor);
        Stroke oldStroke = g.getStroke();
        g.setStroke(stroke);
        // The outline is drawn before the fill, so the fill is painted over the inner part of the
        // stroke.
        g.draw(shape);
        g.setColor(fillColor);
        g.fill(shape);
        g.setStroke(oldStroke);
    }

    public static void drawOutlinedWithStroke(Graphics2D g, Shape shape, Color outlineColor, Stroke stroke) {
        fillAndStroke(g, shape, outlineColor, SHADOW_COLOR, stroke);
    }

    /** Like {@link #fillAndStroke} but fills with {@code fillColor} at one fifth of its alpha. */
    public static void fillAndStrokeFaded(Graphics2D g, Shape shape, Color strokeColor, Color fillColor, Stroke stroke) {
        g.setColor(strokeColor);
        Stroke oldStroke = g.getStroke();
        g.setStroke(stroke);
        g.draw(shape);
        // Integer division: an alpha of 200 gives 40, and any alpha under 5 gives a fully
        // transparent fill.
        g.setColor(ColorUtil.withAlpha(fillColor, (fillColor.getAlpha() / 5)));
        g.fill(shape);
        g.setStroke(oldStroke);
    }
}
