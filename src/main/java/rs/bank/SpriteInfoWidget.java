/*
 * Builds five small info panels, ids 29998 down to 29994, each holding one gameframe info sprite
 * at offset (18, 12).
 */
package rs.bank;

import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.raster.Archive;

public class SpriteInfoWidget extends BaseInterface {

	public SpriteInfoWidget(Archive[] media) {
		super(media);
	}

	@Override
	public void build() {
		Widget i = addInterface(29998);
		addSprite(65747, "gameframe/info/sprite 2");
		i.setChildCount(1);
		i.setChild(0, 65747, 18, 12);

		Widget i2 = addInterface(29997);
		addSprite(65746, "gameframe/info/sprite 3");
		i2.setChildCount(1);
		i2.setChild(0, 65746, 18, 12);

		Widget i3 = addInterface(29996);
		addSprite(65745, "gameframe/info/sprite 4");
		i3.setChildCount(1);
		i3.setChild(0, 65745, 18, 12);

		Widget i4 = addInterface(29995);
		// Uses its own child id, next below the panel above.
		addSprite(65744, "gameframe/info/sprite 5");
		i4.setChildCount(1);
		i4.setChild(0, 65744, 18, 12);

		// This panel's sprite takes 65748, one above the first panel's 65747, because 65744 to
		// 65747 are already used.
		Widget i5 = addInterface(29994);
		addSprite(65748, "gameframe/info/sprite 6");
		i5.setChildCount(1);
		i5.setChild(0, 65748, 18, 12);
	}
}
