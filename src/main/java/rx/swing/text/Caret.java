/*
 * Controls caret visibility, blink rate in milliseconds, and the update policy.
 */
package rx.swing.text;

public interface Caret {
    void setVisible(boolean visible);

    void setBlinkRate(int millis);

    void setUpdatePolicy(int policy);

    int getUpdatePolicy();
}
