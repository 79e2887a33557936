/*
 * Immutable record of a hyperlink interaction: its source, whether the link was entered, exited or
 * activated, and the target URL, which may be null.
 */
package rx.swing.event;

import java.net.URL;

public class HyperlinkEvent {

    public enum EventType {
        ENTERED,
        EXITED,
        ACTIVATED
    }

    private final Object source;
    private final EventType type;
    private final URL url;

    public HyperlinkEvent(final Object source, final EventType type, final URL url) {
        this.source = source;
        this.type = type;
        this.url = url;
    }

    public Object getSource() {
        return source;
    }

    public EventType getEventType() {
        return type;
    }

    public URL getURL() {
        return url;
    }

    /**
     * A null URL yields an empty description instead of throwing, and any other URL gives its
     * string form.
     */
    public String getDescription() {
        return url == null ? "" : url.toString();
    }
}
