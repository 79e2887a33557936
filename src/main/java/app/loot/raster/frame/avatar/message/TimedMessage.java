/*
 * Holds a message stamped with its creation time and draws it with an opacity that drops as time
 * passes. Callers can keep drawing it while isActive reports it is under five seconds old.
 */
package app.loot.raster.frame.avatar.message;

import rs.raster.Archive;
import rs.avatar.GameWorld;

public class TimedMessage {

    private static final long DISPLAY_MILLIS = 5000;

    private String message;
    private long startTime;

    public TimedMessage(String message) {
        this.message = message;
        startTime = System.currentTimeMillis();
    }

    private long elapsedMillis() {
        return System.currentTimeMillis() - startTime;
    }

    public void drawMessage(int x, int y) {
        // At 2500 ms alpha is 256 - 0.5*384 = 64, and it reaches 0 near 3333 ms. The old alpha is
        // put back afterwards so later drawing is unaffected.
        int previousAlpha = Archive.alpha;
        // fades from 256 down to 0 over the first two thirds of the display time
        Archive.alpha = (int) (256.0 - ((float) elapsedMillis() / (float) DISPLAY_MILLIS) * 256.0 * 1.5);
        if (Archive.alpha < 0) Archive.alpha = 0;
        GameWorld.game.surface.font.drawString("@yel@[!] @whi@" + message, x, y, 0xff981f, 0, false);
        Archive.alpha = previousAlpha;
    }

    public boolean isActive() {
        return elapsedMillis() < DISPLAY_MILLIS;
    }
}
