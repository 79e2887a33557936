/*
 * Checks animation ids taken from the animation definition dump and lets the user give a fresh id
 * to each one already in use. checkEntries asks at the console about every id that checkAnimation
 * reports as used and records the old and new ids in conversions. finish then rewrites the
 * animation, NPC and graphic dumps with that map, so no file is rewritten unless at least one
 * conversion was recorded.
 */
package rs.zenbedor.scan.checks;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import app.loot.Client;
import rs.zenbedor.CheckerRunner;
import rs.zenbedor.scan.CheckerBase;
import rs.c.cache.FileRewriter;
import rs.c.checker.ConversionChecker;
import rs.c.checker.ScanTarget;

import rx.lang.Strings;

public class AnimationIdChecker extends CheckerBase {
	
	/**
	 * Maps each old animation id to its replacement, and is filled by offerConversion.
	 */
	private Map<Integer, Integer> conversions = new HashMap<Integer, Integer>();

	public AnimationIdChecker(Client client) {
		super(client, ScanTarget.ANIMATION);
	}

	@Override
	public void checkEntries() {
		System.out.println("");
		System.out.println("-------------------- ANIM ID CHECKER START ---------------------");
		System.out.println("");
		for (int animId : ids) {
			if (AnimationFrameChecker.checkAnimation(animId)) {
				System.out.println("");
				offerConversion(animId);
			}
		}
	}
	
	private void offerConversion(int oldId) {
		System.out.println("[Y / N] Would you like to create a new ID for this animation?");
		// Reads one line from standard input; only Y, in either case, takes the next free id, and
		// any other answer leaves the id unchanged.
		Scanner sc = new Scanner(System.in);
		String res = sc.nextLine();
		if (res.equalsIgnoreCase("Y")) {
			int nextFree = ConversionChecker.nextFreeAnimId();
			conversions.put(oldId, nextFree);
			System.out.println("Converted anim ID "+oldId+" -> "+nextFree);
		}
	}

	@Override
	public void finish() {
		if (conversions.size() > 0) {
			System.out.println("--> Detected "+conversions.size()+" ID conversions!");
			System.out.println("--> Modifying definition dumps..");
			FileRewriter.rewriteFile(new File(CheckerRunner.animDefsPath), FileRewriter.RewriteMode.ANIM, conversions);
			FileRewriter.rewriteFile(new File(CheckerRunner.npcDefsPath), FileRewriter.RewriteMode.ANIM, conversions,
					"Anim", "anInt58", "anInt83", "anInt55");
			FileRewriter.rewriteFile(new File(CheckerRunner.graphicDefsPath), FileRewriter.RewriteMode.ANIM, conversions,
					"aAnimation_407");
		}
		System.out.println("");
		System.out.println("-------------------- ANIM ID CHECKER END ---------------------");
		System.out.println("");
	}

	@Override
	public String getDumpDir() {
		// No directory is needed, because loadIds is overridden below.
		return null;
	}
	
	@Override
	protected void loadIds() {
		File defsFile = new File(CheckerRunner.animDefsPath);
		if (!defsFile.exists())
			return;
		try {
			BufferedReader br = new BufferedReader(new FileReader(defsFile));
			String line;
			while ((line = br.readLine()) != null) {
				// Each line containing case yields one id: the second space-separated token with
				// colons removed; lines whose token fails to parse are printed and skipped.
				if (line.contains("case")) {
					try {
						String id = Strings.split(line, " ")[1].replace(":", "");
						ids.add(Integer.parseInt(id));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
			br.close();
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
			return;
		} catch (IOException ex) {
			ex.printStackTrace();
			return;
		}
	}

}
