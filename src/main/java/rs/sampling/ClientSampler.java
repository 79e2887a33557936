package rs.sampling;

import app.loot.Client;

/**
 * Records the client's pointer (its mouse x and y) every 50 ms until 500 pairs are held, then keeps
 * looping without storing more.
 */
public final class ClientSampler implements Runnable {

	public int sampleCount;
	public final Object lock = new Object();
	public final int[] sampledIt = new int[500];
	public boolean running = true;
	public final int[] sampledIs = new int[500];
	
	/**
	 * The parent client.
	 */
	private Client client;

	public ClientSampler(Client client) {
		this.client = client;
	}

	@Override
	public void run() {
		while (running) {
			// Readers should hold lock so the two arrays and sampleCount stay consistent.
			synchronized (this.lock) {
				if (this.sampleCount < 500) {
					sampledIs[sampleCount] = Client.mouseX;
					sampledIt[sampleCount] = Client.mouseY;
					sampleCount++;
				}
			}
			try {
				// Interrupts are ignored, so the loop ends only when running is cleared.
				Thread.sleep(50L);
			} catch (Exception e) {
			}
		}
	}
}
