/*
 * Shows queued messages one at a time as text that scrolls left in the client's bold font. Each
 * tick either takes the next queued message or moves the current one a pixel left and draws it. A
 * message is dropped once it has moved fully past the left edge.
 */
package rs.raster.overlay;

import java.util.ArrayList;
import java.util.List;

import app.loot.Client;

public class MessageOverlay {

	private TimedMessage current = null;
	private List<TimedMessage> queue = new ArrayList<TimedMessage>();
	
	private Client client;
	
	
	public MessageOverlay(Client pClient) {
		client = pClient;
	}
	
	public void tick() {
		if (current == null) {
			if (!queue.isEmpty()) {
				TimedMessage frontMessage = queue.get(0);
				// A fresh TimedMessage resets the position to its start. Nothing is drawn on the
				// tick that picks a message up.
				current = new TimedMessage(frontMessage.text);
				queue.remove(0);
			}
		} else {
			int textWidth = client.boldFont.getTextWidth(current.text);
			// With a text width of 100, the text is drawn from x 521 down to -100 (622 draws), and
			// it is cleared on the next tick.
			if(current.posX <= -1 * textWidth) {
				current = null;
				return;
			}
			current.posX--;
			
			client.boldFont.drawText(current.text, current.posX, current.posY, 0xFFFFFF, 0);
		}
	}
	
	public void enqueue(String pMessage) {
		queue.add(new TimedMessage(pMessage));
	}

}
