/*
 * Turns two text dumps in the checker folder into ready-to-paste Java snippets printed to the
 * console. printAnimDefs first checks each animation id in the anim dump for conflicts. When the
 * user answers Y, it maps that id to a free sequence slot in animIdMap. It then prints the
 * animation code with the new ids and the object definitions whose animation was remapped.
 * printNpcDefs prints the npc dump under fresh npc ids and rewrites animation assignments through
 * the same animIdMap. It therefore reflects only remappings made by an earlier printAnimDefs call.
 */
package rs.c.checker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import rs.util.AppPaths;
import rs.zenbedor.scan.checks.AnimationFrameChecker;

public class ConversionChecker {

    public static final boolean logConflicts = true;
    public static final boolean logAnims = true;
    public static final boolean logEntities = true;

    /**
     * Maps original animation ids to newly allocated ones. Only printAnimDefs fills it, and both
     * print methods read it.
     */
    private static Map<Integer, Integer> animIdMap = new HashMap<>();

    private static final String animDefsPath = AppPaths.getBaseDirectory() + "checker/anim_defs.txt";
    /**
     * Holds ids already handed out by nextFreeAnimId, with usedEntityIds doing the same for
     * nextFreeEntityId, so repeated calls never return the same slot twice.
     */
    private static List<Integer> usedAnimIds = new ArrayList<>();

    private static List<Integer> usedEntityIds = new ArrayList<>();
    private static final String npcDefsPath = AppPaths.getBaseDirectory() + "checker/npc_defs.txt";

    public static void init() {
    }

    /**
     * Returns the lowest index whose sequence slot is empty and not yet handed out, or -1 when
     * none is left.
     */
    public static int nextFreeAnimId() {
        for (int i = 0; i < rs.drops.ActionType.sequences.length; i++) {
            if (rs.drops.ActionType.sequences[i] == null && !usedAnimIds.contains(i)) {
                usedAnimIds.add(i);
                return i;
            }
        }

        return -1;
    }

    public static void printNpcDefs() throws IOException {
        File file = new File(npcDefsPath);
        if (!file.exists())
            return;

        System.out.println("--------- PASTE THESE DEFS (EntityDefConversions.java) ---------");

        BufferedReader br = new BufferedReader(new FileReader(file));
        String line;
        while ((line = br.readLine()) != null) {
            // A case line must read exactly like "case 222:", because everything except the number
            // has to be removed before parseInt. Any other text, such as leading whitespace,
            // throws NumberFormatException.
            if (line.toLowerCase().contains("case")) {
                int actualNpcId = Integer.parseInt(line.replace("case ", "").replace(":", ""));
                int npcId = nextFreeEntityId();
                System.out.println("case " + npcId + ":");
                System.out.println("\tentityDef = new EntityDef();");
                System.out.println("\tentityDef.type = " + npcId + ";");
            } else if (line.contains("break;")) {
                System.out.println("break;");
            } else {
                // On other lines, a quoted "null" loses its quotes and any "= <old>;" is
                // rewritten. For example, "x = 808;" with 808 -> 1500 becomes "x = 1500;".
                String cleaned = line.replace("\"null\"", "null");

                for (int i : animIdMap.keySet()) {
                    if (cleaned.contains("= " + i + ";")) {
                        cleaned = cleaned.replace("= " + i + ";", "= " + animIdMap.get(i) + ";");
                    }
                }

                System.out.println("\t" + cleaned);
            }
        }

        br.close();
    }

