/*
 * Draws a text label over each collected ground item near the local player, in the layer after the
 * world and before widgets. Each render clears the per-tile stack counts and then walks the
 * plugin's collected items. It skips items out of range, in region 12342, without a definition,
 * hidden by the loot-type flags or not projectable to the canvas. Labels on the same tile are
 * lifted 12 pixels per earlier label. The text combines a rarity colour tag, the name, a formatted
 * quantity and an optional rune coin value, styled by loot type. Archive.alpha is a shared static
 * that each label may lower and then restores.
 */
package rs.plugins.grounditems;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import app.loot.Client;
import app.loot.LootTypes;
import app.loot.NameUtil;
import rs.drops.DropRarities;
import rs.drops.ItemDef;
import rs.drops.ItemPrices;
import rs.raster.Archive;
import rs.overlay2.LayerPriority;
import rs.overlay2.OverlayBase;
import rs.runelite.api.LocalPoint;
import rs.runelite.api.Perspective;
import rs.runelite.api.ScreenPoint;
import rs.runelite.api.Position;
import rs.table.Config;

import rx.awt.Color;

public class GroundItemsOverlay extends OverlayBase{
    /**
     * This is compared, inclusively, against LocalPoint.distanceTo, so it is in that method's
     * units.
     */
    private static final int MAX_DISTANCE = 2500;

    /**
     * This maps each tile to the number of labels already placed there this frame.
     */
    private final Map<Position, Integer> stackCounts = new HashMap<>();
    private final GroundItemsPlugin itemManager;
    private final GroundItemsConfig config;
    @Inject
    public GroundItemsOverlay(GroundItemsPlugin itemManager, GroundItemsConfig config)
    {
        this.itemManager = itemManager;
        this.config = config;
        setLayer(LayerPriority.AFTER_WORLD_BEFORE_WIDGETS);
    }

