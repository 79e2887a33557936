/*
 * Draws a small progress bar below a sprite position when progressMap, which SkillGroupCommand
 * fills, holds a value for that sprite id. Values are percentages scaled to the bar's 28-pixel
 * inner width.
 */
package rs.l.g.a.overlay;

import gnu.trove.map.hash.TIntIntHashMap;

import rs.net.packet.action.Action;
import rs.raster.RasterBase;

public class XpBarDrawer {
    private static final int barWidth = 30;
    private static final int barHeight = 5;
    private static final int barBorder = 1;

    enum SkillGroup {
        COMBAT(7774),
        SKILLING(7775),
        CATALYST(7776),
        MYSTIC(10942);

        public final int spriteId;

        SkillGroup(int spriteId) {
            this.spriteId = spriteId;
        }
    }

    public static TIntIntHashMap progressMap = new TIntIntHashMap();
    public static Action handler = new SkillGroupCommand();

    public static void drawBar(int spriteId, int x, int y) {
        if (!progressMap.containsKey(spriteId)) return;
        //border
        RasterBase.fillRect(x - barBorder, y + 24, barWidth, barHeight, barBorder, 175);
        //bar background
        RasterBase.fillRect(x, y + 25, barWidth - 2 * barBorder, barHeight - 2 * barBorder, 0x454442, 175);

        // Example: a stored 50 gives 50 / 100 * 28 = 14 filled pixels; the float division keeps
        // values under 100 from becoming zero before scaling.
        int progress = (int) (progressMap.get(spriteId) / 100F * (barWidth - 2 * barBorder));
        //filled bar
        RasterBase.fillRect(x, y + 25, progress, barHeight - 2 * barBorder, 0xffffff, 175);
    }
}
