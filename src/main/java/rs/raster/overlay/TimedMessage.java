/*
 * Scrolling message text with its drawing position, starting at x 522 and y 330. MessageOverlay
 * moves it left.
 */
package rs.raster.overlay;

class TimedMessage {
	
	public String text;
	public int posX, posY;
	
	public TimedMessage(String pText) {
		text = pText;
		posX = 522;
		posY = 330;
	}	

}
