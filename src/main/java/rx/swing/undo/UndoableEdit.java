/*
 * Describes an undoable edit whose methods all have defaults, so an implementer overrides only
 * what it needs. Unchanged, an edit cannot be undone or redone, absorbs or replaces nothing,
 * counts as significant, and has an empty presentation name.
 */
package rx.swing.undo;

public interface UndoableEdit {
    // ~ Methods ----------------------------------------------------------------------------------------------------

    default String getPresentationName() {
        return "";
    }

    /**
     * Stays the bare word even when getPresentationName is overridden.
     */
    default String getUndoPresentationName() {
        return "Undo";
    }

    default String getRedoPresentationName() {
        return "Redo";
    }

    default boolean addEdit(UndoableEdit edit) {
        return false;
    }

    default boolean canRedo() {
        return false;
    }

    default boolean canUndo() {
        return false;
    }

    default void die() {}

    /**
     * True by default, even though the default edit can do nothing.
     */
    default boolean isSignificant() {
        return true;
    }

    default void redo() {}

    default boolean replaceEdit(UndoableEdit edit) {
        return false;
    }

    default void undo() {}
}
