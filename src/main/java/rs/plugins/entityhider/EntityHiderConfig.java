/*
 * Declares the boolean settings of the entityhider config group, each tied to a stored key by
 * keyName and given an initial value by its default method body. The plugin reads these values
 * when it builds its render filters. Positions order the items; hidePlayers and hidePlayers2D
 * share 1, and hideOtherPets and hideLocalPet share 11.
 */
package rs.plugins.entityhider;

import rs.config.Config;
import rs.config.ConfigGroup;
import rs.config.ConfigItem;

@ConfigGroup("entityhider")
public interface EntityHiderConfig extends Config {
    /**
     * Matches the annotation's group name. The plugin compares change events against the same
     * string literal.
     */
    String GROUP = "entityhider";

    @ConfigItem(
            position = 1,
            keyName = "hidePlayers",
            name = "Hide Others",
            description = "Configures whether or not other players are hidden"
    )
    default boolean hidePlayers() {
        // Defaults to true, so other players are hidden as soon as the plugin runs with untouched
        // settings.
        return true;
    }

    @ConfigItem(
            position = 1,
            keyName = "hidePlayers2D",
            name = "Hide Others 2D",
            description = "Configures whether or not other players HP bars, prayers, hitsplats, etc. are hidden"
    )
    default boolean hidePlayers2D() {
        // Read only by the overlay filter; it affects the 2D parts, not the player models.
        return true;
    }

    @ConfigItem(
            position = 6,
            keyName = "hideIgnores",
            name = "Hide Ignores",
            description = "Configures whether or not ignored players are hidden"
    )
    default boolean hideIgnores() {
        // Only reached for players when hidePlayers is off, since that check returns first. It
        // also hides pets whose owner is ignored.
        return true;
    }

    @ConfigItem(
            position = 11,
            keyName = "hideOtherPets",
            name = "Hide Other Players' Pets",
            description = "Configures whether or not other player pets are hidden"
    )
    default boolean hideOtherPets() {
        return true;
    }

    @ConfigItem(
            position = 7,
            keyName = "hideLocalPlayer",
            name = "Hide Local Player",
            description = "Configures whether or not the local player is hidden"
    )
    default boolean hideLocalPlayer() {
        // Applies even during cutscenes, unlike the settings for other players.
        return false;
    }

    @ConfigItem(
            position = 11,
            keyName = "hideLocalPet",
            name = "Hide Local Pet",
            description = "Configures whether or not your pet is hidden"
    )
    default boolean hideLocalPet() {
        // Covers the local player's followers as well as pets.
        return false;
    }

    @ConfigItem(
            position = 13,
            keyName = "hideProjectiles",
            name = "Hide Projectiles",
            description = "Configures whether or not projectiles are hidden"
    )
    default boolean hideProjectiles() {
        return true;
    }

}
