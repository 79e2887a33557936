package rs.bank;

import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.raster.Archive;
import rs.raster.Sprite;

public class FountainInterface
        extends BaseInterface {

    public FountainInterface(Archive[] archives) {
        super(archives);
    }

    @Override
    public void buildInterface() {
        Widget widget = addInterface(42500);
        addSprite(42501, "fountain/sprite 19");
        addText(42502, "", fonts, 2, 0xFF9B00, true, true);

        Boolean flag = false;

        // Item groups: item ids and amounts laid out in a grid
        addItemGroup(42503, flag);
        widgets[42503].itemSpacingX = 13;
        widgets[42503].itemSpacingY = 10;
        widgets[42503].columnCount = 2;
        widgets[42503].itemIds[0] = 1514;
        widgets[42503].itemAmounts[0] = 500;
        widgets[42503].itemIds[1] = 452;
        widgets[42503].itemAmounts[1] = 250;

        addItemGroup(42504, flag);
        widgets[42504].itemSpacingX = 13;
        widgets[42504].itemSpacingY = 10;
        widgets[42504].columnCount = 2;
        widgets[42504].itemIds[0] = 11251;
        widgets[42504].itemAmounts[0] = 50;
        widgets[42504].itemIds[1] = 21005;
        widgets[42504].itemAmounts[1] = 3;

        addItemGroup(42505, flag);
        widgets[42505].itemSpacingX = 13;
        widgets[42505].itemSpacingY = 10;
        widgets[42505].columnCount = 2;
        widgets[42505].itemIds[0] = 6530;
        widgets[42505].itemAmounts[0] = 350000;
        widgets[42505].itemIds[1] = 4279;
        widgets[42505].itemAmounts[1] = 5000;

        addItemGroup(42506, flag);
        widgets[42506].itemSpacingX = 13;
        widgets[42506].itemSpacingY = 10;
        widgets[42506].columnCount = 2;
        widgets[42506].itemIds[0] = 11727;
        widgets[42506].itemAmounts[0] = 3;
        widgets[42506].itemIds[1] = 13577;
        widgets[42506].itemAmounts[1] = 1;

        addItemGroup(42507, flag);
        widgets[42507].itemSpacingX = 8;
        widgets[42507].itemSpacingY = 10;
        widgets[42507].columnCount = 3;
        widgets[42507].itemIds[0] = 11695;
        widgets[42507].itemAmounts[0] = 6;
        widgets[42507].itemIds[1] = 21209;
        widgets[42507].itemAmounts[1] = 1;
        widgets[42507].itemIds[2] = 783;
        widgets[42507].itemAmounts[2] = 3;

        // Single column of five rows
        addItemGroup(42508, flag);
        widgets[42508].itemSpacingX = 8;
        widgets[42508].itemSpacingY = 18;
        widgets[42508].columnCount = 1;
        widgets[42508].rowCount = 5;
        widgets[42508].itemIds[0] = 20843;
        widgets[42508].itemAmounts[0] = 250;
        widgets[42508].itemIds[1] = 20843;
        widgets[42508].itemAmounts[1] = 500;
        widgets[42508].itemIds[2] = 20843;
        widgets[42508].itemAmounts[2] = 1000;
        widgets[42508].itemIds[3] = 20843;
        widgets[42508].itemAmounts[3] = 2000;
        widgets[42508].itemIds[4] = 20843;
        widgets[42508].itemAmounts[4] = 7500;

        addText(42509, "", fonts, 0, 0xFF9B00, true, true);
        addText(42510, "", fonts, 0, 0xFF9B00, true, true);
        addText(42511, "", fonts, 0, 0xFF9B00, true, true);
        addText(42512, "", fonts, 0, 0xFF9B00, true, true);
        addText(42513, "", fonts, 0, 0xFF9B00, true, true);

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

        addText(42529, "Exchanges items for\\nrune coins and RX pts\\n\\nIf you complete the\\nfirst four exchanges\\nyou receive a bonus..", fonts, 1, 0xFF9B00, true, true);

        addItemGroup(42530, flag);
        widgets[42530].itemSpacingX = 13;
        widgets[42530].itemSpacingY = 10;
        widgets[42530].columnCount = 1;
        widgets[42530].itemIds[0] = 20843;
        widgets[42530].itemAmounts[0] = 2500;

        addText(42531, "", fonts, 0, 0xFF9B00, true, true);

        addHoverButton(42532, "fountain/button", 1, 70, 41, "View exchange shop", -1, 42533, 1);
        addHoveredButton(42533, "fountain/button", 2, 70, 41, 42534);

        addSprite(42535, "fountain/sprite 22");

        addText(42536, "Shop", fonts, 0, 0xFF9B00, true, true);
        addText(42537, "Reward shop items\\nchange every 24 hours", fonts, 1, 0xFF9B00, true, true);

        elementSprite = new Sprite("fountain/sprite 23");

        widget.setChildCount(33);
        widget.setChild(0, 42501, 7, 16);
        widget.setChild(1, 42502, 262, 28);
        widget.setChild(2, 63740, 479, 27);
        widget.setChild(3, 63741, 479, 27);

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

        widget.setChild(28, 42532, 394, 227);
        widget.setChild(29, 42533, 394, 227);

        widget.setChild(30, 42535, 428, 233);

        widget.setChild(31, 42536, 412, 242);
        widget.setChild(32, 42537, 427, 272);
    }

    public static Sprite elementSprite;
}
