/*
 * Defines the inbox's widgets once, in build, and keeps the shared pieces static. Those pieces are
 * the sprites, a layout tree over the message list for rows placed later, and the message list and
 * claim panel helpers. The root's child table is written directly: the title and the list, then
 * every claim panel widget at its position, each starting hidden.
 */
package rs.widget.bank.inbox;

import rs.raster.Archive;
import rs.raster.Sprite;
import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.ui.layout.WidgetTree;

/**
 * The inbox (32020): the message list (32023, rows from 32026, four ids a row) and, beside it, the
 * claim panel (32166-32188) that InboxScript shows, hides and switches (ClaimPanel): its title,
 * the rewards label and grid, the status line, the timer, the claim button and the claimed mark.
 */
public class InboxInterface extends BaseInterface {

    /**
     * Set by build and null until then; it writes only the list widget's children, not the root's.
     */
    public static WidgetTree container;
    public static int panelHeight = 265;
    public static Sprite backgroundSprite, activeBackgroundSprite, dividerSprite, activeDividerSprite;
    private static final MessageList messageList = new MessageList();
    private static final ClaimPanel claimPanel = new ClaimPanel();

    public InboxInterface(Archive[] fonts) {
        super(fonts);
    }

    public static MessageList getMessageList() {
        return messageList;
    }

    public static ClaimPanel getClaimPanel() {
        return claimPanel;
    }

    @Override
    public void build() {
        backgroundSprite = sprite("pos/button", 1);
        activeBackgroundSprite = sprite("pos/button", 2);
        dividerSprite = sprite("pos/button", 3);
        activeDividerSprite = sprite("pos/button", 4);
        Widget root = addInterface(32020);
        addText(32021, "Inbox", fonts, 2, 0xFF981F, false, true);
        Widget list = addInterface(32023);
        list.width = 180;
        list.height = 265;
        list.scrollMax = 265;
        container = new WidgetTree(list);
        // Every panel id first becomes an empty text, so ids with no content of their own, such as
        // 32176 and 32184, still exist. The widgets defined after the loop are the last
        // definitions of their ids.
        for (int id = 32166; id <= 32188; id++) {
            addText(id, "", fonts, 0, 0xFF981F, false, true);
        }
        addText(32166, "Claim your rewards", fonts, 2, 0xFF981F, false, true);
        addText(32167, "Rewards:", fonts, 1, 0xFF981F, false, true);
        Widget rewards = addItemContainer(32170, false);
        rewards.width = 4;
        rewards.height = 2;
        rewards.itemPaddingX = 8;
        rewards.itemPaddingY = 4;
        addHoverButton(32178, "pos/button", 3, 75, 45, "Claim", -1, -1, 1);
        addText(32181, "Claim", fonts, 1, 0xFF981F, true, true).width = 75;
        addText(32188, "@gre@Claimed", fonts, 1, 0xFF981F, false, true);
        // Each row is a widget id, x and y on the root. Row i goes in child slot 2 + i, so the
        // root ends with 13 children, every panel one hidden.
        int[][] panel = {{32166, 210, 10}, {32167, 210, 40}, {32170, 210, 58}, {32176, 210, 136}, {32177, 210, 152},
                {32178, 210, 170}, {32181, 210, 184}, {32184, 300, 152}, {32168, 210, 224}, {32169, 210, 240},
                {32188, 300, 184}};
        root.setChildCount(2 + panel.length);
        root.setChild(0, 32021, 10, 10);
        root.setChild(1, 32023, 10, 40);
        for (int i = 0; i < panel.length; i++) {
            root.setChild(2 + i, panel[i][0], panel[i][1], panel[i][2]);
            Widget.forId(panel[i][0]).hidden = true;
        }
    }
}
