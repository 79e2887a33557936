/*
 * Factories create a type-5 sprite widget, store it in interfaceCache at the index and size it to
 * the sprite. createWithText builds two separate Sprite objects from the name, while
 * createWithFont uses the given sprite for both states. setActive and setSize adjust the result
 * fluently.
 */
package rs.ui.builder;

import rs.raster.Sprite;
import rs.ui.Widget;

public class ToggleWidget extends Widget {

	public static ToggleWidget createWithText(int index, String name) {
		ToggleWidget widget = new ToggleWidget();
		interfaceCache[index] = widget;
		widget.id = index;
		widget.parentId = index;
		widget.type = 5;
		widget.layout = 0;
		widget.childIndex = 0;
		widget.flags = 0;
		widget.style = 52;
		widget.disabledSprite = new Sprite(false, name);
		widget.enabledSprite = new Sprite(false, name);
		widget.width = widget.disabledSprite.width;
		widget.height = widget.disabledSprite.height;
		return widget;
	}

	/**
	 * sprite must not be null, because its width and height are read at once.
	 */
	public static ToggleWidget createWithFont(int index, Sprite sprite) {
		ToggleWidget widget = new ToggleWidget();
		interfaceCache[index] = widget;
		widget.id = index;
		widget.parentId = index;
		widget.type = 5;
		widget.layout = 0;
		widget.childIndex = 0;
		widget.flags = 0;
		widget.style = 52;
		widget.disabledSprite = sprite;
		widget.enabledSprite = sprite;
		widget.width = widget.disabledSprite.width;
		widget.height = widget.disabledSprite.height;
		return widget;
	}

	public ToggleWidget setActive() {
		active = true;
		return this;
	}

	public ToggleWidget setSize(int x, int y) {
		width = x;
		height = y;
		return this;
	}

}
