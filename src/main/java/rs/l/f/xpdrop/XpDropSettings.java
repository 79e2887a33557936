/*
 * Holds three public flags, all on by default, with a getter for each.
 */
package rs.l.f.xpdrop;

/** Which parts of the xp drops are shown: the total, the skill icons, each drop. */
public class XpDropSettings {
    public boolean totalShown = true, iconShown = true, individualShown = true;

    public boolean isTotalShown() {
        return totalShown;
    }

    public boolean isIconShown() {
        return iconShown;
    }

    public boolean isIndividualShown() {
        return individualShown;
    }
}
