/*
 * Holds one slot's sprite id, amount and frame, fixed at construction, plus a sprite that
 * SlotOverlay fills lazily from the id and reuses on later frames.
 */
package rs.overlay;

import rs.raster.Sprite;

class OverlaySlot {
	private Sprite sprite;
	private int spriteId, amount, frame;
	
	public OverlaySlot(int spriteId, int amount, int frame) {
		this.spriteId = spriteId;
		this.amount = amount;
		this.frame = frame;
	}
	
	public Sprite getSprite() {
		return sprite;
	}
	
	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}
	
	public int getSpriteId() {
		return spriteId;
	}
	
	public int getAmount() {
		return amount;
	}
	
	public int getFrame() {
		return frame;
	}
}
