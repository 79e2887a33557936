/*
 * Builds the leaderboard contest window by registering its sprites, text, hover buttons and hover
 * texts under fixed widget ids, then attaching them by id to root widget 43000 at pixel offsets. A
 * scroll container, 43009, is filled with 25 rows of fixed sample text. Each row is a background
 * sprite plus name, rank and score text. The right-hand column holds a search button, four mode
 * selectors and six filter rows. Each selector or filter row is a hover text drawn over its own
 * sprite.
 */
package rs.bank;

import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.raster.Archive;

public class LeaderboardContestInterface extends BaseInterface {

    public LeaderboardContestInterface(Archive[] dat) {
        super(dat);
    }

    @Override
    public void build() {
        
        // Root widget for the window; its child list is only filled at the end of build, after
        // every referenced id has been added.
        Widget w = getWidget(43000);
        
        addSprite(43001, "leaderboard/sprite 5");
        
        addText(43002, "<img=238> Evermoor Leaderboard Contest <img=238>", fonts, 2, 0xff981f, true, true);
        
        addText(43003, "Weekly Leaderboard: @yel@Contest name", fonts, 2, 0xff981f, true, true);
        
        addText(43004, "Username", fonts, 2, 0xff981f, false, true);
        
        addText(43005, "Rank", fonts, 2, 0xff981f, false, true);
        
        addText(43006, "Score", fonts, 2, 0xff981f, false, true);
        
        addSprite(43007, "leaderboard/sprite 6");
        
        addSprite(43008, "leaderboard/sprite 7");
     
        Widget scroll = getWidget(43009);
        // Rows are 30 px apart, so 25 rows give 750 px of content against a visible height of 217
        // px.
        scroll.scrollMax = 753;
        scroll.width = 384;
        scroll.height = 217;
        // Each row uses three consecutive text ids, so the 25 rows take 43010 through 43084,
        // ending just before 43085, which the search button uses.
        int id = 43010;
        // Four child slots per row (background, name, rank, score) over 25 rows makes 100 slots;
        // the loop's step of 4 must match this.
        scroll.setChildCount(100);
        int imageId = 43007;
        int row = 0;
        // Example: at i = 4, row is 1, so y = 30, the background is 43008, the name reads
        // "Test004" at (5, 40), and the rank reads "#2" at (177, 42).
        for (int i = 0; i < 100; i += 4) {
            int y = row * 30;
            scroll.setChild(i, imageId, 0, 2 + y);
            // Swaps between the two background sprites on each row, so alternate rows get
            // different backgrounds.
            imageId = imageId == 43007 ? 43008 : 43007;
            addText(id, "Test00" + i, fonts, 1, 0xff9b00, false, true);
            scroll.setChild(i + 1, id, 5, 10 + y);
            id++;
            // Incrementing row between the name and rank text makes the rank 1-based, while y for
            // this iteration was already computed from the 0-based value.
            row++;
            addText(id, "#" + row, fonts, 0, 0xff9b00, false, true);
            scroll.setChild(i + 2, id, 177, 10 + 2 + y);
            id++;
            addText(id, "1,000,000 exp", fonts, 0, 0xff9b00, false, true);
            scroll.setChild(i + 3, id, 229, 10 + 2 + y);
            id++;
        }
        
        // The hover button and its hovered counterpart are later placed at the same coordinates,
        // 413,62, so one draws over the other.
        addHoverButton(43085, "leaderboard/button", 4, 90, 32, "Search leaderboard for player", -1, 43086, 1);
        
        addHoveredButton(43086, "leaderboard/button", 5, 90, 32, 43087);
        
        addText(43088, "Search user", fonts, 0, 0xff9b00, true, true);
        
        addText(43089, "<u=15118592>Leaderboard</u>", fonts, 0, 0xff9b00, false, true);
        
        // The four mode sprites sit at x 413, 18 px apart, starting at y 119; their hover texts
        // sit 2 px lower. The first row uses frame 2 and the rest use frame 1.
        addSprite(43090, 2, "gambling/SPRITE");
        
        addSprite(43091, 1, "gambling/SPRITE");
        
        addSprite(43092, 1, "gambling/SPRITE");
        
        addSprite(43113, 1, "gambling/SPRITE");
        
        addHoverText(43093, "<tab=20>Standard", "Select normal leaderboard", fonts, 0, 0xff981f, false, true, 150);
        
        addHoverText(43094, "<tab=20>Ironman", "Select iron man leaderboard", fonts, 0, 0xff981f, false, true, 150);
        
        addHoverText(43095, "<tab=20>UIM", "Select UIM leaderboard", fonts, 0, 0xff981f, false, true, 150);
        
        addHoverText(43112, "<tab=20>GIM", "Select GIM leaderboard", fonts, 0, 0xff981f, false, true, 150);
        
        addText(43096, "<u=15118592>Filter</u>", fonts, 0, 0xff9b00, false, true);
        
        // Filter rows repeat the mode-selector layout with six entries, starting at y 217.
        addSprite(43097, 2, "gambling/SPRITE");
        
        addSprite(43098, 1, "gambling/SPRITE");
        
        addSprite(43099, 1, "gambling/SPRITE");
        
        addSprite(43100, 1, "gambling/SPRITE");
        
        addSprite(43101, 1, "gambling/SPRITE");
        
        addSprite(43114, 1, "gambling/SPRITE");
        
        addHoverText(43102, "<tab=20>All", "Show all game modes", fonts, 0, 0xff981f, false, true, 150);
        
        addHoverText(43103, "<tab=20>Normal", "Filter normal mode", fonts, 0, 0xff981f, false, true, 150);
        
        addHoverText(43104, "<tab=20>Hard", "Filter hard mode", fonts, 0, 0xff981f, false, true, 150);
        
        addHoverText(43105, "<tab=20>Supreme", "Filter supreme mode", fonts, 0, 0xff981f, false, true, 150);
        
        addHoverText(43106, "<tab=20>Prime", "Filter prime mode", fonts, 0, 0xff981f, false, true, 150);
        
        addHoverText(43116, "<tab=20>Heroic", "Filter heroic mode", fonts, 0, 0xff981f, false, true, 150);
        
        addHoverText(43107, "<img=9> View Rewards", "View leaderboard rewards", fonts, 2, 0xff981f, false, true, 150);
        
        addHoverButton(43108, "drops/sprite", 3, 17, 17, "<img=Go back", -1, 43109, 1);
        
        addHoveredButton(43109, "drops/sprite", 4, 17, 17, 43110);
        
        addText(43111, "<img=47> Time remaining: @yel@1 days 23 hr 2 min 1 sec", fonts, 1, 0xff9b00, false, true);
        
        // The 39 slots are indexed 0 to 38. Ids 65765, 64275 and 64276 are attached but not built
        // in this method, so they must already exist when this runs.
        w.setChildCount(39);
        w.setChild(0, 43001, 0, 0);
        w.setChild(1, 43002, 267, 8);
        w.setChild(2, 43003, 255, 38);
        w.setChild(3, 43004, 12, 65);
        w.setChild(4, 43005, 182, 65);
        w.setChild(5, 43006, 236, 65);
        w.setChild(6, 43009, 8, 83);
        w.setChild(7, 43085, 413, 62);
        w.setChild(8, 43086, 413, 62);
        w.setChild(9, 43088, 465, 73);
        w.setChild(10, 65765, 416, 69);
        w.setChild(11, 43089, 413, 100);
        w.setChild(12, 43090, 413, 119);
        w.setChild(13, 43091, 413, 137);
        w.setChild(14, 43092, 413, 155);
        w.setChild(15, 43113, 413, 173);
        w.setChild(16, 43093, 412, 121);
        w.setChild(17, 43094, 413, 139);
        w.setChild(18, 43095, 412, 157);
        w.setChild(19, 43112, 412, 175);
        w.setChild(20, 43096, 413, 198);
        w.setChild(21, 43097, 413, 217);
        w.setChild(22, 43098, 413, 235);
        w.setChild(23, 43099, 413, 253);
        w.setChild(24, 43100, 413, 271);
        w.setChild(25, 43101, 413, 289);
        w.setChild(26, 43114, 413, 307);
        w.setChild(27, 43102, 412, 219);
        w.setChild(28, 43103, 412, 237);
        w.setChild(29, 43104, 412, 255);
        w.setChild(30, 43105, 412, 273);
        w.setChild(31, 43106, 412, 291);
        w.setChild(32, 43116, 412, 309);
        w.setChild(33, 43107, 13, 308);
        w.setChild(34, 43108, 7, 7);
        w.setChild(35, 43109, 7, 7);
        w.setChild(36, 64275, 490, 7);
        w.setChild(37, 64276, 490, 7);
        w.setChild(38, 43111, 139, 308);
    }
}
