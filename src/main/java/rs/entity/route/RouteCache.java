/*
 * Holds one on/off flag for a model's work context; it is set at construction and turned on by
 * initialize.
 */
package rs.entity.route;

/**
 * The work context a built model carries: actors keep one so their models are rebuilt in it.
 */
public class RouteCache {

    public boolean enabled;

    public RouteCache(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Readies a context made disabled for a model built in it.
     */
    public void initialize() {
        enabled = true;
    }
}
