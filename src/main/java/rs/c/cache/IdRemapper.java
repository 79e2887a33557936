/*
 * Base for moving ids to free numbers. A subclass says where the files live, where the search
 * starts and which ids are free. This class allocates new ids, records old-to-new pairs in idMap
 * and renames the gzipped file of each remapped id.
 */
package rs.c.cache;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class IdRemapper {
    protected Map<Integer, Integer> idMap = new HashMap<>();
    protected List<Integer> usedIds = new ArrayList<>();

    private int lastId = -1;

    public abstract void convertAll();

    public abstract void onIdChanged(int oldId, int newId);
    public abstract boolean isAvailable(int newId);

    public abstract String getBasePath();

    public void remapFile(int oddId) {
        int newId = allocateId(oddId);

        if (newId == -1) {
            System.out.println("[ERROR] Could not find a replacement ID for " + oddId);
        } else {
            try  {
                onIdChanged(oddId, newId);
                java.nio.file.Files.move(Paths.get(getBasePath() + File.separator + oddId + ".gz"), Paths.get(getBasePath() + File.separator + newId + ".gz"));
            } catch (IOException e) {
               e.printStackTrace();
            }
        }
    }

    public abstract int getStartId();

    /**
     * Scans up to 50000 candidates from the start id, or from the last allocated id. That last id
     * is already in usedIds, so it is skipped. Example: with start 50000, the first call returns
     * 50000 if it is free, and the next call checks 50001 onward. Returns -1 when the window holds
     * no free id.
     */
    public int allocateId(int oldId) {
        // resume the search after the last allocated id, if any
        int fromId = getStartId();
        if (lastId > 0)
            fromId = lastId;

        for (int i = fromId; i < fromId + 50000; i++) {
            if (usedIds.contains(i))
                continue;

            if (isAvailable(i)) {
                idMap.put(oldId, i);
                usedIds.add(i);
                lastId = i;
                return i;
            }
        }

        return -1;
    }
}
