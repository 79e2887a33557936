/*
 * Holds a single static flag that setActive overwrites with no nesting count, so any clear ends
 * the scope.
 */
package rs.data.scope;

/**
 * Whether model reads happen for a definition that prefers the cache; set around each read.
 */
public final class CacheScope {

    private static boolean active;

    private CacheScope() {
    }

    public static void setActive(boolean active) {
        CacheScope.active = active;
    }
}
