/*
 * Rewrites a text file line by line so that old ids from a conversion map become their new ids,
 * then writes every line back under the same path. A line is changed only when it contains one of
 * the old ids as a substring and, if required strings are given, also one of those. The mode picks
 * which text patterns are replaced. All lines are collected in memory while reading; then the file
 * is deleted and the collected list is written to a new file of the same name.
 */
package rs.c.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileRewriter {
    /**
     * Returns at once when the file is absent. requiredStrings may be null or empty, and then any
     * line holding an old id is rewritten.
     */
    public static void rewriteFile(File file, RewriteMode mode, Map<Integer, Integer> conversions, String... requiredStrings) {
        if (!file.exists()) {
            return;
        }

        List<String> replacements = new ArrayList<>();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));

            String line;
            while ((line = br.readLine()) != null) {
                boolean found = false;
                // The first old id found in the line triggers the rewrite, and the loop then
                // breaks. Each line is therefore rewritten at most once and added to the list
                // exactly once.
                for (int id : conversions.keySet()) {
                    if (line.contains("" + id)) {
                        // only lines containing one of the given strings are rewritten
                        if (requiredStrings != null && requiredStrings.length > 0) {
                            boolean shouldSkip = true;
                            for (String requiredStr : requiredStrings) {
                                if (line.contains(requiredStr)) {
                                    shouldSkip = false;
                                    break;
                                }
                            }

                            // Breaking here leaves found false, so the line is copied below
                            // unchanged, even when a later id would also match it.
                            if (shouldSkip)
                                break;
                        }

                        String replacement = line + "";

                        // Every conversion is applied to a matching line, not only the id that
                        // triggered it. For example, in MODEL mode with 123 -> 50000, "modelID =
                        // 123;" matches only the "= 123" pattern and becomes "modelID = 50000;".
                        for (int origConversion : conversions.keySet()) {
                            if (mode == RewriteMode.MODEL) {
                                String modelCode = "{" + origConversion;
                                String modelCode2 = conversions.get(origConversion) + "";
                                replacement = replacement.replace(modelCode, "{" + modelCode2)
                                        .replace("=" + origConversion, "=" + conversions.get(origConversion))
                                        .replace("= " + origConversion, "= " + conversions.get(origConversion))
                                        .replace("," + origConversion, "," + conversions.get(origConversion))
                                        .replace(origConversion + ",", conversions.get(origConversion) + ",");
                            }

                            if (mode == RewriteMode.ANIM) {
                                // In ANIM mode a case label grows into two lines through an
                                // embedded newline. For example, 222 -> 900 turns "case 222:" into
                                // "case 900:" followed by "anims[900] = new Animation(); // osrs
                                // anim ID 222".
                                replacement = replacement.replace("case " + origConversion + ":", "case " + conversions.get(origConversion) + ":\nanims[" + conversions.get(origConversion) + "] = new Animation(); // osrs anim ID " + origConversion)
                                        .replace("anims[" + origConversion + "]", "anims[" + conversions.get(origConversion) + "]")
                                        .replace("= " + origConversion, "= " + conversions.get(origConversion));
                            }
                        }
                        replacements.add(replacement);
                        System.out.println("[" + file.getName() + "] Replaced \"" + line + "\" with \"" + replacement + "\"");
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    replacements.add(line);
                }
            }
            br.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        file.delete();

        try {
            // FileWriter creates the file anew, and newLine adds the platform line separator after
            // each collected line.
            BufferedWriter writer = new BufferedWriter(new FileWriter(file));
            for (String replacement : replacements) {
                writer.write(replacement);
                writer.newLine();
            }
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public enum RewriteMode {
        MODEL,
        ANIM,
    }
}
