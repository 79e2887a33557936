/*
 * Animates one orb sprite on the client screen through four states, and each tick() call advances
 * it one step and draws it. Permanent orbs drift upward and wrap back to the bottom. moveTo pulls
 * an orb toward a point while remembering its resting spot, and release sends it back there before
 * drifting resumes. Orbs made by spawn start at a random spot and gather at a point; on release
 * they fade until isFinished reports true. All orbs share one sprite table, which is loaded on the
 * first chooseSprite call.
 */
package rs.orbs;

import app.loot.Client;
import rs.raster.Sprite;

import rx.awt.Color;

public class Orb {
    /**
     * Different colours that the orb can be dyed to use
     */
    public static final Color[] colors = OverlayPanel.colors;
    private final static Sprite[][] orbs = new Sprite[2][colors.length];
    private static boolean orbsLoaded = false;
    private final Color glowColor = new Color(178, 120, 208);
    private Client client;
    private double posX, posY;
    private Sprite sprite;
    private double originX, originY;
    private int speed;
    private boolean temporary;
    private int formX, formY;
    private int alpha = 256;
    private Orb.OrbState state = OrbState.NORMAL;

    public Orb(Client client, int posX, int posY) {
        this.client = client;
        this.posX = posX;
        this.posY = posY;
        chooseSprite();
    }

    /**
     * Spawned orbs are temporary: they start at a random on-screen spot, clamped to zero when the
     * sprite exceeds the screen, and go straight into FORMING.
     */
    private Orb(Client client, int centerX, int centerY, boolean spawn) {
        this.client = client;
        temporary = spawn;
        chooseSprite();
        formX = centerX - (sprite.width / 2);
        formY = centerY - (sprite.height / 2);
        posX = Client.random(0, Math.max(0, Client.screenWidth - sprite.width));
        posY = Client.random(0, Math.max(0, Client.screenHeight - sprite.height));
        state = OrbState.FORMING;
    }

    private double distanceTo(double x, double y) {
        double dx = x - posX;
        double dy = y - posY;
        return Math.sqrt((dx * dx) + (dy * dy));
    }

    public static Orb spawn(Client client, int centerX, int centerY) {
        return new Orb(client, centerX, centerY, true);
    }

    /**
     * Moves the orb towards another coordinate
     */
    private void moveTowards(double x, double y, double speed) {
        // Closes the given fraction of the remaining gap on each call, so with 0.2 a gap of 100
        // becomes 80, then 64, and never overshoots.
        posX += (x - posX) * speed;
        posY += (y - posY) * speed;
    }

    /**
     * Scrolls the orb up the screen, respawning it at the bottom once it leaves the top
     */
    private void drift() {
        posY -= speed;
        // Respawns only once the whole sprite is above the top edge, picking a new sprite and
        // speed before placing it just below the screen.
        if (posY + sprite.height < 0) {
            chooseSprite();
            posX = Client.random(0, Client.screenWidth - sprite.width);
            posY = Client.screenHeight;
        }
    }

    /**
     * Gets a value needed to wobble the orb
     */
    private int wobble() {
        // Yields integers from -7 to 7 that follow the clock, with one cycle about every 2827 ms,
        // so forming orbs bob around their target.
        return (int) Math.round(Math.sin(System.currentTimeMillis() / 450.0) * 7.0);
    }

    /**
     * Draws the orb
     */
    private void draw() {
        int x = (int) Math.round(posX);
        int y = (int) Math.round(posY);

        // A dimmer glow copy is drawn one pixel up and left first; alpha 256 gives it 120, and
        // alpha 12 gives it 5.
        int fadedAlpha = (alpha * 120) / 256;
        if (fadedAlpha > 0) {
            sprite.drawWithAlpha(x - 1, y - 1, fadedAlpha);
        }
        if (alpha > 0) {
            sprite.drawWithAlpha(x, y, alpha);
        }
    }

    /**
     * Updates the orb's movement and draws it
     */
    public void tick() {
        if (state == OrbState.NORMAL) {
            drift();
        } else {
            if (state == OrbState.FORMING) {
                moveTowards(formX, formY + wobble(), 0.2);
                draw();
                return;
            }
            // From 100 pixels away, the 20 percent steps drop below one pixel after 21 ticks; the
            // orb then snaps home and falls through to the plain draw below.
            if (state == OrbState.RETURNING) {
                moveTowards(originX, originY, 0.2);
                boolean arrived = distanceTo(originX, originY) < 1.0;
                if (arrived) {
                    posX = originX;
                    posY = originY;
                    state = OrbState.NORMAL;
                } else {
                    draw();
                    return;
                }
            } else {
                if (state == OrbState.FADING) {
                    // Losing 12 per tick, an orb fading from 256 reaches 0 after 22 ticks, and
                    // isFinished then turns true.
                    alpha = Math.max(0, alpha - 12);
                }
                draw();
                return;
            }
        }
        // Drifting orbs skip the glow copy and draw at a fixed alpha of 150, truncating the
        // position rather than rounding it.
        sprite.drawWithAlpha((int) posX, (int) posY, 150);
    }

    /**
     * Moves the orb so that it is centred on the given point
     */
    public void moveTo(int centerX, int centerY) {
        if (temporary) {
            return;
        }
        // The resting spot is recorded only when leaving NORMAL, so re-targeting an orb that is
        // forming or returning keeps its first spot.
        if (state == OrbState.NORMAL) {
            originX = posX;
            originY = posY;
        }
        formX = centerX - (sprite.width / 2);
        formY = centerY - (sprite.height / 2);
        alpha = 256;
        state = OrbState.FORMING;
    }

    /**
     * Move orb back to original position
     */
    public void release() {
        if (temporary) {
            state = OrbState.FADING;
            return;
        }
        // Only a forming orb can return; releasing a drifting or already returning orb changes
        // nothing.
        if (state != OrbState.FORMING) {
            return;
        }
        state = OrbState.RETURNING;
    }

    /**
     * Checks if the temporary orb has finished fading out.
     */
    public boolean isFinished() {
        return temporary && state == OrbState.FADING && alpha == 0;
    }

    /**
     * Chooses a different sprite for the orb
     */
    public void chooseSprite() {
        // The static table is built on first use and shared by every orb, holding one sprite per
        // size and colour, each built with glowColor.
        if (!orbsLoaded) {
            for (int i = 0; i < orbs.length; i++) {
                int k = 0;
                for (Color color : colors) {
                    Sprite o = new Sprite("/assets/", "orb " + (i + 1), glowColor, color);
                    orbs[i][k++] = o;
                }
            }
            orbsLoaded = true;
        }
        int sizeIndex = Client.random(0, orbs.length - 1);
        int colorIndex = Client.random(0, colors.length - 1);
        sprite = orbs[sizeIndex][colorIndex];
        // Second-size sprites get speed 3 when random(0, 1) returns 0; all others take random(1,
        // 3) pixels per drift tick.
        speed = sizeIndex == 1 && Client.random(0, 1) == 0
                ? 3
                : Client.random(1, 3);
    }

    public int getSpeed() {
        return speed;
    }

    /**
     * The different states the orb can be in.
     */
    private enum OrbState {
        NORMAL, FORMING, RETURNING, FADING
    }
}
