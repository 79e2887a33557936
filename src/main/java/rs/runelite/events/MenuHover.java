/*
 * Event that carries the id of the hovered menu entry.
 */
package rs.runelite.events;

import lombok.AllArgsConstructor;
import lombok.Data;

/** The menu entry under the mouse. */
@Data
@AllArgsConstructor
public class MenuHover
{
	private final int menuId;
}
