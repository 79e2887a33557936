/*
 * Searches text files under configured folders for lines that reference any of a set of ids. Each
 * rule of a target gives a folder, a file-name extension and keywords. Every matching file under
 * that folder is read, and each hit is printed as path:line -> text. The result says whether any
 * hit was found. The static isReferenced overloads wrap a single id or an array into a list and
 * run one scan.
 */
package rs.c.checker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rs.util.AppPaths;

public class ConflictFinder {
    private final ScanTarget target;
    private final List<Integer> ids;

    public ConflictFinder(ScanTarget target, List<Integer> ids) {
        this.target = target;
        this.ids = ids;
    }

    private boolean scanFile(File file, String[] keywords) throws IOException {
        boolean isReferenced = false;

        BufferedReader br = new BufferedReader(new FileReader(file));
        String line;
        int lineNumber = 0;

        while ((line = br.readLine()) != null) {
            lineNumber++;

            // Only the first keyword found in a line, compared without regard to case, is checked.
            // Both branches break, so a line is printed at most once.
            for (String keyword : keywords) {
                if (line.toLowerCase().contains(keyword.toLowerCase())) {
                    boolean conflictingLine = false;

                    for (int id : ids) {
                        // Ids are matched as plain substrings, so id 12 also matches a line
                        // holding 1234.
                        if (line.contains("" + id)) {
                            conflictingLine = true;
                            break;
                        }
                    }

                    if (conflictingLine) {
                        System.out.println(file.getPath() + ":" + lineNumber + " -> " + line);
                        isReferenced = true;
                        break;
                    } else
                        break;
                }
            }
        }

        br.close();

        return isReferenced;
    }

    private boolean scanDirectory(String directory, String extension, String[] keywords) {
        File f = new File(directory);

        File[] files = f.listFiles();
        // listFiles gives null when the path is not a readable directory, and that counts as no
        // reference.
        if (files == null)
            return false;

        boolean isReferenced = false;
        // Subfolders are scanned recursively, and every file is visited even after a hit, so all
        // references get printed.
        for (File file : files) {
            if (file.isDirectory()) {
                if (scanDirectory(file.getAbsolutePath(), extension, keywords))
                    isReferenced = true;
            } else if (file.getName().contains(extension)) {

                // The extension may appear anywhere in the name, so "a.rb.bak" also counts for
                // ".rb". A file that fails to read is reported, and the scan carries on.
                try {
                    if (scanFile(file, keywords))
                        isReferenced = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return isReferenced;
    }

    public static boolean isReferenced(ScanTarget target, int id) {
        return isReferenced(target, new int[]{id});
    }

    public static boolean isReferenced(ScanTarget target, List<Integer> ids) {
        ConflictFinder finder = new ConflictFinder(target, ids);
        return finder.scanAll();
    }

    public static boolean isReferenced(ScanTarget target, int[] ids) {
        List<Integer> idList = new ArrayList<>();
        for (int id : ids) {
            idList.add(id);
        }

        return isReferenced(target, idList);
    }

    public boolean scanAll() {
        boolean isReferenced = false;

        // MODEL has no rules, so it never reports a reference. The rules' folders are relative to
        // the data folder.
        for (ScanRule rule : target.rules) {
            if (scanDirectory(AppPaths.getBaseDirectory() + rule.directory(), rule.extension(), rule.keywords()))
                isReferenced = true;
        }

        return isReferenced;
    }
}
