/*
 * Hands back the beacon's install id, so a report names the install by that random value alone.
 */
package rx.android;

/**
 * The id that tells this install apart in a report: the random install id the player count keeps
 * ({@link Beacon#installId}), so no hardware identifier is ever read.
 */
public final class DeviceId {
    private DeviceId() {}

    public static String get() {
        return Beacon.installId();
    }
}
