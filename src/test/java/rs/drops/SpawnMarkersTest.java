/*
 * Checks that addSpawnMarkers writes the fixed objects and any extra registered markers into
 * client.spawnedObjects. Each entry is an {objectId, rotation, type} triple keyed by a packed
 * plane, x and y. The extra marker is cleared in a finally block so the static map is empty for
 * other tests.
 */
package rs.drops;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.loot.Client;

@RunWith(RobolectricTestRunner.class)
public class SpawnMarkersTest {

    private static int[] at(Client client, int x, int y, int plane) {
        // Plane goes above bit 32, x into bits 16 to 31 and y into the low 16 bits, so (2036,
        // 4493, 0) is 2036 << 16 | 4493.
        return client.spawnedObjects.get((long) plane << 32 | (long) x << 16 | y);
    }

    @Test
    public void fixedObjectsArePlacedAndTheTilesAroundThemCleared() {
        Client client = new Client();
        SpawnMarkers.SpawnMarker extra = new SpawnMarkers.SpawnMarker();
        extra.x = 2035;
        extra.y = 4493;
        extra.objectId = 2656;
        extra.rotation = 2;
        extra.type = 10;
        SpawnMarkers.spawnMarkers.put("test", extra);
        try {
            SpawnMarkers.addSpawnMarkers(client);
        } finally {
            SpawnMarkers.spawnMarkers.clear();
        }
        assertArrayEquals(new int[] {52513, 0, 10}, at(client, 2036, 4493, 0));
        // Object id -1 marks a tile next to a fixed object that was cleared.
        assertArrayEquals(new int[] {-1, 0, 10}, at(client, 2036, 4492, 0));
        assertArrayEquals(new int[] {26374, 2, 10}, at(client, 2914, 5300, 1));
        // an extra marker goes last and replaces the fixed call on its tile
        assertArrayEquals(new int[] {2656, 2, 10}, at(client, 2035, 4493, 0));
    }
}
