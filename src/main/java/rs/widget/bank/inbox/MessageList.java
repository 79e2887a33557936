package rs.widget.bank.inbox;

import app.loot.Client;
import rs.ui.Widget;
import rs.ui.builder.WidgetBuilder;
import rs.ui.builder.OptionMenu;
import rs.ui.layout.WidgetRenderer;

/**
 * Inbox rows: each slot uses four consecutive widget ids from 32026 + 4*slot, in the order
 * background, divider, details, text.
 */
public class MessageList {

    private int messageCount = 0;

    public void clear() {
        InboxInterface.container.clear();
        // Scroll goes back to the top so the refilled list starts in view.
        Widget.forId(32023).scrollY = 0;
        messageCount = 0;
    }

    public void setMessageText(int slotId, String message) {
        int messageId = 32029 + (slotId * 4);
        OptionMenu item = (OptionMenu) Widget.forId(messageId);
        // Wraps the text at 130 width. If the result holds a literal backslash-n, the text is
        // moved up to y+3 instead of y+10 to fit two lines in the 30-pixel row.
        String wrapped = Client.textFormatter.wrap(message, "", 130, 0, 1);
        item.text = wrapped;

        WidgetRenderer interaction = InboxInterface.container.get(messageId);
        if (wrapped.contains("\\n")) {
            interaction.setPosition(3, (30 * slotId) + 3);
        } else {
            interaction.setPosition(3, (30 * slotId) + 10);
        }
    }

    public void setMessageState(int slotId, MessageState state) {
        int messageId = 32029 + (slotId * 4);
        OptionMenu item = (OptionMenu) Widget.forId(messageId);
        item.setColor(state.getColour());

        String current = item.text;
        String updated;
        if (state == MessageState.UNREAD) {
            // The unread marker is added only once. Reading removes only the marker followed by a
            // space, which is the exact form added here.
            if (current.contains("<img=82>")) {
                return;
            }
            updated = "<img=82> " + current;
        } else {
            updated = current.replace("<img=82> ", "");
        }
        item.text = updated;
    }

    public void setHighlight(int slotId, boolean active) {
        int offset = slotId * 4;
        int backgroundId = 32026 + offset;
        int dividerId = 32027 + offset;
        int detailsId = 32028 + offset;
        // Changes nothing unless all three widgets of the slot exist, so a slot that was never
        // built is skipped.
        if(Widget.forId(backgroundId) != null && Widget.forId(dividerId) != null) {
            if(Widget.forId(detailsId) != null) {
                if (active) {
                    Widget.forId(backgroundId).disabledSprite = InboxInterface.activeBackgroundSprite;
                    Widget.forId(backgroundId).enabledSprite = InboxInterface.activeBackgroundSprite;
                    Widget.forId(dividerId).disabledSprite = InboxInterface.activeDividerSprite;
                    Widget.forId(dividerId).enabledSprite = InboxInterface.activeDividerSprite;
                    Widget.forId(detailsId).disabledSprite = InboxInterface.activeDividerSprite;
                    Widget.forId(detailsId).enabledSprite = InboxInterface.activeDividerSprite;
                } else {
                    Widget.forId(backgroundId).disabledSprite = InboxInterface.backgroundSprite;
                    Widget.forId(backgroundId).enabledSprite = InboxInterface.backgroundSprite;
                    Widget.forId(dividerId).disabledSprite = InboxInterface.dividerSprite;
                    Widget.forId(dividerId).enabledSprite = InboxInterface.dividerSprite;
                    Widget.forId(detailsId).disabledSprite = InboxInterface.dividerSprite;
                    Widget.forId(detailsId).enabledSprite = InboxInterface.dividerSprite;
                }
            }
        }
    }

    public void addMessage(MessageState state, String text) {
        // Slots fill in order; row y is 30*slot, so row 3 sits at y=90.
        int slotId = messageCount;
        int offset = 4 * slotId;
        WidgetBuilder.create(32026 + offset, InboxInterface.backgroundSprite, "View inbox message")
                .addFontChild(32027 + offset, InboxInterface.dividerSprite)
                .setSize(149, 30);

        InboxInterface.container.add(32026 + offset).setPosition(0, 30 * messageCount);
        InboxInterface.container.add(32027 + offset).setPosition(0, 30 * messageCount);
        final OptionMenu item = OptionMenu.createMenu(32029 + offset, text);
        InboxInterface.container.add(item.getId()).setPosition(3, (30 * messageCount) + 10);

        // The text and state are applied after the menu is created, so the wrap, position and
        // unread marker overwrite the raw text.
        setMessageText(slotId, text);
        setMessageState(slotId, state);

        messageCount++;
    }

    public void resetList() {
        Widget scrollbar = InboxInterface.forId(32023);
        // Height is 30 pixels per container child, with at least 300 so a short list still fills
        // the panel.
        int heightF = InboxInterface.container.getChildren().size() * 30;
        int heightT = Math.max(heightF, 300);
        scrollbar.scrollMax = heightT;
        scrollbar.scrollY = 0;
        InboxInterface.container.apply();
    }

    public void refreshAll() {
        // Clears the highlight on every built row; setHighlight then marks a single one.
        for (int i = 0; i < messageCount; i++) {
            setHighlight(i, false);
        }
    }

    public enum MessageState {
        UNREAD(3145498),
        READ(12171349);
        private final int colour;
        MessageState(int colour) {
            this.colour = colour;
        }
        public int getColour() {
            return colour;
        }
    }

}
