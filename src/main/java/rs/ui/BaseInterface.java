/*
 * Static builders that each make one widget at a fixed id in the shared widget table, set its
 * type, size, sprites, text, config and requirement rows, and return it for further changes. Every
 * builder goes through make, which replaces whatever the table held at that id, so building an id
 * twice keeps only the later widget. The composite builders (hover buttons, toggles, prayers,
 * spells) make several ids at once and link them through hoverId, config ids and requirement rows,
 * which Widget reads when drawing. Subclasses keep their fonts and fill the table in build.
 */
package rs.ui;

import rs.raster.Archive;
import rs.raster.Sprite;

/**
 * One game interface: {@link #build} writes its widgets into the table, through the helpers here,
 * each of which makes one widget of an id (ClientInit registers every interface at load).
 */
public abstract class BaseInterface extends Widget {

    /** The fonts text widgets are drawn in: 0 small, 1 regular, 2 bold, 3 fancy. */
    protected Archive[] fonts;

    public BaseInterface(Archive[] fonts) {
        this.fonts = fonts;
    }

    /** Writes this interface's widgets into the table. */
    public abstract void build();

    /** The sprite {@code idx} of the sprite group {@code dir} ("dir/name idx", or "dir/idx" for a bare folder). */
    protected static Sprite sprite(String dir, int idx) {
        // A leading slash is dropped, and a trailing slash means the index follows with no space:
        // sprite("/magic/SPELL", 3) names "magic/SPELL 3" and sprite("prayer/", 2) names
        // "prayer/2".
        String group = dir.startsWith("/") ? dir.substring(1) : dir;
        return new Sprite(group + (group.endsWith("/") ? "" : " ") + idx);
    }

    /**
     * Every builder starts here: addInterface throws away any widget already at id, children
     * included, so the result is a fresh widget whose parentId is its own id.
     */
    private static Widget make(int id, int type, int w, int h) {
        Widget c = addInterface(id);
        c.type = type;
        c.width = w;
        c.height = h;
        return c;
    }

    private static Archive font(Archive[] fonts, int idx) {
        // With no fonts the result is null, which Widget.loadFonts later fills with the first
        // font; an index past the end takes the last font, so idx 3 with two fonts gives fonts[1].
        return fonts == null || fonts.length == 0 ? null : fonts[Math.min(idx, fonts.length - 1)];
    }

    /** Text in font {@code idx} and {@code color}, centred on its x or not, with a shadow or not. */
    public static Widget addText(int id, String text, Archive[] fonts, int idx, int color, boolean center, boolean shadow) {
        // The width is 0 and the height 11. drawContent centres text on x + width / 2, so centred
        // text is centred on its own x until a caller widens the widget.
        Widget c = make(id, 4, 0, 11);
        c.text = text;
        c.font = font(fonts, idx);
        c.textColor = color;
        c.centerText = center;
        c.textShadow = shadow;
        return c;
    }

    /** Text with a shadow, left-aligned. */
    public static Widget addText(int id, String text, Archive[] fonts, int idx, int color) {
        return addText(id, text, fonts, idx, color, false, true);
    }

    /** Text with a shadow. */
    public static Widget addText(int id, String text, Archive[] fonts, int idx, int color, boolean center) {
        return addText(id, text, fonts, idx, color, center, true);
    }

    /** Text that shows {@code hoverColor} while the mouse is over it (-1: no change). */
    public static Widget addStyledText(int id, String text, int color, boolean center, boolean shadow, int hoverColor, Archive[] fonts, int idx) {
        // drawContent uses hoverColor only when it is above 0, so -1 (and 0) leave the colour
        // unchanged on hover.
        Widget c = addText(id, text, fonts, idx, color, center, shadow);
        c.hoverColor = hoverColor;
        return c;
    }

    /** Text {@code width} wide that can be clicked, {@code tooltip} its menu entry; white on hover. */
    public static Widget addHoverText(int id, String text, String tooltip, Archive[] fonts, int idx, int color, boolean center, boolean shadow, int width) {
        // The width also sets the bounds in which the mouse counts as over the text, and the
        // centre point of centred text.
        Widget c = addText(id, text, fonts, idx, color, center, shadow);
        c.width = width;
        c.hoverColor = 0xFFFFFF;
        c.actionText = tooltip;
        c.actionType = 1;
        c.interactive = true;
        return c;
    }

