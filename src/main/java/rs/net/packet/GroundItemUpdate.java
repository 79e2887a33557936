/*
 * Reads one ground-item change, applies it to the tile's list on the current plane, and then has
 * DropRarities recompute that tile.
 */
package rs.net.packet;

import app.loot.Client;
import app.loot.Node;
import app.loot.NodeDeque;
import rs.drops.DropRarities;
import rs.entity.GraphicEntity;
import rs.gui.Launcher;
import rs.net.packet.action.Action;

/**
 * Changes the items lying on a tile of the loaded region, then the tile's rarity marker. The first
 * byte picks what: 0 drops an item there, 1 takes one of that item away; then the item id (a
 * short) and the world x and y (ints), on the plane shown.
 */
public class GroundItemUpdate extends Action {
    static final int ADD = 0, REMOVE = 1;

    @Override
    public void execute() {
        Client client = Launcher.getInstance().getClient();
        int op = readByte();
        int id = readShort();
        // World coordinates become region-local by subtracting the region base; a tile outside the
        // loaded region gives an index out of range.
        int x = readInt() - Client.baseX, y = readInt() - Client.baseY;
        NodeDeque[][] tiles = client.groundItems[Client.plane];
        if (op == ADD) {
            GraphicEntity item = new GraphicEntity();
            item.defId = id;
            // A tile's list is created only when its first item arrives.
            if (tiles[x][y] == null) tiles[x][y] = new NodeDeque();
            tiles[x][y].addLast(item);
        } else if (op == REMOVE && tiles[x][y] != null) {
            // Walks the tile's list to find an item with the given id.
            for (Node node = tiles[x][y].getFirst(); node != null; node = tiles[x][y].getNext()) {
                if (((GraphicEntity) node).defId == id) {
                    node.unlink();
                    // Only the first matching item is removed, so duplicates need one packet each.
                    break;
                }
            }
            // An emptied list is set back to null, so empty tiles look the same as tiles that
            // never held items.
            if (tiles[x][y].getFirst() == null) tiles[x][y] = null;
        }
        // Runs for every op, including an unknown op or a removal from an empty tile.
        DropRarities.updateTileDrops(client, x, y);
    }
}
