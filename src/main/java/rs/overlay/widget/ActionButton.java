/*
 * A 40x40 overlay button anchored top right whose look pulses every frame. render moves a single
 * value, barWidth, between 100 and 200 and derives every alpha from it. While hovered it swaps to
 * the active icon and shows a label tooltip, and an optional DrawCallback then draws extra content
 * using the same pulse value. Sparkles sit at the corners when idle and orbit the centre when
 * hovered. Clicks pass the ClickHandler to UiThread.invokeLater instead of running it during the
 * click.
 */
package rs.overlay.widget;

import app.loot.Client;
import rs.concurrent.UiThread;
import rs.raster.RasterBase;
import rs.raster.Sprite;
import rs.raster.effects.Particles;
import rs.frame.FrameRenderer;
import rs.overlay2.AnchorPoint;
import rs.overlay2.LayerPriority;
import rs.overlay2.OverlayWidget;

import rx.awt.Dimension;
import rx.awt.Graphics2D;

/**
 * Represents a square action button, generally used in the top-right corner.
 */
public class ActionButton extends OverlayWidget {

    /**
     * Bounds of the pulse value barWidth, which render moves by 4 per frame, so a full swing takes
     * 25 frames in each direction.
     */
    private static final int FULL_WIDTH = 200;
    private static final int MIN_WIDTH = 100;
    private static final Dimension SIZE = new Dimension(40, 40);
    /**
     * Radians added on each hovered frame; one full orbit takes about 126 frames.
     */
    private static final double SPIN_STEP = 0.05;
    private static final int ORBIT_RADIUS = 20;
    private static final int ORBIT_COUNT = 4;

    private final String label;
    private final String idleIconName;
    private final String activeIconName;
    private final int frameColor;
    private final int fillColor;
    private Sprite idleIcon;
    private Sprite activeIcon;
    private DrawCallback drawCallback;
    private ClickHandler clickHandler;
    private boolean sparkleEnabled = true;
    private boolean shrinking = true;
    private int barWidth = FULL_WIDTH;
    /**
     * The orbit starts with its first sparkle up and to the left of centre, at -135 degrees in
     * screen coordinates.
     */
    private double spinAngle = Math.toRadians(-135);

    public ActionButton(String label, String idleIcon, String activeIcon, int frameColor, int fillColor) {
        this.label = label;
        this.idleIconName = idleIcon;
        this.activeIconName = activeIcon;
        this.frameColor = frameColor;
        this.fillColor = fillColor;

        setLayerPriority(LayerPriority.AFTER_WIDGETS_BEFORE_INTERFACE_HIGH);
        setAnchor(AnchorPoint.TOP_RIGHT);
        setSize(SIZE);
        setDraggable(false);
    }

    public boolean isSparkleEnabled() {
        return sparkleEnabled;
    }

    public ActionButton setClickHandler(ClickHandler handler) {
        this.clickHandler = handler;
        return this;
    }

    public ActionButton setDrawCallback(DrawCallback callback) {
        this.drawCallback = callback;
        return this;
    }

    @Override
    public Dimension render(Graphics2D g) {
        // Icons are built from their names on the first render, and both are rebuilt if either one
        // is missing.
        if (idleIcon == null || activeIcon == null) {
            idleIcon = new Sprite(idleIconName);
            activeIcon = new Sprite(activeIconName);
        }

        final Dimension bounds = SIZE;
        int x = area.x;
        int y = area.y;
        // Hover counts only when isInteractive() also holds, so a non-interactive button keeps its
        // idle icon and shows no tooltip or orbit.
        boolean hovered = area.contains(Client.mouseX, Client.mouseY) && isInteractive();

        // Pulse the alpha between MIN_WIDTH and FULL_WIDTH
        if (!FrameRenderer.isDialogOpen()) {
            if (shrinking) {
                barWidth -= 4;
                if (barWidth <= MIN_WIDTH) shrinking = false;
            } else {
                barWidth += 4;
                if (barWidth >= FULL_WIDTH) shrinking = true;
            }
        }

        // With barWidth in 100..200, the frame alpha runs 75..175, the inner fill 0..100, the icon
        // 150..250 and the sparkles 50..150.
        RasterBase.fillRect(x, y, bounds.width, bounds.height, frameColor, barWidth - 25);
        RasterBase.fillRect(x + 3, y + 3, bounds.width - 6, bounds.height - 6, fillColor, barWidth - 100);
        Sprite icon = hovered ? activeIcon : idleIcon;
        icon.drawWithAlpha(x + 2, y + 1, 50 + barWidth);
        int particleWidth = barWidth - 50;

        // Idle sparkles sit just outside the four corners; hovering replaces them with the orbit
        // below.
        if (sparkleEnabled && !hovered) {
            Particles.INSTANCE.drawSparkle(x - 4, y - 1, particleWidth);
            Particles.INSTANCE.drawSparkle(x - 4, y + 29, particleWidth);
            Particles.INSTANCE.drawSparkle(x + 31, y - 1, particleWidth);
            Particles.INSTANCE.drawSparkle(x + 31, y + 29, particleWidth);
        }

        if (hovered) {
            tooltip.show(Client.mouseX - bounds.width - 20, Client.mouseY + bounds.height - 30, " " + label);
        }

        if (drawCallback != null) {
            drawCallback.draw(x, y, barWidth, hovered);
        }

        if (sparkleEnabled && hovered) {
            int centerX = x + bounds.width / 2;
            int centerY = y + bounds.height / 2;

            for (int i = 0; i < ORBIT_COUNT; i++) {
                // Four sparkles a quarter turn apart on a radius of 20; the -8 and -4 offsets
                // shift where each sparkle is drawn.
                double angle = spinAngle + i * (Math.PI / 2);
                int px = (int) (Math.cos(angle) * ORBIT_RADIUS);
                int py = (int) (Math.sin(angle) * ORBIT_RADIUS);
                Particles.INSTANCE.drawSparkle(centerX + px - 8, centerY + py - 4, particleWidth);
            }

            if (!FrameRenderer.isDialogOpen()) {
                spinAngle += SPIN_STEP;
                // Wrapping keeps the angle within one turn so it does not grow without bound.
                if (spinAngle >= Math.PI * 2) spinAngle -= Math.PI * 2;
            }
        }

        return bounds;
    }

    @Override
    public boolean onClick() {
        if (clickHandler != null) {
            UiThread.invokeLater(() -> clickHandler.execute());
        }
        // Returns true whether or not a handler is set.
        return true;
    }

    public void setSparkleEnabled(boolean enabled) {
        this.sparkleEnabled = enabled;
    }
}
