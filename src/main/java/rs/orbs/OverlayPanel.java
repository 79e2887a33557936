/*
 * Drives the login-screen backdrop. The constructor places 50 orbs at random screen points and
 * attaches a mouse listener for the link. Each draw call ticks every orb, then writes the link
 * text at a fixed spot unless it is hidden or no font is loaded yet.
 */
package rs.orbs;

import app.loot.Client;

import rx.awt.Color;

/**
 * The glow-orb backdrop over the client's login screen, in place of the desktop launcher's panel:
 * orbs drift up the screen, and the forum link at the bottom left opens the forum.
 */
public class OverlayPanel {
    /** The glow colours the orbs are dyed in. */
    public static final Color[] colors = {new Color(57, 255, 20), new Color(20, 255, 80)};
    static final int ORBS = 50;

    final Client client;
    private final Orb[] orbs = new Orb[ORBS];

    public OverlayPanel(Client client) {
        this.client = client;
        for (int i = 0; i < orbs.length; i++) {
            // Placed once, from the screen size known at construction time.
            orbs[i] = new Orb(client, Client.random(Client.screenWidth), Client.random(Client.screenHeight));
        }
        // Registered at construction, so each new panel adds another listener.
        client.addMouseListener(new ForumLinkListener(this));
    }

    /** Moves and draws the orbs, then the forum link unless it is hidden. */
    public void draw() {
        rx.android.Orbs.drawing();
        for (Orb orb : orbs) {
            orb.tick();
        }
        // Skipped until regularFont is loaded, so early frames show only the orbs.
        if (!client.linkHidden && Client.regularFont != null) {
            Client.regularFont.drawText("Game updates forum", 12, 478, 0x39FF14, 0);
        }
    }
}