    @Override
    public void render()
    {
        if(Client.localPlayer == null) {
            return;
        }
        // Clearing comes before the player-position check, so counts from the previous frame never
        // carry over even when the frame draws nothing.
        stackCounts.clear();
        LocalPoint playerPos = LocalPoint.fromWorld(Client.localPlayer.getWorldPoint());
        if (playerPos == null) {
            return;
        }else{
            for (GroundItem item : itemManager.getCollectedGroundItems().values()) {


                // Items with no location, or in region 12342, are never labelled.
                if (item == null || item.getLocation() == null || item.getLocation().getRegionId() == 12342) {
                    continue;
                }

                Position location = item.getLocation();
                LocalPoint worldPoint = LocalPoint.fromWorld(location);
                if (worldPoint == null) {
                    continue;
                }

                int distance = playerPos.distanceTo(worldPoint);
                boolean isWithinDistance = distance <= MAX_DISTANCE;
                if (isWithinDistance) {
                    ItemDef itemComposition = ItemDef.forId(item.getItemId());
                    if (itemComposition == null ||
                    		itemComposition.name == null) {
                        continue;
                    }

                    // Values 0 to 3 pick a drawing branch in the switch below; any other value
                    // matches no case, so nothing is drawn for it.
                    short lootType = LootTypes.of(itemComposition);

                    // The empty branch lets highlighted items bypass both hide flags.
                    if (item.isHighlighted()) {
                    }
                    else if(lootType == 1 && Config.hideRarityLoot) {
                        continue;
                    } else if (lootType == 0 && Config.hidePlainLoot) {
                        continue;
                    }

                    // The first item on a tile gets 0 and each later one gets one more. For
                    // example, the third item gets 2, which lifts it 24 pixels plus the 2
                    // subtracted at drawing, 26 in all.
                    int stackHeight = stackCounts.compute(item.getLocation(), (k, v)->v==null?0:++v);

                    int id = item.getId();
                    int quantity = item.getQuantity();

                    // A null result means the label has no canvas position, and the item is
                    // skipped.
                    final ScreenPoint textX = Perspective.getCanvasTextLocation(graphics(), worldPoint, item.getName(), 40);
                    if (textX == null){
                        continue;
                    }
                    int textXx = textX.getX();
                    int textXy = textX.getY() - 12*stackHeight;

                    String quantityStr;
                    DropRarities.Rarity rarity;
                    // Highlighted items always take the SPECIAL rarity, which selects their colour
                    // tag and colour.
                    if(item.isHighlighted())
                        rarity = DropRarities.Rarity.SPECIAL;
                    else
                        rarity = DropRarities.rarityOf(itemComposition.id, itemComposition);

                    // Each later step overwrites the string. For example, 500 stays "500", 5000
                    // goes through Client.formatNumber, and 150000 through
                    // NameUtil.formatQuantity. Item id 20693 switches to formatQuantity from 1000
                    // up.
                    if (quantity >= 100000) {
                        quantityStr = NameUtil.formatQuantity(quantity);
                    } else {
                        quantityStr = quantity + "";
                    }

                    if (quantity >= 1000 && quantity <= 99999)
                        quantityStr = Client.formatNumber(quantity) + "";


                    if (quantity >= 100000 || ((id == 20693) && quantity >= 1000)) {
                        quantityStr = NameUtil.formatQuantity(quantity) + "";
                    }


                    if (quantity >= 10000000 || ((id == 20693) && quantity >= 10000)) {
                        quantityStr = NameUtil.formatQuantity(quantity) + "";
                    }

                    String rcValueText = "";

                    if(GroundItemsPlugin.showRcValue){
                        // If the item has no price and has a positive notedLinkId, the linked
                        // item's price is used. Nothing is appended when the price is still 0.
                        int rcPrice = ItemPrices.getPrice(itemComposition.id);
                        if(itemComposition.notedLinkId > 0 && rcPrice == 0) {
                            rcPrice = ItemPrices.getPrice(itemComposition.notedLinkId);
                        }
                        if(rcPrice > 0){
                            // rcPrice * quantity is computed as a double so large stacks do not
                            // overflow.
                            rcValueText = " (<img=36>"+Client.formatNumber((double) rcPrice * quantity) + ")";
                        }
                    }
                    String txt = GroundItemsPlugin.colorTag(rarity) + itemComposition.name;
                    // Color.getAlpha runs 0 to 255, so an alpha of 125 becomes 126. An opaque or
                    // missing colour leaves Archive.alpha at 256, the value restored after each
                    // item.
                    Color color = GroundItemsPlugin.rarityColors.get(rarity);
                    // Archive.alpha is a shared static, so it is set per item and reset to 256
                    // after drawing.
                    if(color != null && color.getAlpha() < 255)
                        Archive.alpha = color.getAlpha() + 1;

                    Archive font;
                    String quantityText = " x (" + quantityStr + ")";
                    String name;

                    // Every branch draws in white (16777215 is 0xFFFFFF) from the small font. Case
                    // 0 adds only the quantity. Cases 1 and 2 add a rarity shadow tag and the rune
                    // coin value. Case 3 uses the bare name with image 6 and the rune coin value.
                    switch (lootType) {
                        case 0:
                            font = Client.smallFont;

                            name = txt;
                            name += (quantity > 1 ? quantityText : "");


                            font.drawCenteredText(name, textXx, textXy - stackHeight, 16777215, 1);
                            break;
                        case 1:
                        case 2:
                            font = Client.smallFont;

                            name = txt;
                            String quantitySuffix = "";

                            // The rarity shadow tag is added only for quantities up to 99999, but
                            // the closing shad tag is appended for every quantity above 1.
                            if (quantity > 1){
                                quantitySuffix += (quantity <= 99999 ? GroundItemsPlugin.shadowTags.get(rarity) :
                                        "") + "</shad>" + quantityText;
                            }
                            name += quantitySuffix;
                            name += rcValueText;
                            font.drawCenteredText(name, textXx, textXy - stackHeight, 16777215, 1);
                            break;
                        case 3:
                            font = Client.smallFont;

                            name = itemComposition.name;
                            name += (quantity > 1 ? quantityText + " " : "") + "<img=6>";
                            name += rcValueText;

                            font.drawCenteredText(name, textXx, textXy - stackHeight, 16777215, 1);
                            break;
                    }
                    // No continue follows the alpha assignment, so every item that lowered
                    // Archive.alpha reaches this reset before the next item.
                    Archive.alpha = 256; // set to opaque again
                }
            }
        }
    }
}
