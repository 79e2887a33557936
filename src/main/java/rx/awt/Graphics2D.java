/*
 * Extends Graphics with shape drawing, stroke width and ends taken from a BasicStroke, and a
 * transform that is translation only. The factories pick the drawing mode: a fixed canvas, a fixed
 * canvas with a base save level for clip resets, or a live image source. draw and fill route each
 * Shape by type to the rectangle, polygon, arc or general path code, all drawing through the
 * inherited canvas and shared Paint. Background, composite and rendering hints are stored or
 * dropped and play no part in drawing.
 */
package rx.awt;

import java.util.Map;
import java.util.function.Supplier;

import rx.awt.geom.AffineTransform;
import rx.awt.geom.Arc2D;
import rx.awt.geom.PathIterator;
import rx.awt.geom.Rectangle2D;
import rx.awt.image.BufferedImage;

public class Graphics2D extends Graphics {
    private Color background = Color.BLACK;
    private Composite composite = AlphaComposite.SrcOver;
    private Stroke strokeStyle = new BasicStroke(1.0f);

    public static Graphics2D onBitmap(android.graphics.Bitmap bitmap, BufferedImage owner) {
        return new Graphics2D(new android.graphics.Canvas(bitmap));
    }

    public static Graphics2D onCanvas(android.graphics.Canvas canvas) {
        return new Graphics2D(canvas);
    }

    /**
     * Takes a base save level on the canvas, so setClip here replaces the clip rather than
     * narrowing it.
     */
    public static Graphics2D onCanvas(android.graphics.Canvas canvas, BufferedImage owner) {
        Graphics2D g = new Graphics2D(canvas, owner);
        g.ownCanvas();
        return g;
    }

    /**
     * No fixed canvas; every draw asks liveSource for the current image.
     */
    public static Graphics2D onSource(Supplier<BufferedImage> liveSource) {
        Graphics2D g = new Graphics2D(null);
        g.liveCanvas = liveSource;
        return g;
    }

    protected Graphics2D(android.graphics.Canvas canvas) {
        super(canvas);
    }

    protected Graphics2D(android.graphics.Canvas canvas, BufferedImage owner) {
        super(canvas, owner);
    }

    public void setRenderingHint(RenderingHints.Key key, Object value) {}

    public void setRenderingHints(Map<?, ?> hints) {}

    public void draw(Shape s) {
        shape(s, false);
    }

    public void fill(Shape s) {
        shape(s, true);
    }

    /**
     * shapeAsked counts every call, shapeDrawn only non-null shapes. The type tests run in order,
     * so a shape matching several takes the first branch it matches.
     */
    private void shape(Shape s, boolean fill) {
        rx.android.Frames.shapeAsked();
        if (s == null) {
            return;
        }
        rx.android.Frames.shapeDrawn();
        if (s instanceof Rectangle) {
            Rectangle r = (Rectangle) s;
            if (fill) {
                fillRect(r.x, r.y, r.width, r.height);
            } else {
                drawRect(r.x, r.y, r.width, r.height);
            }
        } else if (s instanceof Polygon) {
            Polygon p = (Polygon) s;
            if (fill) {
                fillPolygon(p);
            } else {
                drawPolygon(p);
            }
        } else if (s instanceof Arc2D.Double) {
            arc((Arc2D.Double) s, fill ? fill() : stroke());
        } else if (s instanceof Rectangle2D) {
            Rectangle2D r = (Rectangle2D) s;
            // The casts drop fractions toward zero: 2.7 becomes 2, -0.5 becomes 0.
            int x = (int) r.getX(), y = (int) r.getY();
            int w = (int) r.getWidth(), h = (int) r.getHeight();
            if (fill) {
                fillRect(x, y, w, h);
            } else {
                drawRect(x, y, w, h);
            }
        } else {
            walk(s, fill ? fill() : stroke());
        }
    }

    /**
     * Builds one Path from the shape's untransformed iterator, plus a trace such as "M10,20 L30,40
     * Z" with truncated coordinates. Curves become a straight line to their end point. If no move
     * or line segment appears, nothing is drawn or counted and lastPath stays as it was.
     */
    private void walk(Shape s, android.graphics.Paint p) {
        PathIterator it = s.getPathIterator(null);
        if (it == null) {
            return;
        }
        android.graphics.Path path = new android.graphics.Path();
        StringBuilder trace = new StringBuilder();
        boolean any = false;
        double[] c = new double[6];
        while (!it.isDone()) {
            switch (it.currentSegment(c)) {
            case PathIterator.SEG_MOVETO:
                // Frames is told once per subpath start.
                rx.android.Frames.segmentWalked();
                path.moveTo((float) c[0], (float) c[1]);
                note(trace, "M", c[0], c[1]);
                any = true;
                break;
            case PathIterator.SEG_LINETO:
                path.lineTo((float) c[0], (float) c[1]);
                note(trace, "L", c[0], c[1]);
                any = true;
                break;
            case PathIterator.SEG_QUADTO: // approximated by its end point
                path.lineTo((float) c[2], (float) c[3]);
                note(trace, "L", c[2], c[3]);
                any = true;
                break;
            case PathIterator.SEG_CUBICTO: // approximated by its end point
                path.lineTo((float) c[4], (float) c[5]);
                note(trace, "L", c[4], c[5]);
                any = true;
                break;
            case PathIterator.SEG_CLOSE:
                path.close();
                trace.append("Z ");
                break;
            }
            it.next();
        }
        if (!any) {
            return;
        }
        lastPath = trace.toString().trim();
        counted();
        canvas().drawPath(path, p);
    }

