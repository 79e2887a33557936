/*
 * Reads a skill group ordinal and a progress byte, and stores the progress under that group's
 * sprite id.
 */
package rs.l.g.a.overlay;

import rs.net.packet.action.Action;

class SkillGroupCommand extends Action {
    @Override
    public void execute() {
        int skillGroup = readByte();
        int spriteId = XpBarDrawer.SkillGroup.values()[skillGroup].spriteId;
        int progress = readByte();

        XpBarDrawer.progressMap.put(spriteId, progress);
    }
}
