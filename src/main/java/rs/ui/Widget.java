package rs.ui;

/**
 * An interface component, kept in one table by id.
 */
public class Widget {

    /** Every widget by id; the ids in use go up to 65785. */
    public static Widget[] interfaceCache = new Widget[65786];

    /** Whether this interface is shown over the whole view in place of the game. */
    public boolean active;
    public int height;
    /** How far the content is scrolled down, in pixels. */
    public int scrollY;
    /** Where it was last drawn on the screen (null before), the text it shows, the items it holds. */
    public rx.awt.Rectangle bounds;
    public String message;
    public int scrollPosition, drawOffsetX;
    public int[] inventoryItemIds;
}
