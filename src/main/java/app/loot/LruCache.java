/*
 * A synchronized, size-bounded map from long keys to nodes that evicts the least recently used
 * entry. free tracks how much room is left.
 */
package app.loot;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps at most {@code capacity} nodes by key, dropping the one used longest ago.
 */
public class LruCache {

    /** How many nodes it keeps, and how many more it can take before it drops one. */
    public final int capacity;
    public volatile int free;
    private final Map<Long, Node> nodes;

    public LruCache(int capacity) {
        this.capacity = capacity;
        this.free = capacity;
        // Access order (true) moves an entry to the end on every get, so the eldest entry is the
        // one used longest ago. removeEldestEntry drops it once a put pushes the size past
        // capacity.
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
        free = capacity - nodes.size();
    }

    public synchronized void clear() {
        nodes.clear();
        free = capacity;
    }
}
