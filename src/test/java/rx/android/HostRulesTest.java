/*
 * Checks the plain rules behind the host's services without starting the app. It covers how
 * Updater parses and judges a release listing, how Links, Wiki and Discord treat addresses and
 * timings, how Secrets and Accounts seal and load saved logins, and how Beacon keeps its install
 * id and decides when it is due. Each test calls the static helpers directly and puts accepted and
 * refused cases side by side.
 */
package rx.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the host's services rest on: what a release listing, a link, a saved login and an install id must be. */
@RunWith(RobolectricTestRunner.class)
public class HostRulesTest {
    /**
     * 64 upper-case hex digits, the length of a SHA-256 digest in hex; parse stores it
     * lower-cased.
     */
    private static final String HASH = "AB".repeat(32);

    @Test
    public void aReleaseListingIsTakenWholeOrNotAtAll() throws Exception {
        // A whole, well-formed listing: the tab in notes is dropped and the hash comes back
        // lower-cased.
        Updater.Release release = Updater.parse("{\"versionCode\":3,\"versionName\":\"1.3\",\"notes\":\"a\\tb\",\"size\":4,\"sha256\":\"" + HASH + "\"}");
        assertEquals("ab".repeat(32), release.sha256);
        assertEquals("ab", release.notes);
        // Each of these fails on one thing alone (a fractional versionCode, a zero size or text
        // after the object) and yields null, never a partial release.
        assertNull(Updater.parse("{\"versionCode\":3.5,\"versionName\":\"1.3\",\"size\":4,\"sha256\":\"" + HASH + "\"}"));
        assertNull(Updater.parse("{\"versionCode\":3,\"versionName\":\"1.3\",\"size\":0,\"sha256\":\"" + HASH + "\"}"));
        assertNull(Updater.parse("{\"versionCode\":3,\"versionName\":\"1.3\",\"size\":4,\"sha256\":\"" + HASH + "\"} x"));
        // An installed code of 0 is the unknown case and is never older; 2 is older than the
        // listing's 3.
        assertFalse("an unknown installed version is never older", Updater.isNewer(release, 0));
        assertTrue(Updater.isNewer(release, 2));

        File apk = File.createTempFile("update", ".apk");
        // Five bytes against a listed size of 4, so matches refuses before hashing anything.
        Files.write(apk.toPath(), new byte[5]);
        assertFalse("a file of another size is refused unread", Updater.matches(apk, release));
    }

    @Test
    public void linksAreShownInTheAppOnlyWhenTheyAreWebAddresses() {
        // A bare host and path gets https added and its space percent-encoded; a non-web scheme
        // and a name ending in a number both give null.
        assertEquals("https://example.com/a%20b", Links.normalise("example.com/a b"));
        assertNull(Links.normalise("mailto:help@example.com"));
        assertNull(Links.normalise("example.1"));
        // For plain http the label is the host alone, without user, port or path, behind the
        // not-secure prefix.
        assertEquals(Links.NOT_SECURE + "a.example", Links.label("http://me@a.example:80/x"));
        // The query is trimmed and form-encoded: é becomes its UTF-8 bytes and the inner space a
        // plus.
        assertEquals("%C3%A9+axe", Wiki.query(" é axe "));
        assertFalse(Discord.handsOff("https://discord.gg/"));
        // Two boundaries at once: arming at exactly ARM_MS holds, and one millisecond short of
        // SETTLE_MS is not yet settled.
        assertTrue(Wiki.arms(true, Wiki.ARM_MS) && !Wiki.settled(null, Wiki.SETTLE_MS - 1));
    }

    @Test
    public void savedLoginsKeepOnlyWhatIsSealedAndWhole() throws Exception {
        // The device key store is installed before anything is sealed.
        DeviceKeyStore.install();
        byte[] sealed = Secrets.seal("hunter2".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals("hunter2".getBytes(StandardCharsets.UTF_8), Secrets.unseal(sealed));
        // Flipping one bit of the last byte makes the token fail to open; unseal returns null
        // rather than throwing.
        sealed[sealed.length - 1] ^= 1;
        assertNull("a changed token does not open", Secrets.unseal(sealed));

        File dir = Files.createTempDirectory("logins").toFile();
        // Four lines: bob's is whole, the second has no name, sue's hex holds a non-hex digit, and
        // ann's is whole, so only bob and ann load.
        Files.writeString(new File(dir, "saved-logins").toPath(), "bob\t0a0b\n\tff\nsue\t0g\nann\t01\n");
        Accounts.openIn(dir);
        assertEquals("bob", Accounts.all().get(0).name());
        assertEquals(2, Accounts.all().size());
        // After BOB is remembered and the file reopened, ann comes first and BOB second, with the
        // name in the case it was given.
        Accounts.remember("BOB", new byte[] {7});
        Accounts.openIn(dir);
        assertEquals("ann", Accounts.all().get(0).name());
        assertEquals("BOB", Accounts.all().get(1).name());
    }

    @Test
    public void anInstallKeepsItsIdAndAHandEditedOneIsReplaced() throws Exception {
        File dir = Files.createTempDirectory("beacon").toFile();
        Beacon.openIn(dir);
        String id = Beacon.installId();
        Beacon.openIn(dir);
        assertEquals(id, Beacon.installId());
        // An id rewritten in upper case counts as hand-edited and is replaced instead of kept.
        Files.writeString(new File(dir, "install-id").toPath(), id.toUpperCase());
        Beacon.openIn(dir);
        assertNotEquals(id.toUpperCase(), Beacon.installId());
        // A first argument of 0 is due at once; a first argument of 1 is not yet due at EVERY_MS.
        assertTrue(Beacon.due(0, 1) && !Beacon.due(1, Beacon.EVERY_MS));
    }
}
