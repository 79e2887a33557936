/*
 * Holds the login screen's message lines and the fixed pixel rectangles of its input boxes, maps a
 * tap to a box, and paints the whole screen each frame. Any thread can replace the message through
 * a volatile field, and draw reads it once per frame. Box pictures are cached lazily per box and
 * caret state. The third box exists, for hit-testing and drawing alike, only while
 * Config.authCodeAsked is set.
 */
package app.loot;

import rs.raster.RasterBase;
import rs.raster.Sprite;
import rs.table.Config;

/**
 * The login screen: the two message lines over the username and password boxes, and the auth-code
 * box under them once the server asks for a code (Config.authCodeAsked), and how the screen is drawn.
 */
public final class LoginScreen {
    /** The boxes in client pixels, both ends inclusive; the host hit-tests taps against the same. */
    public static final int BOX_LEFT = 298, BOX_RIGHT = 559;
    public static final int USERNAME_TOP = 163, USERNAME_BOTTOM = 222;
    public static final int PASSWORD_TOP = 240, PASSWORD_BOTTOM = 296;
    public static final int AUTH_TOP = 320, AUTH_BOTTOM = 376;

    /** The two lines of the message box. */
    public static final class Message {
        private final String line1;
        private final String line2;

        Message(String line1, String line2) {
            this.line1 = line1;
            this.line2 = line2;
        }
    }

    /**
     * Starts empty so draw has lines to render before any show call. It is replaced whole and
     * never mutated, so a reader always sees both lines of one message.
     */
    private volatile Message message = new Message("", "");

    /** Puts two lines in the message box. */
    void show(String line1, String line2) {
        message = new Message(line1, line2);
    }

    /** Which box holds client point (x, y): 0 username, 1 password, 2 the auth code (once asked for), -1 none. */
    static int boxAt(int x, int y) {
        // Worked example: (400, 250) passes the column check and falls in 240..296, giving 1.
        // (400, 300) lies in the gap between boxes and gives -1.
        if (x < BOX_LEFT || x > BOX_RIGHT) return -1;
        if (y >= USERNAME_TOP && y <= USERNAME_BOTTOM) return 0;
        if (y >= PASSWORD_TOP && y <= PASSWORD_BOTTOM) return 1;
        if (Config.authCodeAsked && y >= AUTH_TOP && y <= AUTH_BOTTOM) return 2;
        return -1;
    }

    /** The boxes' pictures, made at each box's size when first drawn: [box][0 idle, 1 with the caret]. */
    private final Sprite[][] fields = new Sprite[3][2];

    /**
     * Draws the screen into RasterBase's target with the client's raster fonts: the fill, then
     * {@code background} over it, the message lines on a darkened band, then each box (its picture by whether it has the caret) with its label
     * in white and, after it on the same line, the typed text in yellow, the password as stars, and
     * a blinking caret in the box that has it.
     */
    void draw(int width, int height, int box, String username, String password, String code, int cycle, Runnable background) {
        RasterBase.fillRect(0, 0, width, height, 0x1E1A14);
        background.run();
        // Reads the volatile field once, so both lines come from the same message even if show
        // runs during the draw.
        Message shown = message;
        int centre = (BOX_LEFT + BOX_RIGHT) / 2;
        RasterBase.fillRect(BOX_LEFT, 102, BOX_RIGHT - BOX_LEFT + 1, 48, 0x000000, 96);
        Client.boldFont.drawCenteredText(shown.line1, centre, 120, 0xFFFF00, 0);
        Client.boldFont.drawCenteredText(shown.line2, centre, 142, 0xFFFF00, 0);
        // The caret is visible while cycle % 40 is 0..19 and hidden for the next 20 cycles, so one
        // blink lasts 40 cycles.
        String caret = cycle % 40 < 20 ? "|" : "";
        String[] labels = {"Username:", "Password:", "Auth code:"};
        String[] typed = {username, "*".repeat(password.length()), code};
        int[] tops = {USERNAME_TOP, PASSWORD_TOP, AUTH_TOP};
        int[] bottoms = {USERNAME_BOTTOM, PASSWORD_BOTTOM, AUTH_BOTTOM};
        for (int i = 0; i < (Config.authCodeAsked ? 3 : 2); i++) {
            int state = box == i ? 1 : 0;
            // Each picture is made at most once per box and state, sized to its box: 262 wide, 60
            // high for username and 57 for the others.
            if (fields[i][state] == null) {
                fields[i][state] = new Sprite("login/box " + state, BOX_RIGHT - BOX_LEFT + 1, bottoms[i] - tops[i] + 1);
            }
            fields[i][state].drawSprite(BOX_LEFT, tops[i]);
            RasterBase.drawRect(BOX_LEFT, tops[i], BOX_RIGHT - BOX_LEFT + 1, bottoms[i] - tops[i] + 1, box == i ? 0xFFFF00 : 0x808080);
            // The baseline sits 5 below the box's vertical middle, e.g. (163 + 222) / 2 + 5 = 197
            // for username. Only the focused box gets the caret.
            Client.boldFont.drawText(labels[i] + " @yel@" + typed[i] + (box == i ? caret : ""), BOX_LEFT + 10,
                    (tops[i] + bottoms[i]) / 2 + 5, 0xFFFFFF, 0);
        }
    }
}
