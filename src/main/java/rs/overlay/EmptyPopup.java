/*
 * A popup whose render draws nothing and which reports itself as not persistent.
 */
package rs.overlay;

import app.loot.Client;

public class EmptyPopup extends Popup {

    public EmptyPopup(Client client) {
        super(client);
    }

    @Override
    public void render() {
    }

    @Override
    public boolean isPersistent() {
        return false;
    }
}
