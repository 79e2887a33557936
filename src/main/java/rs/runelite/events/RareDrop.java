/*
 * Event carrying the rarity of a drop, with Lombok-generated accessors.
 */
package rs.runelite.events;

import lombok.Data;
import rs.drops.DropRarities;

@Data
public class RareDrop
{
	DropRarities.Rarity rarity;
}
