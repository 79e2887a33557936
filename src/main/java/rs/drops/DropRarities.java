/*
 * Gives items a drop rarity and uses it to colour interface text and to place marker objects on
 * ground tiles. loadRarities fills the shared rarities map from a YAML file that maps rarity names
 * to item ids or name fragments. It then rates every other item by name match, price threshold or
 * item flags. rarityOf and hasRarityOverride read that map and resolve template-799 notes to their
 * linked id, and rarityOf answers COMMON for any id missing from it. applyRarityPrefix prefixes
 * colour tags to widget text, and updateTileDrops picks the highest marker for a tile's items and
 * posts a RareDrop event when it places or changes one.
 */
package rs.drops;

import gnu.trove.map.hash.TIntObjectHashMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

import app.loot.Client;
import app.loot.NodeDeque;
import rs.ui.Widget;
import rs.runelite.events.RareDrop;
import rs.entity.GraphicEntity;
import rs.table.Config;
import rs.util.AppPaths;
import rs.avatar.GameWorld;
import rs.data.items.SpecialItems;

import rx.awt.Color;

public class DropRarities {

    /**
     * Item id to rarity. It holds the explicit ids from the YAML file plus the items rated by
     * name, price or flags in the second pass of loadRarities.
     */
    public static final TIntObjectHashMap<Rarity> rarities = new TIntObjectHashMap<>();
    /**
     * Maps each enum constant's name to the constant, filled for all constants by the static block
     * below.
     */
    public static final Map<String, Rarity> rarityByName = new HashMap<>();
    /**
     * Rarity to the name fragments listed for it in the YAML file. An item whose lower-cased name
     * contains a fragment gets that rarity.
     */
    public static final Map<Rarity, ArrayList<String>> namesByRarity = new HashMap<>();

    /**
     * Per-rarity switches read by updateTileDrops. A rarity whose switch is off yields marker id
     * 0, which means no marker. SPECIAL starts switched off.
     */
    public static boolean showUncommon = true;
    public static boolean showRare = true;
    public static boolean showLegendary = true;
    public static boolean showExotic = true;
    public static boolean showSpecial = false;

    static {
        for (Rarity r : Rarity.values())
            rarityByName.put(r.name(), r);

    }

    /**
     * Will return the rarity with the corresponding itemid.
     * Noted items are looked up by their unnoted id.
     */
    public static Rarity rarityOf(int id, ItemDef item) {
        // Only a noted item whose noteTemplateId is 799 is swapped for notedLinkId, so such a note
        // shares its base item's rarity. With a null item the id is used as given.
        if (item != null)
            if (item.isNoted())
                if (item.noteTemplateId == 799)
                    id = item.notedLinkId;

        // Missing ids fall back to COMMON rather than null.
        if (!rarities.containsKey(id))
            return Rarity.COMMON;

        return rarities.get(id);
    }


    public static void loadRarities() throws FileNotFoundException {
        // When this flag is set, nothing is loaded and the map keeps whatever it already holds.
        if (GameWorld.rarityFileDisabled) return;
        // Reads <base directory>/configs/rarities.yaml. If the file is absent the method returns
        // quietly instead of throwing.
        File file = new File(AppPaths.getBaseDirectory() + File.separator + "configs" + File.separator + "rarities.yaml");
        if (!file.exists())
            return;

        FileInputStream inputStream = new FileInputStream(file);
        Yaml yaml = new Yaml();
        // Expects a top-level mapping whose keys are rarity names in any case and whose values are
        // lists mixing integer item ids and string name fragments. The keys are upper-cased for
        // Rarity.valueOf, which throws on an unknown name.
        Map map = (Map) yaml.load(inputStream);
        for (Object t : map.keySet()) {
            Rarity rarity = Rarity.valueOf(((String) t).toUpperCase());
            // Each key starts a fresh fragment list. If two keys differ only in case, the later
            // key's fragments replace the earlier ones, while the ids from both stay in the map.
            namesByRarity.put(rarity, new ArrayList<>());
            ArrayList<Object> entries = (ArrayList) map.get(t);
            for (Object entry : entries) {
                // Strings are kept as name fragments. Anything else is cast to Integer and stored
                // as an explicit id, which the pass below never overwrites.
                if (entry instanceof String) {
                    namesByRarity.get(rarity).add((String) entry);
                } else
                    rarities.put((Integer) entry, rarity);
            }
        }

        // Second pass over every item definition. It rates items that have a name, are not
        // template-799 notes (those resolve through their linked id at lookup) and got no explicit
        // id.
        for (int i = 0; i < ItemDef.itemCount; i++) {
            ItemDef def = ItemDef.forId(i);
            if (def == null || def.name == null) continue;
            if (def.isNoted() && def.noteTemplateId == 799) continue;
            if (rarities.containsKey(i)) continue;
            // The price is taken before name matching, but it is used only when no fragment
            // matches.
            int value = ItemPrices.getPrice(i);
            Rarity rarity = null;
            String name = def.name;
            // Checks every fragment of every rarity in enum order and keeps the last match. An
            // item matching both a RARE and an EXOTIC fragment ends up EXOTIC.
            if (name != null)
                for (Rarity r2 : Rarity.values())
                    if (namesByRarity.get(r2) != null)
                        for (String match : namesByRarity.get(r2))
                            if (def.name.toLowerCase().contains(match.toLowerCase()))
                                rarity = r2;
            // Price rules apply only without a name match. Constants with minValue 0 are skipped,
            // and the enum order together with >= keeps the highest threshold reached. For
            // example, a price of 1500 passes UNCOMMON (10), RARE (100) and LEGENDARY (1000) but
            // not EXOTIC (5000), which gives LEGENDARY.
            if (rarity == null)
                for (Rarity r : Rarity.values())
                    if (r.minValue > 0)
                        if (value >= r.minValue)
                            rarity = r;
            // Flags are used only when neither name nor price decided. The exotic flag is checked
            // last, so it beats both legendary rules.
            if (rarity == null) {
                if (def.legendaryTier > 0)
                    rarity = Rarity.LEGENDARY;
                if (def.actions != null && def.actions[2] != null)
                    if (def.actions[2].equalsIgnoreCase("Switch-legendary"))
                        rarity = Rarity.LEGENDARY;
                if (def.exotic)
                    rarity = Rarity.EXOTIC;
            }
            // Items still undecided get no entry and read as COMMON.
            if (rarity != null)
                rarities.put(i, rarity);
        }
    }

