/*
 * Builds the main leaderboard menu under root widget 42150. It registers a title, one large
 * contest button with overlaid text, and four equal category buttons, then attaches them all at
 * fixed offsets. Each button is a hover/hovered pair placed at the same coordinates, with its icon
 * sprite and label drawn over it.
 */
package rs.bank;

import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.raster.Archive;

public class LeaderboardMenuInterface extends BaseInterface {

    public LeaderboardMenuInterface(Archive[] dat) {
        super(dat);
    }

    @Override
    public void build() {
        
        Widget w = getWidget(42150);
        
        addSprite(42151, "leaderboard/sprite 0");
        
        addText(42152, "Evermoor Leaderboard Contests", fonts, 2, 0xff981f, true, true);
        
        // The 340×91 contest button at (90, 54) has three centred text lines on top of it at x
        // 260, at y 60, 91 and 115.
        addHoverButton(42153, "leaderboard/button", 0, 340, 91, "View leaderboard contest of the month", -1, 42154, 1);
        
        addHoveredButton(42154, "leaderboard/button", 1, 340, 91, 42155);
        
        addText(42156, "<img=238> Contest of the Month <img=238>", fonts, 2, 0xff981f, true, true);
        
        addText(42157, "@yel@Fastest Zulrah Run", fonts, 1, 0xff981f, true, true);
        
        addText(42158, "Every month a new contest begins\\nand top players receive grand prizes!", fonts, 0, 0xff981f, true, true);
        
        // The four 107×135 category buttons sit in a row at y 178, at x 20, 140, 260 and 380, 120
        // px apart. Each label is placed 53 px right of and 5 px below its button.
        addHoverButton(42159, "leaderboard/button", 2, 107, 135, "View skilling leaderboards", -1, 42160, 1);
        
        addHoveredButton(42160, "leaderboard/button", 3, 107, 135, 42161);
        
        addSprite(42162, "leaderboard/sprite 1");
        
        addText(42163, "Skilling", fonts, 2, 0xff981f, true, true);
        
        addHoverButton(42164, "leaderboard/button", 2, 107, 135, "View bossing leaderboards", -1, 42165, 1);
        
        addHoveredButton(42165, "leaderboard/button", 3, 107, 135, 42166);
        
        addSprite(42167, "leaderboard/sprite 2");
        
        addText(42168, "Bossing", fonts, 2, 0xff981f, true, true);
        
        addHoverButton(42169, "leaderboard/button", 2, 107, 135, "View minigame leaderboards", -1, 42170, 1);
        
        addHoveredButton(42170, "leaderboard/button", 3, 107, 135, 42171);
        
        addSprite(42172, "leaderboard/sprite 3");
        
        addText(42173, "Minigames", fonts, 2, 0xff981f, true, true);
        
        addHoverButton(42174, "leaderboard/button", 2, 107, 135, "View other leaderboards", -1, 42175, 1);
        
        addHoveredButton(42175, "leaderboard/button", 3, 107, 135, 42176);
        
        addSprite(42177, "leaderboard/sprite 4");
        
        addText(42178, "Other", fonts, 2, 0xff981f, true, true);
        
        // 25 slots indexed 0 to 24. The last two attach ids 64275 and 64276, which this method
        // does not create.
        w.setChildCount(25);
        w.setChild(0, 42151, 0, 3);
        w.setChild(1, 42152, 267, 11);
        w.setChild(2, 42153, 90, 54);
        w.setChild(3, 42154, 90, 54);
        w.setChild(4, 42156, 260, 60);
        w.setChild(5, 42157, 260, 91);
        w.setChild(6, 42158, 260, 115);
        w.setChild(7, 42159, 20, 178);
        w.setChild(8, 42160, 20, 178);
        w.setChild(9, 42162, 20, 178);
        w.setChild(10, 42163, 73, 183);
        w.setChild(11, 42164, 140, 178);
        w.setChild(12, 42165, 140, 178);
        w.setChild(13, 42167, 140, 178);
        w.setChild(14, 42168, 193, 183);
        w.setChild(15, 42169, 260, 178);
        w.setChild(16, 42170, 260, 178);
        w.setChild(17, 42172, 260, 178);
        w.setChild(18, 42173, 313, 183);
        w.setChild(19, 42174, 380, 178);
        w.setChild(20, 42175, 380, 178);
        w.setChild(21, 42177, 380, 178);
        w.setChild(22, 42178, 433, 183);
        w.setChild(23, 64275, 490, 10);
        w.setChild(24, 64276, 490, 10);
    }
}
