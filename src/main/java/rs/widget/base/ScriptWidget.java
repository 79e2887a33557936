/*
 * Base overlay holding a model context and an arbitrary data object, both set through setters and
 * left for subclasses to read.
 */
package rs.widget.base;

import rs.entity.Model;
import rs.overlay2.OverlayBase;

public abstract class ScriptWidget extends OverlayBase {

    protected Model context;
    protected Object data;

    public void setData(Object data) {
        this.data = data;
    }


    public void setContext(Model context) {
        this.context = context;
    }
}
