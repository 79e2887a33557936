package rx.swing;

/** A key press an {@link InputMap} binds to an action key; compared by identity. */
public class KeyStroke {
}
