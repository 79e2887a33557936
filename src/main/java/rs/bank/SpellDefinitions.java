/*
 * Configures spell-book widgets held in the static Widget.interfaceCache. build rewrites the
 * title, description, rune counts, item models, on/off sprites and requirement tables of four
 * spell buttons (12053 to 12056), nudges their rune models into place, then calls addSurgeSpells.
 * addSurgeSpells creates four more spell entries through addSurge and addDualSurge, replaces some
 * of their requirement rows, raises rows of panel 1829 and appends twelve children to it.
 * addMagicSpell applies the first spell's layout to any id through fixed offsets. Every step edits
 * cached widgets in place, so those widgets must already exist, and running build twice applies
 * every position shift twice.
 */
package rs.bank;

import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.raster.Archive;
import rs.raster.Sprite;

/**
 * Holds no state of its own; all work is writes into Widget.interfaceCache, using the fonts
 * inherited from BaseInterface for rune counts.
 */
public class SpellDefinitions extends BaseInterface {

    public SpellDefinitions(Archive[] streams) {
        super(streams);
    }

    /**
     * Each spell block follows one offset scheme: title at T, description at T+1, model at T+2,
     * rune counts at T+3 and T+4, and the button at T-12. For example, T = 12065 gives button
     * 12053 and rune count 12068. Later blocks add a third rune count and extra models.
     */
    @Override
    public void build() {
        Widget.interfaceCache[12065].text = "Level 50: Iban Blast";
        Widget.interfaceCache[12066].text = "Summons the wrath of Iban";
        addRuneCount(12068, 5, 554, fonts);
        addRuneCount(12069, 1, 560, fonts);
        addItemModel(13539, 554, 32, 32, 900);
        addItemModel(12067, 560, 32, 32, 900);
        // Sprite names are numbered per button, so 12053 uses "1" and 12056 uses "4".
        Widget.interfaceCache[12053].disabledSprite = new Sprite("magic/off 1");
        Widget.interfaceCache[12053].enabledSprite = new Sprite("magic/on 1");
        // The three rows here pair by index with requirementKinds and requirementCounts set below,
        // so all three arrays must keep the same length.
        Widget.interfaceCache[12053].requirements = new int[3][];
        // Row laid out as three-value groups closed by a single 0, so its 13 entries hold four
        // groups; each later multi-group row follows the same shape.
        Widget.interfaceCache[12053].requirements[0] = new int[] {
                4, 3214, 554, 10, 1688, 1387, 10, 1688, 20449, 10, 1688, 20450, 0 };
        // The rune-count widget 12068 gets the same row as its own first requirement, so it must
        // already carry a requirements array with at least one row.
        Widget.interfaceCache[12068].requirements[0] = new int[] {
                4, 3214, 554, 10, 1688, 1387, 10, 1688, 20449, 10, 1688, 20450, 0 };
        Widget.interfaceCache[12053].requirements[1] = new int[4];
        Widget.interfaceCache[12053].requirements[1][0] = 4;
        Widget.interfaceCache[12053].requirements[1][1] = 3214;
        Widget.interfaceCache[12053].requirements[1][2] = 560;
        Widget.interfaceCache[12053].requirements[1][3] = 0;
        Widget.interfaceCache[12053].requirements[2] = new int[4];
        Widget.interfaceCache[12053].requirements[2][0] = 4;
        Widget.interfaceCache[12053].requirements[2][1] = 1688;
        Widget.interfaceCache[12053].requirements[2][2] = 1409;
        Widget.interfaceCache[12053].requirements[2][3] = 0;
        // Across the blocks, each count paired with a rune row is one less than the amount passed
        // to addRuneCount for that rune: 5 gives 4 here, and 1 gives 0 for the next row.
        Widget.interfaceCache[12053].requirementKinds = new int[3];
        Widget.interfaceCache[12053].requirementCounts = new int[3];
        Widget.interfaceCache[12053].requirementKinds[0] = 3;
        Widget.interfaceCache[12053].requirementCounts[0] = 4;
        Widget.interfaceCache[12053].requirementKinds[1] = 3;
        Widget.interfaceCache[12053].requirementCounts[1] = 0;
        Widget.interfaceCache[12053].requirementKinds[2] = 3;
        Widget.interfaceCache[12053].requirementCounts[2] = 0;
        Widget.interfaceCache[12073].text = "Level 60: Saradomin strike";
        // The doubled backslash stores a literal backslash followed by n in the string, not a Java
        // newline character.
        Widget.interfaceCache[12074].text = "Summons the power\\nof Saradomin";
        addRuneCount(12077, 2, 554, fonts);
        addRuneCount(12078, 2, 565, fonts);
        addRuneCount(12079, 4, 556, fonts);
        addItemModel(12076, 556, 32, 32, 900);
        addItemModel(12075, 565, 32, 32, 900);
        addItemModel(13541, 554, 32, 32, 900);
        Widget.interfaceCache[12054].disabledSprite = new Sprite("magic/off 2");
        Widget.interfaceCache[12054].enabledSprite = new Sprite("magic/on 2");
        // Only rows 0 to 3 are filled below; the remaining slots of this 34-row array stay null.
        Widget.interfaceCache[12054].requirements = new int[34][];
        Widget.interfaceCache[12054].requirements[0] = new int[] {
                4, 3214, 554, 10, 1688, 1387, 10, 1688, 20449, 10, 1688, 20450, 0 };
        Widget.interfaceCache[12077].requirements[0] = new int[] {
                4, 3214, 554, 10, 1688, 1387, 10, 1688, 20449, 10, 1688, 20450, 0 };
        Widget.interfaceCache[12054].requirements[1] = new int[4];
        Widget.interfaceCache[12054].requirements[1][0] = 4;
        Widget.interfaceCache[12054].requirements[1][1] = 3214;
        Widget.interfaceCache[12054].requirements[1][2] = 565;
        Widget.interfaceCache[12054].requirements[1][3] = 0;
        Widget.interfaceCache[12054].requirements[2] = new int[4];
        Widget.interfaceCache[12054].requirements[2][0] = 4;
        Widget.interfaceCache[12054].requirements[2][1] = 3214;
        Widget.interfaceCache[12054].requirements[2][2] = 556;
        Widget.interfaceCache[12054].requirements[2][3] = 0;
        Widget.interfaceCache[12054].requirements[3] = new int[4];
        Widget.interfaceCache[12054].requirements[3][0] = 4;
        Widget.interfaceCache[12054].requirements[3][1] = 1688;
        Widget.interfaceCache[12054].requirements[3][2] = 2415;
        Widget.interfaceCache[12054].requirements[3][3] = 0;
        Widget.interfaceCache[12054].requirementKinds = new int[4];
        Widget.interfaceCache[12054].requirementCounts = new int[4];
        Widget.interfaceCache[12054].requirementKinds[0] = 3;
        Widget.interfaceCache[12054].requirementCounts[0] = 1;
        Widget.interfaceCache[12054].requirementKinds[1] = 3;
        Widget.interfaceCache[12054].requirementCounts[1] = 1;
        Widget.interfaceCache[12054].requirementKinds[2] = 3;
        // Three here matches the amount 4 passed for rune count 12079, following the one-less
        // pattern; rows 0 and 1 give 1 for amounts of 2.
        Widget.interfaceCache[12054].requirementCounts[2] = 3;
        Widget.interfaceCache[12054].requirementKinds[3] = 3;
        Widget.interfaceCache[12054].requirementCounts[3] = 0;
        // This block and the next repeat the 12073 layout exactly, changing only the ids, the
        // sprite number and the fourth requirement row's item.
        Widget.interfaceCache[12083].text = "Level 60: Flames of Zamorak";
        Widget.interfaceCache[12084].text = "Summons the power\\nof Zamorak";
        addRuneCount(12087, 2, 554, fonts);
        addRuneCount(12088, 2, 565, fonts);
        addRuneCount(12089, 4, 556, fonts);
        addItemModel(12086, 556, 32, 32, 900);
        addItemModel(12085, 565, 32, 32, 900);
        addItemModel(13543, 554, 32, 32, 900);
        Widget.interfaceCache[12055].disabledSprite = new Sprite("magic/off 3");
        Widget.interfaceCache[12055].enabledSprite = new Sprite("magic/on 3");
        Widget.interfaceCache[12055].requirements = new int[34][];
        Widget.interfaceCache[12055].requirements[0] = new int[] {
                4, 3214, 554, 10, 1688, 1387, 10, 1688, 20449, 10, 1688, 20450, 0 };
        Widget.interfaceCache[12087].requirements[0] = new int[] {
                4, 3214, 554, 10, 1688, 1387, 10, 1688, 20449, 10, 1688, 20450, 0 };
        Widget.interfaceCache[12055].requirements[1] = new int[4];
        Widget.interfaceCache[12055].requirements[1][0] = 4;
        Widget.interfaceCache[12055].requirements[1][1] = 3214;
        Widget.interfaceCache[12055].requirements[1][2] = 565;
        Widget.interfaceCache[12055].requirements[1][3] = 0;
        Widget.interfaceCache[12055].requirements[2] = new int[4];
        Widget.interfaceCache[12055].requirements[2][0] = 4;
        Widget.interfaceCache[12055].requirements[2][1] = 3214;
        Widget.interfaceCache[12055].requirements[2][2] = 556;
        Widget.interfaceCache[12055].requirements[2][3] = 0;
        Widget.interfaceCache[12055].requirements[3] = new int[4];
        Widget.interfaceCache[12055].requirements[3][0] = 4;
        Widget.interfaceCache[12055].requirements[3][1] = 1688;
        Widget.interfaceCache[12055].requirements[3][2] = 2417;
        Widget.interfaceCache[12055].requirements[3][3] = 0;
        Widget.interfaceCache[12055].requirementKinds = new int[4];
        Widget.interfaceCache[12055].requirementCounts = new int[4];
        Widget.interfaceCache[12055].requirementKinds[0] = 3;
        Widget.interfaceCache[12055].requirementCounts[0] = 1;
        Widget.interfaceCache[12055].requirementKinds[1] = 3;
        Widget.interfaceCache[12055].requirementCounts[1] = 1;
        Widget.interfaceCache[12055].requirementKinds[2] = 3;
        Widget.interfaceCache[12055].requirementCounts[2] = 3;
        Widget.interfaceCache[12055].requirementKinds[3] = 3;
        Widget.interfaceCache[12055].requirementCounts[3] = 0;
        Widget.interfaceCache[12093].text = "Level 60: Claws of guthix";
        Widget.interfaceCache[12094].text = "Summons the power\\nof Guthix";
        addRuneCount(12097, 2, 554, fonts);
        addRuneCount(12098, 2, 565, fonts);
        addRuneCount(12099, 4, 556, fonts);
        addItemModel(12096, 556, 32, 32, 900);
        addItemModel(12095, 565, 32, 32, 900);
        addItemModel(13545, 554, 32, 32, 900);
        Widget.interfaceCache[12056].disabledSprite = new Sprite("magic/off 4");
        Widget.interfaceCache[12056].enabledSprite = new Sprite("magic/on 4");
        Widget.interfaceCache[12056].requirements = new int[34][];
        Widget.interfaceCache[12056].requirements[0] = new int[] {
                4, 3214, 554, 10, 1688, 1387, 10, 1688, 20449, 10, 1688, 20450, 0 };
        Widget.interfaceCache[12097].requirements[0] = new int[] {
                4, 3214, 554, 10, 1688, 1387, 10, 1688, 20449, 10, 1688, 20450, 0 };
        Widget.interfaceCache[12056].requirements[1] = new int[4];
        Widget.interfaceCache[12056].requirements[1][0] = 4;
        Widget.interfaceCache[12056].requirements[1][1] = 3214;
        Widget.interfaceCache[12056].requirements[1][2] = 565;
        Widget.interfaceCache[12056].requirements[1][3] = 0;
        Widget.interfaceCache[12056].requirements[2] = new int[4];
        Widget.interfaceCache[12056].requirements[2][0] = 4;
        Widget.interfaceCache[12056].requirements[2][1] = 3214;
        Widget.interfaceCache[12056].requirements[2][2] = 556;
        Widget.interfaceCache[12056].requirements[2][3] = 0;
        Widget.interfaceCache[12056].requirements[3] = new int[4];
        Widget.interfaceCache[12056].requirements[3][0] = 4;
        Widget.interfaceCache[12056].requirements[3][1] = 1688;
        Widget.interfaceCache[12056].requirements[3][2] = 2416;
        Widget.interfaceCache[12056].requirements[3][3] = 0;
        Widget.interfaceCache[12056].requirementKinds = new int[4];
        Widget.interfaceCache[12056].requirementCounts = new int[4];
        Widget.interfaceCache[12056].requirementKinds[0] = 3;
        Widget.interfaceCache[12056].requirementCounts[0] = 1;
        Widget.interfaceCache[12056].requirementKinds[1] = 3;
        Widget.interfaceCache[12056].requirementCounts[1] = 1;
        Widget.interfaceCache[12056].requirementKinds[2] = 3;
        Widget.interfaceCache[12056].requirementCounts[2] = 3;
        Widget.interfaceCache[12056].requirementKinds[3] = 3;
        Widget.interfaceCache[12056].requirementCounts[3] = 0;

        // Move the rune models of the spells above into place
        for (int i = 0; i < Widget.interfaceCache[12050].children.length; i++) {
            Widget widget = Widget.interfaceCache[Widget.interfaceCache[12050].children[i]];

            // Leaf children have no child list, so they are skipped instead of being indexed.
            if (widget.children != null) {
                for (int j = 0; j < widget.children.length; j++) {
                    if (widget.children[j] == 13539 || widget.children[j] == 12067 || widget.children[j] == 13541
                            || widget.children[j] == 12075 || widget.children[j] == 12076
                            || widget.children[j] == 13543 || widget.children[j] == 12085
                            || widget.children[j] == 12086 || widget.children[j] == 12096
                            || widget.children[j] == 12095 || widget.children[j] == 13545) {
                        widget.childX[j] -= 13;
                        widget.childY[j] -= 4;
                    }
                }
            }
        }

        // Runs after the spell blocks because it reuses buttons 12054 and 12055, configured above,
        // as children of panel 1829.
        addSurgeSpells();
    }

