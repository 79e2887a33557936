/*
 * Global switches that the NPC definition hooks read, plus a helper that files a changed
 * definition in the NPC definition cache under its own id.
 */
package rs.cache.flags;

import rs.drops.NpcDefinition;

/**
 * Lets the NPC definition hooks keep the definitions they changed: a hook that leaves
 * {@code loading} set has the definition stored in the definition cache, where later lookups find
 * it first, while {@code enabled} is on.
 */
public final class CacheFlags {

    public static boolean enabled = true;
    public static boolean loading;

    private CacheFlags() {
    }

    /**
     * Replaces whatever definition that id already held.
     */
    public static void store(NpcDefinition definition) {
        NpcDefinition.definitionCache.getCache().put((int) definition.npcId, definition);
    }
}
