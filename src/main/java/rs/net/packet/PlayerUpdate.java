/*
 * Places the local player at a world tile and makes the 64-tile square around it the loaded
 * region.
 */
package rs.net.packet;

import app.loot.Client;
import rs.entity.Player;
import rs.net.packet.action.Action;

/**
 * Places the local player: world x and y (ints) and the plane (a byte). The loaded region becomes
 * the 64-tile square holding the tile, and the player's path starts again at it.
 */
public class PlayerUpdate extends Action {

    @Override
    public void execute() {
        int x = readInt();
        int y = readInt();
        Client.plane = readByte();
        // Clearing the low six bits rounds down to a multiple of 64; for example x 3222 gives a
        // base of 3200 and a local x of 22.
        Client.baseX = x & ~63;
        Client.baseY = y & ~63;
        // The player is created only on the first update and stored at localPlayerIndex; later
        // updates reuse it.
        if (Client.localPlayer == null) {
            Client.localPlayer = new Player();
            Client.players[Client.localPlayerIndex] = Client.localPlayer;
        }
        // The step is made region-local against the base just set.
        Client.localPlayer.enqueueStep(x - Client.baseX, y - Client.baseY, true);
    }
}
