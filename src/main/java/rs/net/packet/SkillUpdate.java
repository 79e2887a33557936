/*
 * Reads a skill id, its level and its experience, and passes them to the client.
 */
package rs.net.packet;

import rs.gui.Launcher;
import rs.net.packet.action.Action;

/**
 * A skill's level and experience: the skill (a byte), its level (a byte) and its experience (an
 * int); the gain since the last update shows as an xp drop.
 */
public class SkillUpdate extends Action {

    @Override
    public void execute() {
        int skill = readByte();
        int level = readByte();
        // The experience int is read inside the call, after the skill and level bytes.
        Launcher.getInstance().getClient().updateSkill(skill, level, readInt());
    }
}