    /**
     * Shared by every instance and thread; holds the trace of the most recent path that walk drew.
     */
    private static volatile String lastPath = "";

    public static String lastPathDrawn() {
        return lastPath;
    }

    private static void note(StringBuilder trace, String tag, double x, double y) {
        trace.append(tag).append((int) x).append(',').append((int) y).append(' ');
    }

    /**
     * Counts the draw but reports no region, as polygon and walk also do; the box and angles come
     * from the Arcs helpers.
     */
    private void arc(Arc2D.Double a, android.graphics.Paint p) {
        counted();
        float[] box = rx.awt.geom.Arcs.oval(a.x, a.y, a.width, a.height);
        canvas().drawArc(new android.graphics.RectF(box[0], box[1], box[2], box[3]), rx.awt.geom.Arcs.startAngle(a.start), rx.awt.geom.Arcs.sweepAngle(a.extent), rx.awt.geom.Arcs.useCenter(a.type), p);
    }

    @Override
    protected android.graphics.Paint stroke() {
        // The base sets a one-pixel width and square ends; a BasicStroke then overrides both,
        // mapping BUTT and ROUND to the Android caps and any other cap to SQUARE. Other Stroke
        // types keep the base settings.
        android.graphics.Paint p = super.stroke();
        if (strokeStyle instanceof BasicStroke) {
            BasicStroke b = (BasicStroke) strokeStyle;
            p.setStrokeWidth(b.getLineWidth());
            p.setStrokeCap(b.getEndCap() == BasicStroke.CAP_BUTT ? android.graphics.Paint.Cap.BUTT
                    : b.getEndCap() == BasicStroke.CAP_ROUND ? android.graphics.Paint.Cap.ROUND
                    : android.graphics.Paint.Cap.SQUARE);
        }
        return p;
    }

    public void drawPolygon(Polygon pg) {
        polygon(pg, stroke());
    }

    public void fillPolygon(Polygon pg) {
        polygon(pg, fill());
    }

    private void polygon(Polygon pg, android.graphics.Paint p) {
        // Fewer than two points draws nothing; only the first npoints entries are read, and the
        // path is closed, so drawPolygon also outlines the edge back to the first point.
        if (pg == null || pg.npoints < 2) {
            return;
        }
        counted();
        android.graphics.Path path = new android.graphics.Path();
        path.moveTo(pg.xpoints[0], pg.ypoints[0]);
        for (int i = 1; i < pg.npoints; i++) {
            path.lineTo(pg.xpoints[i], pg.ypoints[i]);
        }
        path.close();
        canvas().drawPath(path, p);
    }

    public void setBackground(Color c) {
        background = c;
    }

    public Color getBackground() {
        return background;
    }

    public void setComposite(Composite comp) {
        composite = comp;
    }

    public Composite getComposite() {
        return composite;
    }

    /** A {@link BasicStroke} sets the width and ends of every line drawn after it. */
    public void setStroke(Stroke s) {
        strokeStyle = s;
    }

    public Stroke getStroke() {
        return strokeStyle;
    }

    /**
     * Only Color values take effect; other Paint kinds are ignored, and getPaint returns the
     * current colour.
     */
    public void setPaint(Paint p) {
        if (p instanceof Color) {
            setColor((Color) p);
        }
    }

    public Paint getPaint() {
        return getColor();
    }

    public RenderingHints getRenderingHints() {
        return new RenderingHints();
    }

    public void setClip(Shape s) {
        if (s == null) {
            clearClip();
        } else {
            // Any shape clips to its bounding rectangle.
            Rectangle b = s.getBounds();
            setClip(b.x, b.y, b.width, b.height);
        }
    }

    /**
     * Built from the tracked translation alone.
     */
    public AffineTransform getTransform() {
        return new AffineTransform(translateX(), translateY());
    }

    public void setTransform(AffineTransform tx) {
        if (tx == null) {
            return;
        }
        // Only the translation of tx is used, as an absolute offset; null is ignored.
        translateTo(tx.getTranslateX(), tx.getTranslateY());
    }

    /**
     * Copies what Graphics.create copies plus background, composite and stroke; the translation
     * comes through inherit, as tx and ty are private to the base.
     */
    @Override
    public Graphics2D create() {
        Graphics2D g = new Graphics2D(canvas);
        g.liveCanvas = liveCanvas;
        g.owner = owner;
        g.inherit(this);
        g.color = color;
        g.setFont(font);
        g.clip = clip;
        g.background = background;
        g.composite = composite;
        g.strokeStyle = strokeStyle;
        g.fork(canvas);
        return g;
    }
}
