/*
 * Holds three mutable integer sets (ids, tags and marks) for one set index fixed at construction.
 */
package rs.resources.data.ids;

import java.util.HashSet;

public class IdSets {
    private HashSet<Integer> ids = new HashSet<>();
    private HashSet<Integer> tags = new HashSet<>();
    private HashSet<Integer> marks = new HashSet<>();

    private final int setIndex;

    public IdSets(int index) {
        setIndex = index;
    }

    /**
     * Each getter returns the live set itself, so callers add and remove entries directly.
     */
    public HashSet<Integer> getIds() {
        return this.ids;
    }

    public HashSet<Integer> getTags() {
        return this.tags;
    }

    public HashSet<Integer> getMarks() {
        return this.marks;
    }
}
