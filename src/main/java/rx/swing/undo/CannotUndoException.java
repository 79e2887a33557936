/*
 * Unchecked exception type that declares no members of its own.
 */
package rx.swing.undo;

public class CannotUndoException extends RuntimeException {
}
