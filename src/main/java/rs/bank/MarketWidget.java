/*
 * Builds the marketplace window on interface 24599. It first registers each sprite, label and
 * hover button under its own id, then places them by child slot, so every component must exist
 * before the slot calls that name it. The layout has a title row, three column headers, two large
 * buttons on each side and three search buttons in the middle.
 */
package rs.bank;

import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;

public class MarketWidget extends BaseInterface {
    public MarketWidget(Archive[] m_files) {
        super(m_files);
    }

    @Override
    public void build() {
        // The handle is kept so the children can be placed once every component below has been
        // created.
        Widget w = addInterface(24599);
        addSprite(65771, 6, "pos/sprite");
        addText(65772, "@or1@Valecrest Marketplace", fonts, 2, 0xff9b00, true, true);
        // Each hover button names its hovered counterpart (65418 names 65419), and the next call
        // creates that counterpart; both get the same coordinates, so the hovered art lies over
        // the plain one.
        addHoverButton(65418, 1, 0, 65419, 1, "teleport/SPRITE", 46, 20, "Close Window");
        addHoveredButton(65419, 2, "teleport/SPRITE", 46, 20, 65420);
        addHoverButton(25121, "pos/button", 3, 75, 45, "Sell item", -1, 25122, 1);
        addHoveredButton(25122, "pos/button", 4, 75, 45, 25123);
        addText(65773, "Sell", fonts, 0, 0xff9b00, true, true);
        addSprite(65776, 1, "pos/icon");
        addHoverButton(25124, "pos/button", 3, 75, 45, "View listings", -1, 25125, 1);
        addHoveredButton(25125, "pos/button", 4, 75, 45, 25126);
        addText(65777, "View", fonts, 0, 0xff9b00, true, true);
        addText(65779, "Sales", fonts, 0, 0xff9b00, true, true);
        addSprite(65778, 2, "pos/icon");
        addHoverButton(25115, "pos/button", 1, 100, 32, "Search by item", -1, 25116, 1);
        // Unlike the sell and view pairs, this trailing id is not one above the hovered id (25116
        // leads to 25350), so these ids cannot be worked out by adding one.
        addHoveredButton(25116, "pos/button", 2, 100, 32, 25350);
        addText(65764, "Search item", fonts, 0, 0xff9b00, true, true);
        addSprite(65765, 3, "pos/icon");
        addHoverButton(25113, "pos/button", 1, 100, 32, "Search by player", -1, 25114, 1);
        addHoveredButton(25114, "pos/button", 2, 100, 32, 25111);
        addText(65766, "Search user", fonts, 0, 0xff9b00, true, true);
        addHoverButton(25112, "pos/button", 1, 100, 32, "View recent sales", -1, 25117, 1);
        addHoveredButton(25117, "pos/button", 2, 100, 32, 25118);
        addText(65768, "Most recent", fonts, 0, 0xff9b00, true, true);
        addHoverButton(25107, "pos/button", 3, 75, 45, "View your history", -1, 25108, 1);
        addHoveredButton(25108, "pos/button", 4, 75, 45, 25109);
        addText(65769, "Your", fonts, 0, 0xff9b00, true, true);
        addText(65770, "History", fonts, 0, 0xff9b00, true, true);
        addSprite(65780, 4, "pos/icon");
        addHoverButton(24710, "pos/button", 3, 75, 45, "View item's history", -1, 24711, 1);
        addHoveredButton(24711, "pos/button", 4, 75, 45, 24712);
        addText(65781, "Item's", fonts, 0, 0xff9b00, true, true);
        addText(65782, "History", fonts, 0, 0xff9b00, true, true);
        addText(65783, "Your sales", fonts, 2, 0xff9b00, true, true);
        addText(65784, "Purchase", fonts, 2, 0xff9b00, true, true);
        addText(65785, "History", fonts, 2, 0xff9b00, true, true);
        // The count matches the slot indexes used below, 0 through 37.
        w.setChildCount(38); // Set the amount of child interfaces.
        w.setChild(0, 65771, 92, 71);
        w.setChild(1, 65772, 259, 79);
        w.setChild(2, 65418, 398, 79);
        w.setChild(3, 65419, 398, 79);
        w.setChild(4, 25121, 111, 139);
        w.setChild(5, 25122, 111, 139);
        w.setChild(6, 65773, 154, 154);
        w.setChild(7, 65776, 120, 148);
        w.setChild(8, 25124, 111, 192);
        w.setChild(9, 25125, 111, 192);
        w.setChild(10, 65777, 155, 201);
        // Slots are addressed by index, so setting 12 before 11 still fills both.
        w.setChild(12, 65779, 156, 213);
        w.setChild(11, 65778, 120, 201);
        // The middle column's search buttons sit at x 211, 35 pixels apart (136, 171, 206), and
        // each row reuses sprite 65765 as its icon at x 216.
        w.setChild(13, 25115, 211, 136);
        w.setChild(14, 25116, 211, 136);
        w.setChild(15, 65764, 268, 147);
        w.setChild(16, 65765, 216, 143);
        w.setChild(17, 25113, 211, 171);
        w.setChild(18, 25114, 211, 171);
        w.setChild(19, 65766, 268, 182);
        w.setChild(20, 65765, 216, 178);
        w.setChild(21, 25112, 211, 206);
        w.setChild(22, 25117, 211, 206);
        w.setChild(23, 65768, 268, 217);
        w.setChild(24, 65765, 216, 213);
        // The right column mirrors the left one at x 337, and both history buttons reuse sprite
        // 65780.
        w.setChild(25, 25107, 337, 139);
        w.setChild(26, 25108, 337, 139);
        w.setChild(27, 65769, 382, 148);
        w.setChild(28, 65770, 382, 160);
        w.setChild(29, 65780, 342, 148);
        w.setChild(30, 24710, 337, 192);
        w.setChild(31, 24711, 337, 192);
        w.setChild(32, 65781, 382, 201);
        w.setChild(33, 65782, 382, 213);
        w.setChild(34, 65780, 342, 201);
        // The three headers share row y 107, one over each column.
        w.setChild(35, 65783, 146, 107);
        w.setChild(36, 65784, 261, 107);
        w.setChild(37, 65785, 372, 107);
    }
}
