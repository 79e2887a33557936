package rx.awt;

/**
 * Change the look of the cursor.
 *
 * These values carry no native effect - they mirror the AWT cursor types callers already use
 * and record the requested shape.
 */
public class Cursor {

    /**
     * Values match the AWT cursor type numbers; setting one changes nothing on screen.
     */
    public static final int CROSSHAIR_CURSOR  =  1;
    public static final int DEFAULT_CURSOR    =  0;
    public static final int HAND_CURSOR       = 12;
    public static final int MOVE_CURSOR       = 13;
    public static final int TEXT_CURSOR       =  2;
    public static final int WAIT_CURSOR       =  3;

    private final int type;

    /**
     * Constructor
     *
     * @param type Cursor type, one of {@code *_CURSOR}
     */
    public Cursor (int type)
    {
        this.type = type;
    }

    /**
     * Gets the cursor type
     *
     * @return Cursor type, one of {@code *_CURSOR}
     */
    public int getType ()
    {
        return type;
    }

    /**
     * Gets a predefined cursor of the given type.
     *
     * @param type Cursor type, one of {@code *_CURSOR}
     *
     * @return Cursor
     */
    public static Cursor getPredefinedCursor (int type)
    {
        // Returns a new instance each call, so compare cursors by getType, not identity.
        return new Cursor (type);
    }

    /**
     * Gets the default cursor
     *
     * @return Default cursor
     */
    public static Cursor getDefaultCursor ()
    {
        return new Cursor (DEFAULT_CURSOR);
    }
}
