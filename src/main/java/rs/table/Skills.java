/*
 * Gives each skill's name at its index in the client's tables.
 */
package rs.table;

/** The skills, by their index in the client's skill tables. */
public final class Skills {

    /**
     * Index 0 is attack and index 24 is dungeoneering; the order must match the client's tables.
     */
    public static final String[] names = {
            "attack", "defence", "strength", "hitpoints", "ranged", "prayer", "magic", "cooking", "woodcutting",
            "fletching", "fishing", "firemaking", "crafting", "smithing", "mining", "herblore", "agility", "thieving",
            "slayer", "farming", "runecrafting", "hunter", "construction", "summoning", "dungeoneering"};

    private Skills() {
    }
}
