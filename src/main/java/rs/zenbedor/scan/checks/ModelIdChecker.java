/*
 * Looks for model files in the index1 verify directory whose ids are already used by item, object,
 * NPC or graphic definitions, printing each use and collecting those ids in foundIds. After the
 * scan it asks at the console whether to remap those ids through ModelIdRemapper, and then whether
 * to move every file from the verify directory into the index1 directory. Both prompts wait for a
 * line on standard input, and any answer other than Y, in either case, leaves the files as they
 * are.
 */
package rs.zenbedor.scan.checks;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import app.loot.Client;
import rs.zenbedor.CheckerRunner;
import rs.zenbedor.scan.CheckerBase;
import rs.c.cache.ModelIdRemapper;
import rs.c.checker.ConflictFinder;
import rs.c.checker.ScanTarget;
import rs.drops.ItemDef;
import rs.drops.NpcDefinition;
import rs.drops.ObjectDef;
import rs.drops.SeqType;
import rs.util.AppPaths;

/**
 * Checks the models in the index1 verify directory against item, object, NPC and graphic definitions.
 */
public class ModelIdChecker extends CheckerBase {

	public ModelIdChecker(Client client) {
		super(client, ScanTarget.MODEL);
	}

	@Override
	public void checkEntries() {
		System.out.println("");
		System.out.println("-------------------- MODEL CHECKER START ---------------------");
		System.out.println("");
		// Each section takes a snapshot of the found count, so a blank line is printed only when
		// that section added something.
		int size = foundIds.size();
		for (int i = 1; i < ItemDef.itemCount; i++) {
			ItemDef def = ItemDef.forId(i);
			if (def == null)
				continue;
			String name = "null";
			if (def.name != null) {
				name = def.name;
			}
			// Items named Dwarf remains, in any case, are skipped; index 0 of every definition
			// table except the sequences is not examined.
			if (name != null && name.equalsIgnoreCase("Dwarf remains"))
				continue;
			for (int id : ids) {
				// Each of the five model fields is compared with every id, so one item can report
				// several fields.
				if (def.inventoryModelId == id) {
					System.out.println("[ITEM] Model " + id + " for ITEM: " + name + " (" + i + ") (modelID)");
					foundIds.add(id);
				}
				if (def.maleModel == id) {
					System.out.println("[ITEM] Model " + id + " for ITEM: " + name + " (" + i + ") (maleEquip1)");
					foundIds.add(id);
				}
				if (def.maleModel2 == id) {
					System.out.println("[ITEM] Model " + id + " for ITEM: " + name + " (" + i + ") (maleEquip2)");
					foundIds.add(id);
				}
				if (def.femaleModel == id) {
					System.out.println("[ITEM] Model " + id + " for ITEM: " + name + " (" + i + ") (femaleEquip1)");
					foundIds.add(id);
				}
				if (def.femaleModel2 == id) {
					System.out.println("[ITEM] Model " + id + " for ITEM: " + name + " (" + i + ") (femaleEquip2)");
					foundIds.add(id);
				}
			}
		}
		if (foundIds.size() != size) {
			System.out.println("");
		}
		size = foundIds.size();
		Map<Integer, Boolean> foundObjs = new HashMap<>();
		for (int i = 1; i < ObjectDef.objectCount; i++) {
			ObjectDef def = ObjectDef.forId(i);
			if (def == null || def.modelIds == null)
				continue;
			String name = def.name == null ? "null" : def.name;
			for (int id : ids) {
				for (int model : def.modelIds) {
					// foundObjs makes each model id print only once for objects, against the first
					// object that uses it.
					if (id == model && foundObjs.get(id) == null) {
						System.out.println(
								"[OBJECT] Model " + id + " for OBJECT: " + name + " (id=" + i + "  types=" + Arrays.toString(def.types));
						foundIds.add(id);
						foundObjs.put(id, true);
					}
				}
			}
		}
		if (foundIds.size() != size) {
			System.out.println("");
		}
		size = foundIds.size();
		Map<Integer, Boolean> foundNpcs = new HashMap<Integer, Boolean>();
		for (int i = 1; i < NpcDefinition.npcCount; i++) {
			NpcDefinition def = NpcDefinition.getNpc(i);
			if (def == null || def.modelIds == null)
				continue;
			String name = def.name == null ? "null" : def.name;
			for (int id : ids) {
				for (int model : def.modelIds) {
					if (id == model && foundNpcs.get(id) == null) {
						System.out.println("[NPC] Found model ID " + id + " for NPC: " + name + " (" + i + ")");
						foundIds.add(id);
						foundNpcs.put(id, true);
					}
				}
			}
		}
		if (foundIds.size() != size) {
			System.out.println("");
		}
		foundIds.size();
		for (int i = 0; i < SeqType.definitions.length; i++) {
			SeqType seq = SeqType.definitions[i];
			if (seq == null)
				continue;
			for (int id : ids) {
				// Graphic matches are not deduplicated, and each matching graphic index is also
				// passed to ConflictFinder.
				if (seq.modelId == id) {
					System.out.println("[GFX] Found model ID " + id + " for GFX: " + i);
					ConflictFinder.isReferenced(ScanTarget.GRAPHICS, i);
					foundIds.add(id);
				}
			}
		}
		System.out.println("");
		System.out.println("-------------------- END OF MODEL CHECKER --------------------");
		System.out.println("");
		// remapFile is called for each found id, and then convertAll runs once.
		if (foundIds.size() > 0) {
			System.out.println("[Y / N] Would you like to attempt to convert the conflicting models to new IDs?");
			Scanner sc = new Scanner(System.in);
			String res = sc.nextLine();
			if (res.equalsIgnoreCase("Y")) {
				ModelIdRemapper idRemapper = new ModelIdRemapper();
				for (int i : foundIds) {
					idRemapper.remapFile(i);
				}
				idRemapper.convertAll();
			}
		}
		// This prompt appears whenever any ids were loaded, even if none of them conflicted.
		if (ids.size() > 0) {
			System.out.println("[Y / N] Would you like to move the current models to the dump directory?");
			Scanner sc = new Scanner(System.in);
			String res = sc.nextLine();
			if (res.equalsIgnoreCase("Y")) {
				// Each file is copied into base/index1 and only then deleted; Files.copy without a
				// replace option throws when the target exists, so such a file is reported and
				// left in place.
				for (File f : new File(getDumpDir()).listFiles()) {
					try {
						Files.createDirectories(Paths.get(AppPaths.getBaseDirectory() + "index1"));
						Files.copy(Paths.get(f.getAbsolutePath()), Paths.get(AppPaths.getBaseDirectory() + "index1" + "/" + f.getName()));
						f.delete();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void finish() {
		System.out.println("");
		System.out.println("-------------------- MODEL CHECKER END ---------------------");
		System.out.println("");
	}

	@Override
	public String getDumpDir() {
		return CheckerRunner.index1Path;
	}

}
