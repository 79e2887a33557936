/*
 * Keeps a static list of favorited achievements and mirrors its first ten entries into a
 * scrollable tab built from fixed widget ids, twelve ids per slot starting at 44103. build()
 * creates the tab with sample widgets, clears the list and calls refreshFavorites(), which
 * rewrites each slot from the list or hides it, then sets the favorite toggle widgets 64504 to
 * 64506. addAchievement and removeAchievement only change the list, so a later refreshFavorites()
 * call is what makes the tab show the change, while updateProgress writes one slot's bar and text
 * directly. handleClick maps button ids back to list positions and either scrolls to the
 * achievement or queues a removal command.
 */
package rs.bank;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.loot.Client;
import rs.raster.Archive;
import rs.raster.Sprite;
import rs.ui.BaseInterface;
import rs.ui.Widget;

/**
 * Tab listing the favorited achievements with their progress.
 */
public class FavoritesTab extends BaseInterface {

    /**
     * Reference bar loaded in build(); its width and height are the full size that progress bars
     * are scaled from, so updateProgress and refreshFavorites need build() to have run first.
     */
    public static Sprite barSprite;
    /**
     * Archives handed to the last constructed tab; refreshFavorites passes them to addText, so
     * every static method shares them.
     */
    public static Archive[] sprites;
    /**
     * Favorites in display order: entry i maps to slot i, ids 44103 + 12 * i to 44114 + 12 * i.
     * Only the first ten entries have slots.
     */
    public static final List<Achievement> achievements = new ArrayList<>();

    public FavoritesTab(Archive[] sprites) {
        super(sprites);
        FavoritesTab.sprites = sprites;
    }

    /**
     * Finds the first entry whose name matches case-insensitively and stores the new counts. If
     * that entry sits in one of the ten slots, it rewrites that slot's bar and text without a full
     * refresh. With no match nothing changes, but the tab is still flagged for redraw.
     */
    public static void updateProgress(String name, int current, int max) {
        // Tracks the slot's base id alongside the loop: each skipped entry moves it 12 ids on, so
        // the third entry uses 44127, its bar 44133 and its text 44134.
        int index = 44103;
        for (Achievement a : achievements) {
            if (!a.name.equalsIgnoreCase(name)) {
                index += 12;
                continue;
            }

            a.current = current;
            a.max = max;

            // Percentage capped at 100. For 3 of 4 it is 75.0, shown as "75" by the ###.# pattern.
            // A positive count over a max of 0 divides to infinity and is capped to 100.
            double per = ((double) a.current / (double) a.max) * 100;
            if (per >= 100)
                per = 100;
            DecimalFormat df = new DecimalFormat("###.#");

            // 44223 is one past the tenth slot's base, so entries from the eleventh on keep their
            // new counts but have no widgets to update.
            if (index < 44103 + 10 * 12) {
                Widget.interfaceCache[index + 6].disabledSprite = new Sprite("gameframe/tab/bar1", (int) (barSprite.width * (per / 100)), barSprite.height);
                Widget.interfaceCache[index + 7].text = "@gre@" + a.current + "/" + a.max + " (" + df.format(per) + "%)";
            }
            break;
        }
        Client.redrawTabArea = true;
    }

    /**
     * Appends without touching any widget and without checking for an existing entry of the same
     * name. interfaceId is what openAchievement scrolls to and sends, and difficulty picks the tab
     * there.
     */
    public static void addAchievement(String name, String description, int interfaceId, int difficulty, int current, int max) {
        Achievement a = new Achievement();
        a.name = name;
        a.description = description;
        a.index = interfaceId;
        a.type = difficulty;
        a.current = current;
        a.max = max;

        achievements.add(a);
    }

    /**
     * Types 2, 3 and 4 pick the medium, hard and elite tab; any other value, 1 included, falls
     * back to the easy tab. The command is left in Client.pendingCommand rather than run here.
     */
    public static void openAchievement(Achievement a) {
        int tab = AchievementInterface.easyTabId;
        if (a.type == 2)
            tab = AchievementInterface.mediumTabId;
        if (a.type == 3)
            tab = AchievementInterface.hardTabId;
        if (a.type == 4)
            tab = AchievementInterface.eliteTabId;

        Client.pendingCommand = "::openachievement " + tab + " " + a.index;

        // Each id past 64294 is 15 pixels further down, less 30. For id 64300 that is 6 * 15 - 30
        // = 60; for 64295 it is -15, clamped to 0.
        int scroll = (((a.index - 64294) * 15) - 30);
        if (scroll < 0)
            scroll = 0;

        Widget.interfaceCache[64293].scrollY = scroll;
    }

