/*
 * Holds the key that one asset category's version is stored under.
 */
package rs.resources.install;

/**
 * The installed version of one asset category, kept under its key.
 */
public class PropertyStore {

    private final String key;

    public PropertyStore(String key) {
        this.key = key;
    }
}
