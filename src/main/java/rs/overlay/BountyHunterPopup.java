/*
 * Draws an overlay near the top right of the screen with a skull sprite, wealth, target name and
 * search status, plus an optional panel of current and record counts. Render does nothing until
 * setVisible(true). Every position is an offset from one base x, which is worked out each frame
 * from the screen width and mode.
 */
package rs.overlay;

import app.loot.Client;
import rs.raster.Sprite;
import rs.table.Config;

public class BountyHunterPopup extends Popup {
    public String target;
    public String wealth;
    public String status;
    /**
     * skullIndex picks from skullIcons and must stay in 0..5, or render throws
     * ArrayIndexOutOfBoundsException.
     */
    public int skullIndex, rogueCurrent, hunterCurrent, rogueRecord, hunterRecord;
    private Sprite recordBackground = new Sprite("popups/bh record bg");
    private Sprite targetBackground = new Sprite("popups/bh target bg");
    private Sprite combatIcon = new Sprite("popups/bh combat");
    public Sprite[] skullIcons = new Sprite[6];


    public BountyHunterPopup(Client client) {
        super(client);
        for (int i = 0; i < skullIcons.length; i++) {
            skullIcons[i] = new Sprite("popups/bh skull" + i);
        }
    }

    @Override
    public void render() {
        if (!isVisible())
            return;
        // The base x keeps the layout a set distance from the right edge, 35 pixels further right
        // in resizable mode; a 765-wide fixed screen gives x 0, so the target background lands at
        // 318.
        int x = client.screenWidth - 765;
        if (Config.screenMode == Config.ScreenMode.RESIZABLE)
            x = client.screenWidth - 730;
        // Clamping stops a narrow screen from pushing the layout past the left edge.
        if (x < 0)
            x = 0;
        int bgx = x + 318;
        targetBackground.drawSprite(bgx, 6);
        skullIcons[skullIndex].drawSprite(x + 350, 16);
        // Null fields fall back to display defaults, so render works before any data has been set.
        String target = this.target == null ? "None" : this.target;
        String wealth = this.wealth == null ? "None" : this.wealth;

        String status = this.status == null ? "Searching" : this.status;
        // The dots cycle every 200 loop cycles: 0 to 49 gives one, 50 to 99 two, 100 to 149 three,
        // and 150 to 199 none. A loopCycle of 260 (remainder 60) shows "Searching..". Only a
        // status that is exactly "Searching" animates.
        if (status.equals("Searching"))
            if (client.loopCycle % 200 < 50)
                status = status + ".";
            else if (client.loopCycle % 200 >= 50 && client.loopCycle % 200 < 100)
                status = status + "..";
            else if (client.loopCycle % 200 >= 100 && client.loopCycle % 200 < 150)
                status = status + "...";
        client.regularFont.drawText("Wealth: " + wealth, x + 363, 46, 0xFFFF1F, 0x000000);
        client.regularFont.drawText("Target:", x + 458, 19, 0xFFFF1F, 0x000000);
        client.boldFont.drawText(target, x + 457, 32, 0xFFFFFF, 0x000000);
        client.regularFont.drawText(status, x + 456, 47, 0x1FFF45, 0x000000);
        // The record panel is drawn under the main box only while the config flag is on.
        if (Config.showBountyHunterStats) {
            recordBackground.drawSprite(x + 338, 56);
            combatIcon.drawSprite(x + 347, 72);
            client.regularFont.drawText("Current", x + 438, 67, 0xFFFF1F, 0x000000);
            client.regularFont.drawText("Record", x + 483, 67, 0xFFFF1F, 0x000000);
            client.regularFont.drawText("Rogue:", x + 392, 80, 0xFFFF1F, 0x000000);
            client.regularFont.drawText(rogueCurrent + "", x + 438, 80, 0xFFFF1F, 0x000000);
            client.regularFont.drawText(rogueRecord + "", x + 483, 80, 0xFFFF1F, 0x000000);
            client.regularFont.drawText("Hunter:", x + 393, 93, 0xFFFF1F, 0x000000);
            client.regularFont.drawText(hunterCurrent + "", x + 438, 93, 0xFFFF1F, 0x000000);
            client.regularFont.drawText(hunterRecord + "", x + 483, 93, 0xFFFF1F, 0x000000);
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isPersistent() {
        return false;
    }
}
