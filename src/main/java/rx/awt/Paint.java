/*
 * Marker interface with no methods; Graphics2D.setPaint acts only on Color.
 */
package rx.awt;

public interface Paint {
}
