/*
 * Keeps the current display mode in one shared static field.
 */
package rs.display;

/**
 * How the game looks; null is the standard look.
 */
public final class DisplayMode {

    public enum Type { OLDSCHOOL, OLDSCHOOL_AGILITY }

    public static Type current;

    private DisplayMode() {
    }
}
