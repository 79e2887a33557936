/*
 * One static table of widgets indexed by id, filled by the builders and by unpack, serves as the
 * interface model, the renderer and the hit tester. Drawing starts at drawAsInterface or
 * drawInterface, which walks a container's children in order, records each child's screen position
 * and bounds, and calls drawContent. drawContent draws backgrounds, item grids, item models, text,
 * sprites and drop-downs, recursing into nested containers. Sprites switch on by config values
 * (varps) and requirement rows computed from the client's skills and item grids, and the same rows
 * fill the %N markers in text. widgetAt and slotAt answer clicks from the positions the last draw
 * recorded.
 */
package rs.ui;

import app.loot.Client;
import app.loot.NameUtil;
import rs.drops.ItemDef;
import rs.gui.Launcher;
import rs.l.g.a.overlay.XpBarDrawer;
import rs.raster.Archive;
import rs.raster.RasterBase;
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
    public int offsetX, offsetY, xOffset, yOffset, drawOffsetX;
    /**
     * childIndex also holds a transparent sprite's alpha (addTransparentSprite), and flags holds a
     * spell's type (addSurge).
     */
    public int layout, childIndex, flags, style, selected, menuId, depth;
    /** The content's scrolled height and how far it is scrolled down, in pixels. */
    public int scrollMax, contentHeight, maxHeight;
    /** How far the content is scrolled down, in pixels. */
    public int scrollY;
    /** An item grid's gaps between its 32-pixel item slots. */
    public int itemPaddingX, itemPaddingY;
    /** amount: the count an item widget (type 20) shows under its item, when above 0. */
    public int textColor, hoverColor, scale = 100, amount;
    /** How far an item model is drawn from (type 20). */
    public int zoom;
    /**
     * A hoverId of -1 means no hover widget; otherwise drawInterface reveals the hidden sibling
     * with that id while this widget is hovered. A nonzero actionType or interactive makes
     * widgetAt return the widget.
     */
    public int itemId, itemIndex, actionType, actionTarget, hoverId = -1;
    /** The config this widget reads, the value that turns it on, and the sprite it then shows. */
    public int configId = -1, configValue;
    /** Whether this interface is shown over the whole view in place of the game. */
    public boolean active;
    /** Whether it answers a click, and whether it shows its other sprite while the mouse is over it. */
    public boolean hidden, interactive, hoverable, draggable, dragDeletes;
    /**
     * These are set by the item-grid builders, setFlag and addItemContainer.
     */
    public boolean itemsSwappable, itemsUsable, isInventoryInterface, isBackground;
    /**
     * When drawing text, textShadow picks a shadow argument of 0 rather than -1, and centerText
     * centres the text on x + width / 2.
     */
    public boolean hasDescription, textShadow, centerText, transparent, rightClick, prompted, hasTooltip, scrollable;
    /**
     * tooltipEnabled together with a non-null tooltip makes drawInterface draw the tooltip box
     * while the widget is hovered.
     */
    public boolean tooltipEnabled, clickMode, dirty, spriteDirty;
    /** What it shows, the box shown while the mouse is over it, and its menu entry. */
    public String text, tooltip, actionText;
    public String[] actions;
    /**
     * Parallel arrays of one length, replaced together by setChildCount; child i is drawn at
     * (childX[i], childY[i]) from the container's origin, less the scroll.
     */
    public int[] children, childX, childY;
    /**
     * Read slot by slot; an item id of 0 or below is an empty slot.
     */
    public int[] inventoryItemIds, inventoryAmounts, itemFlags, itemLocks, itemSlots, itemOptions;
    /**
     * Indexed by requirement row; rows past the shortest of requirements, requirementKinds and
     * requirementCounts are ignored.
     */
    public int[] spritesX, spritesY, slotOffsetsX, slotOffsetsY, requirementKinds, requirementCounts;
    /**
     * A null value means no requirements, and a null row is skipped.
     */
    public int[][] requirements;
    /** Drawn under the widget's content (hoverBackground while the mouse is over it). */
    public Sprite disabledSprite, enabledSprite, background, hoverBackground;
    public Sprite[] sprites;
    /**
     * Text and drop-down widgets draw nothing while this is null; loadFonts fills it.
     */
    public Archive font;
    /** What a selection in this widget (a drop-down) tells. */
    public Callback callback;

    /** Told when an option of a drop-down is selected. */
    public interface Callback {
        void onSelect();
    }

    /** The widget of {@code id}, or null when none is there. */
    public static Widget forId(int id) {
        // Unlike getWidget, an id out of range gives null instead of throwing, so drawing and hit
        // testing can follow any child id.
        return id >= 0 && id < interfaceCache.length ? interfaceCache[id] : null;
    }

    /** The widget of {@code id}, made empty (with no children) when none is there. */
    public static Widget getWidget(int id) {
        // There is no range check, so an id outside 0 to 65785 throws
        // ArrayIndexOutOfBoundsException.
        Widget w = interfaceCache[id];
        if (w == null) {
            // A missing widget is created and stored as type 0 (a container) with zero children
            // and itself as its parent, so later calls get this same object.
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
        // Clearing the slot first makes getWidget build a fresh widget. Code that still holds the
        // old object keeps it, but the table no longer refers to it.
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
        // Unlike the builders, this keeps an existing widget and changes only its type, item and
        // zoom.
        Widget w = getWidget(id);
        w.type = 20;
        w.itemId = itemId;
        w.zoom = zoom;
    }

    /** Makes {@code id} an item grid; {@code swappable}: its items can be dragged around. */
    public static void setFlag(int id, boolean swappable) {
        // Keeps every other field of an existing widget, and always sets itemsUsable to true.
        Widget w = getWidget(id);
        w.type = 2;
        w.itemsSwappable = swappable;
        w.itemsUsable = true;
        w.isInventoryInterface = true;
    }

    /**
     * Makes the widgets of the shipped interface data (data/interfaces.txt: "id[-last] type width
     * height [children [requirement rows, each its values between commas]]" a line), which the
     * builders read and none of them makes.
     */
    public static void unpack() {
        // A missing resource makes unpack return without doing anything.
        java.io.InputStream in = Widget.class.getResourceAsStream("/data/interfaces.txt");
        if (in == null) {
            return;
        }
        try (java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(in))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                // f[0] is one id or a range: "100-102" makes 100, 101 and 102 alike, and a single
                // id gives the same first and last. A line with fewer than four fields, or with a
                // non-number, throws and stops the whole load.
                String[] f = line.trim().split("\\s+");
                String[] ids = f[0].split("-");
                for (int id = Integer.parseInt(ids[0]); id <= Integer.parseInt(ids[ids.length - 1]); id++) {
                    // addInterface replaces each id, so for an id that both unpack and a builder
                    // make, whichever runs later wins.
                    Widget w = addInterface(id);
                    w.type = Integer.parseInt(f[1]);
                    w.width = Integer.parseInt(f[2]);
                    w.height = Integer.parseInt(f[3]);
                    // Text widgets get an empty string because drawContent skips a type 4 widget
                    // whose text is null.
                    w.text = w.type == 4 ? "" : null;
                    // Until something calls setChild, every child slot holds id 0.
                    w.setChildCount(f.length > 4 ? Integer.parseInt(f[4]) : 0);
                    // Every field after the fifth is one requirement row, so "6,3,0" becomes {6,
                    // 3, 0}.
                    w.requirements = f.length > 5 ? new int[f.length - 5][] : null;
                    for (int row = 0; w.requirements != null && row < w.requirements.length; row++) {
                        w.requirements[row] = java.util.Arrays.stream(f[5 + row].split(",")).mapToInt(Integer::parseInt).toArray();
                    }
                    if (w.type == 2) {
                        // An item grid gets width * height slots, so 4 by 7 gives 28.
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
        // This applies to every widget without a font, not only text widgets; null or empty fonts
        // change nothing.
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
        // Runs over the whole table in index order. getWidget creates an empty widget for any
        // in-range child id not yet made and sets its parentId to the container, so a child listed
        // by two containers ends up with the higher index. Child ids out of range are left alone.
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
        // index must be below the count given to setChildCount.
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

    /**
     * Draws this widget as an interface of its own at ({@code x}, {@code y}), its content scrolled
     * up by {@code scroll}: a container its children, any other widget (an item grid shown as a side
     * tab's interface) itself, keeping where it was drawn.
     */
    public void drawAsInterface(int x, int y, int scroll) {
        // A container records no position or bounds of its own here; only its children's are
        // recorded.
        if (type == 0) {
            drawInterface(x, y, scroll);
            return;
        }
        // The position is recorded so that slotAt and widgetAt can map later clicks; hover is
        // judged against the mouse position at draw time.
        this.x = x;
        this.y = y;
        bounds = new rx.awt.Rectangle(x, y, width, height);
        drawContent(x, y, bounds.contains(Client.mouseX, Client.mouseY));
    }

    /**
     * Draws this interface's children at ({@code x}, {@code y}) in their order, the content
     * scrolled up by {@code scroll}, inside this widget's box; a hidden child shows only while the
     * mouse is over the button that names it as its hover. Each child keeps where it was drawn. The
     * tooltip of the child under the mouse that has one on (tooltipEnabled) is drawn over them.
     */
    public void drawInterface(int x, int y, int scroll) {
        if (children == null) {
            return;
        }
        // Saves the current clip and narrows it to this widget's box, so children and scrolled
        // content outside the box are cut off; a container with no size keeps the outer clip.
        int[] clip = new int[4];
        RasterBase.getClip(clip);
        if (width > 0 && height > 0) {
            RasterBase.intersectClip(x, y, width, height);
        }
        int shownHover = -1;
        Widget tooltipShown = null;
        // Children are drawn in array order, so later ones paint over earlier ones; widgetAt
        // checks them in reverse for the same reason.
        for (int i = 0; i < children.length; i++) {
            Widget c = forId(children[i]);
            if (c == null) {
                continue;
            }
            // The scroll moves children up: a childY of 100 with a scroll of 40 draws at y + 60.
            int cx = x + childX[i];
            int cy = y + childY[i] - scroll;
            // Position and bounds are recorded before the hidden check, so even a hidden child
            // that is not drawn gets bounds for this frame.
            c.x = cx;
            c.y = cy;
            c.bounds = new rx.awt.Rectangle(cx, cy, c.width, c.height);
            boolean hovered = c.bounds.contains(Client.mouseX, Client.mouseY);
            // A hidden child is drawn only when a hovered sibling before it in the order has set
            // shownHover to its id, so a hover widget placed before its button never shows.
            if (c.hidden && c.id != shownHover) {
                continue;
            }
            // If several hovered children have a hoverId, the last one wins.
            if (hovered && c.hoverId != -1) {
                shownHover = c.hoverId;
            }
            // Likewise, the last hovered child with an enabled tooltip is the one whose tooltip is
            // drawn.
            if (hovered && c.tooltipEnabled && c.tooltip != null) {
                tooltipShown = c;
            }
            c.drawContent(cx, cy, hovered);
        }
        // The clip is restored before the tooltip, so the container's box does not cut off the
        // tooltip.
        RasterBase.setClip(clip);
        if (tooltipShown != null) {
            // The text is split into lines on newlines, and the box is placed 8 pixels right of
            // and below the mouse.
            drawTooltip(tooltipShown.tooltip.split("\n"), Client.mouseX + 8, Client.mouseY + 8);
        }
    }

    /** A box of {@code lines} in the small font with its top left at ({@code x}, {@code y}). */
    private static void drawTooltip(String[] lines, int x, int y) {
        Archive font = Client.smallFont;
        // The box is 6 pixels wider than the widest line and 4 taller than the lines, so two lines
        // of height 12 give a box 28 high.
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, font.getTextWidth(line));
        }
        RasterBase.fillRect(x, y, width + 6, lines.length * font.lineHeight + 4, 0xFFFFA0);
        RasterBase.drawRect(x, y, width + 6, lines.length * font.lineHeight + 4, 0);
        for (int l = 0; l < lines.length; l++) {
            // Each line's baseline sits one pixel plus the ascent below the box's top, with one
            // line height between lines, drawn in colour 0.
            font.drawText(lines[l], x + 3, y + 1 + font.ascent + l * font.lineHeight, 0, -1);
        }
    }

    /**
     * Draws item {@code itemId} (its sprite, ItemDef.getSprite) at ({@code x}, {@code y}), its
     * {@code amount} over it when it is above 1 (yellow, white from 100K, green from 10M), and the
     * progress bar under it that packet 39 keeps for its skill group (XpBarDrawer).
     */
    public static void drawItem(int itemId, int amount, int x, int y) {
        Sprite sprite = ItemDef.getSprite(itemId);
        // An item with no sprite draws nothing at all, neither the amount nor the bar.
        if (sprite == null) {
            return;
        }
        sprite.drawSprite(x, y);
        if (amount > 1) {
            // An amount of 99,999 shows in yellow, 100,000 in white and 10,000,000 in green; 1 or
            // less shows no number.
            int color = amount >= 10_000_000 ? 0x00FF80 : amount >= 100_000 ? 0xFFFFFF : 0xFFFF00;
            // The number sits 1 pixel right of and 10 pixels down from the item's corner, drawn
            // with shadow 0.
            Client.smallFont.drawText(NameUtil.formatQuantity(amount), x + 1, y + 10, color, 0);
        }
        XpBarDrawer.drawBar(itemId, x, y);
    }

    private void drawContent(int x, int y, boolean hovered) {
        // The hover background replaces the plain one only when it is set.
        Sprite back = hovered && hoverBackground != null ? hoverBackground : background;
        if (back != null) {
            back.drawSprite(x, y);
        }
        // The subclass hook draws after the background and before the type's own content, which
        // therefore paints over it.
        draw(x, y);
        // A nested container uses its own scrollY, clamped when scrollMax is set: scrollMax 400,
        // height 150 and scrollY 300 draw at a scroll of 250, while with scrollMax 0 scrollY is
        // used as it is.
        if (type == 0) {
            // A scroll past the content's end (a builder's "scrolled to its maximum") stops there.
            drawInterface(x, y, scrollMax > 0 ? Math.min(scrollY, Math.max(0, scrollMax - height)) : scrollY);
        } else if (type == 2 && inventoryItemIds != null) {
            // Slot i goes to column i % columns and row i / columns, each step 32 pixels plus the
            // padding. With width 4 and padding 10, slot 6 draws at x + 84 and y + 32 +
            // itemPaddingY, and a width of 0 lays the slots out in one column.
            int columns = Math.max(1, width);
            for (int i = 0; i < slotCount(); i++) {
                if (inventoryItemIds[i] > 0) {
                    // When amounts are missing or too short, the item counts as 1, which drawItem
                    // shows without a number.
                    int amount = inventoryAmounts != null && i < inventoryAmounts.length ? inventoryAmounts[i] : 1;
                    drawItem(inventoryItemIds[i], amount, x + i % columns * (32 + itemPaddingX), y + i / columns * (32 + itemPaddingY));
                }
            }
        } else if (type == 20 && itemId > 0) {
            drawItem(itemId, amount, x, y);
        } else if (type == 4 && text != null && font != null) {
            // hoverColor counts only when it is above 0, so black (0) can never be a hover colour.
            int color = hovered && hoverColor > 0 ? hoverColor : textColor;
            // Markers like %N are filled first; then the two characters backslash and n also break
            // lines, as real newlines do.
            String[] lines = shownText().replace("\\n", "\n").split("\n");
            for (int l = 0; l < lines.length; l++) {
                // Baselines sit one line height apart, and the first one line height below y.
                int baseline = y + font.lineHeight * (l + 1);
                if (centerText) {
                    font.drawCenteredText(lines[l], x + width / 2, baseline, color, textShadow ? 0 : -1);
                } else {
                    font.drawText(lines[l], x, baseline, color, textShadow ? 0 : -1);
                }
            }
        } else if (type == 5 || type == 1) {
            // Types 5 and 1 show enabledSprite while isOn holds, or while hovered if the widget is
            // hoverable; otherwise they show disabledSprite, and a null sprite draws nothing.
            Sprite s = isOn() || (hovered && hoverable) ? enabledSprite : disabledSprite;
            if (s != null) {
                s.drawSprite(x, y);
            }
        } else if (type == 42 && font != null) {
            // A drop-down draws a filled box and a border, then its text 4 pixels in and centred
            // vertically: a height of 20 and a line height of 12 put the baseline at y + 14.
            RasterBase.fillRect(x, y, width, height, 0x473E34, 0xFF);
            RasterBase.drawRect(x, y, width, height, 0x28221C);
            font.drawText(text, x + 4, y + (height + font.lineHeight) / 2 - 2, textColor, 0);
        }
    }

    /**
     * Whether it shows its enabled sprite: while the config it reads (when it reads one) holds the value that turns it
     * on and all its requirement rows (when it has them) hold; off with neither.
     */
    private boolean isOn() {
        // With neither a config nor rows, a widget is never on; with both, both must hold.
        return (configId >= 0 || requirements != null) && (configId < 0 || configOn()) && (requirements == null || requirementsHold());
    }

    /** Any number of an item, which a requirement row reads for an item that stands for every count of it (a staff for its runes). */
    private static final int ANY_NUMBER = 999_999_999;

    /**
     * The value of requirement row {@code row}: its groups, each an op and its operands, added up to the row's closing
     * 0. 1 SKILL: the skill's level as the server sent it; 2 SKILL: its level from its experience; 4 GRID ITEM: how
     * many of ITEM the item grid GRID holds; 10 GRID ITEM: whether GRID holds ITEM (any number when it does).
     */
    private int requirementValue(int row) {
        // With no launcher or client, every row's value is 0.
        Client client = Launcher.getInstance() == null ? null : Launcher.getInstance().getClient();
        int[] ops = requirements[row];
        long value = 0;
        // The 0 check is made only where a group starts, so an operand of 0, such as skill 0, is
        // read as an operand and does not end the row.
        for (int i = 0; client != null && i < ops.length && ops[i] != 0; ) {
            int op = ops[i++];
            if (op == 1) {
                value += client.skillLevels[ops[i++]];
            } else if (op == 2) {
                value += Client.getLevelForXp(client.skillExperience[ops[i++]]);
            } else if (op == 4 || op == 10) {
                Widget grid = forId(ops[i++]);
                // Counts across every slot that holds the item, so 3 in one slot and 2 in another
                // give 5; a missing grid counts 0.
                int item = ops[i++], count = 0;
                for (int slot = 0; grid != null && grid.inventoryItemIds != null && slot < grid.inventoryItemIds.length; slot++) {
                    if (grid.inventoryItemIds[slot] == item) {
                        count += grid.inventoryAmounts[slot];
                    }
                }
                // Op 4 adds the count; op 10 adds ANY_NUMBER if any of the item is held, which the
                // final clamp keeps at ANY_NUMBER whatever else is added.
                value += op == 4 ? count : count > 0 ? ANY_NUMBER : 0;
            } else {
                // An unknown op ends the row with what has been summed so far.
                break;
            }
        }
        // The sum is kept in a long and capped at ANY_NUMBER, so several op 10 groups cannot
        // overflow the int.
        return (int) Math.min(value, ANY_NUMBER);
    }

    /** Whether each requirement row holds against the count of its index: kind 3, more than the count. */
    private boolean requirementsHold() {
        // Only as many rows as the shortest of the three arrays are checked, so with no kinds or
        // counts the requirements always hold.
        int rows = Math.min(requirements.length, Math.min(requirementKinds == null ? 0 : requirementKinds.length, requirementCounts == null ? 0 : requirementCounts.length));
        for (int row = 0; row < rows; row++) {
            // Kind 3 fails when the value is at or below the count, so a count of 24 needs a value
            // of 25; null rows and other kinds always pass.
            if (requirements[row] != null && requirementKinds[row] == 3 && requirementValue(row) <= requirementCounts[row]) {
                return false;
            }
        }
        return true;
    }

    /** The text with each %N in it showing the value of its requirement row N (%1 the first; %10 before %1), "*" for any number. */
    private String shownText() {
        String shown = text;
        // Rows go from the highest down, so %10 is replaced before %1 could take over its first
        // two characters.
        for (int row = requirements == null ? -1 : requirements.length - 1; row >= 0; row--) {
            String mark = "%" + (row + 1);
            // A null row or a missing mark leaves the text as it is.
            if (requirements[row] != null && shown.contains(mark)) {
                int value = requirementValue(row);
                shown = shown.replace(mark, value == ANY_NUMBER ? "*" : String.valueOf(value));
            }
        }
        return shown;
    }

    /** Whether the config this widget reads holds the value that turns it on. */
    private boolean configOn() {
        Launcher launcher = Launcher.getInstance();
        // No config, no launcher or no client means the widget is off.
        if (configId < 0 || launcher == null || launcher.getClient() == null) {
            return false;
        }
        int[] varps = launcher.getClient().varps;
        // A config id past the end of varps counts as off rather than raising an error.
        return configId < varps.length && varps[configId] == configValue;
    }

    /** An item grid's slots: width columns by height rows; a grid of no set height takes as many rows as its items. */
    private int slotCount() {
        // Width 4 and height 7 give 28 slots even when the grid has 500; a height of 0 gives every
        // slot.
        return height > 0 ? Math.min(Math.max(1, width) * height, inventoryItemIds.length) : inventoryItemIds.length;
    }

    /** The slot of this item grid under ({@code px}, {@code py}) as last drawn, when it holds an item; -1 when none. */
    public int slotAt(int px, int py) {
        // Needs an earlier draw: bounds stays null until then, and x and y come from that draw.
        if (type != 2 || inventoryItemIds == null || bounds == null || px < x || py < y) {
            return -1;
        }
        // Integer division over the full stride of 32 pixels plus padding means a pixel in the gap
        // right of or below a slot counts as that slot: with padding 10, px - x = 40 gives column
        // 0.
        int column = (px - x) / (32 + itemPaddingX), slot = (py - y) / (32 + itemPaddingY) * Math.max(1, width) + column;
        // A column past the grid's width, a slot past slotCount or an empty slot gives -1.
        return column < Math.max(1, width) && slot < slotCount() && inventoryItemIds[slot] > 0 ? slot : -1;
    }

    /**
     * The widget under ({@code px}, {@code py}) among this interface's children as last drawn,
     * the deepest one that can be clicked, or an item grid with an item in the slot there (this
     * one, when it is a grid shown alone); -1 when none.
     */
    public int widgetAt(int px, int py) {
        // A grid drawn on its own answers for itself.
        if (slotAt(px, py) != -1) {
            return id;
        }
        if (children == null) {
            return -1;
        }
        // Children are scanned last to first, the reverse of drawing order, so the topmost drawn
        // child is found first.
        for (int i = children.length - 1; i >= 0; i--) {
            Widget c = forId(children[i]);
            // Hidden children and children never drawn are skipped, even when a hidden child has
            // recorded bounds.
            if (c == null || c.hidden || c.bounds == null) {
                continue;
            }
            // A child grid's slot is tested before its bounds, because slotAt checks the position
            // itself.
            if (c.slotAt(px, py) != -1) {
                return c.id;
            }
            if (!c.bounds.contains(px, py)) {
                continue;
            }
            // A nested container is searched first, so its deepest clickable child wins over the
            // container itself.
            int inner = c.type == 0 ? c.widgetAt(px, py) : -1;
            if (inner != -1) {
                return inner;
            }
            // A child that is neither clickable nor holds an inner hit lets the search go on to
            // the children drawn below it.
            if (c.actionType != 0 || c.interactive) {
                return c.id;
            }
        }
        return -1;
    }
}
