/*
 * Builds the iron man mode choice screen under widget 19998: a title, a sprite, a question line, a
 * scrolling list of mode and restriction text, two hover buttons with labels, and two hover-text
 * toggles with sprites. Each helper call registers a widget by id, and the main widget and the
 * scroll area then refer to those ids as positioned children. A final pass lifts every main child
 * by 25 pixels, so each y written in setChild ends up 25 higher.
 */
package rs.bank;

import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;

public class IronManModeInterface extends BaseInterface {

    public IronManModeInterface(Archive[] fonts) {
        super(fonts);
    }

    @Override
    public void build() {
        Widget main = this.getWidget(19998);
        this.addText(59988, "@or2@Iron Man Mode", this.fonts, 2, 16751360, true, true);
        this.addSprite(59989, 5, "mode/SPRITE");
        this.addText(59987, "Would you like to play as an <img=30> Iron Man?", this.fonts, 1, 16751360, true, true);
        Widget scrollArea = this.getWidget(59998);
        scrollArea.scrollMax = 200;
        scrollArea.width = 267;
        scrollArea.height = 108;
        scrollArea.contentType = 87;

        // Create empty lines first; the ones with content are filled in below.
        int index;
        // Ids 59971 to 59986 are sixteen lines, and all start blank, so any id the calls below
        // skip, such as 59982 to 59986, still exists as an empty text widget.
        for (index = 59971; index <= 59986; ++index) {
            this.addText(index, "", this.fonts, 0, 16777215, false, true);
        }

        this.addText(59971, "@or2@Each mode has a different iron man crown:", this.fonts, 0, 16777215, false, true);
        this.addText(59972, "@whi@ <img=26> <img=31> <img=42> Normal mode iron man", this.fonts, 0, 16777215, false, true);
        this.addText(59973, "@whi@ <img=27> <img=32> <img=43> Hard mode iron man", this.fonts, 0, 16777215, false, true);
        this.addText(59974, "@whi@ <img=28> <img=33> <img=44> Supreme mode iron man", this.fonts, 0, 16777215, false, true);
        this.addText(59975, "@whi@ <img=29> <img=34> <img=45> Prime mode iron man", this.fonts, 0, 16777215, false, true);
        this.addText(59976, "", this.fonts, 0, 16777215, false, true);
        this.addText(59977, "@or2@As an iron man, you are restricted from:", this.fonts, 0, 16777215, false, true);
        this.addText(59978, "@yel@*@whi@ Trading players or using the marketplace", this.fonts, 0, 16777215, false, true);
        this.addText(59979, "@yel@*@whi@ Gambling or dueling other players", this.fonts, 0, 16777215, false, true);
        this.addText(59980, "@yel@*@whi@ Loot from monsters damaged by non iron men", this.fonts, 0, 16777215, false, true);
        this.addText(59981, "@yel@*@whi@ Picking up other people's loot (including PKs)", this.fonts, 0, 16777215, false, true);
        scrollArea.children = new int[17];
        scrollArea.childX = new int[17];
        scrollArea.childY = new int[17];

        // Rows sit 15 pixels apart from y 3, so row 0 is at 3 and row 10 (id 59981) is at 153; the
        // 17 slots run from id 59971 to 59987.
        for (index = 0; index < 17; ++index) {
            scrollArea.setChild(index, index + 59971, 10, 3 + 15 * index);
        }

        // Each choice is a pair of widgets: the hover button passes the id of its hovered twin
        // (59801 or 59805), which is built from sprite 7 instead of 6 at the same 120 by 32 size.
        this.addHoverButton(59800, "mode/SPRITE", 6, 120, 32, "Choose iron man", -1, 59801, 1);
        this.addHoveredButton(59801, "mode/SPRITE", 7, 120, 32, 59802);
        this.addText(59803, "<img=30>  I like a challenge! ", this.fonts, 0, 16751360, true, true);
        this.addHoverButton(59804, "mode/SPRITE", 6, 120, 32, "Do not choose iron man", -1, 59805, 1);
        this.addHoveredButton(59805, "mode/SPRITE", 7, 120, 32, 59806);
        this.addText(59807, "<img=25> No, thanks!  ", this.fonts, 0, 16751360, true, true);
        this.addSprite(19991, 1, "gambling/SPRITE");
        this.addHoverText(19989, "<tab=25><img=35> Select hardcore iron man mode challenge", "Toggle hardcore iron man", this.fonts, 0, 12171349, false, true, 250);
        this.addSprite(19988, 1, "gambling/SPRITE");
        this.addHoverText(19987, "<tab=25><img=46> Select ultimate iron man mode challenge", "Toggle ultimate iron man", this.fonts, 0, 12171349, false, true, 250);
        main.setChildCount(14);
        main.setChild(0, 59989, 88, 48);
        main.setChild(1, 59987, 258, 99);
        main.setChild(2, 59998, 116, 133);
        main.setChild(3, 59988, 262, 60);
        // Each button and its hovered twin share one position, and the label sits 60 pixels right
        // and 11 down, near the middle of the 120 by 32 button.
        main.setChild(4, 59800, 132, 292);
        main.setChild(5, 59801, 132, 292);
        main.setChild(6, 59803, 192, 303);
        main.setChild(7, 59804, 272, 292);
        main.setChild(8, 59805, 272, 292);
        main.setChild(9, 59807, 332, 303);
        main.setChild(10, 19991, 143, 250);
        main.setChild(11, 19989, 138, 252);
        main.setChild(12, 19988, 143, 272);
        main.setChild(13, 19987, 137, 274);

        // Shift every child of the main widget up by 25 pixels.
        for (index = 0; index < main.childX.length; ++index) {
            main.childY[index] -= 25;
        }

    }

}
