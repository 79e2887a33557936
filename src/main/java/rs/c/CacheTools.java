/*
 * Command-line entry for the developer cache tools. main wraps standard input so each interactive
 * prompt gets one line. run then loads the game data and hands the remaining arguments to the tool
 * named by the first argument. Numeric arguments are parsed on the spot, so a bad number or a
 * missing argument ends the run with an exception.
 */
package rs.c;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Locale;

import rs.c.cache.ModelIdRemapper;
import rs.c.checker.CachePaths;
import rs.c.checker.ConflictFinder;
import rs.c.checker.ConversionChecker;
import rs.c.checker.ScanTarget;
import rs.cache.GameData;
import rs.core.preprocess.IncludePreprocessor;
import rs.itemcache.ItemDeltaWriter;
import rs.itemcache.PotionNoteFixer;
import rs.resources.install.assets.RawsDownloader;
import rs.ui.export.DefinitionExporter;
import rs.zenbedor.CheckerRunner;

/**
 * The developer cache tools' one command-line start. It loads the client's definitions as the
 * client does (GameData, from the data folder that AppPaths names) and runs the tool named by the
 * first argument. The tools read their [Y / N] answers from standard input and print what they
 * find.
 */
public final class CacheTools {

    static final String USAGE = "usage: check | anims | npcs | scan GRAPHICS|ANIMATION id... | remap id... | copy folder id"
            + " | items | potions | export id osrs|oldschool|other extraRef [ref] | include file | raws";

    private CacheTools() {
    }

    public static void main(String[] args) throws Exception {
        // Each tool opens a new Scanner on System.in for every prompt, so each may take one line only.
        System.setIn(new LineInput(System.in));
        run(args);
    }

    static void run(String... args) throws Exception {
        // With no arguments the usage prints before anything is loaded.
        if (args.length == 0) {
            System.out.println(USAGE);
            return;
        }
        // The data loads before the switch, so even an unknown command loads everything before
        // printing the usage.
        GameData.load();
        // rest drops the command name: for "scan GRAPHICS 12 40" it is {GRAPHICS, 12, 40}.
        final String[] rest = Arrays.copyOfRange(args, 1, args.length);
        switch (args[0]) {
            case "check" -> CheckerRunner.runAll(null);
            case "anims" -> ConversionChecker.printAnimDefs();
            case "npcs" -> ConversionChecker.printNpcDefs();
            case "scan" -> System.out.println("referenced: "
                    + ConflictFinder.isReferenced(ScanTarget.valueOf(rest[0].toUpperCase(Locale.ROOT)), ids(rest, 1)));
            case "remap" -> {
                final ModelIdRemapper remapper = new ModelIdRemapper();
                for (int id : ids(rest, 0)) {
                    remapper.remapFile(id);
                }
                // Runs once, after every id has been remapped.
                remapper.convertAll();
            }
            case "copy" -> CachePaths.copyIndexFile(rest[0], Integer.parseInt(rest[1]));
            case "items" -> ItemDeltaWriter.apply();
            case "potions" -> PotionNoteFixer.apply();
            case "export" -> {
                // The optional fourth argument is passed as the first parameter, and is null when
                // absent.
                DefinitionExporter.queue(rest.length > 3 ? rest[3] : null, Integer.parseInt(rest[0]), rest[1], rest[2]);
                DefinitionExporter.flush();
            }
            case "include" -> {
                final Path file = Paths.get(rest[0]).toAbsolutePath();
                // The loaders resolve included names as siblings of the given file or as class
                // resources. A missing sibling reads as null.
                System.out.print(new IncludePreprocessor().addLoader(name -> read(file.resolveSibling(name)))
                        .addClassResourceLoader(CacheTools.class).expandIncludes(read(file)));
            }
            case "raws" -> {
                final RawsDownloader raws = new RawsDownloader();
                System.out.println(raws.install() ? "raws installed: " + raws.isInstalled() : "raws not installed: " + raws.getStatus());
            }
            default -> System.out.println(USAGE);
        }
    }

    private static int[] ids(String[] args, int from) {
        return Arrays.stream(args, from, args.length).mapToInt(Integer::parseInt).toArray();
    }

    /** The text of a file, or null when there is none. */
    private static String read(Path file) {
        try {
            // An unreadable file surfaces as a RuntimeException wrapping the IOException.
            return Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Standard input that hands out at most one line a read and tells of nothing waiting, so that a
     * Scanner made for one prompt takes that prompt's line and leaves the next ones.
     */
    static final class LineInput extends FilterInputStream {

        LineInput(InputStream in) {
            super(in);
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            int n = 0;
            while (n < len) {
                final int c = in.read();
                if (c < 0) {
                    break;
                }
                b[off + n++] = (byte) c;
                if (c == '\n') {
                    break;
                }
            }
            // Returns -1 only at end of stream when there was room to fill. A zero-length request
            // returns 0.
            return n == 0 && len > 0 ? -1 : n;
        }

        @Override
        public int available() {
            // Always zero, so no reader is told that more input is waiting.
            return 0;
        }
    }
}
