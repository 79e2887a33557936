/*
 * Remaps model ids into a range from 50000 that no loaded definition references, then emits the
 * follow-up edits. On first use, isAvailable builds a set of the model ids referenced by objects,
 * items, npcs and sequences, and the base class's allocation consults that set. convertAll runs
 * after the ids are remapped. It prints object definition case blocks for objects that use a
 * remapped model, and it rewrites the item, npc and graphic definition text files through
 * FileRewriter.
 */
package rs.c.cache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rs.util.AppPaths;
import rs.zenbedor.CheckerRunner;

public class ModelIdRemapper extends IdRemapper {
    /**
     * Set once the existing-id set has been filled, so later calls only do a lookup.
     */
    private boolean cached;

    private Map<Integer, Boolean> existingIds = new HashMap<>();

    @Override
    public void convertAll() {
        // Switches the shared ObjectDef revision, so forId below reads old-school objects. The
        // setting stays in effect afterwards.
        rs.drops.ObjectDef.revision = rs.drops.ObjectDef.Revision.OLDSCHOOL;

        System.out.println("// [ObjectConversions.java] Converted OSRS object model ID(s)");
        // Each printed block replaces the whole model array and keeps unmapped ids as they are.
        // For example, models {10, 123} with 123 -> 50000 print "{10,50000,}".
        for (int j = 0; j < 75000; j++) {
            rs.drops.ObjectDef object = rs.drops.ObjectDef.forId(j);
            if (object != null) {
                if (object.modelIds != null && object.modelIds.length > 0) {
                    boolean changedModel = false;

                    for (int m : object.modelIds) {
                        if (idMap.containsKey(m)) {
                            changedModel = true;
                            break;
                        }
                    }

                    if (changedModel) {
                        StringBuilder modl = new StringBuilder("\tobjectDef.anIntArray773 = new int[] {");

                        for (int m : object.modelIds) {
                            if (idMap.containsKey(m)) {
                                modl.append(idMap.get(m) + ",");
                            } else
                                modl.append(m + ",");
                        }

                        modl.append("}");

                        System.out.println("case " + j + ":");
                        System.out.println(modl + ";");
                        System.out.println("\tbreak;");
                    }
                }
            }
        }

        // itemdefs
        FileRewriter.rewriteFile(new File(CheckerRunner.itemDefsPath), FileRewriter.RewriteMode.MODEL, idMap, "modelID", "femaleModel", "maleModel");

        // npcdefs
        FileRewriter.rewriteFile(new File(CheckerRunner.npcDefsPath), FileRewriter.RewriteMode.MODEL, idMap, "anIntArray94");

        // graphic defs
        FileRewriter.rewriteFile(new File(CheckerRunner.graphicDefsPath), FileRewriter.RewriteMode.MODEL, idMap, "anInt405");

    }

    @Override
    public void onIdChanged(int oldId, int newId) {
        System.out.println("--> Converted model ID " + oldId + " -> " + newId);
    }

    @Override
    public boolean isAvailable(int newId) {
        // The first pass reads objects under whatever revision is current and the second under
        // old-school, so model ids from both revisions count as taken.
        if (!cached) {
            System.out.println("-> Caching existing model IDs..");

            for (int i = 1; i < rs.drops.ObjectDef.objectCount; i++) {
                rs.drops.ObjectDef object = rs.drops.ObjectDef.forId(i);
                if (object != null && object.modelIds != null) {
                    if (object.name != null) {
                        String test = object.name;
                    }

                    for (int m : object.modelIds) {
                        existingIds.put(m, true);
                    }
                }
            }

            rs.drops.ObjectDef.revision = rs.drops.ObjectDef.Revision.OLDSCHOOL;
            for (int i = 1; i < rs.drops.ObjectDef.objectCount; i++) {
                rs.drops.ObjectDef object = rs.drops.ObjectDef.forId(i);
                if (object != null && object.modelIds != null) {
                    if (object.name != null) {
                        String test = object.name;
                    }

                    for (int m : object.modelIds) {
                        existingIds.put(m, true);
                    }
                }
            }

            // Loops here start at 1, so id zero is never read. All five model fields of each item
            // are recorded, whatever their value.
            for (int i = 1; i < rs.drops.ItemDef.itemCount; i++) {
                rs.drops.ItemDef item = rs.drops.ItemDef.forId(i);
                if (item != null) {
                    existingIds.put(item.inventoryModelId, true);
                    existingIds.put(item.maleModel, true);
                    existingIds.put(item.femaleModel, true);

                    existingIds.put(item.maleHeadModelId, true);
                    existingIds.put(item.femaleHeadModelId, true);
                }
            }

            for (int i = 1; i < rs.drops.NpcDefinition.npcCount; i++) {
                rs.drops.NpcDefinition npcDef = rs.drops.NpcDefinition.getNpc(i);
                if (npcDef != null && npcDef.modelIds != null && npcDef.modelIds.length > 0) {
                    for (int m : npcDef.modelIds) {
                        existingIds.put(m, true);
                    }
                }
            }

            // Only positive sequence model ids are recorded.
            for (int i = 0; i < rs.drops.SeqType.definitions.length; i++) {
                rs.drops.SeqType seqType = rs.drops.SeqType.definitions[i];
                if (seqType != null && seqType.modelId > 0) {
                    existingIds.put(seqType.modelId, true);
                }
            }

            System.out.println("-> Successfully cached " + existingIds.size() + " existing model IDs");
            cached = true;
        }

        // An id is free only when no cached definition references it.
        return !existingIds.containsKey(newId);
    }

    @Override
    public String getBasePath() {
        // The gzipped model files are renamed inside this folder.
        return AppPaths.getBaseDirectory() + "checker/index1_verify";
    }

    @Override
    public int getStartId() {
        return 50000;
    }
}
