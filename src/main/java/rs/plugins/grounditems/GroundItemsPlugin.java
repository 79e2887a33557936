/*
 * Keeps the static label styling for ground items and collects the items on the client's
 * ground-item tiles. applyConfig copies the config into showRcValue, rarityColors and shadowTags
 * at start-up and on every change to the grounditems group, so colorTag always builds from the
 * latest settings. getCollectedGroundItems walks every tile of the current plane and filters by
 * the highlighted and hidden name lists. It also merges nodes of the same item id on one tile into
 * a single GroundItem with a count. The overlay is registered only between startUp and shutDown.
 */
package rs.plugins.grounditems;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import com.google.inject.Provides;

import app.loot.Client;
import app.loot.Node;
import app.loot.NodeDeque;
import rs.config.ConfigManager;
import rs.drops.DropRarities;
import rs.drops.DropRarities.Rarity;
import rs.drops.ItemDef;
import rs.entity.GraphicEntity;
import rs.eventbus.Subscribe;
import rs.overlay2.RenderManager;
import rs.plugins.Plugin;
import rs.plugins.PluginDescriptor;
import rs.runelite.api.Position;
import rs.runelite.events.ConfigChanged;
import rx.awt.Color;

/**
 * Labels the items lying on the ground ({@link GroundItemsOverlay}) by rarity, with their quantity and value; the
 * config's lists highlight or hide items by name.
 */
@PluginDescriptor(
        name = "Ground Items",
        description = "Labels the items on the ground with their rarity, quantity and value",
        tags = {"loot", "drops", "items", "rarity"}
)
public class GroundItemsPlugin extends Plugin {
    /** Whether labels carry the rune coin value. */
    public static boolean showRcValue;
    /** The shadow tag each rarity's label opens, empty for none. */
    public static final Map<Rarity, String> shadowTags = new EnumMap<>(Rarity.class);
    /** The colour of each rarity's label. */
    public static final Map<Rarity, Color> rarityColors = new EnumMap<>(Rarity.class);

    @Inject
    private Client client;
    @Inject
    private GroundItemsConfig config;
    @Inject
    private GroundItemsOverlay overlay;

