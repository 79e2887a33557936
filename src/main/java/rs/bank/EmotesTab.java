/*
 * Builds the emotes tab. It makes one clickable sprite for each of 32 emotes from the shared
 * emotes/EMOTE sprite set and adds one config button. It then places all 33 in a scrolling
 * container, widget 148, which is the only child of widget 147. Each button's widget id is reused
 * in the container's child list, so the button block and the layout block must be kept in step.
 */
package rs.bank;

import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;

public class EmotesTab extends BaseInterface {
    /**
     * The font archives go straight to the base interface, and this class keeps no state of its
     * own.
     */
    public EmotesTab(Archive[] fonts) {
        super(fonts);
    }

    @Override
    public void build() {
        Widget play = getWidget(147);
        Widget container = getWidget(148);

        play.setChildCount(1);
        // Widget 147 holds exactly one child, container 148, at x 0 and y 1, so every emote is
        // laid out inside 148 and not in 147 directly.
        play.setChild(0, 148, 0, 1);

        // Emote buttons: widget id, sprite index, sprite, tooltip
        addClickableSprite(168, 0, "emotes/EMOTE", "Yes");
        addClickableSprite(169, 1, "emotes/EMOTE", "No");
        addClickableSprite(164, 2, "emotes/EMOTE", "Bow");
        addClickableSprite(165, 3, "emotes/EMOTE", "Angry");
        addClickableSprite(162, 4, "emotes/EMOTE", "Think");
        addClickableSprite(163, 5, "emotes/EMOTE", "Wave");
        // Widget ids do not follow sprite order; for example, Shrug uses id 13370 with sprite 6.
        // The layout below must reference these ids, not the sprite indexes.
        addClickableSprite(13370, 6, "emotes/EMOTE", "Shrug");
        addClickableSprite(171, 7, "emotes/EMOTE", "Cheer");
        addClickableSprite(167, 8, "emotes/EMOTE", "Beckon");
        addClickableSprite(170, 9, "emotes/EMOTE", "Laugh");
        addClickableSprite(13366, 10, "emotes/EMOTE", "Jump for Joy");
        addClickableSprite(13368, 11, "emotes/EMOTE", "Yawn");
        addClickableSprite(166, 12, "emotes/EMOTE", "Dance");
        addClickableSprite(13363, 13, "emotes/EMOTE", "Jig");
        addClickableSprite(13364, 14, "emotes/EMOTE", "Spin");
        addClickableSprite(13365, 15, "emotes/EMOTE", "Headbang");
        addClickableSprite(161, 16, "emotes/EMOTE", "Cry");
        addClickableSprite(11100, 17, "emotes/EMOTE", "Blow kiss");
        addClickableSprite(13362, 18, "emotes/EMOTE", "Panic");
        addClickableSprite(13367, 19, "emotes/EMOTE", "Raspberry");
        addClickableSprite(172, 20, "emotes/EMOTE", "Clap");
        addClickableSprite(13369, 21, "emotes/EMOTE", "Salute");
        addClickableSprite(13383, 22, "emotes/EMOTE", "Goblin Bow");
        addClickableSprite(13384, 23, "emotes/EMOTE", "Goblin Salute");
        addClickableSprite(667, 24, "emotes/EMOTE", "Glass Box");
        addClickableSprite(6503, 25, "emotes/EMOTE", "Climb Rope");
        addClickableSprite(6506, 26, "emotes/EMOTE", "Lean On Air");
        addClickableSprite(666, 27, "emotes/EMOTE", "Glass Wall");
        addClickableSprite(18464, 28, "emotes/EMOTE", "Zombie Walk");
        addClickableSprite(18465, 29, "emotes/EMOTE", "Zombie Dance");
        addClickableSprite(15166, 30, "emotes/EMOTE", "Scared");
        addClickableSprite(18686, 31, "emotes/EMOTE", "Rabbit Hop");

        // Unlike the emotes, this button takes two sprite indexes, 32 and 33, which come right
        // after the 32 emote sprites. It is also given 147 along with its own id, 154, and it ends
        // up as the last child in the container.
        addConfigButton(154, 147, 32, 33, "emotes/EMOTE", 41, 47, "Skillcape Emote", 0, 1, 700);

        // Child layout: index, widget id, x, y
        container.setChildCount(33);
        // For children 0 to 31, the child index equals the emote's sprite index. They form four
        // columns and rows about 49 pixels apart, for example y 7, 56 and 105, and single icons
        // are shifted by a few pixels, such as Bow at y 14.
        container.setChild(0, 168, 10, 7);
        container.setChild(1, 169, 54, 7);
        container.setChild(2, 164, 98, 14);
        container.setChild(3, 165, 137, 7);
        container.setChild(4, 162, 9, 56);
        container.setChild(5, 163, 48, 56);
        container.setChild(6, 13370, 95, 56);
        container.setChild(7, 171, 137, 56);
        container.setChild(8, 167, 7, 105);
        container.setChild(9, 170, 51, 105);
        container.setChild(10, 13366, 95, 104);
        container.setChild(11, 13368, 139, 105);
        container.setChild(12, 166, 6, 154);
        container.setChild(13, 13363, 50, 154);
        container.setChild(14, 13364, 90, 154);
        container.setChild(15, 13365, 135, 154);
        container.setChild(16, 161, 8, 204);
        container.setChild(17, 11100, 51, 203);
        container.setChild(18, 13362, 99, 204);
        container.setChild(19, 13367, 137, 203);
        container.setChild(20, 172, 10, 253);
        container.setChild(21, 13369, 53, 253);
        container.setChild(22, 13383, 88, 258);
        container.setChild(23, 13384, 138, 252);
        container.setChild(24, 667, 2, 303);
        container.setChild(25, 6503, 49, 302);
        container.setChild(26, 6506, 93, 302);
        container.setChild(27, 666, 137, 302);
        container.setChild(28, 18464, 9, 352);
        container.setChild(29, 18465, 50, 352);
        container.setChild(30, 15166, 94, 356);
        container.setChild(31, 18686, 141, 353);
        // The config button sits alone in a ninth row at y 401. A new emote needs a higher child
        // count than 33 and its own slot, because indexes 0 to 32 are all taken.
        container.setChild(32, 154, 5, 401);

        container.width = 173;
        container.height = 258;
        // The 258-pixel view is much shorter than the rows, which reach y 401, so scrollMax 450
        // provides the scroll range needed to reach the bottom button.
        container.scrollMax = 450;
    }
}
