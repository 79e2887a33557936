/*
 * Groups cache entries under int keys, with a list per key so one key can hold several entries.
 * refreshKey asks each entry under a key to refresh if stale, and clear drops every key.
 */
package rs.ui.refresh;

import gnu.trove.map.hash.TIntObjectHashMap;

import java.util.ArrayList;
import java.util.List;

public class CacheGroup<T extends RefreshableCache> {
    private final TIntObjectHashMap<List<T>> entries = new TIntObjectHashMap<>();

    public void clear(){
        entries.clear();
    }

    public void refreshKey(int key){
        // An unknown key is a no-op.
        if (entries.get(key) == null) return;
        for (RefreshableCache entry : entries.get(key)) {
            entry.refreshIfStale();
        }
    }

    public void put(int key, T value){
        // The first put for a key creates its list; later puts append, so duplicates are kept in
        // insertion order.
        if (entries.get(key) == null) {
            entries.put(key, new ArrayList<>());
        }
        entries.get(key).add(value);
    }

    public TIntObjectHashMap<List<T>> getEntries() {
        return entries;
    }
}
