/*
 * Replaces face colours by rotation: each cycle pairs a set of source colours with a list of
 * target colours, and every face whose colour is a source takes that cycle's next target in turn.
 * prepare rewinds every cycle, so each model starts again from the first target.
 */
package rs.entity.effect;

import gnu.trove.set.hash.TIntHashSet;

import java.util.ArrayList;
import java.util.List;

import rs.entity.Model;
import rs.table.Config;

public class ColorReplacer extends ModelEffect {

    private List<Cycle> cycles = new ArrayList<Cycle>();
    private TIntHashSet sourceColors = new TIntHashSet();
    private TIntHashSet debugColors;

    public ColorReplacer(int[][][] colorLists) {
        if (Config.isDebugEnabled())
            debugColors = new TIntHashSet();
        for (int[][] colorSet : colorLists) {
            Cycle cycle = new Cycle();
            cycle.colorSet = new TIntHashSet();
            // colorSet[0] holds the source colours and colorSet[1] the targets that are handed out
            // in order.
            cycle.colors = colorSet[1];
            for (int color : cycle.colors)
                if (Config.isDebugEnabled())
                    debugColors.add(color);
            for (int color : colorSet[0]) {
                sourceColors.add(color);
                cycle.colorSet.add(color);
            }
            cycles.add(cycle);
        }
    }

    public TIntHashSet getSourceColors() {
        return sourceColors;
    }

    @Override
    public void prepare(Model model) {
        for (int i = 0; i < cycles.size(); i++)
            cycles.get(i).index = 0;
    }

    @Override
    public void apply(Model model, int k) {
        if (!sourceColors.contains(model.faceColors[k]))
            return;
        // When source sets overlap, the first cycle in the list that contains the colour wins.
        for (int p = 0; p < cycles.size(); p++)
            if (cycles.get(p).colorSet.contains(model.faceColors[k])) {
                model.faceColors[k] = cycles.get(p).next();
                return;
            }
    }

    public TIntHashSet getDebugColors() {
        return debugColors;
    }

    static class Cycle {
        int index;
        private TIntHashSet colorSet;
        private int[] colors;

        public int next() {
            // Round robin over colors: with targets {a, b}, three matching faces get a, b, a.
            int c = colors[index++];
            if (index >= colors.length)
                index = 0;
            return c;
        }
    }
}
