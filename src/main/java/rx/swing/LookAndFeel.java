package rx.swing;

/** A look and feel; there is one look here, so it holds nothing. */
public abstract class LookAndFeel {
}
