/*
 * A one-value enum that names the layer a layout node draws in.
 */
package rs.ui.layout;

/** Where in a layout tree's drawing order a node goes: TOP draws over the others. */
public enum Layer {
    TOP
}
