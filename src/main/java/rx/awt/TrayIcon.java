/*
 * Accepts an image, a tooltip and listeners but keeps none of them. The only visible effect is
 * displayMessage writing an info log line.
 */
package rx.awt;

import android.util.Log;

import rx.awt.event.ActionListener;
import rx.awt.event.MouseListener;

/**
 * Stub AWT classes for Android.
 */
public class TrayIcon {

    public enum MessageType {
        ERROR,
        WARNING,
        INFO,
        NONE
    }

    public TrayIcon(Image image) {
        // No-op
    }

    public TrayIcon(Image image, String tooltip) {
        // No-op
    }

    public void displayMessage(String caption, String text, MessageType messageType) {
        // The message type is ignored, so caption "Saved" with text "done" logs "Saved: done"
        // under the tag TrayIcon.
        Log.i("TrayIcon", caption + ": " + text);
    }

    public void addActionListener(ActionListener listener) {
        // No-op
    }

    public void addMouseListener(MouseListener listener) {
        // No-op
    }

    public void setImageAutoSize(boolean autoSize) {
        // No-op
    }

    public void setToolTip(String tooltip) {
        // No-op
    }
}
