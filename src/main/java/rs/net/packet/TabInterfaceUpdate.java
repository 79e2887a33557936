/*
 * Stores the interface id that a side tab shows.
 */
package rs.net.packet;

import app.loot.Client;
import rs.net.packet.action.Action;

/**
 * Names the interface a side tab shows: the tab (a byte, 0 to 13) and the interface id (an int,
 * -1 for none). The tab area shows it at once when that tab is the current one.
 */
public class TabInterfaceUpdate extends Action {
    @Override
    public void execute() {
        int tab = readByte();
        // Written directly into the client's array; a tab past the array's end throws.
        Client.tabInterfaceIds[tab] = readInt();
    }
}
