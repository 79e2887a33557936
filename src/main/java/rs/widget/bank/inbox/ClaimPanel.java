/*
 * Shows, hides and fills a fixed group of widgets by id for a claim area with three states, and
 * sets the shared inbox panel height. setState chooses which widgets show. hide and show switch
 * the whole group together, with widget 32021 doing the opposite, and keep a flag that isHidden
 * reports.
 */
package rs.widget.bank.inbox;

import rs.ui.Widget;

public class ClaimPanel {

    /**
     * hide and show switch these ids as one group; 32188 and 32021 are handled on their own.
     */
    private static final int[] WIDGET_IDS = {
            32177, 32167, 32166, 32184, 32181,
            32178, 32176, 32170, 32169, 32168
    };

    private boolean hidden = false;

    /**
     * show calls this first, so a reopened panel starts scrolled to the top.
     */
    public void resetValue() {
        Widget.forId(32177).scrollY = 0;
    }

    private void setItemsVisible(boolean visible) {
        Widget.forId(32170).hidden = !visible;
        Widget.forId(32176).hidden = !visible;
        Widget.forId(32167).hidden = !visible;
        // Hiding the three item widgets makes the panel 265 high instead of 184.
        setPanelHeight(visible ? 184 : 265);
    }
    private void setPanelHeight(int height) {
        InboxInterface.panelHeight = height;
    }

    /**
     * UNCLAIMED sets scrollMax of 32177 to 500 and clears the text of 32176; CLAIMED sets
     * scrollMax to 0 and writes a message there.
     */
    public void setState(ClaimState state) {
        switch (state) {
            case EMPTY:
                setItemsVisible(false);
                Widget.forId(32177).hidden = true;
                Widget.forId(32178).hidden = true;
                Widget.forId(32181).hidden = true;
                break;
            case UNCLAIMED:
                setItemsVisible(true);
                setPanelHeight(184);
                Widget.forId(32177).hidden = false;
                Widget.forId(32177).scrollMax = 500;
                Widget.forId(32176).text = "";
                Widget.forId(32178).hidden = false;
                Widget.forId(32181).hidden = false;
                break;
            case CLAIMED:
                setItemsVisible(true);
                Widget.forId(32177).hidden = false;
                Widget.forId(32177).scrollMax = 0;
                Widget.forId(32176).text = "@gre@Items have been claimed!";
                Widget.forId(32178).hidden = true;
                Widget.forId(32181).hidden = true;
                Widget.forId(32188).hidden = false;
                // Returning here skips the last line, so only CLAIMED leaves 32188 shown; EMPTY
                // and UNCLAIMED fall through and hide it.
                return;
        }
        Widget.forId(32188).hidden = true;
    }

    public void hide() {
        Widget.forId(32021).hidden = false;
        Widget.forId(32188).hidden = true;
        for (int id : WIDGET_IDS) {
            Widget.forId(id).hidden = true;
        }
        hidden = true;
    }

    public void show() {
        resetValue();
        Widget.forId(32021).hidden = true;
        for (int id : WIDGET_IDS) {
            Widget.forId(id).hidden = false;
        }
        hidden = false;
    }

    /**
     * clearTimer and startTimer only set scrollMax to 0 or 500, the same values CLAIMED and
     * UNCLAIMED use.
     */
    public void clearTimer() {
        Widget.forId(32177).scrollMax = 0;
    }

    public void startTimer() {
        Widget.forId(32177).scrollMax = 500;
    }

    public boolean isHidden() { return hidden; }

    public enum ClaimState {
        EMPTY,
        UNCLAIMED,
        CLAIMED
    }

}
