/*
 * Event naming a plugin and whether it is now loaded; both fields are final.
 */
package rs.runelite.events;

import lombok.AllArgsConstructor;
import lombok.Data;
import rs.plugins.Plugin;

@Data
@AllArgsConstructor
public class PluginChanged
{
	private final Plugin plugin;
	private final boolean loaded;
}
