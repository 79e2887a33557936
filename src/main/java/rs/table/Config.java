/*
 * Keeps every client switch in a public static field. The static block loads settings.properties
 * over the defaults when the class is first touched. Loading and saving go by reflection over the
 * public fields and use each field name as its key, so renaming a field drops its stored value.
 * Transient fields are skipped when saving.
 */
package rs.table;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Properties;

import rs.util.AppPaths;

/**
 * The client's switches. They are read from settings.properties in the data folder when the class
 * loads, and save() writes them back there.
 */
public final class Config {

    public enum ScreenMode { FIXED, RESIZABLE }

    public enum Season { HALLOWEEN, DARK_WINTER }

    /**
     * 1 is development mode: the id/map caches then load YAML instead of MessagePack.
     */
    public static Integer configMode = 0;
    public static ScreenMode screenMode = ScreenMode.FIXED;
    /**
     * Null by default; saved as an empty string and loaded back as null.
     */
    public static Season season;
    public static boolean enabled = true;
    public static boolean debugEnabled;
    public static boolean drawNpcs = true;
    public static boolean drawPlayers = true;
    public static boolean recolorNpcs = true;
    public static boolean skipRecolor;
    public static boolean blendAnimations = true;
    public static boolean reuseModels = true;
    public static boolean gpuEnabled;
    /** Overlays outline shapes with a 1-pixel stroke instead of a 2-pixel one. */
    public static boolean thinStrokes;
    public static boolean cursesGrouped;
    public static boolean hideNpcsInOtherCombat;
    public static boolean hideRegionNpcsInOtherCombat;
    public static boolean highlightPlayers;
    public static boolean highlightSpecialNpc;
    public static boolean hidePlainLoot;
    public static boolean hideRarityLoot;
    public static boolean rarityGroundMarkers = true;
    public static boolean rarityTextColors = true;
    public static boolean useAltItemNames;
    public static boolean scrollBroadcasts = true;
    public static boolean showBountyHunterStats;
    public static boolean showHitIcons = true;
    public static boolean showPointDrops;
    public static boolean tenXHits;
    public static boolean skillTrackerEnabled;
    public static boolean trackedSkillLocked;
    public static int trackedSkill = -1;
    public static int overlayMode;
    /** Shift with a press on an item drops it; ctrl with a press on the game view asks to be moved to that tile. */
    public static boolean shiftClickDrops, ctrlClickTeleport;
    /** The server answered the login by asking for an auth code: the login screen shows its box. Not saved. */
    public static transient boolean authCodeAsked;
    /** Where the game server listens. */
    public static String serverHost = "127.0.0.1";
    public static int serverPort = 43610;

    static {
        // Static initializers run in text order, so the field defaults are set first and the
        // loaded values replace them. Moving this block above the fields would let the defaults
        // overwrite the loaded values.
        load();
    }

    private Config() {
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isDevMode() {
        return configMode != null && configMode == 1;
    }

    private static String file() {
        return AppPaths.getBaseDirectory() + "settings.properties";
    }

    private static void load() {
        final Properties saved = new Properties();
        try (InputStream in = new FileInputStream(file())) {
            saved.load(in);
        } catch (IOException e) {
            // A missing or unreadable file keeps every default.
            return; // nothing saved yet: the defaults above stay
        }
        for (Field field : Config.class.getFields()) {
            final String value = saved.getProperty(field.getName());
            // Keys with no matching field are ignored, and so are final fields.
            if (value == null || Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            try {
                final Class<?> type = field.getType();
                // Any text other than "true" (in any case) becomes false, and ints are parsed as
                // decimal. For enums an empty value gives null, and otherwise the value must be an
                // exact constant name, such as "RESIZABLE".
                field.set(null, type == String.class ? value : type == boolean.class ? Boolean.valueOf(value)
                        : type == int.class || type == Integer.class ? Integer.valueOf(value)
                        : value.isEmpty() ? null : Enum.valueOf(type.asSubclass(Enum.class), value));
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                System.out.println("settings.properties: ignoring " + field.getName() + "=" + value);
            }
        }
    }

    public static void save() {
        final Properties saved = new Properties();
        // Writes every public static field with its current value, including the server host and
        // port.
        for (Field field : Config.class.getFields()) {
            if (Modifier.isTransient(field.getModifiers())) {
                continue;
            }
            try {
                final Object value = field.get(null);
                saved.setProperty(field.getName(), value == null ? "" : value.toString());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        try (OutputStream out = new FileOutputStream(file())) {
            saved.store(out, null);
        } catch (IOException e) {
            // A failed write is only printed, so the in-memory values stay as they are.
            e.printStackTrace();
        }
    }
}
