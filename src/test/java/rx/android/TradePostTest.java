/*
 * Loads game data and boots the plugin injector without an Activity, then starts TradePostPlugin
 * and feeds its listing handler two raw packets. The first adds a listing and the second cancels
 * it. After each one the test reads the host's Panels state and panel text.
 */
package rx.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rs.cache.GameData;
import rs.plugins.ClientInjector;
import rs.plugins.PluginManager;
import rs.store.codec.ReadBuffer;
import rs.trade.TradePostPlugin;

@RunWith(RobolectricTestRunner.class)
public class TradePostTest {
    /** A listing sent as packet 38 shows in the Trading Post's panel as the host reads it; a cancel takes it away. */
    @Test
    public void listingPacketsShowInTheTradingPost() throws Exception {
        // Points runex.home at a new temporary directory before GameData and the injector start.
        System.setProperty("runex.home", Files.createTempDirectory("home").toString());
        GameData.load();
        ClientInjector.boot();
        PluginManager manager = ClientInjector.getInjector().getInstance(PluginManager.class);
        manager.startPlugin(manager.loadPlugins(List.of(TradePostPlugin.class), null).iterator().next());
        // The state string starts with the current count, and the same string serves as the
        // failure message.
        assertTrue(Panels.listingState(), Panels.listingState().startsWith("0 listing(s) now"));

        // DataOutputStream writes each int as four big-endian bytes, so this packet is 1 + 4 × 4 +
        // 1 = 18 bytes.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(1);
        out.writeInt(1);
        out.writeInt(5);
        out.writeInt(100);
        out.writeInt(10);
        out.writeByte(1);
        TradePostPlugin.listingHandler.handle(new ReadBuffer(bytes.toByteArray()));

        assertTrue(Panels.listingState(), Panels.listingState().startsWith("1 listing(s) now"));
        Panels.Entry post = Panels.find().get(0);
        assertEquals("Trading Post", post.name());
        // The 10, 5 and 100 written above all appear in this line of the panel.
        assertTrue(Panels.textOf(post.panel()).contains("Bronze sword x 10 (5 left) at 100 Tokens"));

        // After this five-byte packet the count drops to 0, while the state still records 1 as the
        // most seen.
        TradePostPlugin.listingHandler.handle(new ReadBuffer(new byte[] {2, 0, 0, 0, 0}));
        assertTrue(Panels.listingState(), Panels.listingState().startsWith("0 listing(s) now, 1 at most"));
    }
}
