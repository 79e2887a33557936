package rx.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.loot.Client;
import rs.entity.Npc;
import rs.net.GameServer;

/** The login from the password box to the game server stand-in, and the session after it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class LoginTest {
    @Test
    public void logsInRefusesAndServesTheSession() throws Exception {
        GameServer server = new GameServer(0, "secret");
        int closedPort;
        try (ServerSocket free = new ServerSocket(0)) {
            closedPort = free.getLocalPort();
        }
        ActivityController<ClientActivity> running = Robolectric.buildActivity(ClientActivity.class).setup();
        ViewGroup root = (ViewGroup) ((ViewGroup) running.get().findViewById(android.R.id.content)).getChildAt(0);
        ClientView view = (ClientView) root.getChildAt(0);
        rs.table.Config.serverHost = "127.0.0.1";
        waitFor(ClientHost::onLoginScreen);

        enter(view, "", "secret");
        waitFor(() -> ClientHost.loginMessage().equals("Please enter your username."));

        rs.table.Config.serverPort = closedPort;
        enter(view, "alice", "secret");
        waitFor(() -> ClientHost.loginMessage().startsWith("Error connecting to server."));

        rs.table.Config.serverPort = server.port();
        enter(view, "alice", "wrong");
        waitFor(() -> ClientHost.loginMessage().equals("Invalid username or password."));
        assertFalse(ClientHost.loggedIn());

        enter(view, "alice", "secret");
        waitFor(ClientHost::loggedIn);
        assertEquals("Logged in as (you) / Welcome, (you).", ClientHost.loginMessage());
        assertTrue(ClientHost.loginState().startsWith("logged in"));

        for (char c : "::hello there\n".toCharArray()) view.type(c);
        waitFor(() -> server.heard.contains("::hello there"));

        server.send("PlayerUpdate i3222 i3218 b0");
        server.send("NpcUpdate b0 s7 s1 i3224 i3220");
        server.send("NpcUpdate b2 s7 b1 s4 b255");
        Client client = rs.gui.Launcher.getInstance().getClient();
        waitFor(() -> client.npcs[7] != null && client.npcs[7].hitSplatManager.getSlots()[0] != null);
        Npc npc = client.npcs[7];
        assertEquals(1, npc.getDefId());
        assertEquals(3224 - Client.baseX, npc.pathXs[0]);
        assertEquals(4, npc.hitSplatManager.getSlots()[0].getAmount());
        assertNotNull(Client.localPlayer);

        server.close();
        waitFor(() -> !ClientHost.loggedIn());
        assertEquals("Connection lost. / The server closed the session.", ClientHost.loginMessage());
        running.pause().stop().destroy();
    }

    /** The host's saved-login fill, then Enter in the password box. */
    private static void enter(ClientView view, String name, String password) {
        assertTrue(ClientHost.fillLogin(name, password));
        view.type('\n');
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("in time: " + ClientHost.loginMessage(), condition.getAsBoolean());
    }
}
