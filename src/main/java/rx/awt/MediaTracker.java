/*
 * Images passed in are discarded, every check and status call reports success with no error, and
 * both waits return at once without blocking. The status values are separate bits: 1, 2, 4 and 8.
 */
package rx.awt;

public class MediaTracker {
    public static final int ABORTED = 1;
    public static final int LOADING = 2;
    public static final int ERRORED = 4;
    public static final int COMPLETE = 8;

    // tracking is a no-op; every image counts as complete
    public MediaTracker(Component target) {
    }

    public void addImage(Image image, int id) {
    }

    public void addImage(Image image, int id, int width, int height) {
    }

    public boolean checkAll() {
        return true;
    }

    public boolean checkID(int id) {
        return true;
    }

    public int statusAll(boolean load) {
        return COMPLETE;
    }

    public boolean isErrorAny() {
        return false;
    }

    public void waitForID(int id) {
    }

    public void waitForAll() {
    }
}
