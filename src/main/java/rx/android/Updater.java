/*
 * Checks an update service for a newer release, downloads it and hands it to an installer only
 * after its size and SHA-256 match what was announced. checkOnLaunch and resumed start check,
 * whose worker thread fetches the JSON description, reads it with flatJson and parse, and shows a
 * full-screen Screen on the UI thread when isNewer holds. Screen downloads on another thread,
 * paints progress through fraction and progress, verifies with matches, then drives an Installer,
 * waiting across a resume when Android must grant permission. The static activity, screen and
 * installer fields are shared by all steps and reset when a different activity launches.
 */
package rx.android;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app updating itself: checks for a newer release on launch and every
 * RECHECK_MS, downloads it with a progress bar, checks the bytes against the
 * published hash, and only then asks Android to install.
 */
public final class Updater {

    /**
     * Default base address; check appends /latest and the download appends /download to whatever
     * service returns.
     */
    public static final String SERVICE = "https://updates.example";

    /** The update service's address: the setting {@code rx.updates}, else {@link #SERVICE}. */
    static String service() {
        // Read on every call, so changing the property affects the next check or download without
        // a restart.
        return System.getProperty("rx.updates", SERVICE);
    }

    /** How long after the last check a resume checks again. */
    public static final long RECHECK_MS = 6L * 60 * 60 * 1000;

    /** Most characters of release notes that are shown. */
    public static final int NOTES_MAX = 400;

    /**
     * Log tag used by every log call in this class.
     */
    private static final String TAG = "rx-update";

    /**
     * True while a check's worker thread runs, so a second check started meanwhile returns at
     * once; volatile because the worker clears it.
     */
    private static volatile boolean checking;
    /**
     * Set when a check starts, not when it succeeds, so a failed check still waits RECHECK_MS
     * before resumed tries again.
     */
    private static volatile long checkedAt;
    /**
     * The activity the window, installer and UI-thread posts belong to; replaced by each
     * checkOnLaunch.
     */
    private static Activity activity;
    /**
     * The open update window, or null; open refuses while it is set, so at most one window exists
     * at a time.
     */
    private static Screen screen;

    /** Told when an install could not be done. */
    public interface Result {
        /**
         * Called with a reason when the installer could not finish; Screen.install shows the
         * reason and offers a retry.
         */
        void failed(String why);
    }

    /**
     * Cached by installer(), tied to the current activity and dropped by checkOnLaunch when the
     * activity changes.
     */
    private static Installer installer;

    private Updater() { }

    /**
     * Asking Android to install is version specific, so it lives in a class
     * that is loaded by name.
     */
    public interface Installer {
        /**
         * Whether Android currently lets this app install packages; install and Screen.resumed
         * both ask before going on.
         */
        boolean mayInstall();

        /**
         * Opens the system screen for that permission; the answer is picked up later through
         * resumed.
         */
        void askPermission();

        /**
         * Given the verified file in the cache directory; failures come back through result.
         */
        void install(File apk, Result result);
    }

    /** A published release. */
    public static final class Release {
        /**
         * Held as int; parse only builds a Release when the announced number fits between 1 and
         * Integer.MAX_VALUE.
         */
        public final int versionCode;
        public final String versionName;
        public final String notes;
        /**
         * Exact byte count; the download aborts once it receives more and matches requires
         * equality.
         */
        public final long size;
        /**
         * Always 64 lowercase hex digits when built by parse, the same form matches produces.
         */
        public final String sha256;

