package rx.android;

import java.security.Security;

/**
 * Sealing of saved logins: the tokens {@link Accounts} keeps are sealed with a key that the
 * Android Keystore holds, so that the file alone does not let anyone in.
 */
public final class Secrets {
    public static final String KEYSTORE = "AndroidKeyStore";

    private Secrets() {}

    /** Whether logins can be sealed here, and if not, why. */
    public static String why() {
        return Security.getProvider(KEYSTORE) != null
                ? "sealed by the " + KEYSTORE
                : "cannot be sealed: this device offers no " + KEYSTORE;
    }
}
