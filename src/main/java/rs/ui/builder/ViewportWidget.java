/*
 * Creates an empty container widget in interfaceCache with maxHeight 500 and content type 87, and
 * hands out renderers for widgets by id. The WidgetTree is built on the first viewForIndex call,
 * and until then refresh does nothing.
 */
package rs.ui.builder;

import rs.ui.Widget;
import rs.ui.layout.WidgetRenderer;
import rs.ui.layout.WidgetTree;

public class ViewportWidget extends Widget {

	public static ViewportWidget create(int index) {
		ViewportWidget c = new ViewportWidget();
		interfaceCache[index] = c;
		c.id = index;
		c.children = new int[0];
		c.childX = new int[0];
		c.childY = new int[0];
		c.maxHeight = 500;
		c.contentType = 87;
		c.setChildCount(0);
		return c;
	}

	public static ViewportWidget createSized(int index, int x, int y) {
		ViewportWidget vp = create(index).setSize(x, y);
		return vp;
	}

	protected WidgetTree renderer;

	/**
	 * viewFor and viewForComponent both resolve to viewForIndex, with the renderer's widget id or
	 * the component's id.
	 */
	public WidgetRenderer viewFor(WidgetRenderer renderer) {
		return viewForIndex(renderer.getWidgetId());
	}

	public WidgetRenderer viewForComponent(Widget component) {
		return viewForIndex(component.id);
	}

	public void refresh() {
		if (renderer != null) {
			renderer.apply();
		}
	}

	public WidgetRenderer viewForIndex(int index) {
		if (renderer == null) {
			renderer = new WidgetTree(this);
		}
		return renderer.get(index);
	}

	public ViewportWidget setSize(int x, int y) {
		width = x;
		height = y;
		return this;
	}

	public ViewportWidget setMaxHeight(int y) {
		maxHeight = y;
		return this;
	}

}