    public static void printAnimDefs() throws IOException {
        File file = new File(animDefsPath);

        if (!file.exists())
            return;

        BufferedReader br = new BufferedReader(new FileReader(file));

        String line;
        // First pass: only case lines are read. Each one runs the frame check and may ask a
        // question on standard input.
        while ((line = br.readLine()) != null) {
            if (line.toLowerCase().contains("case")) {
                int actualAnimId = Integer.parseInt(line.replace("case ", "").replace(":", ""));
                boolean conflictsFound = AnimationFrameChecker.checkAnimation(actualAnimId);

                if (conflictsFound) {
                    System.out.println("[Y / N] Would you like to create a new ID for this animation?");
                    // A new Scanner wraps System.in for every question. Any answer other than Y
                    // keeps the original id.
                    if (new Scanner(System.in).nextLine().equalsIgnoreCase("Y")) {
                        int freeId = nextFreeAnimId();
                        animIdMap.put(actualAnimId, freeId);
                        System.out.println("Converted anim ID " + actualAnimId + " -> " + freeId);
                    }
                } else {
                    System.out.println("No detected conflictions!");
                    System.out.println("....");
                    System.out.println("");
                }
            }
        }

        br.close();

        System.out.println("--------- PASTE THESE ANIMS (AnimationParser.java) ---------");

        br = new BufferedReader(new FileReader(file));
        line = br.readLine();

        int actualAnimId = -1;
        int animId = -1;

        // Second pass: animId stays set from the last case line and applies to the field lines
        // that follow it. Lines that match none of the three branches are dropped.
        while (line != null) {
            if (line.toLowerCase().contains("case")) { // first part: case 222:
                actualAnimId = Integer.parseInt(line.replace("case ", "").replace(":", ""));
                if (animIdMap.get(actualAnimId) != null)
                    animId = animIdMap.get(actualAnimId);
                else
                    animId = actualAnimId;

                System.out.println("case " + animId + ":");
                // A remapped animation also gets its slot created and its id field set, because
                // nextFreeAnimId picks only empty sequence slots.
                if (animIdMap.get(actualAnimId) != null)
                {
                    System.out.println("\tanims[" + animIdMap.get(actualAnimId) + "] = new Animation();");
                    System.out.println("\tanims[" + animIdMap.get(actualAnimId) + "].id = " + animIdMap.get(actualAnimId) + ";");
                }
            } else if (line.toLowerCase().contains("break")) { // second part: break;
                System.out.println("\t" + line);
            } else if (line.contains("anInt356") || line.contains("anInt352") || line.contains("anIntArray353") || line.contains("anIntArray354") || line.contains("anIntArray355")) { // third part: replace code and print
                if (animId != actualAnimId)
                    line = line.replace("anims[" + actualAnimId + "]", "anims[" + animId + "]");
                System.out.println("\t" + line);
            }

            line = br.readLine();
        }

        br.close();

        System.out.println("");
        System.out.println("--------- MAKE THESE DEF CHANGES ---------");

        rs.drops.ObjectDef.revision = rs.drops.ObjectDef.Revision.OLDSCHOOL;

        // OBJECT DEF (label also as being OSRS)
        for (int i = 0; i < 75000; i++) {
            // Each object below id 75000 whose animation equals a remapped key gets a case block
            // that sets anInt781 to the new id.
            rs.drops.ObjectDef object = rs.drops.ObjectDef.forId(i);
            if (object != null && object.animationId != -1) {
                for (int j : animIdMap.keySet()) {
                    int origAnim = j;
                    int actualAnim = animIdMap.get(origAnim);
                    if (object.animationId == origAnim) {
                        System.out.println("// [ObjectConversions.java] Converted OSRS object anim (" + origAnim + " -> " + actualAnim + ")");
                        System.out.println("case " + i + ":");
                        System.out.println("\tobjectDef.anInt781 = " + actualAnim + ";");
                        System.out.println("\tbreak;");
                    }
                }
            }
        }
    }

    /**
     * Takes the lowest id below 7700 that is not yet handed out and whose npc is missing, unnamed
     * or named "null". Returns -1 when none qualifies.
     */
    private static int nextFreeEntityId() {
        for (int i = 0; i < 7700; i++) {
            if (!usedEntityIds.contains(i)) {
                rs.drops.NpcDefinition npc = rs.drops.NpcDefinition.getNpc(i);
                if (npc == null || npc.name == null || npc.name.equalsIgnoreCase("null")) {
                    usedEntityIds.add(i);
                    return i;
                }
            }
        }
        return -1;
    }
}
