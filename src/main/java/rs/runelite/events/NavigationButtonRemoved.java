/*
 * Event carrying the removed navigation button; Lombok generates its constructor, getter, equality
 * and toString.
 */
package rs.runelite.events;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import rs.ui.NavigationButton;

@AllArgsConstructor
@Getter
@EqualsAndHashCode
@ToString
public final class NavigationButtonRemoved
{
	private final NavigationButton button;
}
