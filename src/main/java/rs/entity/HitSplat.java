/*
 * Holds one hit mark (its type, amount, icon index, lifetime and fade) and paints it in one of two
 * styles. draw paints a fixed marker sprite chosen by type, an optional icon and the amount with a
 * shadow. drawHealth paints a bar sized to the number of digits and moves its own animation on
 * each call, lifting the splat and lowering its alpha as expiry nears. HitSplatManager sets
 * expiry, fill and offsetX when a splat takes a slot. Two type and amount pairs show a text label
 * in place of the number.
 */
package rs.entity;

import app.loot.Client;
import rs.table.Config;
import rs.raster.PopupImages;
import rs.raster.Sprite;
import rs.frame.FrameRenderer;

public class HitSplat {
    private int type;
    private int amount;
    /**
     * Index into client.hitIcons; 255 means no icon is drawn.
     */
    private int iconIndex;

    /**
     * Used by drawHealth as a vertical offset added to y; it counts down from 0 to -15.
     */
    private int offsetX;
    /**
     * Cycle number after which the manager may reuse this splat's slot; it is set 70 cycles after
     * the add.
     */
    private int expiry;

    private int extra;
    /**
     * Alpha used by drawHealth; a new splat starts at 230 and loses 5 per call near expiry, and
     * the field may go below 0.
     */
    private int fill;

    /**
     * Centres the string on x by shifting it left by half its pixel width; the font call takes y
     * before x.
     */
    private void drawText(Client client, int color, String string, int y, int x) {
        Client.smallFont.drawText(color, string, y, x - Client.smallFont.getTextWidth(string) / 2);
    }

    /**
     * Paired with type 3 and type 6 respectively, these amounts make a splat show a text label
     * instead of its number.
     */
    public final static int ICON_ID_3 = 65535;
    public final static int ICON_ID_6 = 65534;
    private static final String TEXT_NEG69 = "-69";
    private static final String TEXT_BOO = "BOO";

    /**
     * Same test as hasSkullIcon or hasPrayerIcon, usable without an instance.
     */
    public static boolean isIconShown(int type, int amount) {
        return (type == 3 && amount == ICON_ID_3) || (type == 6 && amount == ICON_ID_6);
    }

    private boolean hasSkullIcon() {
        return type == 3 && amount == ICON_ID_3;
    }

    private boolean hasPrayerIcon() {
        return type == 6 && amount == ICON_ID_6;
    }

    /**
     * Returns the label for either special type and amount pair, or null, in which case callers
     * draw the amount as a number.
     */
    private String getLabel() {
        return hasSkullIcon() ? TEXT_BOO : hasPrayerIcon() ? TEXT_NEG69 : null;
    }

