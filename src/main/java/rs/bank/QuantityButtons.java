/*
 * Handles a server packet that drives a quantity-selection dialog, reading a sub-command byte and
 * then that branch's own fields from the stream. Every branch edits widgets directly in
 * Widget.interfaceCache. The branches set item amounts, highlight the chosen quantity button,
 * switch the prompt between a default and a server-given title, attach tooltips, and pass data to
 * MarketState with a timestamp. MarketState supplies the shared id groups and backgrounds.
 */
package rs.bank;

import app.loot.Client;
import rs.net.packet.action.Action;
import rs.ui.Widget;

public class QuantityButtons extends Action {
    @Override
    public void execute() {
        // Values other than 0 to 4 match no branch, and the rest of the packet is not read.
        final int subCommand = readByte();
        if (subCommand == 0) {
            final int selected = readByte();
            final int quantity = readInt();
            // In these chained ternaries the last test that matches wins: selected 3 gives 55320,
            // 2 gives 55318, 1 gives 55316, and anything else gives 55314.
            final int calculation1_id = selected == 1 ? 55316 : 55314;
            final int calculation2_id = selected == 2 ? 55318 : calculation1_id;
            final int quantity1_id = selected == 3 ? 55320 : calculation2_id;
            // Item 379 and scale 100 are set only when the type is not 20; in both cases the
            // amount is then set to the received quantity.
            if (Widget.interfaceCache[quantity1_id].type != 20) {
                Widget.interfaceCache[quantity1_id].xOffset = 0;
                Widget.interfaceCache[quantity1_id].yOffset = 0;
                Widget.setItem(quantity1_id, 379, 64);
                Widget.interfaceCache[quantity1_id].scale = 100;
            }
            Widget.interfaceCache[quantity1_id].amount = quantity;
            // The second chain has one more case: selected 2 gives 55326 here and 55318 above.
            final int quantity5rem_id = selected == 1 ? 55324 : 55322;
            final int quantity5_id = selected == 2 ? 55326 : quantity5rem_id;
            final int quantity10_id = selected == 3 ? 55328 : quantity5_id;
            final int quantityX_id = selected == 4 ? 55330 : quantity10_id;
            if (Widget.interfaceCache[quantityX_id].type != 20) {
                Widget.interfaceCache[quantityX_id].xOffset = 0;
                Widget.interfaceCache[quantityX_id].yOffset = 0;
                Widget.setItem(quantityX_id, 379, 55);
                Widget.interfaceCache[quantityX_id].scale = 100;
            }
            Widget.interfaceCache[quantityX_id].amount = quantity;
        } else if (subCommand == 1) {
            final int quantity_clicked = readByte();
            // 4 gives 55311, 3 gives 55309, 2 gives 55307, 1 gives 55305, and anything else gives
            // 55303; each button's label is the widget one id above it.
            final int quantity1_id = quantity_clicked == 1 ? 55305 : 55303;
            final int quantity5_id = quantity_clicked == 2 ? 55307 : quantity1_id;
            final int quantity10_id = quantity_clicked == 3 ? 55309 : quantity5_id;
            final int quantityX_id = quantity_clicked == 4 ? 55311 : quantity10_id;
            // All five buttons and labels are reset before the chosen one is highlighted, so an
            // earlier highlight and @whi@ prefix do not stay behind. Clicking 3 leaves 55310
            // reading @whi@10.
            Widget.interfaceCache[55303].background = Widget.interfaceCache[55303].hoverBackground = MarketState.defaultBackground;
            Widget.interfaceCache[55304].text = "1";

            Widget.interfaceCache[55305].background = Widget.interfaceCache[55305].hoverBackground = MarketState.defaultBackground;
            Widget.interfaceCache[55306].text = "5";

            Widget.interfaceCache[55307].background = Widget.interfaceCache[55307].hoverBackground = MarketState.defaultBackground;
            Widget.interfaceCache[55308].text = "10";

            Widget.interfaceCache[55309].background = Widget.interfaceCache[55309].hoverBackground = MarketState.defaultBackground;
            Widget.interfaceCache[55310].text = "X";

            Widget.interfaceCache[55311].background = Widget.interfaceCache[55311].hoverBackground = MarketState.defaultBackground;
            Widget.interfaceCache[55312].text = "All";

            Widget.interfaceCache[quantityX_id].background = Widget.interfaceCache[quantityX_id].hoverBackground = MarketState.selectedBackground;
            Widget.interfaceCache[quantityX_id + 1].text = "@whi@" + Widget.interfaceCache[quantityX_id + 1].text;
        } else if (subCommand == 2) {
            // A zero byte restores the default prompt, hides the toggled widgets and clears every
            // tooltip, leaving "Select" as the action.
            if (readByte() == 0) {
                Widget.interfaceCache[55301].text = "How many would you like to make?";
                Widget.interfaceCache[55302].text = "Choose a quantity, then click an image to begin.";
                for (int identity : MarketState.titleParents) {
                    Widget.interfaceCache[identity].setChild(0, 55301, 150, 0);
                }
                for (int identity : MarketState.toggledIds) {
                    Widget.interfaceCache[identity].hidden = true;
                }
                for (int[] identities : MarketState.tooltipIds) {
                    for (int identity : identities) {
                        Widget.interfaceCache[identity].tooltipEnabled = false;
                        Widget.interfaceCache[identity].tooltip = null;
                        Widget.interfaceCache[identity].actionText = "Select";
                    }
                }
            } else {
                for (int identity : MarketState.toggledIds) {
                    Widget.interfaceCache[identity].hidden = false;
                }
                // The reads must stay in this order to keep the stream aligned: the title, then
                // the flag byte, then a subtitle only when the flag is 1.
                Widget.interfaceCache[55301].text = readString();
                final boolean flag = readByte() == 1;
                Widget.interfaceCache[55302].text = flag ? readString() : "";
                for (int identity : MarketState.titleParents) {
                    // The title child moves to x 241 only when there is no subtitle; otherwise its
                    // position is left unchanged.
                    if (!flag) {
                        Widget.interfaceCache[identity].setChild(0, 55301, 241, 0);
                    }
                }
            }

        } else if (subCommand == 3) {
            final int quantity_id = readByte();
            final String info = readString();
            // The byte indexes MarketState.tooltipIds, so a value outside that array throws; every
            // widget in the group gets the same tooltip.
            for (int identity : MarketState.tooltipIds[quantity_id]) {
                Widget.interfaceCache[identity].tooltip = info.replaceAll("<br>", "\n");
                Widget.interfaceCache[identity].tooltipEnabled = true;
                // The action text is the first line of the tooltip, after "<br>" has become a
                // newline, capitalized.
                Widget.interfaceCache[identity].actionText = Widget.interfaceCache[identity].tooltip;
                if (Widget.interfaceCache[identity].actionText.contains("\n")) {
                    Widget.interfaceCache[identity].actionText = Widget.interfaceCache[identity].actionText.substring(0, Widget.interfaceCache[identity].actionText.indexOf("\n"));
                }
                Widget.interfaceCache[identity].actionText = Client.capitalize(Widget.interfaceCache[identity].actionText);
            }
        } else if (subCommand == 4) {
            final int data_id = readByte();
            final String info = readString();
            // The slot's arrival time is stored before the string is passed to MarketState.update.
            MarketState.updateTimes[data_id] = System.currentTimeMillis();
            MarketState.update(info, data_id);
        }
    }
}
