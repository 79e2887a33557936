/*
 * Builds the highscores screen under widget 22200: a header, column titles, a search button, a
 * scrolling list of 25 placeholder rows, game mode and difficulty filters, a skill filter and page
 * controls. A loop registers three text widgets per row and lays them over alternating
 * backgrounds. The main widget then takes 36 children by id, some created here and some, such as
 * 43090 to 43114 and 65765, that this method uses without creating.
 */
package rs.bank;

import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;

public class LeaderboardInterface extends BaseInterface {

    public LeaderboardInterface(Archive[] fonts) {
        super(fonts);
    }

    @Override
    public void build() {
        Widget main = this.getWidget(22200);
        this.addSprite(44261, "leaderboard/sprite 8");
        this.addText(44262, "<img=238> Emberfall Highscores <img=238>", this.fonts, 2, 16750623, true, true);
        this.addText(44263, "Weekly Leaderboard: @yel@Contest name", this.fonts, 2, 16750623, true, true);
        this.addText(44264, "Username", this.fonts, 2, 16750623, false, true);
        this.addText(44265, "Rank", this.fonts, 2, 16750623, false, true);
        this.addText(44266, "Total EXP", this.fonts, 2, 16750623, false, true);
        this.addHoverButton(44267, "leaderboard/button", 4, 90, 32, "Search highscores for player", -1, 44268, 1);
        this.addHoveredButton(44268, "leaderboard/button", 5, 90, 32, 44269);
        this.addText(44270, "Search user", this.fonts, 0, 16751360, true, true);
        this.addText(44271, "<u=15118592>Game Mode</u>", this.fonts, 0, 16751360, false, true);
        Widget list = this.getWidget(44272);
        list.scrollMax = 753;
        list.width = 384;
        list.height = 247;
        // The 100 slots hold 25 rows of four; 25 rows of 30 pixels span 750, just under the 753
        // scroll limit.
        list.setChildCount(100);
        int background = 43007;
        int slot = 0;

        // Each row uses four child slots: background, name, rank and experience.
        int childId;
        // slot steps by 4 while childId steps by 3 per row, so the row widgets take ids 44273 to
        // 44347 (25 times 3 is 75). For slot 8, row is 2 and rowY is 60: background at y 62, name
        // at 70, rank and experience at 72.
        for (childId = 44273; slot < 100; slot += 4) {
            int row = slot / 4;
            int rowY = 30 * row;
            list.setChild(slot, background, 0, rowY + 2);
            // Alternates between 43007 and 43008 so neighbouring rows get different backgrounds,
            // starting with 43007.
            background = background == 43007 ? 43008 : 43007;
            // Row text is placeholder: the name comes from the slot (Test000, Test004, ...) and
            // the rank from the row, #1 to #25.
            this.addHoverText(childId, "Test00" + slot, "Select", this.fonts, 0, 16750623, false, true, 150);
            list.setChild(slot + 1, childId, 5, rowY + 10);
            ++childId;
            this.addText(childId, "#" + (row + 1), this.fonts, 0, 16751360, false, true);
            list.setChild(slot + 2, childId, 177, rowY + 12);
            ++childId;
            this.addText(childId, "1,000,000 exp", this.fonts, 0, 16751360, false, true);
            list.setChild(slot + 3, childId, 229, rowY + 12);
            ++childId;
        }

        // Game mode choices, each later placed beside one of 43090, 43091, 43092 and 43113, 18
        // pixels apart.
        this.addHoverText(44373, "<tab=20>Overall", "Select overall leaderboard", this.fonts, 0, 16750623, false, true, 150);
        this.addHoverText(44374, "<tab=20>Ironman", "Select iron man leaderboard", this.fonts, 0, 16750623, false, true, 150);
        this.addHoverText(44375, "<tab=20>UIM", "Select UIM leaderboard", this.fonts, 0, 16750623, false, true, 150);
        this.addHoverText(44376, "<tab=20>HCIM", "Select HCIM leaderboard", this.fonts, 0, 16750623, false, true, 150);
        this.addText(44377, "<u=15118592>Difficulty</u>", this.fonts, 0, 16751360, false, true);
        this.addHoverText(44378, "<tab=20>Overall", "Show all game modes", this.fonts, 0, 16750623, false, true, 150);
        this.addHoverText(44379, "<tab=20>Normal", "Filter normal mode", this.fonts, 0, 16750623, false, true, 150);
        this.addHoverText(44380, "<tab=20>Hard", "Filter hard mode", this.fonts, 0, 16750623, false, true, 150);
        this.addHoverText(44381, "<tab=20>Supreme", "Filter supreme mode", this.fonts, 0, 16750623, false, true, 150);
        this.addHoverText(44382, "<tab=20>Prime", "Filter prime mode", this.fonts, 0, 16750623, false, true, 150);
        this.addHoverText(44383, "<tab=20>Heroic", "Filter heroic mode", this.fonts, 0, 16750623, false, true, 150);
        this.addHoverText(44384, "<img=264> Filter skill", "Filter skill", this.fonts, 0, 16750623, false, true, 150);
        this.addHoverText(44385, "<img=79> Back..", "Go to page", this.fonts, 0, 12171349, false, true, 150);
        this.addHoverText(44386, "Next.. <img=78>", "Go to page", this.fonts, 0, 12171349, false, true, 50);
        this.addText(44387, "(Page 1)", this.fonts, 0, 12171349, false, true);
        main.setChildCount(36);
        main.setChild(0, 44261, 0, 0);
        main.setChild(1, 44262, 267, 8);
        main.setChild(2, 44264, 12, 37);
        main.setChild(3, 44265, 182, 37);
        main.setChild(4, 44266, 236, 37);
        main.setChild(5, 44272, 8, 55);
        // The search button and its hovered twin share position 413, 34, with the label 44270
        // drawn over them at 465, 45.
        main.setChild(6, 44267, 413, 34);
        main.setChild(7, 44268, 413, 34);
        main.setChild(8, 44270, 465, 45);
        main.setChild(9, 44271, 413, 72);
        main.setChild(10, 65765, 416, 41);
        main.setChild(11, 43090, 413, 91);
        main.setChild(12, 43091, 413, 109);
        main.setChild(13, 43092, 413, 127);
        main.setChild(14, 43113, 413, 145);
        // Filter labels sit 2 pixels below and up to 1 pixel left of their matching widgets, e.g.
        // 44373 at 412, 93 over 43090 at 413, 91.
        main.setChild(15, 44373, 412, 93);
        main.setChild(16, 44374, 413, 111);
        main.setChild(17, 44375, 412, 129);
        main.setChild(18, 44376, 412, 147);
        main.setChild(19, 44377, 413, 170);
        main.setChild(20, 43097, 413, 189);
        main.setChild(21, 43098, 413, 207);
        main.setChild(22, 43099, 413, 225);
        main.setChild(23, 43100, 413, 243);
        main.setChild(24, 43101, 413, 261);
        main.setChild(25, 43114, 413, 279);
        main.setChild(26, 44378, 412, 191);
        main.setChild(27, 44379, 412, 209);
        main.setChild(28, 44380, 412, 227);
        main.setChild(29, 44381, 412, 245);
        main.setChild(30, 44382, 412, 263);
        main.setChild(31, 44383, 412, 281);
        main.setChild(32, 44384, 414, 311);
        main.setChild(33, 44385, 10, 310);
        // Back, page number and next share y 310 along the bottom; the next link is built with 50
        // where the other hover texts use 150.
        main.setChild(34, 44386, 350, 310);
        main.setChild(35, 44387, 193, 310);
    }

}
