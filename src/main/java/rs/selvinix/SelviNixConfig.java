/*
 * Declares the tile indicator settings. Each setting has a toggle, a border colour and a fill
 * colour for the destination, selected and current tiles, plus two border widths. The default
 * methods give the values used before anything is stored.
 */
package rs.selvinix;

import rs.config.Alpha;
import rs.config.Config;
import rs.config.ConfigGroup;
import rs.config.ConfigItem;
import rx.awt.Color;

@ConfigGroup("selvinix")
public interface SelviNixConfig extends Config {
    @ConfigItem(position = 1, keyName = "showDestination", name = "Destination tile", description = "Marks the tile you walk to")
    default boolean isShowDestination() {
        // On by default; the selected and current tile markers start off.
        return true;
    }

    @Alpha
    @ConfigItem(position = 2, keyName = "destinationBorderColor", name = "Destination border", description = "")
    default Color getDestinationBorderColor() {
        return Color.GRAY;
    }

    @Alpha
    @ConfigItem(position = 3, keyName = "destinationFillColor", name = "Destination fill", description = "")
    default Color getDestinationFillColor() {
        // Black at alpha 50 of 255, about a fifth opaque, so the tile shows through. The other two
        // fills use the same default.
        return new Color(0, 0, 0, 50);
    }

    @ConfigItem(position = 4, keyName = "showSelected", name = "Selected tile", description = "Marks the tile you chose")
    default boolean isShowSelected() {
        return false;
    }

    @Alpha
    @ConfigItem(position = 5, keyName = "selectedBorderColor", name = "Selected border", description = "")
    default Color getSelectedBorderColor() {
        return Color.YELLOW;
    }

    @Alpha
    @ConfigItem(position = 6, keyName = "selectedFillColor", name = "Selected fill", description = "")
    default Color getSelectedFillColor() {
        return new Color(0, 0, 0, 50);
    }

    @ConfigItem(position = 7, keyName = "showHover", name = "Your tile", description = "Marks the tile you stand on")
    default boolean isShowHover() {
        return false;
    }

    @Alpha
    @ConfigItem(position = 8, keyName = "hoverBorderColor", name = "Your tile border", description = "")
    default Color getHoverBorderColor() {
        // White at alpha 80, so the current tile's border is faint.
        return new Color(255, 255, 255, 80);
    }

    @Alpha
    @ConfigItem(position = 9, keyName = "hoverFillColor", name = "Your tile fill", description = "")
    default Color getHoverFillColor() {
        return new Color(0, 0, 0, 50);
    }

    /**
     * A double, so it allows widths between whole pixels.
     */
    @ConfigItem(position = 10, keyName = "strokeWidth", name = "Border width", description = "")
    default double getStrokeWidth() {
        return 2;
    }

    /**
     * Separate from strokeWidth, so the current tile can have its own border width.
     */
    @ConfigItem(position = 11, keyName = "hoverStrokeWidth", name = "Your tile border width", description = "")
    default double getHoverStrokeWidth() {
        return 2;
    }
}
