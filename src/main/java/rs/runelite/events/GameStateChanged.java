/*
 * Event that carries the client state after it changes.
 */
package rs.runelite.events;

import lombok.Data;
import rs.runelite.api.ClientState;

@Data
public class GameStateChanged
{
	private ClientState gameState;
}
