/*
 * Builds the costume room storage chest screen by registering widgets and nesting them: a 700-slot
 * item grid goes inside a scrolling area, and that area, a title and three widgets not created
 * here become children of widget 61000. The grid's fields are set through interfaceCache straight
 * after addItemContainer(61001, ...) registers it, so that call has to come first.
 */
package rs.bank;

import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;

public class CostumeStorageInterface extends BaseInterface {

    public CostumeStorageInterface(Archive[] fonts) {
        super(fonts);
    }

    @Override
    public void build() {
        Widget main = this.getWidget(61000);
        this.addItemContainer(61001, Boolean.valueOf(true));
        this.interfaceCache[61001].actions = new String[]{"Remove 1", "Remove 5", "Remove 10", "Remove All", null};
        // Each per-slot array has 700 entries, the product of the grid's 7 columns and 100 rows
        // set just below.
        this.interfaceCache[61001].inventoryItemIds = new int[700];
        this.interfaceCache[61001].inventoryAmounts = new int[700];
        this.interfaceCache[61001].itemOptions = new int[700];
        this.interfaceCache[61001].itemFlags = new int[700];
        this.interfaceCache[61001].width = 7;
        this.interfaceCache[61001].height = 100;
        this.interfaceCache[61001].itemPaddingX = 32;
        this.interfaceCache[61001].itemPaddingY = 16;
        Widget scrollArea = this.getWidget(61002);
        scrollArea.children = new int[1];
        scrollArea.childX = new int[1];
        scrollArea.childY = new int[1];
        scrollArea.scrollMax = 4000;
        scrollArea.width = 445;
        scrollArea.height = 244;
        scrollArea.contentType = 87;
        scrollArea.setChildCount(1);
        scrollArea.setChild(0, 61001, 5, 10);
        this.addText(61003, "Costume Room Storage Chest", this.fonts, 2, 16751360, true, true);
        main.setChildCount(5);
        main.setChild(0, 35612, 13, 13);
        main.setChild(1, 61002, 31, 38);
        main.setChild(2, 65418, 476, 17);
        main.setChild(3, 65419, 476, 17);
        main.setChild(4, 61003, 258, 18);
    }

}
