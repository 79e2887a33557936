/*
 * A box that grows from a point near the top centre of the layout, first in width and then in
 * height, then holds its title and two lines of text before fading. tick() is the per-frame entry:
 * it advances the current growth phase and then draws. Width is measured once, in the constructor,
 * from the client's bold and regular fonts. Growth and fading pause while FrameRenderer reports a
 * dialog open, but the start time keeps running.
 */
package rs.overlay.toast;

import app.loot.Client;
import rs.gui.Launcher;
import rs.raster.RasterBase;
import rs.frame.FrameRenderer;

public class Toast {

    private String title;
    private String firstLine;
    private String secondLine;

    /**
     * Minimum final width; measureWidth can raise it up to MAX_WIDTH but never lowers it.
     */
    private int targetWidth = 175;
    private int currentWidth = 0;
    private int currentHeight = 5;
    /**
     * drawContents lowers these alphas by 3 per tick once three seconds have passed, and stops
     * them at 1.
     */
    private int borderAlpha = 200;
    private int textAlpha = 256;

    private static final int MAX_WIDTH = 200;
    private long startTime;
    private ToastPhase phase;

    public Toast(String title, String firstLine, String secondLine) {
        this.title = title;
        this.firstLine = firstLine;
        this.secondLine = secondLine;
        this.startTime = System.currentTimeMillis();
        this.phase = ToastPhase.EXPANDING_WIDTH;
        measureWidth();
    }

    private void drawFrame(int x, int y, int w, int h) {
        RasterBase.fillRect(x, y, w, h, 3681824, borderAlpha);
        RasterBase.drawRectAlpha(x, y, w, h, 2367511, borderAlpha);
        RasterBase.drawRectAlpha(x - 1, y - 1, w + 2, h + 2, 5918522, borderAlpha);
    }

    /**
     * Takes the widest padded text and keeps the result within 175..200: a widest text of 162
     * keeps 175, and one of 230 gives 200, so longer text does not widen the box further.
     */
    private void measureWidth() {
        int titleWidth = Launcher.getInstance().getClient().boldFont.getTextWidth(title) + 12;
        int line1Width = Launcher.getInstance().getClient().regularFont.getTextWidth(firstLine) + 6;
        int line2Width = Launcher.getInstance().getClient().regularFont.getTextWidth(secondLine) + 6;
        int widestText = Math.max(titleWidth, Math.max(line1Width, line2Width));
        if (widestText > targetWidth) {
            targetWidth = Math.min(widestText, MAX_WIDTH);
        }
    }

    private void expandWidth() {
        int startX = centerX() - targetWidth / 2;
        int endX = centerX() + targetWidth / 2;
        int step = 4;
        if (!FrameRenderer.isDialogOpen()) {
            // Starting from 0 in steps of 4, a target of 175 is met after 44 ticks (176, then
            // clamped to 175).
            currentWidth += step;
        }
        startX = centerX() - currentWidth / 2;
        endX = centerX() + currentWidth / 2;
        if (currentWidth >= targetWidth) {
            currentWidth = targetWidth;
            phase = ToastPhase.EXPANDING_HEIGHT;
        }
    }

    private void expandHeight() {
        int startY = anchorY() - currentHeight / 2;
        int endY = anchorY() + currentHeight / 2;
        int step = 3;
        if (!FrameRenderer.isDialogOpen()) {
            currentHeight += step;
        }
        // Starting from 5 in steps of 3, the height reaches 62 after 19 ticks and is clamped to
        // the full height of 60.
        if (currentHeight >= 60) {
            currentHeight = 60;
            phase = ToastPhase.SHOWING;
        }
    }

    private void drawContents() {
        int startX = centerX() - currentWidth / 2;
        int startY = anchorY() - currentHeight / 2;
        drawFrame(startX, startY, currentWidth, currentHeight);

        // Each part appears only once the box is tall enough for it: the title and divider at 20,
        // the first line at 30, and the second line only at the full 60.
        if (currentHeight >= 20) {
            Launcher.getInstance().getClient().boldFont.drawCenteredText(title, startX + currentWidth / 2, startY + 15, 16750623, 0, textAlpha);
            RasterBase.fillRect(startX, startY + 20, currentWidth, 2, 2367511, borderAlpha);
        }

        if (currentHeight >= 30) {
            Launcher.getInstance().getClient().regularFont.drawCenteredText(firstLine, startX + currentWidth / 2, startY + 37, 16750623, 0, textAlpha);
        }

        if (currentHeight >= 60) {
            Launcher.getInstance().getClient().regularFont.drawCenteredText(secondLine, startX + currentWidth / 2, startY + 54, 16777215, 0, textAlpha);
        }

        // Starting from 200, the border alpha reaches its floor of 1 on the 67th fading tick; the
        // text alpha, starting from 256, reaches it on the 85th.
        if (elapsedSeconds() >= 3 && !FrameRenderer.isDialogOpen()) {
            borderAlpha -= 3;
            textAlpha -= 3;
            if (borderAlpha <= 1) {
                borderAlpha = 1;
            }
            if (textAlpha <= 1) {
                textAlpha = 1;
            }
        }
    }

    private int centerX() {
        return Client.layoutWidth / 2;
    }

    private int anchorY() {
        return 40;
    }

    /**
     * Whole seconds since startTime; integer division truncates, so 2999 ms counts as 2.
     */
    private int elapsedSeconds() {
        return (int) ((System.currentTimeMillis() - startTime) / 1000L);
    }

    public void tick() {
        switch (phase) {
            case EXPANDING_WIDTH:
                expandWidth();
                break;
            case EXPANDING_HEIGHT:
                expandHeight();
                break;
            default:
                break;
        }
        drawContents();
    }

    /**
     * ToastQueue calls this when a queued toast becomes current, so its fade and its five-second
     * lifetime count from when it is shown, not from when it was queued.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    // ─── Getters ────────────────────────────────────────

    public String getTitle() { return title; }
    public String getFirstLine() { return firstLine; }
    public String getSecondLine() { return secondLine; }
    public long getStartTime() { return startTime; }
    public ToastPhase getPhase() { return phase; }
}
