package rs.bank;

import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;

/**
 * Builds the costume storage chest: a 700-slot item container inside a scroll area, with a title.
 */
public class CostumeStorageInterface extends BaseInterface {

    public CostumeStorageInterface(Archive[] archives) {
        super(archives);
    }

    @Override
    public void build() {
        Widget main = this.getWidget(61000);
        // The arrays must all have the same length of 700. That length caps how many items the
        // container can hold.
        this.addToggle(61001, Boolean.valueOf(true));
        // The trailing null leaves the fifth menu option empty.
        this.widgets[61001].menuOptions = new String[]{"Remove 1", "Remove 5", "Remove 10", "Remove All", null};
        this.widgets[61001].itemIds = new int[700];
        this.widgets[61001].itemAmounts = new int[700];
        this.widgets[61001].itemOptions = new int[700];
        this.widgets[61001].itemFlags = new int[700];
        this.widgets[61001].height = 7;
        this.widgets[61001].scrollHeight = 100;
        this.widgets[61001].slotWidth = 32;
        this.widgets[61001].slotHeight = 16;
        Widget scrollArea = this.getWidget(61002);
        scrollArea.childXs = new int[1];
        scrollArea.childTypes = new int[1];
        scrollArea.childYs = new int[1];
        scrollArea.width = 4000;
        scrollArea.height = 445;
        scrollArea.scrollHeight = 244;
        scrollArea.heightOffset = 87;
        // Called after the child arrays are created; only slot 0 is used, which holds the item
        // container.
        scrollArea.setChildCount(1);
        scrollArea.setChild(0, 61001, 5, 10);
        this.addText(61003, "Costume Room Storage Chest", this.archives, 2, 16751360, true, true);
        main.setChildCount(5);
        main.setChild(0, 35612, 13, 13);
        main.setChild(1, 61002, 31, 38);
        // 65418 and 65419 share the position 476,17 and are drawn in this order.
        main.setChild(2, 65418, 476, 17);
        main.setChild(3, 65419, 476, 17);
        main.setChild(4, 61003, 258, 18);
    }

}
