/*
 * Builds one fixed panel: it registers each child widget under a numeric id, fills item grids with
 * preset item ids and amounts, adds captions and hover button pairs, then attaches every child to
 * the parent widget at fixed coordinates. Grids are set up through the inherited interfaceCache
 * after each addItemContainer call, while text widgets draw on the fonts given to the constructor.
 * The child count is set before any setChild call, and build also replaces the static
 * elementSprite.
 */
package rs.bank;

import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.raster.Archive;
import rs.raster.Sprite;

public class FountainInterface
        extends BaseInterface {

    /**
     * The font archives go to the base class, and each addText call in build passes them back as
     * fonts.
     */
    public FountainInterface(Archive[] fonts) {
        super(fonts);
    }

    @Override
    public void build() {
        // The returned widget is the parent panel, and every id registered below is attached to it
        // only at the end of build.
        Widget widget = addInterface(42500);
        addSprite(42501, "fountain/sprite 19");
        addText(42502, "", fonts, 2, 0xFF9B00, true, true);

        // The same flag value goes to every addItemContainer call in this panel.
        Boolean flag = false;

        // Item groups: item ids and amounts laid out in a grid
        addItemContainer(42503, flag);
        // Each grid is configured on the interfaceCache entry for the id just passed to
        // addItemContainer: padding first, then width as the column count, then items slot by
        // slot, so slots 0 and 1 fill one two-column row.
        interfaceCache[42503].itemPaddingX = 13;
        interfaceCache[42503].itemPaddingY = 10;
        interfaceCache[42503].width = 2;
        interfaceCache[42503].inventoryItemIds[0] = 1514;
        interfaceCache[42503].inventoryAmounts[0] = 500;
        interfaceCache[42503].inventoryItemIds[1] = 452;
        interfaceCache[42503].inventoryAmounts[1] = 250;

        addItemContainer(42504, flag);
        interfaceCache[42504].itemPaddingX = 13;
        interfaceCache[42504].itemPaddingY = 10;
        interfaceCache[42504].width = 2;
        interfaceCache[42504].inventoryItemIds[0] = 11251;
        interfaceCache[42504].inventoryAmounts[0] = 50;
        interfaceCache[42504].inventoryItemIds[1] = 21005;
        interfaceCache[42504].inventoryAmounts[1] = 3;

        addItemContainer(42505, flag);
        interfaceCache[42505].itemPaddingX = 13;
        interfaceCache[42505].itemPaddingY = 10;
        interfaceCache[42505].width = 2;
        interfaceCache[42505].inventoryItemIds[0] = 6530;
        interfaceCache[42505].inventoryAmounts[0] = 350000;
        interfaceCache[42505].inventoryItemIds[1] = 4279;
        interfaceCache[42505].inventoryAmounts[1] = 5000;

        addItemContainer(42506, flag);
        interfaceCache[42506].itemPaddingX = 13;
        interfaceCache[42506].itemPaddingY = 10;
        interfaceCache[42506].width = 2;
        interfaceCache[42506].inventoryItemIds[0] = 11727;
        interfaceCache[42506].inventoryAmounts[0] = 3;
        interfaceCache[42506].inventoryItemIds[1] = 13577;
        interfaceCache[42506].inventoryAmounts[1] = 1;

        // This row is three columns wide, and its horizontal padding drops from 13 to 8,
        // presumably so the third item fits.
        addItemContainer(42507, flag);
        interfaceCache[42507].itemPaddingX = 8;
        interfaceCache[42507].itemPaddingY = 10;
        interfaceCache[42507].width = 3;
        interfaceCache[42507].inventoryItemIds[0] = 11695;
        interfaceCache[42507].inventoryAmounts[0] = 6;
        interfaceCache[42507].inventoryItemIds[1] = 21209;
        interfaceCache[42507].inventoryAmounts[1] = 1;
        interfaceCache[42507].inventoryItemIds[2] = 783;
        interfaceCache[42507].inventoryAmounts[2] = 3;

        // Single column of five rows
        addItemContainer(42508, flag);
        interfaceCache[42508].itemPaddingX = 8;
        interfaceCache[42508].itemPaddingY = 18;
        interfaceCache[42508].width = 1;
        // Only this grid sets height; its slots 0 to 4 hold the same item id with amounts rising
        // from 250 to 7500.
        interfaceCache[42508].height = 5;
        interfaceCache[42508].inventoryItemIds[0] = 20843;
        interfaceCache[42508].inventoryAmounts[0] = 250;
        interfaceCache[42508].inventoryItemIds[1] = 20843;
        interfaceCache[42508].inventoryAmounts[1] = 500;
        interfaceCache[42508].inventoryItemIds[2] = 20843;
        interfaceCache[42508].inventoryAmounts[2] = 1000;
        interfaceCache[42508].inventoryItemIds[3] = 20843;
        interfaceCache[42508].inventoryAmounts[3] = 2000;
        interfaceCache[42508].inventoryItemIds[4] = 20843;
        interfaceCache[42508].inventoryAmounts[4] = 7500;

        // These five captions start empty, and each is placed beside one grid row further down.
        addText(42509, "", fonts, 0, 0xFF9B00, true, true);
        addText(42510, "", fonts, 0, 0xFF9B00, true, true);
        addText(42511, "", fonts, 0, 0xFF9B00, true, true);
        addText(42512, "", fonts, 0, 0xFF9B00, true, true);
        addText(42513, "", fonts, 0, 0xFF9B00, true, true);

        // Each exchange button is a pair: the hover button names its hovered twin id n+1, and the
        // twin names n+2, so each pair uses three ids and the next pair starts three higher.
        addHoverButton(42514, "fountain/SPRITE", 20, 35, 25, "Exchange items", -1, 42515, 1);
        addHoveredButton(42515, "fountain/SPRITE", 21, 35, 25, 42516);

        addHoverButton(42517, "fountain/SPRITE", 20, 35, 25, "Exchange items", -1, 42518, 1);
        addHoveredButton(42518, "fountain/SPRITE", 21, 35, 25, 42519);

        addHoverButton(42520, "fountain/SPRITE", 20, 35, 25, "Exchange items", -1, 42521, 1);
        addHoveredButton(42521, "fountain/SPRITE", 21, 35, 25, 42522);

        addHoverButton(42523, "fountain/SPRITE", 20, 35, 25, "Exchange items", -1, 42524, 1);
        addHoveredButton(42524, "fountain/SPRITE", 21, 35, 25, 42525);

        addHoverButton(42526, "fountain/SPRITE", 20, 35, 25, "Exchange items", -1, 42527, 1);
        addHoveredButton(42527, "fountain/SPRITE", 21, 35, 25, 42528);

        // The doubled backslashes put a literal backslash and n into the string, not newline
        // characters.
        addText(42529, "Exchanges items for\\nrune coins and RX pts\\n\\nIf you complete the\\nfirst four exchanges\\nyou receive a bonus..", fonts, 1, 0xFF9B00, true, true);

        addItemContainer(42530, flag);
        interfaceCache[42530].itemPaddingX = 13;
        interfaceCache[42530].itemPaddingY = 10;
        interfaceCache[42530].width = 1;
        interfaceCache[42530].inventoryItemIds[0] = 20843;
        interfaceCache[42530].inventoryAmounts[0] = 2500;

        addText(42531, "", fonts, 0, 0xFF9B00, true, true);

        addHoverButton(42532, "fountain/button", 1, 70, 41, "View exchange shop", -1, 42533, 1);
        addHoveredButton(42533, "fountain/button", 2, 70, 41, 42534);

        addSprite(42535, "fountain/sprite 22");

        addText(42536, "Shop", fonts, 0, 0xFF9B00, true, true);
        addText(42537, "Reward shop items\\nchange every 24 hours", fonts, 1, 0xFF9B00, true, true);

        // The static field is overwritten on every build call, so all instances share the sprite
        // loaded last.
        elementSprite = new Sprite("fountain/sprite 23");

        // The count of 33 matches child slots 0 through 32; adding a child means raising this
        // count and using the next free slot.
        widget.setChildCount(33);
        widget.setChild(0, 42501, 7, 16);
        widget.setChild(1, 42502, 262, 28);
        // Ids 63740 and 63741 are not created in this method but share one position, as the hover
        // pairs below do.
        widget.setChild(2, 63740, 479, 27);
        widget.setChild(3, 63741, 479, 27);

        // The five grid rows sit near y 72, 122, 172, 221 and 272, and the captions at x 286 and
        // buttons at x 312 follow the same row spacing.
        widget.setChild(4, 42503, 34, 72);
        widget.setChild(5, 42504, 34, 122);
        widget.setChild(6, 42505, 34, 172);
        widget.setChild(7, 42506, 34, 221);
        widget.setChild(8, 42507, 31, 272);

        widget.setChild(9, 42508, 211, 72);

        widget.setChild(10, 42509, 286, 76);
        widget.setChild(11, 42510, 286, 126);
        widget.setChild(12, 42511, 286, 176);
        widget.setChild(13, 42512, 286, 226);
        widget.setChild(14, 42513, 286, 276);

        // Each hover button and its hovered twin share one position, so the two overlap exactly.
        widget.setChild(15, 42514, 312, 74);
        widget.setChild(16, 42515, 312, 74);

        widget.setChild(17, 42517, 312, 124);
        widget.setChild(18, 42518, 312, 124);

        widget.setChild(19, 42520, 312, 174);
        widget.setChild(20, 42521, 312, 174);

        widget.setChild(21, 42523, 312, 224);
        widget.setChild(22, 42524, 312, 224);

        widget.setChild(23, 42526, 312, 274);
        widget.setChild(24, 42527, 312, 274);

        widget.setChild(25, 42529, 429, 73);

        widget.setChild(26, 42530, 385, 171);

        widget.setChild(27, 42531, 461, 174);

        // The shop button pair is placed the same way, with the shop sprite and its two captions
        // laid out below it.
        widget.setChild(28, 42532, 394, 227);
        widget.setChild(29, 42533, 394, 227);

        widget.setChild(30, 42535, 428, 233);

        widget.setChild(31, 42536, 412, 242);
        widget.setChild(32, 42537, 427, 272);
    }

    /**
     * The field is public and static, set only in build, and stays null until build first runs.
     */
    public static Sprite elementSprite;
}
