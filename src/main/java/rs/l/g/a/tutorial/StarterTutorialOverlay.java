/*
 * Draws blinking hint sprites for the starter tutorial and rewrites tutorial text widgets, chosen
 * by the current step and the open tab. It starts in the STARTER_TUTORIAL phase at step 1.
 * setPhase restarts at step 1, setPhaseAndStep sets both, and resetTutorial switches to NONE. Only
 * STARTER_TUTORIAL draws anything, and only steps 2 to 5 have hints, so step 1 shows nothing.
 */
package rs.l.g.a.tutorial;

import app.loot.Client;
import rs.raster.Sprite;
import rs.overlay2.LayerPriority;
import rs.overlay2.OverlayBase;
import rs.ui.Widget;

public class StarterTutorialOverlay extends OverlayBase {
    private TutorialPhase phase;
    private int step;

    public StarterTutorialOverlay() {
        setLayer(LayerPriority.OVERLAY);
        this.phase = TutorialPhase.STARTER_TUTORIAL;
        this.step = 1;
    }

    private void showHint() {
        // Hints and text updates happen only while loopCycle % 20 is below 10, so they show for 10
        // cycles and hide for 10.
        if (Client.loopCycle % 20 < 10) {
            int activeInterface = Client.currentTab;
            Sprite clickNext = client.clickNextSprite;
            Sprite helpArrow = client.helpArrowSprite;
            Sprite clickHint = client.clickHintSprite;
            switch (step) {
                case 2:
                    // With tab 2 open the text changes, and a click hint appears unless widget
                    // 44101 is scrolled past 15; otherwise an arrow is drawn at (595, 205).
                    if (activeInterface == 2) {
                        Widget.interfaceCache[4890].text = "It looks like you have some default \"Favorite\" achievements!";
                        Widget.interfaceCache[4891].text = "Check out the first recommendation: @mag@Shell Cracker I";
                        if (Widget.interfaceCache[44101].scrollY > 15) return;
                        clickNext.drawSprite(555, 277);
                    } else {
                        helpArrow.drawSprite(428 + 167, 205);
                    }
                    break;
                case 3:
                    // Both branches rewrite the same three widgets, 4896 to 4898, so the text
                    // follows the open tab on every visible cycle.
                    if (activeInterface == 6) {
                        Widget.interfaceCache[4896].text = "Now click the <img=9> spell icon to view the money activities!";
                        Widget.interfaceCache[4897].text = "These @red@daily tasks@bla@ can earn you some @red@great cash!";
                        Widget.interfaceCache[4898].text = "There are @or2@easy, @or3@medium, @bla@and @dre@hard@bla@ difficulties";
                        clickHint.drawSprite(520 + 33, 240 + 27);
                    } else {
                        Widget.interfaceCache[4896].text = "This one requires you to kill rock crabs.. Sounds like a great start!";
                        Widget.interfaceCache[4897].text = "Rock crabs also happen to be a @red@Money making activity@bla@, so let's open";
                        Widget.interfaceCache[4898].text = "up our spell book to get started on that.";
                        helpArrow.drawSprite(728, 205);
                    }
                    break;
                case 4:
                    // Step 4 hides its hint while interface 64272 is open.
                    if (Client.openInterfaceId == 64272) return;
                    clickHint.drawSprite(260, 76);
                    break;
                case 5:
                    if (activeInterface == 3) {
                        Widget book = Widget.interfaceCache[3214];
                        int x = 0;
                        int y = 0;
                        // Walks the item grid four columns wide, 40 pixels per column and 36 per
                        // row, and marks the first slot holding item 296. Index 5, for example, is
                        // column 1, row 1, drawn at 570 + drawOffsetX, 251. If no slot holds the
                        // item, nothing is drawn.
                        for (int i = 0; i < book.inventoryItemIds.length; i++) {
                            if (book.inventoryItemIds[i] == 296) {
                                clickHint.drawSprite(530 + (x * 40) + book.drawOffsetX, 215 + (y * 36));
                                break;
                            }
                            x++;
                            if (x >= 4) {
                                y++;
                                x = 0;
                            }
                        }
                    } else {
                        helpArrow.drawSprite(428 + 200, 205);
                    }
                    break;
            }
        }
    }

    @Override
    public void render() {
        if (this.phase == TutorialPhase.NONE) return;
        if (this.phase == TutorialPhase.STARTER_TUTORIAL) {
            showHint();
        }
    }

    public void setPhase(TutorialPhase phase) {
        setPhaseAndStep(phase, 1);
    }

    public void setPhaseAndStep(TutorialPhase phase, int step) {
        this.phase = phase;
        this.step = step;
    }

    public void resetTutorial() {
        this.phase = TutorialPhase.NONE;
        this.step = 1;
    }
}
