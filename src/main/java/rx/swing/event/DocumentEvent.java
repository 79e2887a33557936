/*
 * Describes a document edit by its kind and by the offset and length of the affected span.
 */
package rx.swing.event;

public interface DocumentEvent {

    enum EventType {
        INSERT,
        REMOVE,
        CHANGE
    }

    int getOffset();

    int getLength();

    EventType getType();
}
