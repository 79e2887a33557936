/*
 * Callback that ActionButton runs on the UI thread when it is clicked.
 */
package rs.overlay.widget;

public interface ClickHandler {
    void execute();
}
