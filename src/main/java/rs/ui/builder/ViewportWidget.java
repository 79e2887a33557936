package rs.ui.builder;

import rs.ui.Widget;
import rs.ui.view.WidgetRenderer;
import rs.ui.view.WidgetTree;

/**
 * Container widget that starts with no children, a maxHeight of 500, and creates its WidgetTree
 * the first time a view is asked for.
 */
public class ViewportWidget extends Widget {

	public static ViewportWidget create(int index) {
		ViewportWidget c = new ViewportWidget();
		widgets[index] = c;
		c.id = index;
		c.childIds = new int[0];
		c.childTypes = new int[0];
		c.childOffsets = new int[0];
		c.maxHeight = 500;
		c.scrollWidth = 87;
		c.setCapacity(0);
		return c;
	}

	public static ViewportWidget createSized(int index, int x, int y) {
		ViewportWidget vp = create(index).setSize(x, y);
		return vp;
	}

	protected WidgetTree renderer;

	/**
	 * Views are keyed by index; viewForComponent uses the widget's id as that key.
	 */
	public WidgetRenderer viewFor(WidgetRenderer renderer) {
		return viewForIndex(renderer.index());
	}

	public WidgetRenderer viewForComponent(Widget component) {
		return viewForIndex(component.id);
	}

	/**
	 * Does nothing until a view has been requested, since renderer is created lazily in
	 * viewForIndex.
	 */
	public void refresh() {
		if (renderer != null) {
			renderer.refresh();
		}
	}

	public WidgetRenderer viewForIndex(int index) {
		if (renderer == null) {
			renderer = new WidgetTree(this);
		}
		return renderer.view(index);
	}

	public ViewportWidget setSize(int x, int y) {
		displayWidth = x;
		displayHeight = y;
		return this;
	}

	public ViewportWidget setMaxHeight(int y) {
		maxHeight = y;
		return this;
	}

}
