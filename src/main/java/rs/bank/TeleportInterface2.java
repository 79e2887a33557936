/*
 * Builds a teleport window under root widget 48999. It has a background sprite, a close hover
 * button pair at the top right, and six clickable destination sprites. Five destinations sit in
 * one row at y 52 and the sixth starts a second row at y 132. After layout, each destination
 * widget is set to not hidden through the shared widget cache.
 */
package rs.bank;

import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.raster.Archive;

public class TeleportInterface2 extends BaseInterface {

    public TeleportInterface2(Archive[] dat) {
        super(dat);
    }

    @Override
    public void build() {
        
        Widget w = getWidget(48999);
        
        addSprite(48998, 5, "construction/sprite");
        
        addHoverButton(48002, "LOGS/ICON",  1, 16, 16, "Close Window", 0, 48003, 1);
        
        addHoveredButton(48003, "LOGS/ICON",  2, 16, 16, 48004);
        
        // The destination sprites use consecutive frames 6 through 11 of the same sprite set, with
        // descending ids from 48997 to 48992.
        addClickableSprite(48997, 6, "construction/sprite", "Varrock teleport");
        
        addClickableSprite(48996, 7, "construction/sprite", "Lumbridge teleport");
        
        addClickableSprite(48995, 8, "construction/sprite", "Falador teleport");
        
        addClickableSprite(48994, 9, "construction/sprite", "Camelot teleport");
        
        addClickableSprite(48993, 10, "construction/sprite", "Ardougne teleport");
        
        addClickableSprite(48992, 11, "construction/sprite", "Home teleport");
        
        w.setChildCount(9);
        w.setChild(0, 48998, 0, 0);
        w.setChild(1, 48002, 493, 9);
        w.setChild(2, 48003, 493, 9);
        w.setChild(3, 48997, 51, 52);
        w.setChild(4, 48996, 133, 52);
        w.setChild(5, 48995, 215, 52);
        w.setChild(6, 48994, 300, 52);
        w.setChild(7, 48993, 385, 52);
        w.setChild(8, 48992, 51, 132);
        
        // These assignments read from Widget.interfaceCache directly, so each id must have been
        // registered there by the addClickableSprite calls above.
        Widget.interfaceCache[48997].hidden = false;
        
        Widget.interfaceCache[48996].hidden = false;
        
        Widget.interfaceCache[48995].hidden = false;
        
        Widget.interfaceCache[48994].hidden = false;
        
        Widget.interfaceCache[48993].hidden = false;
        
        Widget.interfaceCache[48992].hidden = false;
    }
}
