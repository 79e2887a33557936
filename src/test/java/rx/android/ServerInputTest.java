/*
 * Each test starts a ClientActivity on a local GameServer, logs in through logIn, and then acts as
 * the player by touch, typed characters, modifier latches and key events. Results are checked in
 * the server's heard log. Server lines open interfaces and prompts. touch maps client coordinates
 * into the letterboxed view so taps land on widgets. waitFor runs the main looper and draws the
 * window until a condition holds, which is also how widgets get their bounds. @After destroys the
 * Activity, closes the server and resets the Client and Config statics.
 */
package rx.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInputMethodManager;

import app.loot.Client;
import rs.drops.ItemDef;
import rs.net.GameServer;
import rs.ui.Widget;

/** What the player tells the game server stand-in from the running Activity: buttons, prompts, the auth code, held keys. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ServerInputTest {
    private GameServer server;
    private ActivityController<ClientActivity> running;
    private ClientView view;

    /** The statics back as a fresh client has them, for the tests after this one. */
    @After
    public void leaveNoSession() throws Exception {
        running.pause().stop().destroy();
        server.close();
        // Undoes what any test can change: the open interface, held modifiers, the session, and
        // the Config flags set by the settings and auth tests.
        Client.openInterfaceId = -1;
        Client.shiftDown = Client.ctrlDown = false;
        Client.localPlayer = null;
        Client.players[Client.localPlayerIndex] = null;
        Client.baseX = Client.baseY = Client.plane = 0;
        rs.table.Config.authCodeAsked = rs.table.Config.shiftClickDrops = rs.table.Config.ctrlClickTeleport = false;
        rs.ui.ClientInit.initializers.clear();
    }

    @Test
    public void aButtonsTapAndItsMenuEntryGoToTheServerWhichClosesTheInterface() throws Exception {
        logIn(null, "alice", "secret");
        server.send("ScriptCommandHandler i1 i0 i2 \"Pick the red door\" \"Walk away\"");
        server.send("ScriptCommandHandler i2 i6960");
        // Waits for the bounds of the second button as well, since they are set only once the
        // interface has been drawn.
        waitFor(() -> Client.openInterfaceId == 6960 && Widget.forId(30584).bounds != null);

        // A plain tap sends the widget's action, which the server logs as menu action 100 with the
        // widget id in both places.
        tap(Widget.forId(30583));
        waitFor(() -> server.heard.contains("menu action 100: id 30583, params 0 30583"));
        // a long press offers the button's text, which its builder set as the action text
        Widget walkAway = Widget.forId(30584);
        // Holding past the hold time opens the menu instead of acting.
        hold(walkAway.x + 2, walkAway.y + 2);
        Client client = rs.gui.Launcher.getInstance().getClient();
        assertTrue(Client.menuOpen);
        // The last entry of the menu arrays holds the text "Select option".
        assertEquals("Select option", client.menuTargets[client.menuOptionCount - 1]);
        // Taps 8 pixels right of the menu's left edge and 26 pixels below its top, inside the
        // entry for this button.
        tapAt(client.menuX + 8, client.menuY + 19 + 7);
        waitFor(() -> server.heard.contains("menu action 100: id 30584, params 0 30584"));
        // Acting on a button does not close the interface in the client; only the server's next
        // line closes it.
        assertEquals("the server closes it", 6960, Client.openInterfaceId);

        server.send("ScriptCommandHandler i2 i-1");
        waitFor(() -> Client.openInterfaceId == -1);
    }

    @Test
    public void addToFavoritesGoesToTheServerAndTheDiarysCloseButtonClosesIt() throws Exception {
        logIn(null, "alice", "secret");
        server.send("ScriptCommandHandler i2 i64272");
        waitFor(() -> Client.openInterfaceId == 64272 && Widget.forId(64504).bounds != null);

        tap(Widget.forId(64504));
        waitFor(() -> server.heard.contains("menu action 100: id 64504, params 0 64504"));
        // The close button shuts the interface in the client at once, then reports the interface's
        // own id, 64272, rather than the button's.
        tap(Widget.forId(64275));
        assertEquals(-1, Client.openInterfaceId);
        waitFor(() -> server.heard.contains("menu action 100: id 64272, params 0 64272"));
    }

    @Test
    public void aPromptFromTheServerBringsUpTheKeyboardAndEnterSendsWhatIsTyped() throws Exception {
        logIn(null, "alice", "secret");
        server.send("PromptRequest b1 b0 \"How many?\"");
        // Robolectric's shadow records whether the soft keyboard is showing.
        ShadowInputMethodManager keys = shadowOf((InputMethodManager) running.get().getSystemService(Context.INPUT_METHOD_SERVICE));
        waitFor(() -> "amount".equals(ClientHost.awaitingTyping()) && keys.isSoftInputVisible());

        // 2 and 5 are typed, the backspace removes the 5, then 0 and Enter follow, so the server
        // hears "20".
        for (char c : "25\b0\n".toCharArray()) view.type(c);
        waitFor(() -> server.heard.contains("::prompt 1 20"));
        // Enter ends the prompt and then hides the keyboard.
        assertNull(ClientHost.awaitingTyping());
        waitFor(() -> !keys.isSoftInputVisible());

        // A prompt with other leading values waits for a name instead of an amount.
        server.send("PromptRequest b0 b1 \"Whose stats?\"");
        waitFor(() -> "name".equals(ClientHost.awaitingTyping()));
    }

    @Test
    public void theServerAsksForTheAuthCodeInAThirdBoxAndRefusesAWrongOne() throws Exception {
        // The server asks for code 123456 after the password, so logIn does not wait for a login
        // here.
        logIn("123456", "alice", "secret");
        waitFor(() -> ClientHost.loginMessage().equals("Enter your authenticator code."));
        assertEquals("auth code", ClientHost.focusedField());
        // (400, 348) in client coordinates lies on the third box.
        assertEquals("auth code", ClientHost.loginBoxAt(400, 348));

        // The wrong code is refused and the client stays logged out.
        for (char c : "654321\n".toCharArray()) view.type(c);
        waitFor(() -> ClientHost.loginMessage().equals("Invalid authenticator code."));
        assertFalse(ClientHost.loggedIn());
        // Tab goes round the three boxes
        for (char c : "\t\t\t\b\b\b\b\b\b123456\n".toCharArray()) view.type(c);
        waitFor(ClientHost::loggedIn);
    }

    @Test
    public void theSettingsTurnOnShiftClickDropsAndCtrlClickTeleport() throws Exception {
        logIn(null, "alice", "secret");
        PluginViewsTest.press(running.get(), "Set");
        SettingsView settings = (SettingsView) PluginViewsTest.find(running.get().getWindow().getDecorView(), SettingsView.class);
        for (Settings.Row row : settings.model().rows()) {
            if (row.label.equals("Shift-click drops") || row.label.equals("Ctrl-click teleport")) {
                // Each row is tapped once, which turns its flag on and saves it to
                // settings.properties.
                settings.tap(new Settings.Hit(row, Settings.Tap.TOGGLE), 0);
            }
        }
        assertTrue(rs.table.Config.shiftClickDrops && rs.table.Config.ctrlClickTeleport);
        String saved = Files.readString(new File(rs.util.AppPaths.getBaseDirectory(), "settings.properties").toPath());
        assertTrue(saved, saved.contains("shiftClickDrops=true") && saved.contains("ctrlClickTeleport=true"));
        // A second press on the same key closes the settings so later taps reach the game view.
        PluginViewsTest.press(running.get(), "Set");

        // a bronze sword in an open interface; shift latched on the bar, a tap drops it
        Widget.addInterface(200).setChildCount(1);
        Widget.interfaceCache[200].setChild(0, 100, 100, 100);
        Widget slot = Widget.getWidget(100);
        slot.itemId = 1;
        slot.interactive = true;
        slot.width = slot.height = 32;
        Client.openInterfaceId = 200;
        waitFor(() -> slot.bounds != null);
        // Latching shift makes the next tap a shift-click; the second latch call below releases
        // it.
        view.latch(view.modifiers.shift);
        tap(slot);
        // The expected action number is MENU_ITEM plus the index of "Drop" among item 1's actions.
        int drop = java.util.Arrays.asList(ItemDef.forId(1).actions).indexOf("Drop");
        waitFor(() -> server.heard.contains("menu action " + (Client.MENU_ITEM + drop) + ": id 1, params 0 100"));
        view.latch(view.modifiers.shift);
        // Closes the interface directly so the next tap reaches the game world.
        Client.openInterfaceId = -1;

        server.send("PlayerUpdate i3222 i3218 b0");
        waitFor(() -> Client.localPlayer != null);
        view.latch(view.modifiers.ctrl);
        // the stand-in world shows the player's tile at the middle of the game view, 32 pixels a tile
        tapAt(Client.layoutWidth / 2 + 40, Client.layoutHeight / 2);
        waitFor(() -> server.heard.contains("::tele 3223 3218 0"));
    }

    @Test
    public void escapeOrBackClosesWhatIsOnTopAndTellsTheServerOfTheInterfaceItCloses() throws Exception {
        logIn(null, "alice", "secret");
        server.send("ScriptCommandHandler i2 i6960");
        // With an interface, a text prompt and then a menu open, each escape closes one layer.
        server.send("PromptRequest b2 b0 \"Say what?\"");
        waitFor(() -> Client.openInterfaceId == 6960 && "text".equals(ClientHost.awaitingTyping())
                && Widget.forId(30583).bounds != null);
        Widget row = Widget.forId(30583);
        hold(row.x + 2, row.y + 2);
        assertTrue(Client.menuOpen);

        // The first escape closes only the menu; the prompt and the interface stay open.
        PluginViewsTest.press(running.get(), "escape");
        assertFalse(Client.menuOpen);
        assertEquals("text", ClientHost.awaitingTyping());
        // the phone's back key, the game view focused, is escape as well
        view.requestFocus();
        running.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        running.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The back key closed the text prompt but left the interface open.
        assertNull(ClientHost.awaitingTyping());
        assertEquals(6960, Client.openInterfaceId);

        // The third escape closes the interface and reports its id as menu action 100.
        PluginViewsTest.press(running.get(), "escape");
        assertEquals(-1, Client.openInterfaceId);
        waitFor(() -> server.heard.contains("menu action 100: id 6960, params 0 6960"));
        // No "::" line was heard, so the cancelled prompt sent nothing.
        assertFalse("nothing typed went to the server", server.heard.toString().contains("::"));
    }

    /** Starts the Activity on a stand-in server asking for {@code code} (null: none), then types the login and Enter. */
    private void logIn(String code, String name, String password) throws Exception {
        server = new GameServer(0, null, code);
        // Config is set before the Activity is built, so its first login connects to this server.
        rs.table.Config.serverHost = "127.0.0.1";
        rs.table.Config.serverPort = server.port();
        running = Robolectric.buildActivity(ClientActivity.class).setup();
        ViewGroup root = (ViewGroup) ((ViewGroup) running.get().findViewById(android.R.id.content)).getChildAt(0);
        view = (ClientView) root.getChildAt(0);
        waitFor(ClientHost::onLoginScreen);
        assertTrue(ClientHost.fillLogin(name, password));
        view.type('\n');
        // When a code is set, the caller waits for the code prompt itself.
        if (code == null) waitFor(ClientHost::loggedIn);
    }

    private void tap(Widget widget) {
        // 2 pixels in from the widget's top-left corner, so the tap lands inside even a small
        // widget.
        tapAt(widget.x + 2, widget.y + 2);
    }

    /** A finger down and up at client point (x, y). */
    private void tapAt(int x, int y) {
        touch(x, y, 0);
    }

    /** A finger held at client point (x, y) for the hold time. */
    private void hold(int x, int y) {
        // 50 ms past the hold threshold, so the press counts as held.
        touch(x, y, HoldTime.current() + 50);
    }

    private void touch(int x, int y, long ms) {
        // Letterbox.fit scales the 765 by 503 client area into the view; a client point maps to
        // offset plus point times scale, so with scale 1.5 and offsetX 10, x 100 lands at 160.
        Letterbox box = Letterbox.fit(view.getWidth(), view.getHeight(), 765, 503);
        float sx = box.offsetX + x * box.scale, sy = box.offsetY + y * box.scale;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, sx, sy, 0));
        // Lets ms of main-looper time pass while the finger is down; a tap passes 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // The up event keeps the down time and takes the current uptime as its event time.
        view.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, sx, sy, 0));
    }

    /** Runs the main looper and draws the window, as a display does, until the condition holds. */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        View shown = running.get().getWindow().getDecorView();
        long until = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Drawing the decor view into a new bitmap each round sets what drawing sets, such as
            // the widget bounds the tests wait on.
            shown.draw(new Canvas(Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888)));
            Thread.sleep(50);
        }
        // On timeout the message shows the login text and everything the server heard.
        assertTrue("in time: " + ClientHost.loginMessage() + "; heard " + server.heard, condition.getAsBoolean());
    }
}
