/*
 * Caret that stores just its update policy, starting at UPDATE_WHEN_ON_EDT. Visibility and
 * blink-rate calls are accepted and dropped, so only the policy round-trips through the setter and
 * getter.
 */
package rx.swing.text;

/** The caret of a text component, keeping its update policy. */
public class DefaultCaret implements Caret {
    public static final int UPDATE_WHEN_ON_EDT = 0;
    public static final int NEVER_UPDATE = 1;

    private int updatePolicy = UPDATE_WHEN_ON_EDT;

    public DefaultCaret() {
    }

    /** Nothing draws a caret, so visibility is not kept. */
    @Override
    public void setVisible(boolean visible) {
    }

    /** Nothing draws a caret, so the rate is not kept. */
    @Override
    public void setBlinkRate(int millis) {
    }

    @Override
    public void setUpdatePolicy(int policy) {
        // Any int is stored unchecked, not only the two constants above.
        updatePolicy = policy;
    }

    @Override
    public int getUpdatePolicy() {
        return updatePolicy;
    }
}
