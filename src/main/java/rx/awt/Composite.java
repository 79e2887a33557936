/*
 * An empty interface: it declares no methods, so implementing it needs no code.
 */
package rx.awt;

public interface Composite {
}
