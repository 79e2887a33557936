/*
 * Keeps the state of a centred popup and draws it each frame while it is shown. show copies the
 * size, title and item ids and sets the visible flag; hide clears the flag. draw fills a box,
 * writes the title lines, then lays the item names out three to a row.
 */
package rs.gui;

import rs.drops.ItemDef;
import rs.raster.Archive;
import rs.raster.RasterBase;

/**
 * The item-preview window: a title (its lines split at "\n") over the items a box may give, drawn
 * over the game until it is closed.
 */
public class ItemPreview {

    /**
     * Volatile, so a hide or show from another thread is seen by the next draw.
     */
    private volatile boolean visible;
    private String title = "";
    private int[] ids = new int[0];
    private int width, height;

    /** Opens the window, {@code width} x {@code height}, with {@code title} over the items {@code ids}. */
    public void show(int width, int height, String title, int[] ids) {
        this.width = width;
        this.height = height;
        this.title = title;
        // Copied, so later changes to the caller's array never alter what is drawn.
        this.ids = ids.clone();
        visible = true;
    }

    public void hide() {
        visible = false;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getTitle() {
        return title;
    }

    public int[] getIds() {
        // Returns a copy, so callers cannot change the stored ids.
        return ids.clone();
    }

    /** Draws the window centred in a {@code screenWidth} x {@code screenHeight} frame: the title, then one item name a line. */
    public void draw(Archive font, int screenWidth, int screenHeight) {
        if (!visible) return;
        // Centres the box; for example an 800 x 600 screen and a 300 x 200 box give a corner at
        // 250, 200.
        int x = (screenWidth - width) / 2, y = (screenHeight - height) / 2;
        RasterBase.fillRect(x, y, width, height, 0x3e3529, 230);
        RasterBase.drawRect(x, y, width, height, 0x000000);
        // Line height is the font's plus two pixels, and the first baseline sits one line below
        // the top edge.
        int line = font.lineHeight + 2, textY = y + line;
        for (String row : title.split("\n")) {
            font.drawCenteredText(row, x + width / 2, textY, 0xffffff, 0);
            textY += line;
        }
        // Adds half a line of space between the title and the item rows.
        textY += line / 2;
        // Three columns, each a third of the width; Math.max keeps the width at 1 or more for
        // boxes narrower than 3 pixels.
        int column = 0, columnWidth = Math.max(1, width / 3);
        for (int id : ids) {
            ItemDef def = ItemDef.forId(id);
            // An unknown id, or a definition with no name, is written as "Item " and its id.
            String name = def == null || def.name == null ? "Item " + id : def.name;
            font.drawText(name, x + 8 + column * columnWidth, textY, 0xff9040, 0);
            // After every third name the column resets and the baseline drops a line.
            if (++column == 3) {
                column = 0;
                textY += line;
            }
        }
    }
}
