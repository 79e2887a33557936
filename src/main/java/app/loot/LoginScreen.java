package app.loot;

import rx.awt.Color;
import rx.awt.Font;
import rx.awt.Graphics;

/**
 * The login screen: the two message lines over the username and password boxes, and how the
 * screen is drawn.
 */
public final class LoginScreen {
    /** The boxes in client pixels, both ends inclusive; the host hit-tests taps against the same. */
    public static final int BOX_LEFT = 298, BOX_RIGHT = 559;
    public static final int USERNAME_TOP = 163, USERNAME_BOTTOM = 222;
    public static final int PASSWORD_TOP = 240, PASSWORD_BOTTOM = 296;

    /** The two lines of the message box. */
    public static final class Message {
        private final String line1;
        private final String line2;

        Message(String line1, String line2) {
            this.line1 = line1;
            this.line2 = line2;
        }
    }

    private volatile Message message = new Message("", "");

    /** Puts two lines in the message box. */
    void show(String line1, String line2) {
        message = new Message(line1, line2);
    }

    /** Which box holds client point (x, y): 0 username, 1 password, -1 neither. */
    static int boxAt(int x, int y) {
        if (x < BOX_LEFT || x > BOX_RIGHT) return -1;
        if (y >= USERNAME_TOP && y <= USERNAME_BOTTOM) return 0;
        if (y >= PASSWORD_TOP && y <= PASSWORD_BOTTOM) return 1;
        return -1;
    }

    /**
     * Draws the screen: the message lines, then each box with its label and typed text, the
     * password as stars, and a blinking caret in the box that has it.
     */
    void draw(Graphics g, int width, int height, int box, String username, String password, int cycle) {
        g.setColor(new Color(0x1E1A14));
        g.fillRect(0, 0, width, height);
        Message shown = message;
        g.setFont(new Font("Default", Font.BOLD, 14));
        g.setColor(Color.YELLOW);
        g.drawString(shown.line1, BOX_LEFT, 120);
        g.drawString(shown.line2, BOX_LEFT, 142);
        String caret = cycle % 40 < 20 ? "|" : "";
        String[] labels = {"Username:", "Password:"};
        String[] typed = {username, "*".repeat(password.length())};
        int[] tops = {USERNAME_TOP, PASSWORD_TOP};
        int[] bottoms = {USERNAME_BOTTOM, PASSWORD_BOTTOM};
        for (int i = 0; i < 2; i++) {
            g.setColor(new Color(box == i ? 0x5A4A32 : 0x3A3024));
            g.fillRect(BOX_LEFT, tops[i], BOX_RIGHT - BOX_LEFT + 1, bottoms[i] - tops[i] + 1);
            g.setColor(box == i ? Color.YELLOW : Color.GRAY);
            g.drawRect(BOX_LEFT, tops[i], BOX_RIGHT - BOX_LEFT, bottoms[i] - tops[i]);
            g.setColor(Color.WHITE);
            g.drawString(labels[i], BOX_LEFT + 10, tops[i] + 22);
            g.drawString(typed[i] + (box == i ? caret : ""), BOX_LEFT + 10, tops[i] + 46);
        }
    }
}