    /**
     * Applies the 12053 layout to any title id T, with the same fixed runes and amounts. For
     * example, T = 12065 writes the button at 12053, the model at 12067 and the rune counts at
     * 12068 and 12069. The first model always goes to 13539 regardless of T.
     */
    public void addMagicSpell(int interfaceId, String name, String description, int spriteId) {
        Widget.checkIndex(interfaceId);
        Widget.checkIndex(interfaceId + 1);
        Widget.checkIndex(interfaceId - 12);
        Widget.interfaceCache[interfaceId].text = name;
        Widget.interfaceCache[interfaceId + 1].text = description;
        addRuneCount(interfaceId + 3, 5, 554, fonts);
        addRuneCount(interfaceId + 4, 1, 560, fonts);
        addItemModel(13539, 554, 32, 32, 900);
        addItemModel(interfaceId + 2, 560, 32, 32, 900);
        Widget.interfaceCache[interfaceId - 12].disabledSprite = new Sprite("magic/off " + spriteId);
        Widget.interfaceCache[interfaceId - 12].enabledSprite = new Sprite("magic/on " + spriteId);
        // Two rows only, each a single group closed by 0, paired with kind 3 and counts 4 and 0.
        Widget.interfaceCache[interfaceId - 12].requirements = new int[2][];
        Widget.interfaceCache[interfaceId - 12].requirements[0] = new int[4];
        Widget.interfaceCache[interfaceId - 12].requirements[0][0] = 4;
        Widget.interfaceCache[interfaceId - 12].requirements[0][1] = 3214;
        Widget.interfaceCache[interfaceId - 12].requirements[0][2] = 554;
        Widget.interfaceCache[interfaceId - 12].requirements[0][3] = 0;
        Widget.interfaceCache[interfaceId - 12].requirements[1] = new int[4];
        Widget.interfaceCache[interfaceId - 12].requirements[1][0] = 4;
        Widget.interfaceCache[interfaceId - 12].requirements[1][1] = 3214;
        Widget.interfaceCache[interfaceId - 12].requirements[1][2] = 560;
        Widget.interfaceCache[interfaceId - 12].requirements[1][3] = 0;
        Widget.interfaceCache[interfaceId - 12].requirementKinds = new int[2];
        Widget.interfaceCache[interfaceId - 12].requirementCounts = new int[2];
        Widget.interfaceCache[interfaceId - 12].requirementKinds[0] = 3;
        Widget.interfaceCache[interfaceId - 12].requirementCounts[0] = 4;
        Widget.interfaceCache[interfaceId - 12].requirementKinds[1] = 3;
        Widget.interfaceCache[interfaceId - 12].requirementCounts[1] = 0;
    }

