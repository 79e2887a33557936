/*
 * Draws a notification card with two white text lines at an adjustable position, optionally fading
 * it in over successive draw calls; setters let the caller move it, change its text or switch
 * animation between draws.
 */
package rs.orbs;

import app.loot.Client;
import rs.raster.Sprite;

/**
 * Popup card notification
 */
public class Toast {
    private Client client;
    private Sprite sprite;
    private String line1, line2;
    private int alpha, x, y;
    private boolean animated, fadingIn;

    /**
     * @param client  The client instance
     * @param sprite  Card image
     * @param line1   Top text
     * @param line2   Bottom text
     * @param animate <code>true</code> if the card should fade in over time
     */
    public Toast(Client client, Sprite sprite, String line1, String line2, boolean animate) {
        this.client = client;
        this.sprite = sprite;
        this.line1 = line1;
        this.line2 = line2;
        animated = animate;
        // Animated cards start almost transparent and climb toward 175; static cards use 255,
        // which also sets their text opacity.
        alpha = animate ? 1 : 255;
        x = 225;
        y = 50;
        fadingIn = true;
    }

    /**
     * Draws the toast
     */
    public void draw() {
        if (alpha <= 0) {
            return;
        }
        // Adding 2 per draw from 1 reaches 175 after 87 calls, and the next call ends the fade-in
        // with the card held at 175.
        if (animated && fadingIn) {
            if (alpha < 175) {
                alpha += 2;
            } else {
                fadingIn = false;
            }
        }

        // Alpha has already advanced at this point, so the fade keeps progressing even while no
        // font is loaded and nothing is drawn.
        if (client.regularFont == null) {
            return;
        }
        if (animated) {
            sprite.drawWithAlpha(x, y, alpha);
        } else {
            sprite.drawSprite(x, y);
        }

        client.regularFont.drawText(line1, x + 175, y + 20, 0xffffff, 0, alpha);
        client.regularFont.drawText(line2, x + 175, y + 36, 0xffffff, 0, alpha);
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setLines(String line1, String line2) {
        this.line1 = line1;
        this.line2 = line2;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setY(int y) {
        this.y = y;
    }

    public boolean isVisible() {
        return alpha > 0;
    }
}
