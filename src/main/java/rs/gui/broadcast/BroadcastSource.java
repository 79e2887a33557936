/*
 * An abstract announcement source with a location and a description. create always returns a
 * DefaultBroadcastSource, and isVisible returns true unless a subclass overrides it.
 */
package rs.gui.broadcast;

public abstract class BroadcastSource  {

    protected String location;

    protected String description;

    protected boolean visible;

    public static BroadcastSource create(String location) {
        return new DefaultBroadcastSource(location);
    }

    public String getLocation() {
        return location;
    }

    public abstract String getDescription();

    public boolean isVisible() {
        return true;
    }

}