    /**
     * Each surge entry is created first and then has requirement rows replaced. For a button at B,
     * the row written to B's requirements[1] is copied to requirements[0] of B+6, and
     * requirements[2] is copied to B+7. For example, 19510 pairs with 19516 and 19517.
     */
    public void addSurgeSpells() {
        addSurge(19500, 20987, 556, 0, 6, 30005, 81, "Air surge", "A single attack surge spell", fonts, 9, 10, 2);
        Widget.interfaceCache[19500].type = 1;
        // addSurge must already have given 19500 a requirements array with at least two rows,
        // otherwise this store fails.
        Widget.interfaceCache[19500].requirements[1] = new int[] { 4, 3214, 556, 10, 1688, 1381, 10, 1688, 1397, 10, 1688, 13575, 0 };
        Widget.interfaceCache[19506].requirements[0] = new int[] { 4, 3214, 556, 10, 1688, 1381, 10, 1688, 1397, 10, 1688, 13575, 0 };
        // addDualSurge differs from addSurge by taking a second rune and amount, so
        // requirements[2] below is expected to exist for a second rune row.
        addDualSurge(19510, 20987, 555, 556, 0, 9, 6, 30004, 30005, 85, "Water surge", "A single attack surge spell", fonts, 10, 10, 2);
        Widget.interfaceCache[19510].type = 1;
        // Longer row of ten three-value groups plus the closing 0, for 31 entries.
        Widget.interfaceCache[19510].requirements[1] = new int[] { 4, 3214, 555, 4, 3214, 4694, 4, 3214, 4695, 4, 3214, 4698, 10, 1688,
                1383, 10, 1688, 1395, 10, 1688, 20666, 10, 1688, 1403, 10, 1688, 6562, 10, 1688, 6563, 0 };
        Widget.interfaceCache[19516].requirements[0] = new int[] { 4, 3214, 555, 4, 3214, 4694, 4, 3214, 4695, 4, 3214, 4698, 10, 1688,
                1383, 10, 1688, 1395, 10, 1688, 20666, 10, 1688, 1403, 10, 1688, 6562, 10, 1688, 6563, 0 };
        Widget.interfaceCache[19510].requirements[2] = new int[] { 4, 3214, 556, 10, 1688, 1381, 10, 1688, 1397, 0 };
        Widget.interfaceCache[19517].requirements[0] = new int[] { 4, 3214, 556, 10, 1688, 1381, 10, 1688, 1397, 0 };
        addDualSurge(19550, 20987, 557, 556, 0, 9, 6, 30006, 30005, 90, "Earth surge", "A single attack surge spell", fonts, 11, 10, 2);
        Widget.interfaceCache[19550].type = 1;
        Widget.interfaceCache[19550].requirements[1] = new int[] { 4, 3214, 557, 4, 3214, 4696, 4, 3214, 4699, 4, 3214, 4698, 10, 1688,
                1385, 10, 1688, 1399, 10, 1688, 1407, 10, 1688, 3053, 10, 1688, 3054, 10, 1688, 6562, 10, 1688, 6563, 0 };
        Widget.interfaceCache[19556].requirements[0] = new int[] { 4, 3214, 557, 4, 3214, 4696, 4, 3214, 4699, 4, 3214, 4698, 10, 1688,
                1385, 10, 1688, 1399, 10, 1688, 1407, 10, 1688, 3053, 10, 1688, 3054, 10, 1688, 6562, 10, 1688, 6563, 0 };
        Widget.interfaceCache[19550].requirements[2] = new int[] { 4, 3214, 556, 10, 1688, 1381, 10, 1688, 1397, 10, 1688, 13575, 0 };
        Widget.interfaceCache[19557].requirements[0] = new int[] { 4, 3214, 556, 10, 1688, 1381, 10, 1688, 1397, 10, 1688, 13575, 0 };
        addDualSurge(19530, 20987, 554, 556, 0, 9, 6, 30003, 30005, 95, "Fire surge", "A single attack surge spell", fonts, 12, 10, 2);
        Widget.interfaceCache[19530].type = 1;
        Widget.interfaceCache[19530].requirements[1] = new int[] { 4, 3214, 554, 10, 1688, 1387, 10, 1688, 20449, 10, 1688, 20450, 0 };
        Widget.interfaceCache[19536].requirements[0] = new int[] { 4, 3214, 554, 10, 1688, 1387, 10, 1688, 20449, 10, 1688, 20450, 0 };
        Widget.interfaceCache[19530].requirements[2] = new int[] { 4, 3214, 556, 10, 1688, 1381, 10, 1688, 1397, 10, 1688, 13575, 0 };
        Widget.interfaceCache[19537].requirements[0] = new int[] { 4, 3214, 556, 10, 1688, 1381, 10, 1688, 1397, 10, 1688, 13575, 0 };
        Widget parent = Widget.interfaceCache[1829];

        // Moves three bands of four existing children up by 10, 20 and 30 pixels, making room for
        // the new rows. For example, child 1840 at y 100 ends at y 80. Ids outside 1834 to 1845
        // keep their position.
        for (int i = 0; i < parent.children.length; i++) {
            int childId = parent.children[i];
            Widget widget = Widget.interfaceCache[childId];

            if (childId >= 1834 && childId <= 1837) {
                parent.childY[i] -= 10;
            }

            if (childId >= 1838 && childId <= 1841) {
                parent.childY[i] -= 20;
            }

            if (childId >= 1842 && childId <= 1845) {
                parent.childY[i] -= 30;
            }
        }

        // The original length is saved before the resize, because size + 0 to size + 11 must
        // address the new slots once children.length has grown.
        int size = parent.children.length;
        // The twelve extra slots in these copies stay zero. This matters because the restore loop
        // below runs over the grown length.
        int[] childIds = new int[parent.children.length + 12];
        int[] childXs = new int[parent.children.length + 12];
        int[] childYs = new int[parent.children.length + 12];

        // Children and coordinates are copied aside so they can be written back in the same order,
        // whatever setChildCount leaves in the arrays.
        for (int i = 0; i < parent.children.length; i++) {
            childIds[i] = parent.children[i];
            childXs[i] = parent.childX[i];
            childYs[i] = parent.childY[i];
        }

        // Grow the child list by twelve slots and restore the existing children
        parent.setChildCount(parent.children.length + 12);

        // Iterates the new length, so the first size entries are restored and the twelve new slots
        // receive zeros until setChild fills them.
        for (int i = 0; i < parent.children.length; i++) {
            parent.children[i] = childIds[i];
            parent.childX[i] = childXs[i];
            parent.childY[i] = childYs[i];
        }

        // The four surge buttons sit in one row at y 140, 40 pixels apart, starting at x 25.
        parent.setChild(size + 0, 19500, 25, 140);
        parent.setChild(size + 1, 19510, 65, 140);
        parent.setChild(size + 2, 19550, 105, 140);
        parent.setChild(size + 3, 19530, 145, 140);
        // These four children share one coordinate, (6, 180), so they are drawn at the same spot.
        parent.setChild(size + 4, 19501, 6, 180);
        parent.setChild(size + 5, 19511, 6, 180);
        parent.setChild(size + 6, 19551, 6, 180);
        parent.setChild(size + 7, 19531, 6, 180);
        // Buttons 12055 and 12054 share (25, 165), and 12081 and 12071 share (6, 184), so each
        // pair overlaps. Index size + 11 is the last of the twelve slots added above.
        parent.setChild(size + 8, 12055, 25, 165);
        parent.setChild(size + 9, 12081, 6, 184);
        parent.setChild(size + 10, 12054, 25, 165);
        parent.setChild(size + 11, 12071, 6, 184);
    }
}
