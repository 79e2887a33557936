/*
 * Holds bank task progress and four preset highlight flags in static fields that any code may read
 * or write.
 */
package rs.ui.bank;

/**
 * The bank's progress the overlays show: a task's progress out of its most, and which of the four
 * presets are lit.
 */
public final class BankState {
    public static int progress, maxProgress;
    public static boolean[] highlighted = new boolean[4];

    private BankState() {
    }
}
