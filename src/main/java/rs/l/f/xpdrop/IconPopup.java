/*
 * Adds a block or hit sprite to a floating popup.
 */
package rs.l.f.xpdrop;

import rs.raster.PopupImages;
import rs.raster.Sprite;

public class IconPopup extends FloatingPopup {

	public IconPopup(int amount, int type) {
		super(amount, type);
		this.height = 20;
	}

	public Sprite icon;
	private int type2;

	public void setType(int type) {
		// A type of 0 selects the block sprite, and any other value selects the hit sprite.
		this.icon = type == 0 ? PopupImages.blockDrop : PopupImages.hitDrop;

		// Kept apart from the parent's private type.
		this.type2 = type;
	}

	public int getType() {
		return type2;
	}

}
