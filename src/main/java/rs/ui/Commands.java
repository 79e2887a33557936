/*
 * A static helper that sends a chat command through the current session, and logs and returns
 * false when it cannot.
 */
package rs.ui;

import android.util.Log;

import java.io.IOException;

import rs.net.Session;

/** Sends "::" commands to the game server. */
public final class Commands {
    private static final String TAG = "Commands";

    private Commands() {
    }

    /**
     * Sends {@code command} (with or without its leading "::") through the session the client is
     * logged in with; false when there is none or the connection failed.
     */
    public static boolean send(String command) {
        // Session.current is read once, so the null check and the send use the same session even
        // if the field changes in between.
        Session session = Session.current;
        if (session == null) {
            Log.w(TAG, "not logged in: " + command + " not sent");
            return false;
        }
        try {
            // A leading "::" is stripped, so "::home" and "home" send the same text.
            session.sendCommand(command.startsWith("::") ? command.substring(2) : command);
            return true;
        } catch (IOException e) {
            Log.w(TAG, command + " not sent: " + e);
            return false;
        }
    }
}