    public static void applyRarityPrefix(int interfaceId, String string) {
        if (!Config.rarityTextColors)
            return;

        // First range: every fifth id from 47117 (47117, 47122, … 47327) is a text widget, and the
        // item id is read from the widget just before it.
        if (interfaceId >= 47117 && interfaceId <= 47329) {
            if ((interfaceId - 47117) % 5 == 0) {
                if (Widget.interfaceCache[interfaceId - 1] == null)
                    return;

                int itemId = Widget.interfaceCache[interfaceId - 1].itemId;
                ItemDef def = ItemDef.forId(itemId);
                if (def.isNoted())
                    if (def.noteTemplateId == 799)
                        itemId = def.notedLinkId;

                if (!rarities.containsKey(itemId))
                    return;

                // If the text holds a literal backslash-n, the tag is also inserted after each
                // "-\n", so the text after the break is coloured too. The tag is then put in front
                // of the whole text.
                if (Widget.interfaceCache[interfaceId].text.contains("\\n"))
                    Widget.interfaceCache[interfaceId].text = Widget.interfaceCache[interfaceId].text.replace("-\\n", "-\\n" + rarities.get(itemId).colorTag);
                Widget.interfaceCache[interfaceId].text = rarities.get(itemId).colorTag + Widget.interfaceCache[interfaceId].text;
            }
        }

        // Second range: every eighth id from 25132 (25132, 25140, … 25380), with the same
        // item-before-text layout.
        if (interfaceId >= 25132 && interfaceId <= 25382) {
            if ((interfaceId - 25132) % 8 == 0) {
                if (Widget.interfaceCache[interfaceId - 1] == null)
                    return;

                int itemId = Widget.interfaceCache[interfaceId - 1].itemId;
                ItemDef def = ItemDef.forId(itemId);
                if (def.isNoted())
                    if (def.noteTemplateId == 799)
                        itemId = def.notedLinkId;

                // For an item with no stored rarity, @gre@ is swapped for @whi@. A rated item
                // instead has @gre@ removed before its own tag is prefixed.
                if (!rarities.containsKey(itemId)) {
                    Widget.interfaceCache[interfaceId].text = Widget.interfaceCache[interfaceId].text.replace("@gre@", "@whi@");
                    return;
                }
                Widget.interfaceCache[interfaceId].text = Widget.interfaceCache[interfaceId].text.replace("@gre@", "");
                Widget.interfaceCache[interfaceId].text = rarities.get(itemId).colorTag + Widget.interfaceCache[interfaceId].text;
            }
        }
    }

