package rs.ui.widget.dropdown;

import app.loot.Client;
import rs.ui.builder.OptionMenu;
import rs.ui.builder.ViewportWidget;
import rs.raster.RasterBase;

/**
 * The shared panel that shows the open list of one DropDown, using the fixed row ids ITEM_BASE_ID
 * to ITEM_BASE_ID + 24.
 */
public class DropDownPanel extends ViewportWidget {
    public static final int PANEL_ID   = 32431;
    public static final int ITEM_BASE_ID   = 32432;
    public static final int EXTRA_ID   = 32457;
    static final int MIN_INDEX = 1;
    static final int ROW_HEIGHT = 20;
    /**
     * At most 25 rows; a menu with more options overflows this array in setMenu and layoutRows.
     */
    private final DropDownItem[] rows = new DropDownItem[25];
    private DropDown menu;
    private int scrollPos;

    public DropDownPanel() {
        id = PANEL_ID;
        children = new int[0];
        childX = new int[0];
        childY = new int[0];
        contentHeight = 500;
        contentType = 87;
        setScrollY(0);
        scrollable = false;
        interfaceCache[PANEL_ID] = this;
    }

    private void layoutRows() {
        if (renderer != null) renderer.reset();
        int originX = computeLeftX();
        int originY= computeFirstRowY();
        if (needsScrollbar()) {
            // Shifts rows left when a scrollbar is shown.
            originX -= 7;
        }
        for (int i = 0; i < menu.getOptionCount(); i ++) {
            viewForIndex(rows[i].id).setPosition(originX, originY + (i * ROW_HEIGHT));
        }
        super.refresh();
    }

    private boolean needsScrollbar() {
        return menu.getMaxHeight() < contentHeight;
    }

    private int computeFirstRowY() {
        return (10 - rows[0].height / 2);
    }

    private int computeLeftX() {
        return rows[0].rightClick ? 1 : 12;
    }

    /**
     * Rebuilds all 25 row widgets on every call, replacing their entries in the widget table
     * before the menu is read.
     */
    public void setMenu(DropDown menu) {
        for (int i = 0; i < rows.length; i++) {
            rows[i] = DropDownItem.create(ITEM_BASE_ID + i, "test");
        }
        this.menu = menu;
        this.scrollPos = menu.getScrollPos();
        // Mode 1 (secondary style) reserves 5 extra pixels, e.g. 3 options give 3*20-1+5 = 64 when
        // no explicit height is set.
        int headerHeight = (menu.getMode() == 1) ? 5 : 0;
        if (menu.getExplicitHeight() == 0) {
            menu.setMaxHeight(menu.getOptionCount() * ROW_HEIGHT - 1 + headerHeight);
        }
        for (int i = 0; i < menu.getOptionCount(); i ++) {
            rows[i].menuId = menu.id;
            rows[i].text = menu.getOptions().get(i).getText();
            rows[i].font = OptionMenu.archives[menu.getMode()];
            rows[i].setColor(menu.getColor());
            rows[i].addSelectOption(menu.width);
            if (menu.isVisible()) {
                rows[i].enableRightClick();
            } else {
                rows[i].clearModes();
            }
            // An option whose tooltip is "Select" in any case, the default from DropDown.create,
            // shows no tooltip.
            if (menu.getOptions().get(i).getTooltip().equalsIgnoreCase("Select")) {
                rows[i].hasTooltip = false;
            } else {
                rows[i].tooltip = menu.getOptions().get(i).getTooltip();
                rows[i].hasTooltip = true;
            }
            rows[i].title = "Select";
        }
        height = menu.getMaxHeight();
        // The content is at least as tall as the visible height, e.g. 3 options in mode 0 give
        // max(59, 60) = 60, so needsScrollbar is true by one pixel.
        contentHeight = Math.max(menu.getMaxHeight(), headerHeight + (menu.getOptionCount() * ROW_HEIGHT));
        menuId = menu.id;
        // Narrows the panel by 15 pixels for the scrollbar; this must come after contentHeight is
        // set because needsScrollbar reads it.
        width = menu.width - ((needsScrollbar()) ? 15 : 0);
        layoutRows();
    }

    // The hit area includes the scrollbar when one is shown.
    public boolean isMouseOver() {
        return Client.mouseX >= this.x && Client.mouseX <= this.x + this.width + ((this.needsScrollbar()) ? 20 : 0) && Client.mouseY >= this.y && Client.mouseY <= this.y + this.height;
    }

    @Override
    public void draw(int x, int y) {
        DropDown dropDown = menu;
        if (dropDown == null) return;
        // The background colour depends on whether the option count is odd, matching the
        // alternating row colours in DropDownItem.draw.
        int bgColor = dropDown.getOptionCount() % 2 != 0 ? 0x473E34 : 3814187;
        int startX = x - 1;
        RasterBase.fillRect(startX, y, dropDown.width, dropDown.getMaxHeight(), bgColor, 0xFF);
        RasterBase.drawRect(startX, y - 1, dropDown.width + 2, this.height + 2, 0x28221C);
    }

    public DropDownItem[] getRows() {
        return rows;
    }

    public DropDown getMenu() {
        return menu;
    }

    public int getScrollPos() {
        return scrollPos;
    }

}
