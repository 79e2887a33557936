/*
 * Renders by calling the inherited build with a fixed id on every call.
 */
package rs.overlay;

import rs.ui.BaseInterface;
import rs.raster.Archive;

public class ComponentGroup extends BaseInterface {
    public ComponentGroup(Archive[] fonts) {
        super(fonts);
    }

    @Override
    public void render() {
        build(35611);
    }
}
