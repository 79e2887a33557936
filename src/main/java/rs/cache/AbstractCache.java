/*
 * Base for caches keyed by integer id. reload reads every record through MapFileStore.load, keeps
 * the raw maps in entries, and builds one object per id into cache with the subclass's
 * createEntry. The format is chosen by useMsgPack, which is false in development mode, so YAML is
 * read and written there. The to*Array helpers turn a record's nested lists into primitive arrays
 * for createEntry.
 */
package rs.cache;

import gnu.trove.map.hash.TIntObjectHashMap;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.table.Config;

public abstract class AbstractCache<T> extends MapFileStore {

    /**
     * Set from Config when the object is built, so save and reload use the same format unless a
     * subclass changes the flag.
     */
    protected boolean useMsgPack = !isDevMode();

    public AbstractCache(String yamlPath, String msgpackPath) {
        super(yamlPath, msgpackPath);
    }

    protected final TIntObjectHashMap<T> cache = new TIntObjectHashMap<>();
    protected Map<Integer, Map<String, Object>> entries = new HashMap<>();

	public T get(int id) {
        return cache.get(id);
    }

    /**
     * Builds the object for one record; a null return is still stored, and has then reports false
     * for that id.
     */
    public abstract T createEntry(int id, Map<String, Object> entry);

    public void reload() {
        try {
            // Both maps are cleared before loading, so a failed load leaves the cache empty; an
            // IOException is rethrown unchecked.
            cache.clear();
            entries.clear();
            entries = load(useMsgPack);
            if (entries != null && entries.keySet() != null) {
                for (int id : entries.keySet()) {
	                if(!cache.containsKey(id)) {
	                 cache.put(id, createEntry(id, entries.get(id)));
	                }
                }
            } else {
	            // A null load result, as from an empty YAML file, leaves an empty cache rather
	            // than a null entries map.
	            entries = new HashMap<>();
            }
        } catch(IOException e) {
	        throw new RuntimeException(e);
        }
    }

    /**
     * Writes the entries in the format that reload reads: MessagePack, or YAML in development
     * mode.
     */
    public void save(Map<Integer, Map<String, Object>> entries) throws IOException {
        if (useMsgPack) {
            saveMsgPack(entries);
        } else {
            saveYaml(entries);
        }
    }

    protected byte toByte(Object o) {
        // The value must be an Integer; it is narrowed, so 200 becomes -56.
        return (byte)(int)o;
    }

    public boolean has(int id) {
        return cache.containsKey(id) && cache.get(id) != null;
    }

    protected int[][] toInt2DArray(Object o) {
        if(o != null) {
            List lst = (List) o;
            // An empty outer list gives null, like a missing one; empty inner lists give
            // zero-length rows.
            if(lst.size() == 0) {
                return null;
            }
            int[][] arr = new int[lst.size()][];
            for(int i = 0; i < lst.size(); i++) {
                arr[i] = new int[((List)lst.get(i)).size()];
                for(int i2 = 0; i2 < ((List)lst.get(i)).size(); i2++) {
                    arr[i][i2] = (int) ((List) lst.get(i)).get(i2);
                }
            }
            return arr;
        } else {
            return null;
        }
    }

    protected int[][][] toInt3DArray(Object o) {
        // An array already in primitive form, as saveMsgPack puts into a record's map, is returned
        // as is. Unlike toInt2DArray, null is not handled here, and an empty list gives an empty
        // array.
        if(o instanceof int[][][]) {
            return (int[][][]) o;
        }
        List lst = (List)o;
        int[][][] arr = new int[lst.size()][][];
        for(int i1 = 0; i1 < lst.size(); i1++) {
            List lst2 = (List) lst.get(i1);
            int[][] arr2 = new int[lst2.size()][];
            for(int i2 = 0; i2 < lst2.size(); i2++) {
                List lst3 = (List) lst2.get(i2);
                int[] arr3 = new int[lst3.size()];
                for(int i3 = 0; i3 < lst3.size(); i3++) {
                    arr3[i3] = (int) lst3.get(i3);
                }
                arr2[i2] = arr3;
            }
            arr[i1] = arr2;
        }
        return arr;
    }

	protected boolean isDevMode() {
		return Config.isDevMode();
	}

    /**
     * Null gives null, as the writers store an absent array; throws ArrayStoreException if an
     * element is not a String.
     */
    protected String[] toStringArray(Object o) {
        if (o == null) {
            return null;
        }
        List lst = (List)o;
        return (String[]) lst.toArray(new String[lst.size()]);
    }

	/**
	 * Returns the live map, not a copy.
	 */
	public TIntObjectHashMap<T> getCache() {
		return cache;
	}

	public Map<Integer, Map<String, Object>> getEntries() {
		return entries;
	}
}