    public static void updateTileDrops(Client client, int localX, int localY) {
        if (!Config.rarityGroundMarkers)
            return;

        // Ground items on the tile at the current plane. A null list means the tile holds no
        // items.
        NodeDeque tileItems = client.groundItems[Client.plane][localX][localY];

        // Id of the object already on the tile. Comparing it with the marker ids decides whether
        // to add, swap or remove a marker.
        int currentId = client.scene.getObjectId(Client.plane, localX, localY);

        // A tile that is now empty but still carries one of these markers has it removed.
        if (tileItems == null) {
            if (isRarityDropId(currentId))
                client.spawnObject(localX + Client.baseX, localY + Client.baseY, -1, 2, 10, Client.plane);
            return;
        }

        GraphicEntity entity = (GraphicEntity) tileItems.getFirst();

        int newId = 0;
        Rarity newRarity = null;

        while (entity != null) {
            int defId = entity.defId;
            ItemDef def = ItemDef.forId(defId);
            // Only items with a stored rarity or listed in SpecialItems are considered. Membership
            // in SpecialItems overrides any stored rarity.
            if (hasRarityOverride(defId, def) || SpecialItems.instance.contains(defId)) {
                Rarity rarity = rarityOf(defId, def);
                if (SpecialItems.instance.contains(defId))
                    rarity = Rarity.SPECIAL;
                // marker object ids, higher ids win
                int id = 0;
                // Rarities without a marker (COMMON, CURRENCY, ULTRA, DIVINE) and switched-off
                // ones leave id 0 and never win. For example, a RARE item (2657) and an EXOTIC
                // item (2659) on one tile give 2659.
                if (rarity == Rarity.UNCOMMON && DropRarities.showUncommon) id = 2656;
                if (rarity == Rarity.RARE && DropRarities.showRare) id = 2657;
                if (rarity == Rarity.LEGENDARY && DropRarities.showLegendary) id = 2658;
                if (rarity == Rarity.EXOTIC && DropRarities.showExotic) id = 2659;
                if (rarity == Rarity.SPECIAL && DropRarities.showSpecial) id = 2670;
                if (id > newId) {
                    newId = id;
                    newRarity = rarity;
                }
            }
            entity = (GraphicEntity) tileItems.getNext();
        }

        // The marker is placed only when the tile had no object. A tile holding some other object
        // (a non-zero id that is not a marker) is never marked, because none of the branches below
        // apply to it.
        if (currentId == 0 && newId > 0) {
            client.spawnObject(localX + Client.baseX, localY + Client.baseY, newId, 2, 10, Client.plane);
            postRareDrop(client, newRarity);
        }

        // A marker is only replaced if it is one of ours; when none is wanted any more (newId 0),
        // the removal below takes it away.
        if (isRarityDropId(currentId) && newId != currentId && newId != 0) {
            client.spawnObject(localX + Client.baseX, localY + Client.baseY, newId, 2, 10, Client.plane);
            if (newRarity != null)
                postRareDrop(client, newRarity);
        }


        if (isRarityDropId(currentId) && newId == 0)
            client.spawnObject(localX + Client.baseX, localY + Client.baseY, -1, 2, 10, Client.plane);

    }

    /**
     * Posts a RareDrop carrying the rarity on the client's event bus. It is called only when a
     * marker is placed or swapped, not on every scan of an unchanged tile.
     */
    private static void postRareDrop(Client client, DropRarities.Rarity rarity) {
        RareDrop rareDrop = new RareDrop();
        rareDrop.setRarity(rarity);
        client.eventBus.post(rareDrop);
    }

    /**
     * True for the four rarity marker ids 2656–2659 and the SPECIAL marker 2670. This is what
     * separates these markers from other scenery.
     */
    public static boolean isRarityDropId(int id) {
        return (id >= 2656 && id <= 2659) || (id == 2670);
    }

    /**
     * Uses the same note resolution as rarityOf, but reports whether an entry exists instead of
     * defaulting to COMMON.
     */
    public static boolean hasRarityOverride(int defId, ItemDef def) {
        if (def != null)
            if (def.isNoted())
                if (def.noteTemplateId == 799)
                    defId = def.notedLinkId;

        return rarities.containsKey(defId);
    }

    /**
     * Drop rarities with their text colour tags, marker colours
     * and the minimum item value that puts an item in them.
     */
    public enum Rarity {
        /**
         * Order matters: loadRarities keeps the last match in this order for both fragments and
         * price thresholds, so later constants win. SPECIAL and COMMON carry no tag or colour.
         */
        SPECIAL(null, null, 0), COMMON(null, null, 0), CURRENCY("<col=00FF00>", null, 0), UNCOMMON("<col=00FF00>", Color.decode("#99FF99"), 10),
        RARE("<col=00FFFF><shad=0048FF>", Color.decode("#66B2FF"), 100), LEGENDARY("<col=FF7AFF><shad=5711215>", Color.decode("#BD73FF"), 1000),
        EXOTIC("<col=FFC81A><shad=6A4105>", Color.decode("#FF9600"), 5000), ULTRA("<col=FF4141><shad=FFC2C2>", Color.decode("#FF1F1F"), 99999),
        DIVINE("<glo=FF4141><shad=FFC2C2>", Color.decode("#FF1F1F"), 999999);

        /**
         * Prefix that applyRarityPrefix puts before widget text.
         */
        public final String colorTag;
        public final Color color;
        /**
         * Price threshold used by loadRarities; 0 means price never assigns this rarity.
         */
        public final int minValue;

        Rarity(String colorTag, Color color, int minValue) {
            this.colorTag = colorTag;
            this.color = color;
            this.minValue = minValue;
        }

    }


    /**
     * Returns the shared map itself, so any change a caller makes affects every lookup here.
     */
    public static TIntObjectHashMap<Rarity> getRarities() {
        return rarities;
    }

    /**
     * Passes no definition, so a noted id is not resolved to its base item.
     */
    public static Rarity getRarityById(int itemId) {
        return rarityOf(itemId, null);
    }

    public static Map<String, Rarity> getRarityByName() {
        return rarityByName;
    }

}
