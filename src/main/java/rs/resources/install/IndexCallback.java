/*
 * Callback that receives a single int index.
 */
package rs.resources.install;

public interface IndexCallback {
    void accept(int index);
}
