/*
 * Names the kind of id a reference scan looks for. Each kind carries rules that give a folder, a
 * file extension and the line keywords to search for.
 */
package rs.c.checker;

public enum ScanTarget {

    GRAPHICS(
            new ScanRule("../server/plugins/", ".rb", new String[]{"play_graphic", "graphic.new", "projectile", "_gfx"})
    ),
    ANIMATION(
            new ScanRule("../server/plugins/", ".rb", new String[]{"animation", "anim = "}),
            new ScanRule("../server/data/items/equipment/", ".xml", new String[]{"block", "attack", "stand", "walk", "run", "turn_", "fight_style"})
    ),
    MODEL;


    public ScanRule[] rules;

    ScanTarget(ScanRule... rules) {
        this.rules = rules;
    }
}
