/*
 * Holds one replaceable address opener that the host installs and any code can call through open.
 */
package rx.applet;

import android.util.Log;

import java.util.function.Consumer;

/** Opens web addresses through whatever the host sets as the handler (an Intent, an overlay...). */
public final class Browser {
    /**
     * Volatile so a handler set on one thread is seen by others.
     */
    private static volatile Consumer<String> handler;

    private Browser() {
    }

    /** Sets what opens addresses; null leaves them unopened. */
    public static void setHandler(Consumer<String> opener) {
        handler = opener;
    }

    /** Whether a handler is set. */
    public static boolean handled() {
        return handler != null;
    }

    /** Hands the address to the handler; without one it is logged and dropped. */
    public static void open(String url) {
        // Read once into a local so a handler cleared between the check and the call cannot lead
        // to a null dereference.
        Consumer<String> opener = handler;
        if (opener == null) {
            Log.w("rx.applet", "no browser handler is set, not opening " + url);
            return;
        }
        opener.accept(url);
    }
}