    public static boolean hasAchievement(String name) {
        String actual = name.replace("@or2@", "");
        for (Achievement a : achievements) {
            if (a.name.equalsIgnoreCase(actual))
                return true;
        }
        return false;
    }

    public static void openByName(String name) {
        for (Achievement a : achievements) {
            if (a.name.equalsIgnoreCase(name)) {
                openAchievement(a);
                break;
            }
        }
    }

    /**
     * Removes every entry whose name matches case-insensitively, so duplicates added by
     * addAchievement all go.
     */
    public static void removeAchievement(String name) {
        List<Achievement> toRemove = new ArrayList<>();
        for (Achievement a : achievements) {
            if (a.name.equalsIgnoreCase(name))
                toRemove.add(a);
        }
        // Removal runs in a second pass because removing from achievements while iterating it with
        // for-each would throw ConcurrentModificationException.
        for (Achievement a : toRemove) {
            achievements.remove(a);
        }
    }

    /**
     * Rebuilds the ten slots from the first ten list entries, reusing build()'s ids and offsets,
     * then updates the favorite toggle. Each slot sits 80 pixels below the previous one in
     * container 44101, whose scrollMax of 850 covers the 800 pixels.
     */
    public static void refreshFavorites() {
        Widget compC = Widget.interfaceCache[44101];

        int id = 44103;
        int buILevel = 1;
        for (int i = 0; i < 10; i++) {
            int add = i * 80;

            // A slot past the end of the list, or one holding a null entry, is emptied. Only slot
            // 0 of an empty list shows the hint instead of being hidden.
            if (i >= achievements.size() || achievements.get(i) == null) {
                if (i == 0) {
                    addText(id, "<col=FF9B00>You don't have any favorites!", sprites, 0, 0xFF981F, false, true);
                    addText(id + 1, "<col=FF9B00>In your Acheivement Diary, click", sprites, 0, 0xFF981F, false, true);
                    addText(id + 2, "<col=FF9B00>the @yel@\"Favorite\" <col=FF9B00>button next to an", sprites, 0, 0xFF981F, false, true);
                    addText(id + 3, "<col=FF9B00>achievement to track it here!", sprites, 0, 0xFF981F, false, true);

                    // Child indices keep rising across calls. In build(), the 10 slots use indices
                    // 1 to 100 with 10 children each, and the count is set to 101. Here the
                    // empty-list hint uses 4 indices in slot 0, so the other slots take lower
                    // indices than build() gave them.
                    compC.setChild(buILevel++, id, 2, add + 24);
                    compC.setChild(buILevel++, id + 1, 2, add + 24 + 24);
                    compC.setChild(buILevel++, id + 2, 2, add + 24 + 24 + 15);
                    compC.setChild(buILevel++, id + 3, 2, add + 24 + 24 + 15 + 15);

                    // Ids id to id + 3 now carry the hint lines, so only the slot's other eight
                    // ids are hidden.
                    Widget.interfaceCache[id + 4].hidden = true;
                    Widget.interfaceCache[id + 5].hidden = true;
                    Widget.interfaceCache[id + 6].hidden = true;
                    Widget.interfaceCache[id + 7].hidden = true;
                    Widget.interfaceCache[id + 8].hidden = true;
                    Widget.interfaceCache[id + 9].hidden = true;
                    Widget.interfaceCache[id + 10].hidden = true;
                    Widget.interfaceCache[id + 11].hidden = true;

                    id += 12;
                    // The hint text takes the place of the regular entry layout
                    continue;
                } else {
                    // All twelve ids of the slot are hidden; the setChild calls after this branch
                    // still position them.
                    Widget.interfaceCache[id].hidden = true;
                    Widget.interfaceCache[id + 1].hidden = true;
                    Widget.interfaceCache[id + 2].hidden = true;
                    Widget.interfaceCache[id + 3].hidden = true;
                    Widget.interfaceCache[id + 4].hidden = true;
                    Widget.interfaceCache[id + 5].hidden = true;
                    Widget.interfaceCache[id + 6].hidden = true;
                    Widget.interfaceCache[id + 7].hidden = true;
                    Widget.interfaceCache[id + 8].hidden = true;
                    Widget.interfaceCache[id + 9].hidden = true;
                    Widget.interfaceCache[id + 10].hidden = true;
                    Widget.interfaceCache[id + 11].hidden = true;

                    id += 12;
                }
            } else {
                // Recreates every widget of the slot with the entry's values, using the same ids
                // and sprites build() used.
                Achievement a = achievements.get(i);

                addText(id, a.name, sprites, 1, 0xFF981F, false, true);

                addText(id + 1, a.description, sprites, 0, 0xFFFFFF, false, true);

                addHoverButton(id + 2, "gameframe/tab/button", 1, 35, 23, "View full achievement", -1, id + 3, 1);
                addHoveredButton(id + 3, "gameframe/tab/button", 2, 35, 23, id + 4);

                double per = ((double) a.current / (double) a.max) * 100;
                if (per >= 100)
                    per = 100;
                DecimalFormat df = new DecimalFormat("###.#");

                addSprite(id + 5, "gameframe/tab/bar2");
                Widget.interfaceCache[id + 5].hoverable = false;

                addSprite(id + 6, "null");
                Widget.interfaceCache[id + 6].hoverable = false;
                // The filled bar is a new sprite sized to per percent of barSprite's width,
                // truncated by the int cast. At 1 of 2 with a 151 pixel bar, 151 * 0.5 = 75.5
                // becomes 75.
                Widget.interfaceCache[id + 6].disabledSprite = new Sprite("gameframe/tab/bar1", (int) (barSprite.width * (per / 100)), barSprite.height);

                addText(id + 7, "@gre@" + a.current + "/" + a.max + " (" + df.format(per) + "%)", sprites, 0, 0xFFFFFF, false, true);
                Widget.interfaceCache[id + 7].hoverable = false;

                addSprite(id + 8, "gameframe/tab/divider");
                Widget.interfaceCache[id + 8].hoverable = false;

                addHoverButton(id + 9, "gameframe/tab/button", 3, 35, 12, "Remove favorite", -1, id + 10, 1);
                addHoveredButton(id + 10, "gameframe/tab/button", 4, 35, 12, id + 11);

                id += 12;
            }

            //** Name and description **//
            compC.setChild(buILevel++, id - 12, 39, add + 24);
            // Slot i's widgets are placed at y = 80 * i plus a fixed offset. The name and
            // description sit at x 39, to the right of the buttons at x 0.
            compC.setChild(buILevel++, id - 11, 39, add + 24 + 15);

            //** View full achievement button **//
            compC.setChild(buILevel++, id - 10, 0, add + 24);
            compC.setChild(buILevel++, id - 9, 0, add + 24);
            //** Progress bar **//
            compC.setChild(buILevel++, id - 7, 0, add + 68);
            compC.setChild(buILevel++, id - 6, 0, add + 68);
            //** Progress text **//
            compC.setChild(buILevel++, id - 5, 0, add + 79);
            //** Divider **//
            compC.setChild(buILevel++, id - 4, 0, add + 92);
            //** Remove favorite button **//
            compC.setChild(buILevel++, id - 3, 0, add + 53);
            compC.setChild(buILevel++, id - 2, 0, add + 53);

        }

        // Widget 64278's text is the name checked against the list to choose the toggle's state; a
        // null text leaves the toggle untouched.
        String name = Widget.interfaceCache[64278].text;

        if (name != null) {
            if (hasAchievement(name)) {
                Widget.interfaceCache[64504].actionText = "Remove from favorites";
                Widget.interfaceCache[64504].disabledSprite = AchievementInterface.achievementSprite11;
                Widget.interfaceCache[64504].enabledSprite = AchievementInterface.achievementSprite11;
                Widget.interfaceCache[64505].disabledSprite = AchievementInterface.achievementSprite12;
                Widget.interfaceCache[64506].disabledSprite = AchievementInterface.achievementSprite12;
            } else {
                Widget.interfaceCache[64504].actionText = "Add to favorites";
                Widget.interfaceCache[64504].disabledSprite = AchievementInterface.achievementSprite9;
                Widget.interfaceCache[64504].enabledSprite = AchievementInterface.achievementSprite9;
                Widget.interfaceCache[64505].disabledSprite = AchievementInterface.achievementSprite10;
                Widget.interfaceCache[64506].disabledSprite = AchievementInterface.achievementSprite10;
            }
        }
    }

