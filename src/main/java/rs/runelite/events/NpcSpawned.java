/*
 * Event holding a spawned Npc, with Lombok-generated accessors, equality and toString.
 */
package rs.runelite.events;

import lombok.Data;
import rs.entity.Npc;

@Data
public class NpcSpawned
{
	private Npc npc;
}
