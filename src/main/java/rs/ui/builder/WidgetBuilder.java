/*
 * Builds labelled sprite widgets (type 5, layout 1) that are stored in interfaceCache and sized
 * from their sprites. Fluent setters mark the widget dirty or its sprite changed. addTextChild and
 * addFontChild attach a button through a wrapper: the given index becomes a type-0 box, index + 1
 * becomes the button inside it, and the builder's style is set to the box id. hasChildren reports
 * whether either has been called.
 */
package rs.ui.builder;

import rs.raster.Sprite;
import rs.ui.Widget;

public class WidgetBuilder extends Widget {

	public static WidgetBuilder create(int id, Sprite sprite, String labels) {
		WidgetBuilder widget = new WidgetBuilder();
		interfaceCache[id] = widget;
		widget.id = id;
		widget.parentId = id;
		widget.type = 5;
		widget.layout = 1;
		widget.childIndex = 0;
		widget.flags = 0;
		widget.style = 52;
		widget.disabledSprite = sprite;
		widget.enabledSprite = sprite;
		widget.width = widget.disabledSprite.width;
		widget.height = widget.enabledSprite.height;
		widget.text = labels;
		return widget;
	}

	public static WidgetBuilder createNamed(int index, String fontName, String text) {
		WidgetBuilder child = new WidgetBuilder();
		interfaceCache[index] = child;
		child.id = index;
		child.parentId = index;
		child.type = 5;
		child.layout = 1;
		child.childIndex = 0;
		child.flags = 0;
		child.style = 52;
		child.disabledSprite = new Sprite(false, fontName);
		child.enabledSprite = new Sprite(false, fontName);
		child.width = child.disabledSprite.width;
		child.height = child.enabledSprite.height;
		child.text = text;
		return child;
	}

	private boolean childFlag; // set once a child button has been added

	public WidgetBuilder markDirty() {
		dirty = true;
		return this;
	}

	/**
	 * Replaces only the enabled sprite; the disabled one is kept.
	 */
	public WidgetBuilder setFont(Sprite sprite) {
		enabledSprite = sprite;
		spriteDirty = true;
		return this;
	}

	public WidgetBuilder setFontName(String sprite) {
		enabledSprite = new Sprite(false, sprite);
		spriteDirty = true;
		return this;
	}

	public WidgetBuilder setLabel(String text) {
		this.text = text;
		dirty = true;
		return this;
	}

	/**
	 * For index 501 the box goes to interfaceCache[501] and the button to slot 502, placed at 0, 0
	 * as the box's only child. The box takes its size from the button's sprites, not from the
	 * button's own 512 by 334 size, and is returned as a ButtonWidget so setRawSize can resize it.
	 */
	public ButtonWidget addTextChild(int index, String text) {
		childFlag = true;
		childIndex = -1;
		int base = index++;
		style = base;
		Widget child = ButtonWidget.createWithName(index, text);
		ButtonWidget box = new ButtonWidget();
		interfaceCache[base] = box;
		box.id = base;
		box.parentId = base;
		box.type = 0;
		box.layout = 0;
		box.width = child.disabledSprite.width;
		box.height = child.enabledSprite.height;
		box.interactive = true;
		box.flags = 0;
		box.style = -1;
		box.maxHeight = 0;
		box.setChildCount(1);
		box.setChild(0, index, 0, 0);
		return box;
	}

	public ButtonWidget addFontChild(int index, Sprite sprite) {
		childFlag = true;
		childIndex = -1;
		int base = index++;
		style = base;
		Widget child = ButtonWidget.createWithFont(index, sprite);
		ButtonWidget box = new ButtonWidget();
		interfaceCache[base] = box;
		box.id = base;
		box.parentId = base;
		box.type = 0;
		box.layout = 0;
		box.width = child.disabledSprite.width;
		box.height = child.enabledSprite.height;
		box.interactive = true;
		box.flags = 0;
		box.style = -1;
		box.maxHeight = 0;
		box.setChildCount(1);
		box.setChild(0, index, 0, 0);
		return box;
	}

	public boolean hasChildren() {
		return childFlag;
	}

	/**
	 * Uses the next id after this widget, so on widget 500 the box is 501 and the button 502; the
	 * box is dropped and the builder returned for chaining.
	 */
	public WidgetBuilder addNextTextChild(String label) {
		addTextChild(id + 1, label);
		return this;
	}

	public WidgetBuilder addNextFontChild(Sprite sprite) {
		addFontChild(id + 1, sprite);
		return this;
	}

	public WidgetBuilder setSize(int x, int y) {
		width = x;
		height = y;
		return this;
	}

}
