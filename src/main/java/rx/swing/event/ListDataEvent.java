/*
 * Carries only its source; no index range or change kind is kept.
 */
package rx.swing.event;

import java.util.EventObject;

/** A list model's items changed. */
public class ListDataEvent extends EventObject {
    public ListDataEvent(Object source) {
        super(source);
    }
}