        Release(int versionCode, String versionName, String notes, long size, String sha256) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.notes = notes;
            this.size = size;
            this.sha256 = sha256;
        }
    }

    /**
     * Reads the published release, or null for anything it does not
     * understand.
     */
    public static Release parse(String body) {
        // Any syntax flatJson does not accept, including nested objects, arrays, booleans or
        // fractions, yields null and so no release.
        Map<String, Object> top = flatJson(body);
        if (top == null) {
            return null;
        }
        // Integers come back from flatJson as Long and strings as String, which the instanceof
        // checks below rely on.
        Object code = top.get("versionCode");
        Object name = top.get("versionName");
        // Notes are optional: a missing or non-string value becomes empty text rather than a
        // rejection.
        Object notes = top.get("notes");
        Object size = top.get("size");
        Object hash = top.get("sha256");

        // Rejects the whole thing rather than the field.
        if (!(code instanceof Long) || !(size instanceof Long)
                || !(name instanceof String) || !(hash instanceof String)) {
            return null;
        }
        long ver = (Long) code;
        long bytes = (Long) size;
        // Bounds the version so the int cast below is exact and zero or negative sizes never reach
        // the download.
        if (ver < 1 || ver > Integer.MAX_VALUE || bytes < 1) {
            return null;
        }
        // Lowercased so an announced hash in capitals still equals the lowercase hex that matches
        // computes.
        String sha = ((String) hash).toLowerCase(java.util.Locale.ROOT);
        if (!sha.matches("[0-9a-f]{64}")) {
            return null;
        }

        return new Release(
                (int) ver,
                (String) name,
                screenNotes(notes instanceof String ? (String) notes : ""),
                bytes,
                sha);
    }

    /** True only when the installed version is known and the release is newer. */
    public static boolean isNewer(Release announced, int installed) {
        // A failed version read gives 0, which makes this false, so an unknown install is never
        // offered an update; for example announced 12 over installed 11 is true, 11 over 11 is
        // false.
        return announced != null && installed > 0 && announced.versionCode > installed;
    }

    /** Keeps newlines and printable characters, up to NOTES_MAX of them. */
    public static String screenNotes(String raw) {
        // Null yields empty text, which Screen treats as no notes and skips the header.
        if (raw == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        // Stops once NOTES_MAX characters are kept; dropped characters do not count toward the
        // limit.
        for (int i = 0; i < raw.length() && out.length() < NOTES_MAX; i++) {
            char c = raw.charAt(i);
            // Drops every character below space except newline, so tabs and carriage returns go:
            // "a\r\nb" becomes "a\nb".
            if (c == '\n' || c >= ' ') {
                out.append(c);
            }
        }
        // Trimmed after the cap, so the result can be shorter than NOTES_MAX even when the input
        // was long.
        return out.toString().trim();
    }

    public static String title(String version) {
        return "Updating RXPS Mobile to " + version;
    }

    /** One "- " item per non-empty line of the notes. */
    public static String noteLines(String notes) {
        StringBuilder out = new StringBuilder();
        // Screened first, so carriage returns are already gone and lines split cleanly on newline.
        for (String line : screenNotes(notes).split("\n")) {
            String item = line.trim();
            if (item.isEmpty()) {
                continue;
            }
            // Strips a bullet the notes already carry so it is not doubled: "- one\n\ntwo" becomes
            // "- one\n- two".
            if (item.startsWith("- ")) {
                item = item.substring(2).trim();
            }
            if (out.length() > 0) {
                out.append('\n');
            }
            out.append("- ").append(item);
        }
        return out.toString();
    }

    /** How full the bar is, from 0 to 1. */
    public static float fraction(long received, long expected) {
        // Unknown or non-positive sizes give an empty bar instead of dividing by zero or going
        // negative.
        if (expected <= 0 || received <= 0) {
            return 0f;
        }
        // Clamped at 1 so an overshoot never overfills the bar: 500 of 1000 gives 0.5, 1200 of
        // 1000 gives 1.
        return received >= expected ? 1f : (float) received / expected;
    }

    public static String progress(long received, long expected) {
        final double mb = 1024.0 * 1024.0;
        // Binary megabytes with one decimal, fixed locale so the separator is a dot: 1572864 of
        // 9018000 gives "1.5 of 8.6 MB".
        return String.format(java.util.Locale.ROOT,
                "%.1f of %.1f MB", received / mb, expected / mb);
    }

    /** True when the file has the published size and SHA-256. */
    public static boolean matches(File apk, Release announced) {
        // The cheap size comparison runs first, so a file of the wrong length is rejected without
        // being read.
        if (apk == null || announced == null || !apk.isFile() || apk.length() != announced.size) {
            return false;
        }
        try (InputStream in = new FileInputStream(apk)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[65536];
            for (int read; (read = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder(64);
            for (byte b : digest.digest()) {
                // Each byte is formatted as two lowercase hex digits, negative bytes included,
                // giving 64 characters to compare with the announced hash.
                hex.append(String.format(java.util.Locale.ROOT, "%02x", b));
            }
            return hex.toString().equals(announced.sha256);
        } catch (Exception e) {
            // Unreadable is the same answer as changed: we never install a file
            // we could not check.
            Log.w(TAG, "could not check the download", e);
            return false;
        }
    }

    /**
     * Parses one flat JSON object whose values are strings or integers, or
     * returns null.
     */
    static Map<String, Object> flatJson(String body) {
        // The cursor at is a one-element array so skip, eat and string can all advance the same
        // position.
        if (body == null) {
            return null;
        }
        int[] at = new int[] { 0 };
        Map<String, Object> out = new HashMap<>();
        skip(body, at);
        if (!eat(body, at, '{')) return null;
        skip(body, at);
        // An empty object is accepted here as an empty map; parse then rejects it for lacking the
        // required fields.
        if (eat(body, at, '}')) return out;
        while (true) {
            skip(body, at);
            String key = string(body, at);
            // Keys must be quoted strings; anything else ends the parse with null.
            if (key == null) return null;
            skip(body, at);
            if (!eat(body, at, ':')) return null;
            skip(body, at);
            Object value;
            if (at[0] < body.length() && body.charAt(at[0]) == '"') {
                value = string(body, at);
                if (value == null) return null;
            } else {
                int start = at[0];
                // Only an optional minus and digits are taken, so a value like true or 1.5 leaves
                // either nothing or a stray character that fails below.
                if (at[0] < body.length() && body.charAt(at[0]) == '-') at[0]++;
                while (at[0] < body.length() && Character.isDigit(body.charAt(at[0]))) at[0]++;
                String number = body.substring(start, at[0]);
                // Whole numbers only, short enough to always fit a long.
                if (number.isEmpty() || number.equals("-") || number.length() > 18) {
                    return null;
                }
                value = Long.parseLong(number);
            }
            // A repeated key keeps the value that appears last.
            out.put(key, value);
            skip(body, at);
            // After each value only a comma for another pair or a closing brace is accepted.
            if (eat(body, at, ',')) continue;
            if (eat(body, at, '}')) break;
            return null;
        }
        skip(body, at);
        // Anything but whitespace after the closing brace makes the whole body invalid.
        return at[0] == body.length() ? out : null;
    }

    private static void skip(String body, int[] at) {
        // Advances past whitespace only; the position is left on the first other character or at
        // the end.
        while (at[0] < body.length() && Character.isWhitespace(body.charAt(at[0]))) {
            at[0]++;
        }
    }

    private static boolean eat(String body, int[] at, char c) {
        // Consumes c only when it is next, so callers can try alternatives in order without
        // backing up.
        if (at[0] < body.length() && body.charAt(at[0]) == c) {
            at[0]++;
            return true;
        }
        return false;
    }

    private static String string(String body, int[] at) {
        // Returns null unless the cursor is on an opening quote.
        if (!eat(body, at, '"')) return null;
        StringBuilder out = new StringBuilder();
        while (at[0] < body.length()) {
            char c = body.charAt(at[0]++);
            if (c == '"') {
                return out.toString();
            }
            if (c == '\\') {
                // A backslash as the last character cannot start a complete escape.
                if (at[0] >= body.length()) return null;
                char escape = body.charAt(at[0]++);
                switch (escape) {
                    case '"': case '\\': case '/': out.append(escape); break;
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'n': out.append('\n'); break;
                    case 'r': out.append('\r'); break;
                    case 't': out.append('\t'); break;
                    case 'u':
                        if (at[0] + 4 > body.length()) return null;
                        try {
                            out.append((char) Integer.parseInt(
                                    body.substring(at[0], at[0] + 4), 16));
                        } catch (NumberFormatException e) {
                            return null;
                        }
                        at[0] += 4;
                        break;
                    // Any escape outside the JSON set makes the string, and so the body, invalid.
                    default: return null;
                }
            } else {
                out.append(c);
            }
        }
        // Reached only when the input ends before a closing quote.
        return null;
    }

    public static long lastChecked() {
        // The start time of the most recent check, zero before the first.
        return checkedAt;
    }

    public static void checkOnLaunch(Activity act) {
        // Screen and installer hold views and a constructor argument from the previous activity,
        // so both are dropped before the new one is stored.
        if (act != activity) {
            // A window and an installer built for an earlier activity went with it.
            screen = null;
            installer = null;
        }
        activity = act;
        check();
    }

    /**
     * Picks up a pending permission answer, or checks again once RECHECK_MS
     * has passed.
     */
    public static void resumed() {
        // Nothing to do before checkOnLaunch has supplied an activity.
        if (activity == null) {
            return;
        }
        // While a window is open it owns the resume: it may be waiting for the install permission,
        // and no new check starts.
        if (screen != null) {
            screen.resumed();
            return;
        }
        // Elapsed time since the last check start; more than six hours triggers a new check.
        if (System.currentTimeMillis() - checkedAt > RECHECK_MS) {
            check();
        }
    }

    private static void check() {
        // Cleared only in the worker's finally block, so a check that throws still lets the next
        // one run.
        if (checking) {
            return;
        }
        checking = true;
        checkedAt = System.currentTimeMillis();
        // Read on the calling thread before the worker starts; 0 here makes isNewer false.
        final int installed = installedVersion(activity);
        Thread worker = new Thread(() -> {
            try {
                // fetch returns null on a non-200 reply, which parse turns into null and isNewer
                // rejects.
                String body = fetch(service() + "/latest");
                Release release = parse(body);
                if (isNewer(release, installed)) {
                    Log.i(TAG, "update " + installed + " -> " + release.versionCode);
                    // The window must be built on the UI thread, hence the post.
                    activity.runOnUiThread(() -> show(release));
                } else {
                    Log.i(TAG, "up to date at " + installed);
                }
            } catch (Exception e) {
                Log.w(TAG, "update check failed", e);
            } finally {
                checking = false;
            }
        }, "rx-update-check");
        // A daemon thread does not hold the process open while a slow request is pending.
        worker.setDaemon(true);
        worker.start();
    }

    /** 0 on any failure. */
    static int installedVersion(Activity act) {
        try {
            // Any failure, including a missing package, falls to the catch and yields 0.
            return act.getPackageManager()
                    .getPackageInfo(act.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Both timeouts are 8 seconds, so a stalled check ends and clears checking.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reading stops once at least 16384 bytes are held, so a longer body is cut short.
                for (int read; (read = in.read(buffer)) > 0 && out.size() < 16384; ) {
                    out.write(buffer, 0, read);
                }
                // Decoded as UTF-8 for flatJson.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on every path, including the early null return.
            connection.disconnect();
        }
    }

    /** Loaded by name and kept once it has been made. */
    private static Installer installer() {
        // Made once per activity; checkOnLaunch clears it when the activity changes.
        if (installer != null) {
            return installer;
        }
        try {
            // Loaded by name with the current activity as constructor argument; if it fails the
            // field stays null and the next call tries again.
            installer = (Installer) Class.forName("rx.platform.SelfInstaller")
                    .getConstructor(Activity.class).newInstance(activity);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            // No installer means no update, which is not worth a crash.
            Log.w(TAG, "no installer: " + e);
        }
        return installer;
    }

    private static void show(Release release) {
        // A window already open means this release is ignored and no second download starts.
        if (!open(release)) {
            return;
        }
        // The download starts immediately, without asking first.
        screen.download();
    }

    /** False when a window is already open or there is no activity. */
    private static boolean open(Release release) {
        // Only one update window at a time; the field is cleared by the preview's close
        // button or when a new activity launches.
        if (screen != null || activity == null) {
            return false;
        }
        screen = new Screen(activity, release);
        // Both -1 sizes fill the activity's content area over everything already shown.
        activity.addContentView(screen.root, new android.widget.FrameLayout.LayoutParams(-1, -1));
        return true;
    }

    public static void preview() {
        if (activity != null) {
            // Posted because open adds views, which must happen on the UI thread.
            activity.runOnUiThread(Updater::openPreview);
        }
    }

    /** Opens the window for a made-up next release and animates its download. */
    private static void openPreview() {
        // The made-up release is one version above the installed one: installed 7 gives code 8 and
        // name "0.1.8".
        int now = installedVersion(activity);
        Release demo = new Release(
                now + 1, "0.1." + (now + 1),
                PREVIEW_NOTES,
                9_018_000L, "0".repeat(64));
        if (!open(demo)) {
            return;
        }
        // Animates progress instead of calling download, so nothing is fetched or installed.
        screen.pretend();
    }

    public static final String PREVIEW_NOTES =
            "Drag a list to scroll it: the bank, quests, shops.\nThe app now updates itself.";

    static final class Screen {
        final Release release;
        final FrameLayout root;
        final UpdateGlow glow;
        final TextView status;
        final Button action;
        /**
         * Same cache path every time, so a retry overwrites the earlier download.
         */
        final File file;
        private Runnable onAction;
        private boolean waitingForPermission;

        Screen(Activity a, Release release) {
            this.release = release;
            this.file = new File(a.getCacheDir(), "update.apk");
            root = new FrameLayout(a);
            // Opaque black, so the screen underneath is fully covered.
            root.setBackgroundColor(0xFF000000);
            // Takes the touches so they do not reach what is underneath.
            root.setClickable(true);

            // Added first, which is why it draws behind the column added after it.
            glow = new UpdateGlow(a);
            root.addView(glow, new FrameLayout.LayoutParams(-1, -1));

            // The glow is full size and drawn behind the content.
            LinearLayout column = new LinearLayout(a);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER);
            // The large bottom padding raises the text column above the lower edge.
            column.setPadding(48, 24, 48, 160);
            root.addView(column, new FrameLayout.LayoutParams(-1, -1));

            column.addView(text(a, title(release.versionName), 22, 0xFFFFFFFF));
            if (!release.notes.isEmpty()) {
                TextView header = text(a, "What's new", 16, UpdateGlow.PALETTE[0]);
                header.setPadding(0, 20, 0, 4);
                column.addView(header);
                column.addView(text(a, noteLines(release.notes), 15, 0xFFE4FFD8));
            }

            // Left empty until say writes a message into it.
            status = text(a, "", 15, 0xFF9CFF7A);
            status.setPadding(0, 20, 0, 12);
            column.addView(status);

            LinearLayout buttons = new LinearLayout(a);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.CENTER);

            // Only ever one choice.
            action = button(a);
            action.setVisibility(View.GONE);
            action.setOnClickListener(v -> {
                // Read at click time, so whichever reply the latest offer stored is the one that
                // runs.
                Runnable reply = onAction;
                if (reply != null) {
                    reply.run();
                }
            });
            buttons.addView(action);
            column.addView(buttons);
        }

        private static Button button(Activity a) {
            Button out = new Button(a);
            out.setTextColor(UpdateGlow.PALETTE[0]);
            out.setBackgroundColor(0xFF0C2A0C);
            out.setPadding(40, 16, 40, 16);
            return out;
        }

        private static TextView text(Activity a, String value, float sp, int colour) {
            TextView out = new TextView(a);
            out.setText(value);
            out.setTextSize(sp);
            out.setTextColor(colour);
            out.setGravity(Gravity.CENTER);
            return out;
        }

        void say(final String message) {
            // Posted so worker threads can call it.
            activity.runOnUiThread(() -> status.setText(message));
        }

        /** Shows the one button with this caption, or hides it when there is no reply. */
        void offer(final String caption, final Runnable reply) {
            // Posted, so the caption, reply and visibility change together on the UI thread.
            activity.runOnUiThread(() -> {
                onAction = reply;
                action.setText(caption);
                action.setVisibility(reply == null ? View.GONE : View.VISIBLE);
            });
        }

        /** Animates a made-up download for the preview. */
        void pretend() {
            Thread worker = new Thread(() -> {
                try {
                    // 61 frames, 100 ms apart, from empty to full.
                    for (int frame = 0; frame <= 60; frame++) {
                        // Each frame shows one sixtieth more: frame 30 of a 9018000-byte release
                        // shows 4509000 bytes, "4.3 of 8.6 MB".
                        downloading(release.size * frame / 60);
                        Thread.sleep(100);
                    }
                    glow.setLabels("", "");
                    say("Preview only: a real update would ask Android to install here.");
                    // Clearing screen lets open accept a new window afterwards.
                    offer("Close preview", () -> { root.setVisibility(View.GONE); screen = null; });
                } catch (InterruptedException e) {
                    // the preview was abandoned.
                }
            }, "rx-update-preview");
            worker.setDaemon(true);
            worker.start();
        }

        void downloading(long received) {
            // Called from the download and preview threads to move the bar and its labels
            // together.
            glow.setProgress(Updater.fraction(received, release.size));
            glow.setLabels("Downloading...", Updater.progress(received, release.size));
        }

        /** Starts the download on a background thread. */
        void download() {
            // Hides the button so no retry can start while this download runs.
            offer(null, null);
            Thread worker = new Thread(this::fetchApk, "rx-update-download");
            worker.setDaemon(true);
            worker.start();
        }

        private void fetchApk() {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(service() + "/download").openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(20000);
                if (connection.getResponseCode() != 200) {
                    // A non-200 reply goes through the same catch as a network failure and offers
                    // a retry.
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                glow.setProgress(0f);
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[65536];
                    long received = 0;
                    long painted = 0;
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, read);
                        received += read;
                        // Stops as soon as the count passes the announced size instead of writing
                        // an unbounded file.
                        if (received > release.size) {
                            // More than was published can not be the release.
                            throw new IOException("bigger than described");
                        }
                        long now = System.currentTimeMillis();
                        // Repaints at most every 200 ms; painted starts at 0, so the first chunk
                        // always paints.
                        if (now - painted > 200) {
                            downloading(received);
                            painted = now;
                        }
                    }
                }
                glow.setProgress(1f);
                glow.setLabels("Checking the download...",
                        Updater.progress(release.size, release.size));
                // Size and hash are checked before any install is attempted.
                boolean intact = Updater.matches(file, release);
                glow.setLabels("", "");
                if (!intact) {
                    // A mismatched file is removed so it cannot be installed later.
                    file.delete();
                    say("The download did not match what was published. Try again later.");
                    offer("Try again", this::download);
                    return;
                }
                // The installer talks to Android from the UI thread.
                activity.runOnUiThread(this::install);
            } catch (Exception e) {
                Log.w(TAG, "download failed", e);
                glow.setLabels("", "");
                say("The download stopped. Check your connection and try again.");
                offer("Try again", this::download);
            } finally {
                if (connection != null) {
                    // Closes the connection on success, mismatch and failure alike.
                    connection.disconnect();
                }
            }
        }

        void install() {
            Installer installer = Updater.installer();
            if (installer == null) {
                // Without an installer there is no retry, so the button is hidden.
                say("This phone could not start the installer. Get RXPS Mobile from downloads.example.");
                offer(null, null);
                return;
            }
            if (!installer.mayInstall()) {
                // Lets resumed continue automatically once the user returns from the permission
                // screen.
                waitingForPermission = true;
                say("Android needs your OK first. Tap Allow, switch on \"Allow from this source\", then come back.");
                offer("Allow", installer::askPermission);
                return;
            }
            waitingForPermission = false;
            say("Tap Install when Android asks. RXPS Mobile closes to finish the update; open it again and you are on the new version.");
            // Keeps an Install button up so a dismissed system prompt can be raised again.
            offer("Install", this::install);
            // Failures come back through Result, which shows the reason and offers the install
            // again.
            installer.install(file, why -> {
                say("The update did not install: " + why);
                offer("Try again", this::install);
            });
        }

        /** Goes on with the install once the permission has been given. */
        void resumed() {
            // A resume that is not returning from the permission screen changes nothing.
            if (!waitingForPermission) {
                return;
            }
            Installer installer = Updater.installer();
            // Continues only when permission is now granted; otherwise the Allow button stays as
            // it was.
            if (installer != null && installer.mayInstall()) {
                install();
            }
        }
    }
}
