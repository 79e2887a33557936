/*
 * Reads graphic ids from the graphic definition dump and hands all of them at once to a
 * ConflictFinder for the graphics target, whose scanAll does the checking and reporting. Ids are
 * taken from every line containing case and parsed the same way as in the animation id checker.
 */
package rs.zenbedor.scan.checks;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import app.loot.Client;
import rs.zenbedor.CheckerRunner;
import rs.zenbedor.scan.CheckerBase;
import rs.c.checker.ConflictFinder;
import rs.c.checker.ScanTarget;

import rx.lang.Strings;

public class GraphicsIdChecker extends CheckerBase {

	public GraphicsIdChecker(Client client) {
		super(client, ScanTarget.GRAPHICS);
	}

	@Override
	public void checkEntries() {
		System.out.println("");
		System.out.println("-------------------- GFX ID CHECKER START ---------------------");
		System.out.println("");
		// The ids are copied from a HashSet, so their order in the list is not defined.
		ConflictFinder finder = new ConflictFinder(dumpType, new ArrayList<>(ids));
		finder.scanAll();
	}

	@Override
	public void finish() {
		System.out.println("");
		System.out.println("-------------------- GFX ID CHECKER END ---------------------");
		System.out.println("");
	}

	@Override
	public String getDumpDir() {
		// No directory is listed, because loadIds below reads the definition file instead.
		return null;
	}
	
	@Override
	protected void loadIds() {
		File gfxDefs = new File(CheckerRunner.graphicDefsPath);
		if (!gfxDefs.exists())
			return;
		try {
			BufferedReader br = new BufferedReader(new FileReader(gfxDefs));
			String line;
			while ((line = br.readLine()) != null) {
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
