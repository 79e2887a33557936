package rs.ui;

import app.loot.Client;
import rs.raster.Archive;
import rs.raster.Sprite;

/**
 * An interface component, kept in one table by id. The builders (rs.ui.ClientInit) write the
 * custom interfaces into the table; {@link #getWidget} gives the component of an id, made empty
 * when no builder wrote it.
 */
public class Widget {

    /** Every widget by id; the ids in use go up to 65785. */
    public static Widget[] interfaceCache = new Widget[65786];

    /** Type 2: an item grid; 4: text; 5: a sprite; 20: an item model; 42: a drop-down. */
    public int id, parentId, type, contentType;
    /** Size in pixels; for an item grid, the columns and rows. */
    public int width, height;
    /** Where it was last drawn on screen. */
    public int x, y;
    /** Where it was last drawn on the screen (null before). */
    public rx.awt.Rectangle bounds;
    public int offsetX, xOffset, yOffset, drawOffsetX;
    public int layout, childIndex, flags, style, selected, menuId, depth, index;
    /** The content's scrolled height and how far it is scrolled down, in pixels. */
    public int scrollMax, contentHeight, maxHeight;
    /** How far the content is scrolled down, in pixels. */
    public int scrollY;
    public int itemPaddingX, itemPaddingY, columnCount, rowCount, slotWidth, slotHeight;
    public int promptColor, textColor, color, hoverColor, scale = 100, amount;
    public int itemId, itemAmount, itemIndex, actionType, actionTarget, hoverType = -1, hoverId = -1;
    /** The config this widget reads, the value that turns it on, and the sprite it then shows. */
    public int configId = -1, configValue;
    /** Whether this interface is shown over the whole view in place of the game. */
    public boolean active;
    public boolean hidden, interactive, clickable, interactable, draggable, dragDeletes, hoverEnabled, hoverable;
    public boolean itemsSwappable, itemsUsable, isInventoryInterface, isBackground;
    public boolean hasDescription, textShadow, centerText, transparent, rightClick, prompted, hasTooltip, scrollable;
    public boolean tooltipEnabled, clickMode, dirty, spriteDirty;
    public String name, text, tooltip, actionText, title;
    public String[] actions;
    public int[] children, childX, childY;
    public int[] inventoryItemIds, inventoryAmounts, itemFlags, itemLocks, itemSlots, itemOptions;
    public int[] spritesX, spritesY, slotOffsetsX, slotOffsetsY, requirementKinds, requirementCounts;
    public int[][] requirements;
    public Sprite disabledSprite, enabledSprite, background, hoverBackground;
    public Sprite[] sprites;
    public Archive font, selectedArchive;
    /** What a selection in this widget (a drop-down) tells. */
    public Callback callback;

    /** Told when an option of a drop-down is selected. */
    public interface Callback {
        void onSelect();
    }

    /** The widget of {@code id}, or null when none is there. */
    public static Widget forId(int id) {
        return id >= 0 && id < interfaceCache.length ? interfaceCache[id] : null;
    }

    /** The widget of {@code id}, made empty (with no children) when none is there. */
    public static Widget getWidget(int id) {
        Widget w = interfaceCache[id];
        if (w == null) {
            w = interfaceCache[id] = new Widget();
            w.id = id;
            w.parentId = id;
            w.children = new int[0];
            w.childX = new int[0];
            w.childY = new int[0];
        }
        return w;
    }

    /** A new empty container of {@code id}, in place of what was there. */
    public static Widget addInterface(int id) {
        interfaceCache[id] = null;
        return getWidget(id);
    }

    /** A new empty tab container of {@code id}. */
    public static Widget addTabInterface(int id) {
        Widget w = addInterface(id);
        w.width = 190;
        w.height = 261;
        return w;
    }

    /** A new plain widget of {@code id}, in place of what was there. */
    public static Widget allocate(int id) {
        return addInterface(id);
    }

    /** Makes sure a widget of {@code id} is there. */
    public static void checkIndex(int id) {
        getWidget(id);
    }

    /** Makes {@code id} an item model of {@code itemId} at {@code zoom}. */
    public static void setItem(int id, int itemId, int zoom) {
        Widget w = getWidget(id);
        w.type = 20;
        w.itemId = itemId;
        w.scale = zoom;
    }

    /** Makes {@code id} an item grid; {@code swappable}: its items can be dragged around. */
    public static void setFlag(int id, boolean swappable) {
        Widget w = getWidget(id);
        w.type = 2;
        w.itemsSwappable = swappable;
        w.itemsUsable = true;
        w.isInventoryInterface = true;
    }

    /**
     * Makes the widgets of the shipped interface data (data/interfaces.txt: "id[-last] type width
     * height [children]" a line), which the builders read and none of them makes.
     */
    public static void unpack() {
        java.io.InputStream in = Widget.class.getResourceAsStream("/data/interfaces.txt");
        if (in == null) {
            return;
        }
        try (java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(in))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.trim().split("\\s+");
                String[] ids = f[0].split("-");
                for (int id = Integer.parseInt(ids[0]); id <= Integer.parseInt(ids[ids.length - 1]); id++) {
                    Widget w = addInterface(id);
                    w.type = Integer.parseInt(f[1]);
                    w.width = Integer.parseInt(f[2]);
                    w.height = Integer.parseInt(f[3]);
                    w.text = w.type == 4 ? "" : null;
                    w.setChildCount(f.length > 4 ? Integer.parseInt(f[4]) : 0);
                    if (w.type == 2) {
                        w.inventoryItemIds = new int[w.width * w.height];
                        w.inventoryAmounts = new int[w.width * w.height];
                        w.sprites = new Sprite[20];
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Closes the open drop-down. */
    public static void reset() {
        Client.activeDropDownId = 0;
    }

    /** Gives every text widget built without a font the first of {@code fonts}. */
    public static void loadFonts(Archive[] fonts) {
        for (Widget w : interfaceCache) {
            if (w != null && w.font == null && fonts != null && fonts.length > 0) {
                w.font = fonts[0];
            }
        }
    }

    /** Item models are drawn by the 3D renderer (a stand-in): none to load. */
    public static void loadModels(Archive[] fonts) {
    }

    /** Each sprite loads when a builder makes it (rs.raster.Sprite): none left to load. */
    public static void loadSprites(Archive[] fonts) {
    }

    /** The interfaces play no media: none to load. */
    public static void loadMedia(Archive[] fonts) {
    }

    /** Ties each widget with a config to the value it reads: none has one yet. */
    public static void loadConfig(Archive[] fonts) {
    }

    /** Every child id that names no widget gets an empty one, so drawing never meets a hole. */
    public static void finishLoading() {
        for (int i = 0; i < interfaceCache.length; i++) {
            Widget w = interfaceCache[i];
            if (w != null && w.children != null) {
                for (int child : w.children) {
                    if (child >= 0 && child < interfaceCache.length) {
                        getWidget(child).parentId = i;
                    }
                }
            }
        }
    }

    public int getId() {
        return id;
    }

    /** Places child {@code index} as {@code id} at ({@code x}, {@code y}). */
    public void setChild(int index, int id, int x, int y) {
        children[index] = id;
        childX[index] = x;
        childY[index] = y;
    }

    /** Makes room for {@code count} children, the old ones dropped. */
    public void setChildCount(int count) {
        children = new int[count];
        childX = new int[count];
        childY = new int[count];
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    /** Draws what only this kind of widget draws at ({@code x}, {@code y}); a plain one has none. */
    public void draw(int x, int y) {
    }
}
