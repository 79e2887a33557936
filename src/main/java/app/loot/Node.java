/*
 * Doubly linked node with a long key; unlink splices out a node whose prev link is set.
 */
package app.loot;

public class Node {

    public long key;
    public Node next;
    public Node prev;

    public final void unlink() {
        if (prev != null) {
            prev.next = next;
            next.prev = prev;
            prev = null;
            next = null;
        }
    }
}
