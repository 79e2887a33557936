/*
 * Template for the checkers: run loads the ids to check, returns at once when there are none, and
 * otherwise calls checkEntries and then finish. By default the ids are the numeric names of the
 * files in getDumpDir, and subclasses that read ids from elsewhere override loadIds.
 */
package rs.zenbedor.scan;

import java.io.File;
import java.util.HashSet;

import app.loot.Client;
import rs.c.checker.ConflictFinder;
import rs.c.checker.ScanTarget;

public abstract class CheckerBase {

    protected ConflictFinder definitionWriter;
    protected HashSet<Integer> ids = new HashSet<Integer>();
    protected HashSet<Integer> foundIds = new HashSet<Integer>();
    protected Client client;
    protected ScanTarget dumpType;

    public CheckerBase(Client client, ScanTarget dumpType) {
        this.client = client;
        this.dumpType = dumpType;
    }

    public void run() {
        loadIds();
        if (ids.size() == 0)
            return;
        checkEntries();
        finish();
    }

    public abstract void checkEntries();

    public abstract void finish();

    public abstract String getDumpDir();

    protected void loadIds() {
        File dir = new File(getDumpDir());
        if (!dir.exists())
            return;
        File[] files = dir.listFiles();
        for (File f : files) {
            String s = f.getName();
            if (s == null)
                continue;
            // These patterns are regular expressions, so the dot matches any character; a file
            // named 123.gz becomes 123, and names that still do not parse are printed and skipped.
            s = s.replaceAll(".gz", "");
            s = s.replaceAll(".dat", "");
            try {
                int id = Integer.parseInt(s);
                ids.add(id);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        ids.size();
    }
}
