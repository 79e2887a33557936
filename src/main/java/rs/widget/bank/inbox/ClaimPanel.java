package rs.widget.bank.inbox;

import rs.ui.Widget;

/**
 * Shows or hides the claim area and switches it between the empty, unclaimed and claimed layouts.
 */
public class ClaimPanel {

    private static final int[] WIDGET_IDS = {
            32177, 32167, 32166, 32184, 32181,
            32178, 32176, 32170, 32169, 32168
    };

    private boolean hidden = false;

    public void resetValue() {
        Widget.forId(32177).scrollPosition = 0;
    }

    private void setItemsVisible(boolean visible) {
        Widget.forId(32170).visible = visible;
        Widget.forId(32176).visible = visible;
        Widget.forId(32167).visible = visible;
        // Hiding the items makes the panel taller (265 instead of 184).
        setPanelHeight(visible ? 184 : 265);
    }
    private void setPanelHeight(int height) {
        InboxInterface.panelHeight = height;
    }

    public void setState(ClaimState state) {
        switch (state) {
            case EMPTY:
                setItemsVisible(false);
                Widget.forId(32177).visible = false;
                Widget.forId(32178).visible = false;
                Widget.forId(32181).visible = false;
                break;
            case UNCLAIMED:
                setItemsVisible(true);
                setPanelHeight(184);
                Widget.forId(32177).visible = true;
                // The timer widget uses scrollHeight as its running flag: 500 starts it and 0
                // stops it, as in startTimer and clearTimer.
                Widget.forId(32177).scrollHeight = 500;
                Widget.forId(32176).text = "";
                Widget.forId(32178).visible = true;
                Widget.forId(32181).visible = true;
                break;
            case CLAIMED:
                setItemsVisible(true);
                Widget.forId(32177).visible = true;
                Widget.forId(32177).scrollHeight = 0;
                Widget.forId(32176).text = "@gre@Items have been claimed!";
                Widget.forId(32178).visible = false;
                Widget.forId(32181).visible = false;
                Widget.forId(32188).visible = true;
                // Returns early so 32188 stays visible; every other state hides it after the
                // switch.
                return;
        }
        Widget.forId(32188).visible = false;
    }

    public void hide() {
        // Widget 32021 is the counterpart of the panel: it is shown when the panel is hidden and
        // hidden when the panel is shown.
        Widget.forId(32021).visible = true;
        Widget.forId(32188).visible = false;
        for (int id : WIDGET_IDS) {
            Widget.forId(id).visible = false;
        }
        hidden = true;
    }

    public void show() {
        // The scroll offset is reset before the panel is shown, so it opens at the top.
        resetValue();
        Widget.forId(32021).visible = false;
        for (int id : WIDGET_IDS) {
            Widget.forId(id).visible = true;
        }
        hidden = false;
    }

    public void clearTimer() {
        Widget.forId(32177).scrollHeight = 0;
    }

    public void startTimer() {
        Widget.forId(32177).scrollHeight = 500;
    }

    public boolean isHidden() { return hidden; }

    public enum ClaimState {
        EMPTY,
        UNCLAIMED,
        CLAIMED
    }

}
