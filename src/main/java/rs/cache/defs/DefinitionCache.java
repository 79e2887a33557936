/*
 * Turns each stored NPC entry into a full definition. It decodes the cache definition of the
 * entry's clone id, or of its own id, files the result under the entry's id and overwrites only
 * the fields the entry holds. A retexture table, either read as stored or built from the textures
 * map, is attached through a ModelTint that holds a ColorReplacer.
 */
package rs.cache.defs;

import java.util.List;
import java.util.Map;

import rs.cache.AbstractCache;
import rs.drops.NpcDefinition;
import rs.entity.effect.ColorReplacer;
import rs.entity.effect.ModelTint;
import rs.util.AppPaths;

/**
 * NPC definitions kept as data: configs/npcs.yaml in development mode, else configs/npcs.bin,
 * each entry the fields that differ from the cache's definition of that id (or of the id its
 * "clone" key names): name, actions, models, srcColors and destColors, and textures, which map a
 * new colour to the face colours it replaces ("retextures" once saved as MessagePack). NPC
 * lookups find these definitions before the cache's.
 */
public class DefinitionCache extends AbstractCache<NpcDefinition> {

    public DefinitionCache() {
        super(AppPaths.getBaseDirectory() + "configs/npcs.yaml", AppPaths.getBaseDirectory() + "configs/npcs.bin");
    }

    @Override
    public NpcDefinition createEntry(int id, Map<String, Object> entry) {
        // The clone value is cast to int, so it must be stored as an Integer; without it the
        // entry's own id is the base.
        final NpcDefinition def = NpcDefinition.loadUncached((int) entry.getOrDefault("clone", id));
        // Set after loading so a cloned definition answers to the new id rather than the id it was
        // copied from.
        def.npcId = id;
        def.name = (String) entry.getOrDefault("name", def.name);
        if (entry.containsKey("actions")) {
            def.actions = toStringArray(entry.get("actions"));
        }
        if (entry.containsKey("models")) {
            def.modelIds = toIntArray(entry.get("models"));
        }
        if (entry.containsKey("srcColors")) {
            def.recolorFrom = toIntArray(entry.get("srcColors"));
            // Colour pairs are read only when srcColors is present, so destColors alone changes
            // nothing.
            def.recolorTo = toIntArray(entry.get("destColors"));
        }
        int[][][] retextures = null;
        if (entry.containsKey("retextures")) {
            // A stored retextures table wins over a textures map when both are present.
            retextures = toInt3DArray(entry.get("retextures"));
        } else if (entry.containsKey("textures")) {
            final Map<Integer, List<Integer>> textures = (Map<Integer, List<Integer>>) entry.get("textures");
            retextures = new int[textures.size()][][];
            int i = 0;
            // Each map entry becomes one pair of rows: the replaced colours, then the new colour
            // repeated to the same length; 500 mapped to [10, 20] gives {{10, 20}, {500, 500}}.
            for (Map.Entry<Integer, List<Integer>> texture : textures.entrySet()) {
                final int[] replaced = toIntArray(texture.getValue());
                final int[] colour = new int[replaced.length];
                java.util.Arrays.fill(colour, texture.getKey());
                retextures[i++] = new int[][] {replaced, colour};
            }
        }
        // Without either key the definition keeps the animator it was loaded with.
        if (retextures != null) {
            def.animator = new ModelTint();
            def.animator.setReplacer(new ColorReplacer(retextures));
        }
        return def;
    }
}
