/*
 * Settings of the devtools config group: two switches, both off by default, for the region grid
 * and the tile range picker.
 */
package rs.plugins.devtools;

import rs.config.Config;
import rs.config.ConfigGroup;
import rs.config.ConfigItem;

/** What the developer tools draw. */
@ConfigGroup("devtools")
public interface TileRangeSource extends Config {
    @ConfigItem(position = 1, keyName = "showRegions", name = "Region grid", description = "Region borders with their ids, and the tile under the mouse")
    default boolean showRegions() {
        return false;
    }

    @ConfigItem(position = 2, keyName = "showTileRange", name = "Tile range picker", description = "A drag marks tiles; its bounds are printed on release")
    default boolean showTileRange() {
        return false;
    }
}
