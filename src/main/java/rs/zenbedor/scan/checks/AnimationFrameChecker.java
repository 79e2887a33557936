/*
 * Finds animation frame files that existing definitions already use. Each id is the number of a
 * file in the index2 verify directory. checkAnimationFile looks for sequences whose first frame
 * resolves to that file, and for each one it calls checkAnimation, which reports the graphic and
 * NPC definitions that name that animation. Results only go to standard output.
 */
package rs.zenbedor.scan.checks;

import app.loot.Client;
import app.loot.ModelUtil;
import rs.zenbedor.CheckerRunner;
import rs.zenbedor.scan.CheckerBase;
import rs.c.checker.ConflictFinder;
import rs.c.checker.ScanTarget;
import rs.drops.ActionType;
import rs.drops.NpcDefinition;
import rs.drops.SeqType;

public class AnimationFrameChecker extends CheckerBase {
	
	public static final boolean VERBOSE = false;
	
	public static final int[] EMPTY_FRAMES = new int[0];
	
	public AnimationFrameChecker(Client client) {
		super(client, ScanTarget.ANIMATION);
	}
	
	public static boolean checkAnimation(int animId) {
		System.out.println("[AnimationChecker] Checking animation ID "+animId+"..");
		boolean foundAnimMatch = false;
		// Graphic definitions whose action id equals animId count as a match, and each one is also
		// passed to ConflictFinder under its graphic index.
		for (int i = 0; i < SeqType.definitions.length; i++) {
			try {
				SeqType seq = SeqType.definitions[i];
				if (seq == null || seq.action == null || seq.action.id != animId)
					continue;
				System.out.println("\033[1m\033[33m-> Matched with GFX ID " + i +" \033[0m");
				foundAnimMatch = true;
				ConflictFinder.isReferenced(ScanTarget.GRAPHICS, i);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Index 0 is not examined; a match on headModelA to headModelD or on headIconIndex prints
		// the NPC in red.
		for (int i = 1; i < NpcDefinition.npcCount; i++) {
			NpcDefinition npc = NpcDefinition.getNpc(i);
			if (npc == null)
				continue;
			String name = npc.name == null ? "null" : npc.name;
			if (npc.headModelA == animId || npc.headIconIndex == animId || npc.headModelB == animId
					|| npc.headModelD == animId || npc.headModelC == animId) {
				System.out.println("\033[1m\033[31m-> Matched with NPC: "+name+" ("+i+") \033[0m");
				foundAnimMatch = true;
			}
		}
		// Returns true when ConflictFinder reports the animation as referenced, and otherwise
		// whether any definition above matched.
		return ConflictFinder.isReferenced(ScanTarget.ANIMATION, animId) ? true : foundAnimMatch;
	}
	
	public static boolean checkAnimationFile(int fileId) {
		boolean foundDirectFrame = false;
		for (int i = 0; i < ActionType.sequences.length; i++) {
			try {
				for (int q = 0; q < ActionType.sequences[i].frameIds.length; q++) {
					// Only the file id of frameIds[0] is compared, and a sequence that throws,
					// such as a null entry, is skipped by the catch below.
					if (ModelUtil.readFileId(ActionType.sequences[i].frameIds[0]) == fileId) {
						System.out.println("-> File " + fileId + ".gz matched with animation ID: " + i);
						if (checkAnimation(i)) {
							foundDirectFrame = true;
							System.out.println();
						}
						break;
					}
				}
			} catch (Exception ex) { // skip entries that cannot be read
			}
		}
		return foundDirectFrame;
	}

	@Override
	public void checkEntries() {
		System.out.println("");
		System.out.println("-------------------- ANIM FRAME FILE CHECKER START ---------------------");
		System.out.println("");
		for (int i : ids) {
			boolean foundDirect = checkAnimationFile(i);
			if (foundDirect) {
				System.out.println("");
			}
		}
	}

	@Override
	public void finish() {
		System.out.println("");
		System.out.println("-------------------- ANIM FRAME FILE CHECKER END ---------------------");
		System.out.println("");
	}

	@Override
	public String getDumpDir() {
		return CheckerRunner.index2Path;
	}

}
