/*
 * Removes known personal strings from a report in order: names through ClientHost.withoutName,
 * then the password and the install id by exact replacement, then whatever the address pattern
 * matches.
 */
package rx.android;

import java.util.regex.Pattern;

/**
 * Takes personal details out of a report before it leaves the device: the typed username and
 * password, the names of saved logins, the install id, and network addresses.
 */
public final class Scrub {
    /** Dotted IPv4 addresses and full eight-group IPv6 addresses. */
    private static final Pattern ADDRESS = Pattern.compile(
            "\\b\\d{1,3}(\\.\\d{1,3}){3}\\b|\\b([0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}\\b");

    private Scrub() {}

    public static String text(String report) {
        if (report == null) return null;
        String out = ClientHost.withoutName(report, ClientHost.typedUsername());
        for (Accounts.Saved saved : Accounts.all()) {
            out = ClientHost.withoutName(out, saved.name());
        }
        out = hide(out, ClientHost.typedPassword(), "(password)");
        out = hide(out, DeviceId.get(), "(install id)");
        return ADDRESS.matcher(out).replaceAll("(address)");
    }

    /** Every exact occurrence of {@code secret} replaced; secrets shorter than two characters are left. */
    static String hide(String text, String secret, String mark) {
        // A one-character secret is skipped because replacing it would mark every such character:
        // a password of a would turn each a in the report into (password).
        if (secret == null || secret.length() < 2) return text;
        return text.replace(secret, mark);
    }
}
