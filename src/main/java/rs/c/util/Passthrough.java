/*
 * Returns the given definition unchanged; the id argument is not read.
 */
package rs.c.util;

import rs.drops.NpcDefinition;

public class Passthrough {
    public static NpcDefinition apply(NpcDefinition def, int id) {
        return def;
    }
}
