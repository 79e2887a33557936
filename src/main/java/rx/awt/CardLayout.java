/*
 * It holds no fields, so which card is shown is not kept here.
 */
package rx.awt;

/** A deck of children, one shown at a time; {@link Container} tells it of each child added and removed. */
public class CardLayout implements LayoutManager {
    public CardLayout() {
    }
}
