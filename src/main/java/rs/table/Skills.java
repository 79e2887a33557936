package rs.table;

/** The skills by index, as the skill icons (sprites skills/0 to skills/24) are numbered. */
public final class Skills {
    public static final String[] names = {
            "attack", "defence", "strength", "hitpoints", "ranged", "prayer", "magic", "cooking",
            "woodcutting", "fletching", "fishing", "firemaking", "crafting", "smithing", "mining",
            "herblore", "agility", "thieving", "slayer", "farming", "runecrafting", "hunter",
            "construction", "summoning", "dungeoneering"};

    private Skills() {
    }
}
