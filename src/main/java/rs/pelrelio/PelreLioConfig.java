/*
 * Declares the player outline settings under the "pelrelio" group, listed in position order:
 * colour, pet toggle, border width and feather. The interface constant configGroup repeats the
 * group name so the plugin can match change events against it. Only the feather carries an upper
 * bound, 4, through @Range, while the border width has no bound, so any stored int reaches the
 * renderer as the width.
 */
package rs.pelrelio;

import rs.config.Alpha;
import rs.config.ConfigGroup;
import rs.config.ConfigItem;
import rs.config.Config;
import rs.config.Range;

import rx.awt.Color;

@ConfigGroup(value = "pelrelio")
public interface PelreLioConfig extends Config {

    String configGroup = "pelrelio";

    @Alpha
    @ConfigItem(
            position = 0,
            keyName = "pelreLioColor",
            name = "Outline Color",
            description = "The color for the players outline"
    )
    default Color getOutlineColor() {
        return new Color(0x3D000000, true);
    }

    @ConfigItem(
            position = 10,
            keyName = "petOutline",
            name = "Outline your pet",
            description = "Display the player outline for your active pet as well"
    )
    default boolean isOutlinePet() {
        return false;
    }

    @ConfigItem(
            position = 20,
            keyName = "borderWidth",
            name = "Border Width",
            description = "Width of the player outline border"
    )
    default int getBorderWidth() {
        return 4;
    }

    @Range(
            max = 4
    )
    @ConfigItem(
            position = 30,
            keyName = "outlineFeather",
            name = "Outline Feather",
            description = "Specify between 0-4 how much the player outline should be faded"
    )
    default int getOutlineFeather() {
        // The default sits at the top of the 0 to 4 range, so a fresh install gets the most
        // fading.
        return 4;
    }
}
