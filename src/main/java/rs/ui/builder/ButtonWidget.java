/*
 * Static factories fill an allocated widget slot as a type-5 sprite widget sized 512 by 334, with
 * the same image in both states; createWithName builds two separate Sprite objects from the name.
 * setSize and setRawSize set the size on this ButtonWidget instance, such as the boxes
 * WidgetBuilder creates, and not on the plain widgets the factories return.
 */
package rs.ui.builder;

import rs.raster.Sprite;
import rs.ui.Widget;

public class ButtonWidget extends WidgetBuilder {

	public static Widget createWithFont(int index, Sprite sprite) {
		Widget button = Widget.allocate(index);
		button.id = index;
		button.parentId = index;
		button.type = 5;
		button.layout = 0;
		button.childIndex = 0;
		button.width = 512;
		button.height = 334;
		button.flags = 0;
		button.style = 52;
		button.disabledSprite = sprite;
		button.enabledSprite = sprite;
		return button;
	}

	public static Widget createWithName(int index, String name) {
		Widget button = Widget.allocate(index);
		button.id = index;
		button.parentId = index;
		button.type = 5;
		button.layout = 0;
		button.childIndex = 0;
		button.width = 512;
		button.height = 334;
		button.flags = 0;
		button.style = 52;
		button.disabledSprite = new Sprite(false, name);
		button.enabledSprite = new Sprite(false, name);
		return button;
	}

	@Override
	public WidgetBuilder setSize(int x, int y) {
		return setRawSize(x, y);
	}

	public ButtonWidget setRawSize(int x, int y) {
		width = x;
		height = y;
		return this;
	}

}
