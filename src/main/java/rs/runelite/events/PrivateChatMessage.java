/*
 * Private message event with sender and text; Lombok adds accessors, equality and toString.
 */
package rs.runelite.events;

import lombok.Data;

@Data
public class PrivateChatMessage
{
	private String sender;
	private String message;

	public PrivateChatMessage() {}

	public PrivateChatMessage(String sender, String message) {
		this.sender = sender;
		this.message = message;
	}

}
