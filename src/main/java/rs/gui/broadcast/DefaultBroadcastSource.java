/*
 * Keeps the given location in its own field, returns it from getLocation, and builds its
 * description by putting fixed text before it.
 */
package rs.gui.broadcast;

class DefaultBroadcastSource extends BroadcastSource {
    final String location2;

    DefaultBroadcastSource(String location) {
        location2 = location;
    }

    @Override
    public String getLocation() {
        return location2;
    }

    @Override
    public String getDescription() {
        return "Desription for " + location2;
    }
}