    /**
     * A button of sprite {@code idx} of {@code dir}, {@code w} by {@code h}: {@code tooltip} its menu
     * entry, {@code actionType} what a click does; while hovered it shows {@code hoverId}.
     */
    public static Widget addHoverButton(int id, String dir, int idx, int w, int h, String tooltip, int contentType, int hoverId, int actionType) {
        Widget c = make(id, 5, w, h);
        // Both sprites are the same, so the button itself never changes on hover. The change comes
        // from the hidden widget hoverId, which drawInterface shows only if it comes after this
        // button among the parent's children.
        c.disabledSprite = c.enabledSprite = sprite(dir, idx);
        c.actionText = tooltip;
        c.contentType = contentType;
        c.hoverId = hoverId;
        c.actionType = actionType;
        c.interactive = true;
        return c;
    }

    /** The same, the kind ({@code actionType}) and ids first, then the sprite index. */
    public static Widget addHoverButton(int id, int actionType, int contentType, int hoverId, int idx, String dir, int w, int h, String tooltip) {
        return addHoverButton(id, dir, idx, w, h, tooltip, contentType, hoverId, actionType);
    }

    /** What a hover button shows while hovered: a container {@code hoverId + 0} holding sprite {@code imageId}. */
    public static Widget addHoveredButton(int id, String dir, int idx, int w, int h, int imageId) {
        // The container is made hidden and stays hidden. drawInterface draws it only in a frame
        // where a hovered sibling earlier in the child order names id as its hoverId.
        Widget c = make(id, 0, w, h);
        c.hidden = true;
        // The image is a separate widget at imageId, made through make, so it replaces anything at
        // that id and becomes the container's only child at (0, 0).
        Widget image = make(imageId, 5, w, h);
        image.disabledSprite = image.enabledSprite = sprite(dir, idx);
        c.setChildCount(1);
        c.setChild(0, imageId, 0, 0);
        return c;
    }

    /** The same, the sprite index first. */
    public static Widget addHoveredButton(int id, int idx, String dir, int w, int h, int imageId) {
        return addHoveredButton(id, dir, idx, w, h, imageId);
    }

    /** Sprite {@code idx} of {@code dir}. */
    public static Widget addSprite(int id, int idx, String dir) {
        Sprite s = sprite(dir, idx);
        // The widget takes its size from the sprite, so its bounds match the image exactly.
        Widget c = make(id, 5, s.width, s.height);
        c.disabledSprite = c.enabledSprite = s;
        return c;
    }

    /** Sprite {@code idx} of {@code dir} drawn at {@code alpha} (0-255). */
    public static Widget addTransparentSprite(int id, int idx, String dir, int alpha) {
        Widget c = addSprite(id, idx, dir);
        c.transparent = true;
        // The alpha is kept in childIndex, a field that this kind of widget does not otherwise
        // use.
        c.childIndex = alpha;
        return c;
    }

    /** The sprite named {@code name} ("dir/name idx"). */
    public static Widget addSprite(int id, String name) {
        // The name is passed unchanged, unlike sprite(), which strips a leading slash and appends
        // the index.
        Sprite s = new Sprite(name);
        Widget c = make(id, 5, s.width, s.height);
        c.disabledSprite = c.enabledSprite = s;
        return c;
    }

    /** Sprite {@code idx} of {@code dir} that can be clicked, {@code tooltip} its menu entry. */
    public static Widget addClickableSprite(int id, int idx, String dir, String tooltip) {
        Widget c = addSprite(id, idx, dir);
        c.actionText = tooltip;
        c.actionType = 1;
        c.interactive = true;
        return c;
    }

    /** An item grid; {@code swappable}: items can be dragged around in it. */
    public static Widget addItemContainer(int id, boolean swappable) {
        Widget c = make(id, 2, 0, 0);
        // It has 500 slots and a size of 0 by 0. Until a caller sets width and height, slotCount
        // covers all 500 slots and drawContent lays them out in one column.
        c.inventoryItemIds = new int[500];
        c.inventoryAmounts = new int[500];
        c.itemsSwappable = swappable;
        c.isInventoryInterface = true;
        c.spritesX = new int[20];
        c.spritesY = new int[20];
        c.sprites = new Sprite[20];
        return c;
    }

    /**
     * A hover button of sprite {@code spr} whose hover shows {@code hoveredId} with sprite
     * {@code hoverSpr}.
     */
    public static Widget addIconButton(int id, int actionType, int hoverId, int spr, String dir, int w, int h, String tooltip, int hoveredId, int hoverSpr, String hoverDir) {
        // The hover widget is made first. Because every step goes through make, id, hoverId and
        // hoveredId must be three different ids, or a later step wipes an earlier one.
        addHoveredButton(hoverId, hoverDir, hoverSpr, w, h, hoveredId);
        return addHoverButton(id, dir, spr, w, h, tooltip, 0, hoverId, actionType);
    }

