package rx.android;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Logins the player has chosen to keep on this device. Each one is a name and its sealed tokens,
 * which are written to disk as they are.
 */
public final class Accounts {
    /** Longest name a remembered login may stand under. */
    public static final int NAME_LIMIT = 12;

    /**
     * The file holds one login per line, "name<TAB>hex tokens"; names may carry no tab or line
     * break so each line splits back at its first tab.
     */
    private static final String FILE = "saved-logins";
    private static final String TAG = "RuneX";
    private static final List<Saved> SAVED = new ArrayList<>();

    private static File file;
    private static boolean loaded;

    private Accounts() {}

    /** Point this at the app's private storage; the list is read again from there. */
    public static synchronized void openIn(File dir) {
        file = dir == null ? null : new File(dir, FILE);
        // Clearing the flag forces the next all() to read the new file instead of keeping the list
        // from the old one.
        loaded = false;
        all();
    }

    /** Everything remembered on this device, in the order it was remembered. */
    public static synchronized java.util.List<Saved> all() {
        if (!loaded) {
            // Set before read() so a read that fails still counts as loaded and is not retried on
            // every call.
            loaded = true;
            read();
        }
        // A copy, so callers cannot change the remembered list without going through remember or
        // forget.
        return java.util.List.copyOf(SAVED);
    }

    /** What is remembered, in words. */
    public static synchronized String describe() {
        int count = all().size();
        return count == 0 ? "none saved" : count + " account(s) saved on this device";
    }

    /** Remember this login, replacing any other remembered for the same name. Refuses junk. */
    public static synchronized void remember(String name, byte[] sealed) {
        if (!usable(name) || sealed == null || sealed.length == 0) {
            return;
        }
        // Load first, or the write below would replace the file with only this one login.
        all();
        // Names match without regard to case, so "Bob" replaces "bob" rather than sitting beside
        // it.
        SAVED.removeIf(saved -> saved.name().equalsIgnoreCase(name));
        SAVED.add(new Saved(name, sealed));
        write();
    }

    /** Forget this login on this device. */
    public static synchronized void forget(String name) {
        all();
        // Only rewrite the file when something was actually removed.
        if (SAVED.removeIf(saved -> saved.name().equalsIgnoreCase(name))) {
            write();
        }
    }

    /** A name a remembered login could stand under. */
    public static boolean usable(String name) {
        if (name == null || name.isBlank() || name.length() > NAME_LIMIT) {
            return false;
        }
        // Tab and line breaks are the file's separators; a name holding one would split into a
        // broken line.
        return name.indexOf('\t') < 0 && name.indexOf('\n') < 0 && name.indexOf('\r') < 0;
    }

    /** One login per line, "name<TAB>sealedTokens" with the tokens in hex. */
    private static void read() {
        SAVED.clear();
        if (file == null || !file.exists()) {
            return;
        }
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                int tab = line.indexOf('\t');
                // No tab, or a tab in first place, means no name; such lines are skipped, not
                // fatal.
                if (tab <= 0) {
                    continue;
                }
                String name = line.substring(0, tab);
                byte[] sealed = fromHex(line.substring(tab + 1));
                // Lines with bad names or hex that does not parse are dropped one by one, keeping
                // the rest.
                if (usable(name) && sealed.length > 0) {
                    SAVED.add(new Saved(name, sealed));
                }
            }
        } catch (IOException | RuntimeException failed) {
            Log.w(TAG, "saved logins unreadable: " + failed);
            // Any failure drops everything read so far rather than keep part of the file.
            SAVED.clear();
        }
    }

    private static void write() {
        if (file == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Saved saved : SAVED) {
            text.append(saved.name()).append('\t').append(toHex(saved.sealed())).append('\n');
        }
        try {
            // The whole list is rewritten each time; on failure the in-memory list stays as it is.
            Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException failed) {
            Log.w(TAG, "could not write the saved logins: " + failed);
        }
    }

    /** A sealed token is binary and a line file is not; two hex characters a byte. */
    public static String toHex(byte[] bytes) {
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            // Masking with 15 after the shift drops the sign bits, so -1 (0xFF) gives "ff", not a
            // negative digit.
            text.append(Character.forDigit((value >> 4) & 15, 16));
            text.append(Character.forDigit(value & 15, 16));
        }
        return text.toString();
    }

    /** The inverse of {@link #toHex}; anything that does not parse reads back an empty token. */
    public static byte[] fromHex(String text) {
        // An odd length cannot be whole bytes; like a bad digit it reads back empty, which read()
        // then drops.
        if (text == null || text.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(text.charAt(i * 2), 16);
            int low = Character.digit(text.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return new byte[0];
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /** One remembered login: who, and the tokens that let them in again. */
    public record Saved(String name, byte[] sealed) {}
}