    /**
     * Maps a clicked id to a list position: slot i's view button is 44105 + 12 * i and its remove
     * button 44112 + 12 * i, so slot 1 uses 44117 and 44124. Ids outside 44105 to 44220 (the tenth
     * slot's remove button) return at once.
     */
    public static void handleClick(int id) {
        if (id < 44105 || id > 44220)
            return;
        for (int i = 0; i < achievements.size(); i++) {
            final Achievement a = achievements.get(i);

            if (a != null && id == 44105 + i * 12) {
                openAchievement(a);
                return;
            } else if (a != null && id == 44112 + i * 12) {
                // Removal is only requested through the command; the entry stays in the list until
                // removeAchievement runs.
                Client.pendingCommand = "::removefavorite " + a.name;
                return;
            }
        }
    }

    /**
     * Creates the tab, its scroll container and ten slots of sample widgets, then lets
     * refreshFavorites replace them. It also sets barSprite, which updateProgress and
     * refreshFavorites read.
     */
    @Override
    public void build() {
        // The list is cleared when the tab is built, so favorites must be added again after
        // build().
        achievements.clear();

        Widget parentCache = addTabInterface(44100);
        Widget compC = addInterface(44101);

        addSprite(44099, "gameframe/tab/background");

        compC.width = 168;
        compC.height = 175;
        compC.scrollMax = 850;
        // One child for the header plus ten per slot, matching indices 0 to 100 set below.
        compC.setChildCount(101);

        barSprite = new Sprite("gameframe/tab/bar2");

        addText(44102, "<img=16> <u=16754944>Favorites", sprites, 2, 0xFF981F, false, true);

        compC.setChild(0, 44102, 0, 4);

        int buILevel = 1;
        int x = 0;
        int id = 44103;
        for (int i = 0; i < 10; i++) {
            // x counts slots just as i does, so each slot starts 80 pixels below the last.
            int add = x * 80;

            addText(id, "Money Monsoon II", sprites, 1, 0xFF981F, false, true);

            addText(id + 1, "Complete 7 daily ankou \\nrewards @gre@(FREE chaotic)", sprites, 0, 0xFFFFFF, false, true);

            addHoverButton(id + 2, "gameframe/tab/button", 1, 35, 23, "View full achievement", -1, id + 3, 1);
            addHoveredButton(id + 3, "gameframe/tab/button", 2, 35, 23, id + 4);

            addSprite(id + 5, "gameframe/tab/bar2");
            addSprite(id + 6, "gameframe/tab/bar1");
            // Sample text only; the count shown is the slot number.
            addText(id + 7, "@gre@" + 0 + "/" + i + " (0.0%)", sprites, 0, 0xFFFFFF, false, true);

            addSprite(id + 8, "gameframe/tab/divider");
            addHoverButton(id + 9, "gameframe/tab/button", 3, 35, 12, "Remove favorite", -1, id + 10, 1);
            addHoveredButton(id + 10, "gameframe/tab/button", 4, 35, 12, id + 11);
            id += 12;

            //** Name and description **//
            compC.setChild(buILevel++, id - 12, 39, add + 24);
            compC.setChild(buILevel++, id - 11, 39, add + 24 + 15);

            //** View full achievement button **//
            compC.setChild(buILevel++, id - 10, 0, add + 24);
            compC.setChild(buILevel++, id - 9, 0, add + 24);
            //** Progress bar **//
            compC.setChild(buILevel++, id - 7, 0, add + 68);
            compC.setChild(buILevel++, id - 6, 0, add + 68);
            //** Progress text **//
            compC.setChild(buILevel++, id - 5, 0, add + 79);
            //** Divider **//
            compC.setChild(buILevel++, id - 4, 0, add + 92);
            //** Remove favorite button **//
            compC.setChild(buILevel++, id - 3, 0, add + 53);
            compC.setChild(buILevel++, id - 2, 0, add + 53);

            x++;
        }

        // The outer tab holds the background at y 81, the scroll container at (6, 80) and widget
        // 16022 twice at different heights, plus other widgets referenced only by id.
        parentCache.setChildCount(9);

        parentCache.setChild(0, 32000, 0, 0);

        parentCache.setChild(1, 44099, 0, 81);
        parentCache.setChild(2, 16022, 0, 78);

        parentCache.setChild(3, 44101, 6, 80);

        parentCache.setChild(4, 16022, -1, 255);

        parentCache.setChild(5, 16018, 11, 54);
        parentCache.setChild(6, 16019, 37, 55);
        parentCache.setChild(7, 16020, 37, 55);
        parentCache.setChild(8, 640, 106, 60);

        // The sample above gives way to the list: empty, the tab shows its hint.
        refreshFavorites();
    }

    /**
     * Plain holder for one favorite. index is an interface id used for scrolling and for the open
     * command; type 2 to 4 selects a tab, and any other value means easy.
     */
    static class Achievement {

        public String name;
        public String description;
        public int index;
        public int type;
        public int current;
        public int max;
    }

}