    public HitSplat(int type, int amount, int iconIndex) {
        this.type = type;
        this.amount = amount;
        this.iconIndex = iconIndex;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    /**
     * A negative x returns at once. size moves the anchor: 1 raises it 20 px, 2 moves it 15 left
     * and 10 up, 3 moves it 15 right and 10 up, and any other value leaves x and y as given.
     */
    public void draw(Client client, Mob actor, int size, int x, int y) {
        if (x <= -1)
            return;

        if (size == 1)
            y -= 20;

        if (size == 2) {
            x -= 15;
            y -= 10;
        }

        if (size == 3) {
            x += 15;
            y -= 10;
        }

        // A zero amount always uses hitMarks[0], whatever the type.
        Sprite sprite = amount == 0 ? client.hitMarks[0] : null;
        if (amount == 0) {
            sprite.drawSprite(x - 12, y - 12);
        } else {
            switch (type) {
                case 1:
                    // Type 1 uses type7HitMark for the NPC with npcId 3329 and hitMarks[1] for
                    // every other mob.
                    if (actor instanceof Npc && ((Npc) actor)
                            .def.npcId == 3329) {
                        client.type7HitMark.drawSprite(x - 12, y - 12);
                    } else {
                        client.hitMarks[type].drawSprite(x - 12, y - 12);
                    }
                    break;
                case 2:
                    client.hitMarks[2].drawSprite(x - 11, y - 12);
                    break;
                case 3:
                    client.type3HitMark.drawSprite(x - 11, y - 12);
                    break;

                case 8:
                    PopupImages.poise.drawSprite(x - 11, y - 12);
                    break;
                case 4:
                    client.type4HitMark.drawSprite(x - 11, y - 12);
                    break;
                case 6:
                    client.type6HitMark.drawSprite(x - 12, y - 12);
                    break;
                case 7:
                    client.type7HitMark.drawSprite(x - 12, y - 12);
                    break;
                // Any other type, 0 and 5 included, indexes hitMarks directly, so type must be a
                // valid index into that array.
                default:
                    sprite = client.hitMarks[type];
                    sprite.drawSprite(x - 12, y - 12);
                    break;
            }
        }

        // The icon needs the setting on, a real icon index and a positive amount. Sizes 0 and 1
        // share one position, size 2 goes further left, and any other size sits lower; alpha is
        // fixed at 200.
        if (Config.showHitIcons && iconIndex != 255 && amount > 0) {
            if (size == 0) {
                sprite = client.hitIcons[iconIndex];
                sprite.drawWithAlpha(x - 3, y - 8, 200);
            } else if (size == 1) {
                sprite = client.hitIcons[iconIndex];
                sprite.drawWithAlpha(x - 3, y - 8, 200);
            } else if (size == 2) {
                sprite = client.hitIcons[iconIndex];
                sprite.drawWithAlpha(x - 26, y - 13, 200);
            } else {
                sprite = client.hitIcons[iconIndex];
                sprite.drawWithAlpha(x - 3, y - 13, 200);
            }
        }

        String label = getLabel();

        // Each text is drawn twice, first black one pixel lower and to the right, then white,
        // which gives a shadow under the white text.
        if (label != null) {
            drawText(client, 0, label, y + 4, x);
            drawText(client, 16777215, label, y + 3, x - 1);
        } else {
            Client.smallFont.drawNumber(0, amount, y + 4, x);
            Client.smallFont.drawNumber(16777215, amount, y + 3, x - 1);
        }
    }

    public int getFill() {
        return fill;
    }

    public void setFill(int fill) {
        this.fill = fill;
    }

    /**
     * hitsplatTypeCount pushes each splat 20 px lower than the one before. While no dialog is
     * open, each call also animates the splat: on every fifth loopCycle offsetX drops by one until
     * it reaches -15, and once loopCycle passes expiry - 40, fill drops by 5. From 230, the bar
     * fades out after 46 such calls.
     */
    public void drawHealth(Client client, Mob actor, int hitsplatTypeCount, int x, int y) {
        final String label = getLabel();
        y += hitsplatTypeCount * 20;

        if (!FrameRenderer.isDialogOpen()) {
            if (Client.loopCycle % 5 == 0 && offsetX > -15) {
                offsetX--;
            }
            if (expiry - 40 < Client.loopCycle)
                fill -= 5;
        }
        // A local copy is clamped at 0 for alpha, so a negative field value never reaches the
        // sprites.
        int fill = this.fill;


        // count is the digit count capped at 3: 7 gives 1, 42 gives 2, and 100 or more gives 3.
        int count = amount >= 10 && amount < 100 ? 2 : 1;
        if (amount >= 100) {
            count = 3;
        }
        if(fill <0){
            fill =0;
        }

        // Zero or negative amounts draw only the block bar, with no icon or number.
        if (amount <= 0) {
            client.blockHitBar.drawWithAlpha(x - 12, y - 14 + offsetX, fill);
            return;
        }

        Sprite left = null;
        Sprite middle = null;
        Sprite right = null;

        // The bar starts further right the fewer digits there are: 8, 4 or 1 px for 1, 2 or 3
        // digits.
        int offsetLeft;
        switch (count) {
            case 3:
                offsetLeft = 1;
                break;
            case 2:
                offsetLeft = 4;
                break;
            case 1:
                offsetLeft = 8;
                break;
            default:
                offsetLeft = 0;
                break;
        }

        // Types 5 and other unlisted types have no bar parts, so nothing is drawn for them.
        switch (this.type) {

            // Most types use three consecutive hitBarParts entries as left, middle and right; type
            // 7 takes 16 as left and 15 as middle.
            case 0:
            case 1:
                left = client.hitBarParts[0];
                middle = client.hitBarParts[1];
                right = client.hitBarParts[2];
                break;
            case 2:
                left = client.hitBarParts[6];
                middle = client.hitBarParts[7];
                right = client.hitBarParts[8];
                break;
            case 3:
                left = client.hitBarParts[9];
                middle = client.hitBarParts[10];
                right = client.hitBarParts[11];
                break;
            case 4:
                left = client.hitBarParts[12];
                middle = client.hitBarParts[13];
                right = client.hitBarParts[14];
                break;
            case 8:
                left = client.hitBarParts[18];
                middle = client.hitBarParts[19];
                right = client.hitBarParts[20];
                break;
            case 6:
                left = client.hitBarParts[3];
                middle = client.hitBarParts[4];
                right = client.hitBarParts[5];
                break;
            case 7:
                left = client.hitBarParts[16];
                middle = client.hitBarParts[15];
                right = client.hitBarParts[17];
                break;
            default:
                return;
        }

        // The icon sits 34 px left of the bar's start and fades with the same alpha.
        if (this.iconIndex != 255) {
            Sprite s = client.hitIcons[this.iconIndex];
            s.drawWithAlpha(x - 34 + offsetLeft, y - 14 + offsetX, fill);
        }

        left.drawWithAlpha(x - 12 + offsetLeft, y - 12 + offsetX, fill);
        offsetLeft += 4;


        // The middle part repeats twice per digit, 4 px apart. For 42 the count is 2, so left sits
        // at offset 4, four middles at 8, 12, 16 and 20, and right at 24.
        for (int point = 0; point < 2 * count; ++point) {
            middle.drawWithAlpha(x - 12 + offsetLeft, y - 12 + offsetX, fill);
            offsetLeft += 4;
        }

        right.drawWithAlpha(x - 12 + offsetLeft, y - 12 + offsetX, fill);


        // The number shows only while fill is above 100, so it disappears before the bar finishes
        // fading. Type 0 draws it 30 px lower than the other types.
        if (fill > 100) {
            int l = y + (this.type == 0 ? 32 : 2) + offsetX;

            if (label != null) {
                drawText(client, 16777215, label, l + 2, x + 2 + 2);
            } else {
                Client.smallFont.drawNumber(16777215, amount, l + 2, x + 2 + 2);
            }
        }
    }

    public int getIconIndex() {
        return iconIndex;
    }

    public void setIconIndex(int iconIndex) {
        this.iconIndex = iconIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public int getExpiry() {
        return expiry;
    }

    public void setExpiry(int expiry) {
        this.expiry = expiry;
    }
}
