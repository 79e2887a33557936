/*
 * A plain event that passes its source and id to AWTEvent and adds nothing.
 */
package rx.awt.event;

import rx.awt.AWTEvent;

/** An event about a component: moved, resized, shown or hidden (ids 100 to 103). */
public class ComponentEvent extends AWTEvent {
    public ComponentEvent(Object source, int id) {
        super(source, id);
    }
}