    @Provides
    GroundItemsConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(GroundItemsConfig.class);
    }

    @Override
    protected void startUp() {
        // applyConfig runs before the overlay is added, so the static maps are filled before the
        // overlay is registered.
        applyConfig();
        RenderManager.getInstance().addOverlay(overlay);
    }

    @Override
    protected void shutDown() {
        // Only the overlay is removed; the static maps and showRcValue keep their last values
        // after shutdown.
        RenderManager.getInstance().removeOverlay(overlay);
    }

    @Subscribe
    public void onConfigChanged(ConfigChanged changed) {
        // Only the grounditems group reloads, and a change to any key in it reapplies every
        // setting.
        if (changed.getGroup().equals("grounditems")) {
            applyConfig();
        }
    }

    private void applyConfig() {
        showRcValue = config.isRcValue();
        rarityColors.put(Rarity.COMMON, config.getDefaultColor());
        rarityColors.put(Rarity.SPECIAL, config.getHighlightedColor());
        rarityColors.put(Rarity.CURRENCY, config.getCurrencyValueColor());
        rarityColors.put(Rarity.UNCOMMON, config.getUncommonValueColor());
        rarityColors.put(Rarity.RARE, config.getRareValueColor());
        rarityColors.put(Rarity.LEGENDARY, config.getLegendaryValueColor());
        rarityColors.put(Rarity.EXOTIC, config.getExoticValueColor());
        rarityColors.put(Rarity.ULTRA, config.getUltraValueColor());
        // DIVINE is given the same config colour as ULTRA.
        rarityColors.put(Rarity.DIVINE, config.getUltraValueColor());
        // With bright rarity on, each rarity that has its own colour and a positive minValue
        // replaces the config colour just set. Rarities lacking either keep the config colour.
        for (Rarity rarity : Rarity.values()) {
            if (config.isBrightRarity() && rarity.color != null && rarity.minValue > 0) {
                rarityColors.put(rarity, rarity.color);
            }
            // A null colorTag counts as empty, so that rarity gets an empty shadow tag.
            final String tag = rarity.colorTag == null ? "" : rarity.colorTag;
            // The shadow part is cut from "<shad=" through the next '>'. For example,
            // "<col=ff0000><shad=000000>" yields "<shad=000000>". With no "<shad=" the entry is
            // empty.
            final int shadow = tag.indexOf("<shad=");
            shadowTags.put(rarity, shadow < 0 ? "" : tag.substring(shadow, tag.indexOf('>', shadow) + 1));
        }
    }

    /** The tag that opens a label of {@code rarity}: its colour, then its shadow. */
    public static String colorTag(Rarity rarity) {
        // A rarity not yet in the map falls back to white. The RGB is masked to 24 bits and
        // printed as six uppercase hex digits, so a getRGB of 0xFFFF8000 gives "<col=FF8000>",
        // followed by the rarity's shadow tag, if any.
        final Color color = rarityColors.getOrDefault(rarity, Color.WHITE);
        return String.format("<col=%06X>", color.getRGB() & 0xFFFFFF) + shadowTags.getOrDefault(rarity, "");
    }

    /**
     * The items on the loaded region's tiles of the plane shown, one for each kind of item on a tile (its quantity the
     * count there), less the hidden ones (and the common ones, when those are hidden) unless they are highlighted.
     */
    public Map<String, GroundItem> getCollectedGroundItems() {
        // Both name lists are parsed again on every call, so edits to them show on the next
        // collection.
        final List<String> highlighted = names(config.getHighlightedItems());
        final List<String> hidden = names(config.getHiddenItems());
        final Map<String, GroundItem> items = new LinkedHashMap<>();
        // Only the current plane is scanned; tiles are indexed by local x and y, which become
        // world coordinates below by adding baseX and baseY.
        final NodeDeque[][] tiles = client.groundItems[Client.plane];
        for (int x = 0; x < tiles.length; x++) {
            for (int y = 0; y < tiles[x].length; y++) {
                if (tiles[x][y] == null) {
                    continue;
                }
                // getNext takes no argument, so this traversal relies on the deque's own position
                // set by getFirst.
                for (Node node = tiles[x][y].getFirst(); node != null; node = tiles[x][y].getNext()) {
                    // Every node in a ground-item deque is cast to GraphicEntity for its
                    // definition id.
                    final int id = ((GraphicEntity) node).defId;
                    final ItemDef def = ItemDef.forId(id);
                    // Items with no definition or no name are skipped.
                    if (def == null || def.name == null) {
                        continue;
                    }
                    // Names are compared in lower case, matching how names() prepares the lists.
                    final String name = def.name.toLowerCase();
                    final boolean highlight = highlighted.contains(name);
                    final Rarity rarity = DropRarities.rarityOf(id, def);
                    // A highlighted name always shows, even when hidden or common. Otherwise, a
                    // hidden name drops the item, and so does COMMON rarity while hideCommonItems
                    // is on (&& binds before ||).
                    if (!highlight && (hidden.contains(name) || config.isHideCommonItems() && rarity == Rarity.COMMON)) {
                        continue;
                    }
                    // The key "x,y,id" merges nodes of one id on one tile. For example, three
                    // nodes of id 995 on tile (4,7) become one entry "4,7,995" with quantity 3;
                    // each node adds one.
                    final GroundItem known = items.get(x + "," + y + "," + id);
                    if (known != null) {
                        known.setQuantity(known.getQuantity() + 1);
                        continue;
                    }
                    // id and itemId both take the item id. The LinkedHashMap keeps scan order, x
                    // first and then y.
                    items.put(x + "," + y + "," + id, GroundItem.builder().id(id).itemId(id).name(def.name).quantity(1)
                            .location(new Position(Client.baseX + x, Client.baseY + y, Client.plane))
                            .lootType(rarity).highlighted(highlight).build());
                }
            }
        }
        return items;
    }

    // Splits a comma list, lower-cases and trims each name, and drops blanks: " Coins, ,Bones "
    // gives [coins, bones]. toList returns an unmodifiable list.
    private static List<String> names(String list) {
        return Arrays.stream(list.toLowerCase().split(",")).map(String::trim).filter(s -> !s.isEmpty()).toList();
    }
}
