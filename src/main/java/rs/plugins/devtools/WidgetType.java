/*
 * Lists widget kinds, each with a numeric type id and a packed RGB colour, and indexes them by id
 * in BY_ID when the enum loads.
 */
package rs.plugins.devtools;

import java.util.HashMap;
import java.util.Map;

import rx.awt.Color;

public enum WidgetType {
    SCROLL(-1, Color.RED.getRGB()),
    BTN(5, Color.GREEN.getRGB()),
    TXT(4, Color.WHITE.getRGB()),
    RECT(3, Color.ORANGE.getRGB()),
    SPRT(5, Color.YELLOW.getRGB()),
    DRPDWN(42, Color.CYAN.getRGB()),
    INV(2, Color.BLUE.getRGB());

    /**
     * BTN and SPRT share id 5, and put overwrites earlier entries, so BY_ID.get(5) returns SPRT,
     * which is declared later.
     */
    public static final Map<Integer, WidgetType> BY_ID = new HashMap<>();

    static
    {
        for (WidgetType folder : values())
        {
            BY_ID.put(folder.id, folder);
        }
    }

    int id;
    /**
     * Packed ARGB int from Color.getRGB.
     */
    int rgb;

    WidgetType(int id, int rgb) {
        this.id = id;
        this.rgb = rgb;
    }
}
