package rs.widget.bank.inbox;

import rs.raster.Archive;
import rs.raster.Sprite;
import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.ui.layout.WidgetTree;

/**
 * The inbox (32020): the message list (32023, rows from 32026, four ids a row) and the claim
 * panel (32166-32188) that InboxScript fills.
 */
public class InboxInterface extends BaseInterface {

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
        backgroundSprite = sprite("inbox/row", 0);
        activeBackgroundSprite = sprite("inbox/row", 1);
        dividerSprite = sprite("inbox/divider", 0);
        activeDividerSprite = sprite("inbox/divider", 1);
        Widget root = addInterface(32020);
        root.setChildCount(2);
        root.setChild(0, 32021, 10, 10);
        root.setChild(1, 32023, 10, 40);
        addText(32021, "Inbox", fonts, 2, 0xFF981F, false, true);
        Widget list = addInterface(32023);
        list.width = 180;
        list.height = 265;
        list.scrollMax = 265;
        container = new WidgetTree(list);
        for (int id = 32166; id <= 32188; id++) {
            addText(id, "", fonts, 0, 0xFF981F, false, true);
        }
    }
}