    /**
     * A button that shows sprite {@code sprOn} while config {@code configId} is {@code value}, else
     * {@code sprOff}; its hover {@code hoverId} the same with {@code hoverOff}/{@code hoverOn}.
     */
    public static Widget addToggleButton(int id, int actionType, int hoverId, int sprOff, int sprOn, String dir, int w, int h, int configId, int value, String tooltip, int hoveredId, int hoverOff, int hoverOn, String hoverDir) {
        // The hover image, like the button, switches to its on sprite while config configId holds
        // value.
        Widget hover = addHoveredButton(hoverId, hoverDir, hoverOff, w, h, hoveredId);
        // The image is read back from the table because addHoveredButton returns the container,
        // not its image.
        Widget image = interfaceCache[hoveredId];
        image.enabledSprite = sprite(hoverDir, hoverOn);
        image.configId = configId;
        image.configValue = value;
        hover.configId = configId;
        Widget c = addHoverButton(id, dir, sprOff, w, h, tooltip, 0, hoverId, actionType);
        // The disabled sprite stays sprOff from addHoverButton; isOn switches the button to sprOn
        // while varps[configId] equals value.
        c.enabledSprite = sprite(dir, sprOn);
        c.configId = configId;
        c.configValue = value;
        return c;
    }

    /** A button showing {@code sprOn} while config {@code configId} is {@code value}, else {@code sprOff}. */
    public static Widget addConfigButton(int id, int parent, int sprOff, int sprOn, String dir, int w, int h, String tooltip, int value, int actionType, int configId) {
        Widget c = make(id, 5, w, h);
        // parentId is set here, but finishLoading, when it runs, overwrites it with the index of
        // any container that lists this id as a child.
        c.parentId = parent;
        c.disabledSprite = sprite(dir, sprOff);
        c.enabledSprite = sprite(dir, sprOn);
        c.actionText = tooltip;
        c.configValue = value;
        c.actionType = actionType;
        c.configId = configId;
        c.interactive = true;
        return c;
    }

    /** An on/off setting: {@code sprOn} while config {@code configId} is 1. */
    public static Widget addToggleButton(int id, String dir, int sprOff, int sprOn, int configId, int w, int h, String tooltip) {
        // The value is 1, actionType is 4 and the widget is its own parent, so it is lit while
        // varps[configId] is 1.
        return addConfigButton(id, id, sprOff, sprOn, dir, w, h, tooltip, 1, 4, configId);
    }

    /** A config button of its own size. */
    public static Widget addSimpleConfigButton(int id, int sprOff, int sprOn, String dir, String tooltip, int value, int actionType, int configId) {
        // The off sprite's size sets the bounds for both states.
        Sprite s = sprite(dir, sprOff);
        return addConfigButton(id, id, sprOff, sprOn, dir, s.width, s.height, tooltip, value, actionType, configId);
    }

    /** Places {@code id} as child {@code index} of {@code parent}, at ({@code x}, {@code y}). */
    public static void placeChild(int id, int x, int y, int index, Widget parent) {
        // index must be below the count given to setChildren, or setChild throws
        // ArrayIndexOutOfBoundsException.
        parent.setChild(index, id, x, y);
    }

    /** Makes room for {@code count} children in {@code parent}. */
    public static void setChildren(int count, Widget parent) {
        // Replaces the child arrays and drops any children placed before, so it must come before
        // placeChild.
        parent.setChildCount(count);
    }

    /**
     * A prayer: its glow {@code id} (on while config {@code configId} is {@code configValue}) and
     * its icon {@code id + 1} (sprite {@code spriteId}), needing a prayer level above {@code level}; {@code tooltipId}
     * shows on hover.
     */
    public static Widget addPrayer(int id, int configValue, int spriteId, int level, int configId, String name, int tooltipId) {
        // The glow uses sprites 0 and 1 of the glow group, 34 by 34, with actionType 4. Its lit
        // sprite shows only while the config equals configValue and the requirement row also
        // holds.
        Widget glow = addConfigButton(id, id, 0, 1, "prayer/PRAYERGLOW", 34, 34, "Activate@or1@ " + name, configValue, 4, configId);
        glow.hoverId = tooltipId;
        // Row {2, 5, 0} reads skill 5's level from its experience, and kind 3 needs that value
        // above requirementCounts[0] = level. For example, level 43 lights the glow only at a
        // computed level of 44 or more.
        glow.requirementKinds = new int[] {3};
        glow.requirementCounts = new int[] {level};
        glow.requirements = new int[][] {{2, 5, 0}};
        // The icon at id + 1 is a plain sprite with no config or rows, so it always draws the
        // same.
        addSprite(id + 1, spriteId, "prayer/PRAYON");
        return glow;
    }

