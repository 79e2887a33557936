package rs.ui.widget.dropdown;

import app.loot.Client;
import rs.ui.builder.OptionMenu;
import rs.ui.Widget;
import rs.raster.RasterBase;

/**
 * One row of an open drop-down; it draws itself from the active drop-down's settings rather than
 * from its own fields.
 */
public class DropDownItem extends OptionMenu {

    public static DropDownItem create(int componentIndex, String text) {
        DropDownItem component = new DropDownItem();
        interfaceCache[componentIndex] = component;
        component.index = componentIndex;
        component.id = componentIndex;
        component.type = 4;
        component.layout = 0;
        component.width = 0;
        component.height = 11;
        component.childIndex = 0;
        component.flags = 0;
        component.style = -1;
        component.rightClick = false;
        component.interactive = true;
        component.text = text;
        component.tooltip = "";
        component.offsetX = 0;
        component.promptColor = 0;
        component.selected = 0;
        component.selectFirstOption();
        return component;
    }

    @Override
    public void draw(int x, int y) {
        // Draws nothing unless a drop-down is active and its id names a widget in the table.
        if (Client.activeDropDownId <= 0) return;
        DropDown menu = (DropDown) Widget.getWidget(Client.activeDropDownId);
        if (menu == null) return;
        int startY = y - font.lineHeight / 4;
        int endY = startY - 3;
        int baseline = font.lineHeight / 4;
        int rowHeight = DropDownPanel.ROW_HEIGHT - baseline;
        if (menu.getMode() == 1) {
            // Mode 1 rows are drawn 26 pixels tall less the baseline instead of ROW_HEIGHT; the
            // other modes start 3 pixels higher.
            rowHeight = 26 - baseline;
        } else {
            startY = endY;
        }
        // The colour alternates by row id parity, so adjacent rows differ.
        int bgColor = id % 2 != 0 ? 0x473E34 : 3814187;
        int startX = x - 2;
        RasterBase.fillRect(startX, startY, menu.width + 1, rowHeight + 2, bgColor, 0xFF);
        // The last row gets no separator line below it.
        if (id == 32431 + menu.getOptionCount()) return;
        RasterBase.fillRect(startX, startY + rowHeight + 1, menu.width + 1, 1, 0x302A24, 0xFF);
    }

}
