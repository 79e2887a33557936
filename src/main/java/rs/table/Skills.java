package rs.table;

/** The skills, by their index in the client's skill tables. */
public final class Skills {

    public static final String[] names = {
            "attack", "defence", "strength", "hitpoints", "ranged", "prayer", "magic", "cooking", "woodcutting",
            "fletching", "fishing", "firemaking", "crafting", "smithing", "mining", "herblore", "agility", "thieving",
            "slayer", "farming", "runecrafting", "hunter", "construction", "summoning", "dungeoneering"};

    private Skills() {
    }

    /** The level {@code xp} experience gives, 1 to 99 (or 120 for the last skill's table). */
    public static int levelForXp(double xp) {
        for (int level = 1; level < 120; level++) {
            if (xpForLevel(level + 1) > xp) {
                return level;
            }
        }
        return 120;
    }

    /** The experience that {@code level} starts at. */
    public static int xpForLevel(int level) {
        double points = 0;
        for (int l = 1; l < level; l++) {
            points += Math.floor(l + 300 * Math.pow(2, l / 7.0));
        }
        return (int) Math.floor(points / 4);
    }
}