    /** A box {@code w} by {@code h} of {@code text} lines, shown while its button is hovered. */
    public static Widget addTooltip(int id, String text, int w, int h) {
        Widget c = make(id, 0, w, h);
        // Hidden, so drawInterface shows it only while a hovered sibling earlier in its parent's
        // children names id as its hoverId.
        c.hidden = true;
        c.text = text;
        return c;
    }

    /** The count of item {@code item} the player has against the {@code amount} a spell needs. */
    public static Widget addRuneCount(int id, int amount, int item, Archive[] fonts) {
        // The text is "%1/amount", and shownText puts row 0's value in place of %1; with amount 5
        // and 3 of the item held, it reads "3/5".
        Widget c = addText(id, "%1/" + amount, fonts, 0, 0xC00000, true, true);
        c.itemId = item;
        c.amount = amount;
        // Op 4 counts the item across every slot of item grid widget 3214.
        c.requirements = new int[][] {{4, 3214, item, 0}};
        c.requirementKinds = new int[] {3};
        // Kind 3 with a count of amount - 1 holds once the held count reaches amount.
        c.requirementCounts = new int[] {amount - 1};
        return c;
    }

    /** Item {@code item} drawn as its model, {@code w} by {@code h}, at {@code zoom}. */
    public static Widget addItemModel(int id, int item, int w, int h, int zoom) {
        Widget c = make(id, 20, w, h);
        c.itemId = item;
        c.zoom = zoom;
        return c;
    }

    /**
     * A spell of one rune: its button {@code id} (sprite {@code spriteOff}/{@code spriteOn} of the
     * magic sprites), its rune {@code rune} and the item of its tab {@code tabItem}, shown needing
     * magic level {@code level} (row 0) and {@code runeAmount} of the rune (row 1, which the spell's
     * builder fills); the rune count at {@code id + 6}.
     */
    public static Widget addSurge(int id, int tabItem, int rune, int spellType, int runeAmount, int runeSprite, int level, String name, String description, Archive[] fonts, int spriteOff, int spriteOn, int actionType) {
        // Parent 1829 and configId -1: with no config, isOn depends only on the requirement rows.
        Widget c = addConfigButton(id, 1829, spriteOff, spriteOn, "magic/SPELL", 20, 20, "Cast@gre@ " + name, 0, actionType, -1);
        // There are three rows, but only row 0 is filled, and requirementsHold skips null rows, so
        // until the spell's builder fills row 1 the lit sprite depends on the level alone. Row 0
        // reads skill 6 from its experience; level 25 gives a count of 24, so the spell lights at
        // 25 or more.
        c.requirements = new int[3][];
        c.requirements[0] = new int[] {2, 6, 0};
        c.requirementKinds = new int[] {3, 3, 3};
        c.requirementCounts = new int[] {level - 1, runeAmount - 1, 0};
        c.text = name;
        c.tooltip = description;
        c.flags = spellType;
        // runeSprite % 1000 keeps the last three digits, so 1556 gives rune sprite 556.
        addSprite(id + 5, runeSprite % 1000, "magic/RUNE");
        // A surge claims ids id through id + 8: +5 is the rune sprite, +6 its count and +8 the tab
        // item model at 32 by 32 and zoom 900, while +4 and +7 are left for a second rune.
        addRuneCount(id + 6, runeAmount, rune, fonts);
        addItemModel(id + 8, tabItem, 32, 32, 900);
        return c;
    }

    /** A spell of two runes: as {@link #addSurge}, its second rune {@code rune2} counted at {@code id + 7}. */
    public static Widget addDualSurge(int id, int tabItem, int rune, int rune2, int spellType, int amount2, int runeAmount, int runeSprite, int runeSprite2, int level, String name, String description, Archive[] fonts, int spriteOff, int spriteOn, int actionType) {
        Widget c = addSurge(id, tabItem, rune, spellType, runeAmount, runeSprite, level, name, description, fonts, spriteOff, spriteOn, actionType);
        // The second rune's sprite goes at id + 4 and its count at id + 7, both replacing anything
        // made there before.
        addSprite(id + 4, runeSprite2 % 1000, "magic/RUNE");
        addRuneCount(id + 7, amount2, rune2, fonts);
        // This is the count for row 2, which requirementsHold reads once a builder fills that row.
        c.requirementCounts[2] = amount2 - 1;
        return c;
    }
}
