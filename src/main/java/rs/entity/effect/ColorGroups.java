/*
 * Recolours model faces by lookup: each group maps face colours to a replacement value, and a face
 * whose colour is in some group is rewritten to that value. prepare must run on a model before
 * apply, because apply writes into the flag and light arrays that prepare allocates and advances
 * the counters that prepare resets. Each recoloured face is flagged in faceRecolored, gets a
 * recolour offset, and has its three light values copied into the next recolour slot.
 */
package rs.entity.effect;

import gnu.trove.map.hash.TIntIntHashMap;
import gnu.trove.set.hash.TIntHashSet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rs.entity.Model;

public class ColorGroups extends ModelEffect {
    HashSet<Integer> ids = new HashSet<>();
    private final TIntHashSet colorSet = new TIntHashSet();;
    private final List<TIntIntHashMap> groups = new ArrayList<TIntIntHashMap>();
    private int[] cache;
    private int recolorCount;
    private int nextOffset;

    public ColorGroups() { }

    public void addGroup(int id, int[] colors) {
        TIntIntHashMap group = new TIntIntHashMap();;
        for (int color : colors) {
            ids.add(id);
            colorSet.add(color);
            group.put(color, id);
        }
        groups.add(group);
    }

    @Override
    public void prepare(Model m) {
        recolorCount = nextOffset = 0;
        // The number of faces whose colour is in any group sizes the three recolour light arrays
        // that apply fills in order.
        int count = 0;
        for (int i = 0; i < m.faceColors.length; i++)
            if (colorSet.contains(m.faceColors[i]))
                count++;
        m.recolorFaceCount = count;
        if (m.recolorOffsets == null)
            m.recolorOffsets = new int[m.faceCount];
        if (m.faceColors == null)
            m.faceColors = new int[count];
        m.recolorLightA = new int[count];
        m.recolorLightB = new int[count];
        m.recolorLightC = new int[count];
        m.faceRecolored = new boolean[m.faceCount];
    }

    @Override
    public void apply(Model m, int i) {
        if (m.faceRecolored != null)
            if (m.faceRecolored[i])
                return;
        if (!colorSet.contains(m.faceColors[i]))
            return;
        // Groups are tried in the order they were added, and the first one holding the colour
        // decides the new value.
        for (int q = 0; q < groups.size(); q++) {
            if (!groups.get(q).containsKey(m.faceColors[i]))
                continue;
            int color = groups.get(q).get(m.faceColors[i]);

            m.faceRecolored[i] = true;
            m.faceColors[i] = color;
            // Offsets advance by four per recoloured face, so the first gets 3, the second 7 and
            // the third 11.
            m.recolorOffsets[i] = nextOffset + 3;
            nextOffset = nextOffset + 4;
            m.recolorLightA[recolorCount] = m.faceLightA[i];
            m.recolorLightB[recolorCount] = m.faceLightB[i];
            m.recolorLightC[recolorCount] = m.faceLightC[i];
            recolorCount++;
            return;
        }
    }

    public void addGroups(int[][][] groups) {
        for (int[][] groupData : groups) {
            TIntIntHashMap group = new TIntIntHashMap();;
            // Each entry is a pair {colors, ids} matched by index, and colours past the end of ids
            // are dropped.
            int[] colors = groupData[0];
            int[] ids = groupData[1];
            for (int i = 0; i < colors.length; i++) {
                if (i >= ids.length)
                    break;
                this.ids.add(ids[i]);
                this.colorSet.add(colors[i]);
                group.put(colors[i], ids[i]);
            }
            this.groups.add(group);
        }
    }

    public int[] getIds() {
        if (cache != null)
            return cache;
        // Built on the first call, and the same array is returned on every later call.
        return cache = ids.stream().mapToInt(i -> i).toArray();
    }

    public TIntHashSet getColorSet() {
        return colorSet;
    }

    public List<TIntIntHashMap> getGroups() {
        return groups;
    }
}
