/*
 * Keeps constant switches and id lists, one ignored id among them, plus a start hook that receives
 * the client and has an empty body.
 */
package rs.c.checker;

import app.loot.Client;

public class IgnoredIds {
    public static final boolean dumpEnabled = false;

    private static final boolean skipModels = true;
    private static final boolean skipAnims = true;

    private static final int[] ignoredIds = new int[] {
            7505
    };

    private static final int[] pendingIds = new int[] {
    };

    private static final int[] skippedIds = new int[] {

    };

    public static void onClientStart(Client client) {
    }
}
