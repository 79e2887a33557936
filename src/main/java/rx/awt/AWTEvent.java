/*
 * A small event holding a source and an id, with a consumed flag that only ever goes from false to
 * true.
 */
package rx.awt;

import java.util.EventObject;

/** An event with a numeric id, which a listener may consume. */
public class AWTEvent extends EventObject {
    protected int id;
    protected boolean consumed;

    public AWTEvent(Object source, int id) {
        super(source);
        this.id = id;
    }

    public int getID() {
        return id;
    }

    /** Marks the event handled, so later handlers that check {@link #isConsumed()} leave it. */
    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public String paramString() {
        return "";
    }

    @Override
    public String toString() {
        // paramString is empty here, so the text reads like name[id=5,] on source unless a
        // subclass overrides it.
        return getClass().getName() + "[id=" + id + "," + paramString() + "] on " + source;
    }
}
