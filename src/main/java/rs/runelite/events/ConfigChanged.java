/*
 * The group, key, old value and new value of a changed setting.
 */
package rs.runelite.events;

import lombok.Data;

/** Posted by the config manager when a setting's stored value changes. */
@Data
public class ConfigChanged
{
	private String group;
	private String key;
	private String oldValue;
	private String newValue;
}
