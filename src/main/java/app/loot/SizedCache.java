package app.loot;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps at most {@code capacity} nodes by key, dropping the one used longest ago.
 */
public class SizedCache {

    private final Map<Long, Node> nodes;

    public SizedCache(int capacity) {
        nodes = new LinkedHashMap<Long, Node>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Long, Node> eldest) {
                return size() > capacity;
            }
        };
    }

    public synchronized Node get(long key) {
        return nodes.get(key);
    }

    public synchronized void put(Node node, long key) {
        node.key = key;
        nodes.put(key, node);
    }
}
