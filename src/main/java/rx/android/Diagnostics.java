package rx.android;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Reports on what the client is doing: the exceptions it caught, notes from around the app, its
 * state right now and this process's logcat, written to files a user can send.
 * <p>
 * Everything here runs inside the process it has been asked to inspect, so a crash that warps the
 * heap can warp the report.
 */
public final class Diagnostics {
    /**
     * Tag for every logcat line this class writes.
     */
    private static final String TAG = "Diagnostics";

    /** The moment this process came up, to read a report's numbers against. */
    private static final long STARTED = SystemClock.uptimeMillis();

    /** How many caught exceptions are kept: the first half of them and the newest half. */
    private static final int MAX_CAUGHT = 40;

    /**
     * The first caught exceptions, kept while the newest push each other out of
     * {@link #RECENT_CAUGHT}.
     */
    private static final Deque<String> FIRST_CAUGHT = new ArrayDeque<>();
    /**
     * Holds only what arrives after FIRST_CAUGHT is full, at most MAX_CAUGHT / 2 entries, oldest
     * first. It is guarded by the FIRST_CAUGHT lock.
     */
    private static final Deque<String> RECENT_CAUGHT = new ArrayDeque<>();
    /**
     * The logcat read keeps a sliding window of this many of the newest lines.
     */
    private static final int MAX_LOGCAT_LINES = 4000;
    private static final String DIR = "reports";
    /** How many of the client's own {@code Error:} lines a report carries. */
    private static final int MAX_CLIENT_ERRORS = 12;

    /** Notes from around the app, by section, keeping the latest value of each. */
    private static final LinkedHashMap<String, String> NOTES = new LinkedHashMap<>();

    /**
     * The note sections a player's report carries.
     */
    private static final Set<String> PLAYER_SECTIONS = Set.of("frames", "main thread", "screen mode",
            "plugins loaded", "plugins running", "plugins stopped here", "plugin background work",
            "sprite files", "texture detail", "item icons", "particles", "orbs", "login flag",
            "login screen", "player count", "cursor", "canvas", "surface vs view", "letterbox",
            "drawn");

    private Diagnostics() {
    }

    /**
     * Records an exception the client caught and handled, with where it was caught.
     * <p>
     * An {@code UncaughtExceptionHandler} never sees these, so they are kept here for the report.
     */
    public static void caught(String origin, Throwable error) {
        // The record is built before the lock is taken, so the stack formatting never runs while
        // other threads wait.
        var record = new StringBuilder()
                .append(stamp()).append("  ").append(origin).append('\n')
                .append(trace(error)).toString();
        // FIRST_CAUGHT is the one lock for both deques and caughtTotal. Every reader must take it
        // too.
        synchronized (FIRST_CAUGHT) {
            caughtTotal++;
            // The first 20 exceptions are never evicted. After that only the newest 20 are kept.
            // With 50 caught, entries 21 to 30 are gone and the report says "10 more".
            if (FIRST_CAUGHT.size() < MAX_CAUGHT / 2) {
                FIRST_CAUGHT.addLast(record);
            } else {
                // Drops the oldest recent entry before adding, so the deque never grows past 20.
                if (RECENT_CAUGHT.size() >= MAX_CAUGHT / 2) {
                    RECENT_CAUGHT.removeFirst();
                }
                RECENT_CAUGHT.addLast(record);
            }
        }
    }

    /**
     * Every caught exception seen this run - the lists are bounded, this is not.
     */
    public static int caughtCount() {
        synchronized (FIRST_CAUGHT) {
            return caughtTotal;
        }
    }

    /**
     * How many exceptions have been caught this run.
     */
    private static int caughtTotal;

    /**
     * The newest caught exception, or an empty string when there is none.
     */
    public static String lastCaught() {
        synchronized (FIRST_CAUGHT) {
            // RECENT_CAUGHT only fills once FIRST_CAUGHT is full, so when it is non-empty its tail
            // is the newest record.
            if (!RECENT_CAUGHT.isEmpty()) return RECENT_CAUGHT.peekLast();
            return FIRST_CAUGHT.isEmpty() ? "" : FIRST_CAUGHT.peekLast();
        }
    }

