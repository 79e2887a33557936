/*
 * A circular doubly linked list around a sentinel head, with one shared cursor, so only one walk
 * can be in progress at a time.
 */
package app.loot;

/**
 * A list of nodes in the order they were added (the items lying on one tile), walked with
 * {@link #getFirst()} and {@link #getNext()}.
 */
public class NodeDeque {

    private final Node head = new Node();
    private Node cursor;

    public NodeDeque() {
        // An empty list is the head pointing at itself, so addLast needs no null checks.
        head.next = head;
        head.prev = head;
    }

    /** Adds {@code node} at the end, taking it off any list it was on. */
    public void addLast(Node node) {
        node.unlink();
        node.prev = head.prev;
        node.next = head;
        node.prev.next = node;
        head.prev = node;
    }

    /** The first node, or null when the list is empty; starts a walk. */
    public Node getFirst() {
        cursor = head.next;
        return getNext();
    }

    /** The next node of the walk, or null at its end. */
    public Node getNext() {
        // The cursor is null before any getFirst. Meeting the head again means the walk has gone
        // all the way round.
        if (cursor == null || cursor == head) return null;
        Node node = cursor;
        cursor = node.next;
        return node;
    }
}
