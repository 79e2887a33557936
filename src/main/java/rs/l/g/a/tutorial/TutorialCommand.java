/*
 * Reads an opcode byte: 0 resets the tutorial overlay held by RenderManager, 1 starts the starter
 * tutorial at step 1, and other values do nothing.
 */
package rs.l.g.a.tutorial;

import rs.net.packet.action.Action;
import rs.overlay2.RenderManager;

public class TutorialCommand extends Action {

    @Override
    public void execute() {
        int opcode = readByte();
        if (opcode == 0) {
            RenderManager.getInstance().getTutorialOverlay().resetTutorial();
        } else if (opcode == 1) {
            RenderManager.getInstance().getTutorialOverlay().setPhase(TutorialPhase.STARTER_TUTORIAL);
        }
    }
}
