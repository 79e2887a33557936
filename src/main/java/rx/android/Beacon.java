package rx.android;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Counts installs: a random id generated and kept on the device is posted, with the build and the
 * Android level, to the count endpoint at most once a period, unless the player turned it off.
 */
public final class Beacon {
    private Beacon() {}

    public static final String ENDPOINT = "https://count.example/beacon";

    /** The count endpoint's address: the setting {@code rx.count}, else {@link #ENDPOINT}; empty sends nothing. */
    static String endpoint() {
        return System.getProperty("rx.count", ENDPOINT);
    }

    /** One a period, however many times the game is opened. */
    public static final long EVERY_MS = 15 * 60_000L;

    /** Due on the first tick, then once every {@link #EVERY_MS}. */
    public static boolean due(long lastMs, long nowMs) {
        // A last time of 0 means never sent, so the first tick always sends.
        return lastMs == 0L || nowMs - lastMs >= EVERY_MS;
    }

    /** Sends only when opted in and an endpoint is set. */
    public static boolean enabled(String endpoint, boolean optedIn) {
        return optedIn && endpoint != null && !endpoint.trim().isEmpty();
    }

    /** Three facts: a uuid, the build they ran, and the android level. */
    public static String body(String id, String commit, int apiLevel) {
        return "{\"id\":\"" + escape(id) + "\",\"build\":\"" + escape(commit) + "\",\"android\":" + apiLevel + "}";
    }

    /** So a stray quote in a build name cannot break the JSON. */
    static String escape(String text) {
        if (text == null) return "";
        StringBuilder out = new StringBuilder(text.length() + 8);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(' ');
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** Whether a stored id has the form of a generated lowercase UUID. */
    public static boolean looksLikeId(String id) {
        if (id == null) return false;
        String trimmed = id.trim();
        if (trimmed.length() != 36) return false;
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            boolean dash = i == 8 || i == 13 || i == 18 || i == 23;
            // Dashes must stand exactly at 8, 13, 18 and 23, the layout UUID.toString() produces.
            if (dash != (c == '-')) return false;
            // Upper-case hex is refused, so a hand-edited id in capitals is replaced with a fresh
            // one.
            if (!dash && !((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f'))) return false;
        }
        return true;
    }

    private static final String TAG = "rx-beacon";
    private static final String ID_FILE = "install-id";
    private static final String OFF_FILE = "beacon-off";

    private static File dir;
    private static String id;
    /** On until the player says otherwise. */
    private static volatile boolean optedIn = true;
    private static volatile long sentAt;

    /** Point this at app-private storage; the opt-out flag is read from there. */
    public static synchronized void openIn(File appDir) {
        dir = appDir;
        // Opt-out is a flag file that exists; no directory means counting stays on.
        optedIn = appDir == null || !new File(appDir, OFF_FILE).exists();
        // Dropping the cached id makes installId() read it again from the new directory.
        id = null;
    }

    /** Whether counting is on. */
    public static boolean optedIn() {
        return optedIn;
    }

    /** Remember the choice as a flag file in app storage. */
    public static synchronized void setOptedIn(boolean on) {
        optedIn = on;
        if (dir == null) return;
        File flag = new File(dir, OFF_FILE);
        try {
            if (on) {
                if (flag.exists() && !flag.delete()) Log.w(TAG, "could not remove " + flag);
            } else if (!flag.exists()) {
                // An empty file is enough; only its existence is checked.
                new FileOutputStream(flag).close();
            }
        } catch (IOException | RuntimeException refused) {
            Log.w(TAG, "could not remember the beacon setting", refused);
        }
        Log.i(TAG, "player count " + (on ? "on" : "off"));
    }

    /**
     * The random id: first launch makes it, every launch after reads it back. The same install
     * has to be the same install to count once.
     */
    public static synchronized String installId() {
        if (id != null) return id;
        File file = dir == null ? null : new File(dir, ID_FILE);
        // A file that is missing, unreadable or malformed falls through and gets a fresh id
        // written over it.
        if (file != null && file.isFile()) {
            try {
                String saved = new String(Files.readAllBytes(file.toPath()),
                        StandardCharsets.UTF_8).trim();
                if (looksLikeId(saved)) {
                    id = saved;
                    return id;
                }
            } catch (IOException | RuntimeException unreadable) {
                Log.w(TAG, "could not read the install id", unreadable);
            }
        }
        String fresh = UUID.randomUUID().toString();
        if (file != null) {
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(fresh.getBytes(StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException refused) {
                Log.w(TAG, "could not keep the install id", refused);
            }
        }
        // Kept in memory even when it could not be saved, so this run reports a single id.
        id = fresh;
        return id;
    }

    /** Ping when it is due, never otherwise; the post runs on its own daemon thread. */
    public static boolean tick(long nowMs) {
        if (!enabled(endpoint(), optedIn) || !due(sentAt, nowMs)) return false;
        // Stamped before the post starts, so a failed send still waits a full period before trying
        // again.
        sentAt = nowMs;
        String payload = body(installId(), Build.COMMIT, android.os.Build.VERSION.SDK_INT);
        Thread thread = new Thread(() -> post(payload), "rx-beacon");
        // A daemon thread, so a hanging post never keeps the process alive.
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    /** Failures are only logged. */
    private static void post(String payload) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(endpoint()).openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            connection.setDoOutput(true);
            connection.getOutputStream().write(payload.getBytes(StandardCharsets.UTF_8));
            connection.getOutputStream().close();
            // Reading the response code makes the request actually complete; the code itself is
            // ignored.
            connection.getResponseCode();
        } catch (Exception failed) {
            Log.w(TAG, "beacon not sent", failed);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    public static String describe() {
        if (!optedIn) return "turned off by the player";
        return "on; a count only, every " + (EVERY_MS / 60_000L) + " minutes";
    }
}
