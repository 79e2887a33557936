/*
 * Event reporting a skill's experience, current level and maximum level; Lombok adds accessors,
 * equality and toString for the package-private fields.
 */
package rs.runelite.events;

import lombok.Data;

@Data
public class SkillLevelChanged
{
	int skillId;
	double experience;
	int currentLevel;
	int maximumLevel;

	public SkillLevelChanged(int skillId, double experience, int currentLevel, int maximumLevel) {
		this.skillId = skillId;
		this.experience = experience;
		this.currentLevel = currentLevel;
		this.maximumLevel = maximumLevel;
	}
}
