/*
 * Holds the file locations the checkers read and rewrite, all under the application base
 * directory, and runs the four checkers one after another on the calling thread. The model and
 * animation id checkers can stop and wait for a console answer, so runAll blocks until the user
 * replies.
 */
package rs.zenbedor;

import app.loot.Client;
import rs.zenbedor.scan.checks.AnimationFrameChecker;
import rs.zenbedor.scan.checks.AnimationIdChecker;
import rs.zenbedor.scan.checks.GraphicsIdChecker;
import rs.zenbedor.scan.checks.ModelIdChecker;
import rs.util.AppPaths;

public class CheckerRunner {

    public static final String index1Path = AppPaths.getBaseDirectory() + "checker/index1_verify";
    public static final String index2Path = AppPaths.getBaseDirectory() + "checker/index2_verify";
    public static final String animDefsPath = AppPaths.getBaseDirectory() + "checker/anim_defs.txt";
    public static final String index4Path = AppPaths.getBaseDirectory() + "checker/index4_verify";
    public static final String itemDefsPath = AppPaths.getBaseDirectory() + "checker/item_defs.txt";
    public static final String npcDefsPath = AppPaths.getBaseDirectory() + "checker/npc_defs.txt";
    public static final String graphicDefsPath = AppPaths.getBaseDirectory() + "checker/graphic_defs.txt";

    public static void runAll(Client client) {
        // The order is fixed: models, then animation frame files, then animation ids, then graphic
        // ids.
        new ModelIdChecker(client).run();
        new AnimationFrameChecker(client).run();
        new AnimationIdChecker(client).run();
        new GraphicsIdChecker(client).run();
    }
}
