/*
 * Base for overlays that keep their client and a visible flag; subclasses draw in render and may
 * set the flag, while hide clears it for any popup.
 */
package rs.overlay;

import app.loot.Client;

public abstract class Popup {
    protected Client client;
    protected boolean visible;

    public Popup(Client client) {
        this.client = client;
    }

    public abstract void render();

    public abstract boolean isPersistent();

    public void hide() {
        visible = false;
    }

    public boolean isVisible() {
        return visible;
    }
}