    /**
     * @return whether a note section goes into the report: every section for a full one,
     * otherwise only the player sections.
     */
    public static boolean carries(boolean full, String section) {
        return full || PLAYER_SECTIONS.contains(section);
    }

    /**
     * Where reports are written.
     */
    private static volatile File reportDir;
    /**
     * Messages of 160 characters or fewer are never folded, even when repeated.
     */
    private static final int FOLD_OVER = 160;
    /**
     * A folded message keeps this many characters. It must not exceed FOLD_OVER, or substring
     * would throw.
     */
    private static final int FOLD_KEEP = 60;

    /** The handler this class last installed, and the one it replaced. */
    private static Thread.UncaughtExceptionHandler installed, replaced;

    /**
     * Takes over the process's uncaught-exception handler, writing a crash report before the
     * handler it replaces is called.
     */
    public static void install(Context context) {
        // Read before installing, so the replaced handler still runs after the report and the
        // platform's default crash handling is kept.
        var current = Thread.getDefaultUncaughtExceptionHandler();
        // A second install (a new Activity) replaces this class's own handler instead of chaining
        // to it, so one crash leaves one report.
        var previous = current == installed ? replaced : current;
        replaced = previous;
        // Set before the handler goes in, so a crash that comes at once still has a directory to
        // write to.
        reportDir = directory(context);
        installed = (thread, error) -> {
            // Catches Throwable, because a failure while reporting must not stop the previous
            // handler from running.
            try {
                File written = write(compose(context, thread, error));
                Log.e(TAG, "crash report written to " + written, error);
            } catch (Throwable reportFailed) {
                // There is no report to write to and no one to tell but logcat.
                Log.e(TAG, "could not write a crash report", reportFailed);
            }
            // With no earlier handler, the thread simply ends once the report is written.
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(installed);
        Log.i(TAG, "crash reporting installed; reports in " + reportDir);
    }

    public static File reportDirectory() {
        return reportDir;
    }

    /**
     * Writes a report to the report directory.
     *
     * @return the file written, or {@code null} when it could not be written.
     */
    public static File keep(String report) {
        // Throwable is caught, so a caller never gets an exception. A null return is the only sign
        // of failure.
        try {
            File written = write(report);
            Log.i(TAG, "report written to " + written);
            return written;
        } catch (Throwable error) {
            Log.w(TAG, "could not keep a report", error);
            return null;
        }
    }

    /** A report of the running process, without a crash. */
    public static String snapshot(Context context) {
        return compose(context, null, null);
    }

    /** A report file's text, or a line saying why it could not be read. */
    public static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception error) {
            return "(could not read " + file + ": " + error + ")";
        }
    }

    public static boolean discard(File file) {
        // A null file gives false rather than throwing.
        return file != null && file.delete();
    }

    /**
     * Replaces a run of stack frames that has already appeared, frame for frame, with one line
     * saying how many frames it was.
     */
    public static List<String> collapseTraces(List<String> lines) {
        var out = new ArrayList<String>(lines.size());
        var seen = new HashSet<String>();
        int i = 0;
        // Lines are taken in runs: each non-frame line passes through as it is, and each unbroken
        // run of frame lines is one group.
        while (i < lines.size()) {
            if (!isFrame(lines.get(i))) {
                out.add(lines.get(i));
                i++;
                continue;
            }
            var groupStart = i;
            var rawFrames = new StringBuilder();
            while (i < lines.size() && isFrame(lines.get(i))) {
                // The group key uses only the messages, not the timestamps, so the same trace
                // logged at another time still counts as repeated.
                rawFrames.append(message(lines.get(i))).append('\n');
                i++;
            }
            int groupLen = i - groupStart;
            // The match is on the whole run. A trace that shares only part of its frames with an
            // earlier one is shown in full.
            if (seen.add(rawFrames.toString())) {
                // First occurrence of this exact run of frames: show it unchanged.
                out.addAll(lines.subList(groupStart, i));
            } else {
                out.add("    ... the same " + groupLen + " frames as above");
            }
        }
        return out;
    }

    /**
     * Cuts an overlong report down for sharing: its head and its tail are kept, each cut on a line
     * boundary, and a line says how much of the middle went.
     */
    public static String forSharing(String report) {
        // A report at or under 120,000 characters is returned unchanged.
        if (report.length() <= MAX_SHARE_CHARS) return report;
        // Cut the head just after the last line break within reach.
        final int HEAD = SHARE_HEAD_CHARS;
        // Searches backwards from position 50,000 for a line break. A report with none there is
        // cut at exactly 50,000 characters.
        int headEnd = report.lastIndexOf('\n', HEAD) + 1;
        if (headEnd <= 0) headEnd = HEAD;
        // Start the tail at the first line break within the rest of the allowance.
        int tailFrom = report.length() - (MAX_SHARE_CHARS - HEAD);
        int at = report.indexOf('\n', tailFrom);
        if (at >= 0) tailFrom = at + 1;
        String tail = report.substring(tailFrom);
        return report.substring(0, headEnd)
                + "\n(report truncated here to fit: " + (tailFrom - headEnd) + " characters cut from the middle, of "
                + report.length() + "; what follows is the end)\n\n" + tail;
    }

    /**
     * The longest report shared whole; beyond it the middle of the report is cut out.
     */
    private static final int MAX_SHARE_CHARS = 120_000;

    /**
     * How much of a cut report's head is kept.
     */
    private static final int SHARE_HEAD_CHARS = 50_000;

    /**
     * @return the client's own {@code "Error:"} lines in a logcat dump, the newest
     * {@link #MAX_CLIENT_ERRORS} of them, oldest first.
     */
    public static List<String> clientErrors(String log) {
        var lines = new ArrayList<String>();
        for (var line : log.split("\n")) {
            // Matches lines the client printed to System.out that start with "Error: ".
            if (line.contains("System.out: Error: ")) {
                lines.add(line);
                // Drops the oldest match, keeping a sliding window of the newest 12 in log order.
                if (lines.size() > MAX_CLIENT_ERRORS) lines.remove(0);
            }
        }
        return lines;
    }

    /**
     * Something worth carrying into the next report. Replaces in place, so only the latest value
     * of each is kept.
     */
    public static void note(String key, String value) {
        // NOTES is a LinkedHashMap, so re-putting a key keeps its first position in the report.
        synchronized (NOTES) {
            NOTES.put(key, value);
        }
    }

    private static File write(String report) throws IOException {
        File dir = reportDir;
        // Throws until install has set a directory. keep turns this into a null return.
        if (dir == null) throw new IOException("no report directory");

        // The stamp has one-second resolution, so two reports in the same second share a name and
        // the later one overwrites the earlier.
        File file = new File(dir, "report-" + fileStamp() + ".txt");
        try (var out = new PrintWriter(file, "UTF-8"))/*flushed when the scope is left*/ {
            out.print(report);
        }
        // Pruning runs after every write, so the file just written counts as one of the five kept.
        prune(dir);
        return file;
    }

    /**
     * Keeps the five newest reports.
     */
    private static void prune(File reportDir) {
        var reports = reportDir.listFiles();
        // Counts every file in the directory, .sent ones included, and keeps the five newest by
        // modification time.
        if (reports == null || reports.length <= 5) {
            return;
        }
        Arrays.sort(reports, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (int i = 5; i < reports.length; ++i) {
            //noinspection ResultOfMethodCallIgnored
            reports[i].delete();
        }
    }

    /**
     * The newest report not yet handed on, or {@code null} when there is none.
     */
    public static File pending() {
        File dir = reportDir;
        if (dir == null) return null;

        var reports = dir.listFiles();
        if (reports == null) return null;

        File newest = null;
        for (File file : reports) {
            // Only .txt files count: markSent renames a report to .sent once it is handed on.
            if (!file.getName().endsWith(".txt")) continue;
            if (newest == null || file.lastModified() > newest.lastModified()) {
                newest = file;
            }
        }
        return newest;
    }

    /**
     * Marks a report as handed on by renaming its {@code .txt} to {@code .sent}; one that cannot
     * be renamed is deleted instead.
     */
    public static void markSent(File file) {
        if (file == null || !file.getName().endsWith(".txt")) return;
        // Strips the four characters of ".txt" and puts ".sent" in their place, in the same
        // directory.
        File done = new File(file.getParentFile(), file.getName().substring(0, file.getName().length() - 4) + ".sent");
        // If the rename fails, the file is deleted, so pending never returns the same report
        // twice.
        if (!file.renameTo(done)) file.delete();
        Log.i(TAG, "report sent: " + file.getName());
    }

    /**
     * This process's logcat, its newest {@link #MAX_LOGCAT_LINES} lines, with repeated lines and
     * traces folded.
     */
    private static String logcat() {
        var lines = new ArrayList<String>();
        Process process = null;
        try {
            // -d dumps the buffer and exits, so the read below ends. --pid limits the dump to this
            // process, and threadtime gives the layout that message expects.
            process = new ProcessBuilder("logcat", "-d", "-v", "threadtime",
                    "--pid=" + android.os.Process.myPid(),
                    // Silences SurfaceView and Kumiho and keeps only BitmapFactory's errors.
                    "SurfaceView:S", "Kumiho-Kumiho:S", "BitmapFactory:E",
                    "*:V")
                    .redirectErrorStream(true)
                    .start();
            try (var out = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))
            ) {
                String line;
                while ((line = out.readLine()) != null) {
                    lines.add(line);
                    // Removing from the front of an ArrayList is linear, but the list never holds
                    // more than 4001 lines.
                    if (lines.size() > MAX_LOGCAT_LINES) {
                        lines.remove(0);
                    }
                }
            }
        } catch (Throwable error) {
            // A failure to start or read logcat becomes a line in the report, not an exception.
            return "(logcat unavailable: " + error + ")\n";
        } finally {
            // Also runs after an early return or exception, so the child process does not outlive
            // the read.
            if (process != null) process.destroy();
        }
        // The order matters: identical neighbouring lines are counted first, then repeated traces
        // are collapsed, then long repeats are shortened.
        List<String> shown = foldSaidBefore(collapseTraces(collapseRepeats(lines)));
        return shown.isEmpty() ? "(logcat returned nothing)\n" : String.join("\n", shown) + '\n';
    }

    /**
     * Shortens a long message that has already appeared to its first {@link #FOLD_KEEP}
     * characters, marked as said before.
     */
    public static List<String> foldSaidBefore(List<String> lines) {
        var out = new ArrayList<String>(lines.size());
        var seen = new HashSet<String>();
        for (var line : lines) {
            var message = message(line);
            // Only a long message is recorded in seen. The first time it appears it is kept whole.
            if (message.length() <= FOLD_OVER || seen.add(message)) {
                out.add(line);
                continue;
            }
            // The length of the prefix in front of the message, so the timestamp and ids stay in
            // place.
            int stamp = line.length() - message.length();
            out.add(line.substring(0, stamp)
                    + message.substring(0, FOLD_KEEP) + "... (said before)");
        }
        return out;
    }

    /**
     * Whether a logcat line carries a Java stack frame: its message, past any {@code "tag: "},
     * starts with {@code at } and has an opening parenthesis.
     */
    public static boolean isFrame(String line) {
        var trimmed = message(line);
        // Skips past the first ": ", which in threadtime output follows the tag, before looking
        // for "at ".
        int tag = trimmed.indexOf(": ");
        if (tag >= 0) trimmed = trimmed.substring(tag + 2);
        trimmed = trimmed.trim();
        // Requiring a '(' after the start keeps ordinary text that begins with "at " from counting
        // as a frame.
        return trimmed.startsWith("at ") && trimmed.indexOf('(') > 0;
    }

    /**
     * Collapses lines whose message is the same as the one above into one line saying how many
     * more there were.
     */
    public static List<String> collapseRepeats(List<String> lines) {
        var out = new ArrayList<String>(lines.size());
        String previous = null;
        int repeated = 0;
        for (var line : lines) {
            var message = message(line);
            // Only messages are compared, so lines that differ only in timestamp or ids still
            // count as repeats.
            if (previous != null && previous.equals(message)) {
                ++repeated;
                continue;
            }
            flushRun(out, repeated);
            out.add(line);
            previous = message;
            repeated = 0;
        }
        // Writes out the count of a run that reaches the end of the input.
        flushRun(out, repeated);
        return out;
    }

    private static void flushRun(List<String> out, int repeated) {
        if (repeated > 0) {
            out.add("    ... and " + repeated + " more identical to the line above");
        }
    }

    /** The message part of a {@code logcat -v threadtime} line, or the line itself. */
    private static String message(String line) {
        int length = line.length(), i = 0, fields = 0;
        // A threadtime line starts with date, time, pid and tid. Those four space-separated fields
        // are skipped.
        while (fields < 4 && i < length) {
            while (i < length && line.charAt(i) == ' ') ++i;
            int begin = i;
            while (i < length && line.charAt(i) != ' ') ++i;
            // Hit when the line ends before four fields are read. The whole line is then returned.
            if (i == begin) return line;
            ++fields;
        }
        // The remainder keeps its leading space, level and tag, for example " E Tag: text".
        return fields == 4 && i < length ? line.substring(i) : line;
    }

    /**
     * Puts a report together: the device and build, the notes, the client's state right now, its
     * own errors, the crash if there is one, the caught exceptions and this process's logcat.
     */
    private static String compose(Context context, Thread thread, Throwable error) {
        var into = new StringBuilder(8192);
        into.append("RuneX Android report\n");
        into.append("kind      : ").append(error != null
                ? "CRASH - this process died"
                : "LIVE SNAPSHOT - this process is still running").append('\n');
        into.append("when      : ").append(stamp()).append('\n');
        into.append("uptime    : ").append(SystemClock.uptimeMillis() - STARTED)
                .append(" ms into this run").append('\n');
        into.append("device    : ").append(android.os.Build.MANUFACTURER)
                .append(' ').append(android.os.Build.MODEL).append('\n');
        into.append("android   : ").append(android.os.Build.VERSION.RELEASE)
                .append(" (sdk ").append(android.os.Build.VERSION.SDK_INT).append(")\n");
        into.append("package   : ").append(context == null
                ? "?" : context.getPackageName()).append('\n');
        into.append("build     : ").append(Build.COMMIT).append('\n');
        // Passed true, so the device id line is always empty in these reports.
        into.append(Diagnostics.identityLine(true, DeviceId.get()));
        into.append("user.home : ").append(System.getProperty("user.home")).append('\n');
        into.append("fonts     : ").append(Fonts.names().isEmpty()
                ? "NONE LOADED - the client is drawing in the system font"
                : String.join(", ", Fonts.names())).append('\n');

        synchronized (NOTES) {
            into.append("\n=== notes ===\n");
            // Notes recorded only in sections outside PLAYER_SECTIONS leave this section empty,
            // without the "(none recorded)" line.
            if (NOTES.isEmpty()) into.append("(none recorded)\n");
            for (var note : NOTES.entrySet()) {
                // carries(false, …) means only player sections are written here.
                if (!carries(false, note.getKey())) continue;
                into.append(note.getKey()).append(" : ").append(note.getValue()).append('\n');
            }
        }

        into.append("\n=== right now ===\n");
        into.append("login box  : ");
        // Each probe is guarded on its own, so one failing reading does not cost the rest of the
        // report.
        try {
            into.append(ClientHost.loginMessage());
        } catch (Throwable failure) {
            into.append("cannot be read: ").append(failure);
        }
        into.append("\nconnection : ");
        try {
            into.append(ClientHost.connectionReport());
        } catch (Throwable failure) {
            into.append("cannot be read: ").append(failure);
        }
        into.append("\nmemory     : ");
        try {
            into.append(Memory.describe());
        } catch (Throwable failure) {
            into.append("cannot be read: ").append(failure);
        }
        into.append('\n');

        // Read once and used both for the client-error section and for the logcat section.
        var log = logcat();
        into.append("\n=== client errors (the client's own \"Error:\" lines, newest last) ===\n");
        var clientErrors = clientErrors(log);
        if (clientErrors.isEmpty()) into.append("(none)\n");
        for (var clientError : clientErrors) {
            into.append(readable(false, clientError)).append('\n');
        }
        if (error != null) {
            into.append("\n=== CRASH on thread ").append(thread == null ? "?" : thread.getName())
                    .append(" ===\n").append(readable(false, trace(error)));
        }
        // Taken so the counts and both deques are read as one consistent set while other threads
        // may be adding.
        synchronized (FIRST_CAUGHT) {
            into.append("\n=== caught and handled (").append(caughtTotal)
                    .append(" in total) ===\n");
            if (caughtTotal == 0) into.append("(none)\n");
            for (var entry : FIRST_CAUGHT) into.append(readable(false, entry)).append('\n');
            if (!RECENT_CAUGHT.isEmpty()) {
                // Exceptions that went between the first 20 and the newest 20 and are no longer
                // kept.
                int elided = caughtTotal - FIRST_CAUGHT.size() - RECENT_CAUGHT.size();
                if (elided > 0) {
                    into.append("\n... ").append(elided).append(" more, then ...\n\n");
                }
                for (var entry : RECENT_CAUGHT) into.append(readable(false, entry)).append('\n');
            }
        }
        into.append("\n=== logcat (this process) ===\n").append(readable(false, log));
        return into.toString();
    }

    /**
     * Every thread's stack, or none when they cannot be read.
     */
    private static Map<Thread, StackTraceElement[]> allThreads() {
        try {
            // Throwable is caught, so a failure here gives an empty map to the caller.
            return Thread.getAllStackTraces();
        } catch (Throwable error) {
            return Collections.emptyMap();
        }
    }

    private static String trace(Throwable error) {
        if (error == null) return "(no throwable)\n";

        var detail = new StringWriter();
        error.printStackTrace(new PrintWriter(detail));
        return detail.toString();
    }

    private static String stamp() {
        // A new formatter each call, because SimpleDateFormat is not safe to share between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    private static String fileStamp() {
        return new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
    }

    /**
     * The note sections a player's report carries.
     */
    public static Set<String> playerSections() {
        return PLAYER_SECTIONS;
    }

    /**
     * The device id line of a report, or nothing when the report is to stay anonymous.
     */
    public static String identityLine(boolean anonymous, String deviceId) {
        // When anonymous, this returns the empty string, so the report gets no line at all.
        return anonymous ? "" : "device id : " + deviceId + '\n';
    }

    /**
     * The reports directory under the app's external files, or its internal files when there is no
     * external storage; reports are not written when the reports directory cannot be made.
     */
    private static File directory(Context context) {
        // getExternalFilesDir returns null when shared storage is not available. Internal files
        // are used then.
        File base = context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        File dir = new File(base, DIR);

        // An existing directory is used as it is. A failed mkdirs means reports cannot be
        // written; the base directory is never used, so prune never touches other files.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            // Keep the missing directory, so writes fail, and say so
            Log.w(TAG, "could not create " + dir + " - reports will not be written");
        }
        return dir;
    }

    /**
     * The text with personal details scrubbed out, unless the caller says it already is.
     *
     * @param anonymised whether the text needs no scrubbing.
     */
    public static String readable(boolean anonymised, String report) {
        // Every section of compose passes false, so all of it goes through Scrub.text.
        return anonymised ? report : Scrub.text(report);
    }
}
