package rx.swing;

/** Draws the cells of a list; lists here are not drawn, so it has no methods. */
public interface ListCellRenderer<E> {
}
