/*
 * Draws up to three slots while the client's interface state is SLOT_VIEW, each an item sprite and
 * a shared icon sprite with quantity text. Callers fill slots through setSlot. Render loads
 * missing sprites from ItemDef the first time they are needed and places them from slotPositions.
 * Outside fixed mode, drawAmount centres them.
 */
package rs.overlay;

import app.loot.Client;
import app.loot.NameUtil;
import rs.bank.state.InterfaceState;
import rs.drops.ItemDef;
import rs.raster.Sprite;
import rs.table.Config;

public class SlotOverlay extends Popup {
    private Sprite iconSprite;
    private OverlaySlot[] slots = new OverlaySlot[3];

    // Per slot: item sprite position, then icon sprite position
    private final int[][][] slotPositions = new int[][][]{
            {{172, 116}, {328, 116}},
            {{114, 179}, {389, 179}},
            {{172, 242}, {328, 242}}
    };

    public SlotOverlay(Client client) {
        super(client);
    }

    private void drawAmount(Sprite sprite, int amount, int x, int y) {
        // Outside fixed mode the offsets centre the layout: a 1000 by 700 screen gives xOffset
        // 144, yOffset 120, and text 129 pixels below the base y.
        int xOffset = Config.screenMode == Config.ScreenMode.FIXED ? 0 : Client.screenWidth / 2 - 356;
        int yOffset = Config.screenMode == Config.ScreenMode.FIXED ? 0 : Client.screenHeight / 2 - 230;
        int amountOffset = yOffset + 9;
        // A null sprite skips both the sprite and its text; amounts below 1 draw the sprite with
        // no text.
        if (sprite == null)
            return;
        sprite.drawSprite(x + xOffset, y + yOffset);
        // Colour tiers: green from 10M, white from 100K, yellow below
        if (amount >= 10000000)
            client.smallFont.drawText(0x00FF80, NameUtil.formatQuantity(amount), y + amountOffset, x + xOffset);
        else if (amount >= 100000)
            client.smallFont.drawText(0xFFFFFF, NameUtil.formatQuantity(amount), y + amountOffset, x + xOffset);
        else if (amount >= 1)
            client.smallFont.drawText(0xFFFF00, NameUtil.formatQuantity(amount), y + amountOffset, x + xOffset);
    }

    @Override
    public void render() {
        if (client.interfaceState != InterfaceState.SLOT_VIEW)
            return;
        // The icon sprite is looked up once and shared by all three slots.
        if (iconSprite == null)
            iconSprite = ItemDef.getSprite(6643);
        for (int i = 0; i < slots.length; i++) {
            OverlaySlot slot = slots[i];
            if (slot == null)
                continue;
            if (slot.getSprite() == null)
                slot.setSprite(ItemDef.getSprite(slot.getSpriteId()));
            if (slot.getSprite() != null) {
                Sprite sprite = slot.getSprite();
                // The frame is passed as the item sprite's amount, with frame 1 turned into 0 so
                // that, like 0, it draws no number.
                int id = slot.getFrame() == 1 ? 0 : slot.getFrame();
                drawAmount(sprite, id, slotPositions[i][0][0], slotPositions[i][0][1]);
            }
            drawAmount(iconSprite, slot.getAmount(), slotPositions[i][1][0], slotPositions[i][1][1]);
        }
    }

    /**
     * icon becomes the sprite id, icon2 the frame and text the amount. x must be 0 to 2 and
     * replaces any earlier slot there, dropping its cached sprite.
     */
    public void setSlot(int x, int icon, int icon2, int text) {
        slots[x] = new OverlaySlot(icon, text, icon2);
    }

    @Override
    public boolean isPersistent() {
        return false;
    }
}
