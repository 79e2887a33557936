/*
 * A callback that Feature maps to integer ids; it draws against a widget at a pixel offset.
 */
package rs.raster.overlay;

import rs.ui.Widget;

public interface RenderHandler {
	void handle(Widget pContext, int pOffsetX, int pOffsetY);
}
