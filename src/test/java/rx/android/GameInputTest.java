/*
 * Drives the running client through its Android view under Robolectric and checks what the game
 * then shows or sends. start boots a ClientActivity against a local GameServer and waits until the
 * launcher's client is the host's live one and is on the login screen. It then draws one frame so
 * the view accepts touches, and keeps the Letterbox that maps game-frame pixels onto the view.
 * Tests log in, feed touches through finger and tap and messages through server.send, and poll
 * with waitFor. stop puts back the static Client and ClickState fields so no test sees another's
 * camera, chat or menu.
 */
package rx.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.loot.ClickState;
import app.loot.Client;
import rs.entity.Npc;
import rs.gui.Launcher;
import rs.net.GameServer;
import rs.overlay2.RenderManager;
import rs.raster.overlay.SkillTracker;
import rs.tooltip.HoverDescriptionPlugin;
import rx.applet.Browser;
import rx.awt.event.MouseEvent;
import rs.sampling.ClientSampler;
import rx.awt.Point;
import rx.awt.image.BufferedImage;

/**
 * What the host sends the logged-in client: camera drags, chat scrolls, composed text, taps (the skill tracker's, the
 * forum link's) and the pointer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class GameInputTest {
    /**
     * Packed RGB that the tests treat as bare ground: a pixel differs from it where a figure is
     * drawn. Frame pixels are masked to their low 24 bits before any comparison with it.
     */
    private static final int GROUND = 0x3E5B2A;
    private GameServer server;
    private ActivityController<ClientActivity> running;
    private ClientView view;
    /**
     * Maps the 765 by 503 game frame onto the view; finger scales and offsets through it, so every
     * test names its points in game-frame pixels.
     */
    private Letterbox box;
    private Client client;

    @Before
    public void start() throws Exception {
        // Port 0 is passed in, and the client is pointed at whatever port the server then reports,
        // so each test gets its own listener on the loopback address.
        server = new GameServer(0, null);
        rs.table.Config.serverHost = "127.0.0.1";
        rs.table.Config.serverPort = server.port();
        // the client of the test before stays the launcher's until this one's is booted
        Launcher.install(null);
        // setup runs create, start and resume, so the view is laid out and has the size the
        // letterbox is fitted to.
        running = Robolectric.buildActivity(ClientActivity.class).setup();
        // The content frame's first child is the host's root, and that root's first child is the
        // ClientView.
        ViewGroup root = (ViewGroup) ((ViewGroup) running.get().findViewById(android.R.id.content)).getChildAt(0);
        view = (ClientView) root.getChildAt(0);
        // Read by reflection: the test is ready only once the host's private static liveClient is
        // the very client the launcher holds, not one left over from the test before.
        java.lang.reflect.Field live = ClientHost.class.getDeclaredField("liveClient");
        live.setAccessible(true);
        waitFor(() -> {
            try {
                return Launcher.getInstance() != null && live.get(null) == Launcher.getInstance().getClient()
                        && ClientHost.onLoginScreen();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // the view takes touches once it has drawn a frame into its letterbox
        view.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        box = Letterbox.fit(view.getWidth(), view.getHeight(), 765, 503);
        // Kept so tests can read the scene, NPCs, back buffer and sampler directly.
        client = Launcher.getInstance().getClient();
    }

    @After
    public void stop() throws Exception {
        // Tears the activity down through pause, stop and destroy, then closes this test's server.
        running.pause().stop().destroy();
        server.close();
        // Client and ClickState state is static and outlives the activity, so each field a test
        // changes is put back. Pitch 512 and view height 110 are the starting values the drag and
        // chat tests measure from, and -1 marks no click destination.
        Client.localPlayer = null;
        Client.players[Client.localPlayerIndex] = null;
        Client.baseX = Client.baseY = Client.plane = 0;
        Client.cameraYaw = 0;
        Client.cameraPitch = 512;
        Client.scrollOffset = 0;
        Client.viewHeight = 110;
        Client.menuOpen = false;
        ClickState.sceneX = ClickState.sceneY = ClickState.destinationX = ClickState.destinationY = -1;
        rs.ui.ClientInit.initializers.clear();
    }

    /**
     * Fills the login, submits it with a newline and waits for the host to report logged in. The
     * PlayerUpdate places the local player at world 3222, 3218, which is scene tile 22, 18, the
     * reference for the tile and pixel numbers in the tests below.
     */
    private void logIn() throws Exception {
        assertTrue(ClientHost.fillLogin("dan", "pw"));
        view.type('\n');
        waitFor(ClientHost::loggedIn);
        server.send("PlayerUpdate i3222 i3218 b0");
        waitFor(() -> Client.localPlayer != null);
    }

    /**
     * A finger drag turns and tilts the camera only while the finger is down. Once it lifts, yaw
     * and pitch hold for 200 ms, and the woman is drawn and picked where the new view puts her.
     */
    @Test
    public void aDragOnTheWorldTurnsAndTiltsTheViewWhileItLasts() throws Exception {
        logIn();
        // a woman four tiles east of the player, drawn 128 pixels right of the view's centre
        server.send("NpcUpdate b0 s2 s4 i3226 i3218");
        waitFor(() -> client.npcs[2] != null);
        Npc woman = client.npcs[2];
        Point was = client.scene.toScreen(woman.worldX, woman.worldY, 0);
        // Four tiles east at 32 pixels a tile puts her 128 pixels right of the centre x of 256.
        assertEquals(256 + 128, was.x);
        assertEquals(167, was.y);
        // Waits until she is actually painted there, so the later check that her old spot shows
        // only ground means something.
        waitFor(() -> (frame().getRGB(was.x, was.y) & 0xFFFFFF) != GROUND);

        finger(MotionEvent.ACTION_DOWN, 300, 250);
        // A move 30 pixels left and 30 down; the test expects yaw to reach at least 256 and pitch
        // to fall below its starting 512.
        finger(MotionEvent.ACTION_MOVE, 270, 280);
        waitFor(() -> Client.cameraYaw >= 256 && Client.cameraPitch < 512);
        finger(MotionEvent.ACTION_UP, 270, 280);
        // Sampled right after lifting; the sleep lets frames pass to show the camera does not keep
        // turning once the finger is gone.
        int yaw = Client.cameraYaw, pitch = Client.cameraPitch;
        Thread.sleep(200);
        assertEquals(yaw, Client.cameraYaw);
        assertEquals(pitch, Client.cameraPitch);

        Point at = client.scene.toScreen(woman.worldX, woman.worldY, 0);
        // A shift of more than 30 pixels proves the turn reached the projection, not just the
        // fields.
        assertTrue(at + " is turned away", Math.hypot(at.x - was.x, at.y - was.y) > 30);
        waitFor(() -> (frame().getRGB(at.x, at.y) & 0xFFFFFF) != GROUND);
        assertEquals(GROUND, frame().getRGB(was.x, was.y) & 0xFFFFFF);
        // a tap there is on her tile
        Point tile = client.scene.tileAt(at.x, at.y);
        assertEquals(26, tile.x);
        assertEquals(18, tile.y);
    }

    /**
     * Twenty pushed lines and the typed one make 21 lines, so the history is taller than its
     * 110-pixel box. A drag shifts it by exactly the scroll offset, and a held press on the bar
     * scrolls it to the top.
     */
    @Test
    public void theChatBoxShowsTheNewestLinesAndScrollsByTheHostsDragAndItsBar() throws Exception {
        logIn();
        for (int i = 0; i < 20; i++) client.pushMessage("line " + i, 0, "");
        for (char c : "hi\n".toCharArray()) view.type(c);
        // 21 lines of 14 pixels each gives 294.
        assertEquals(21 * 14, Client.viewHeight);
        Thread.sleep(100);
        // history starts at frame row 345, so its rows 95 to 105 are frame rows 440 to 450, where
        // the newest line sits. Any pixel there that differs from the box's background colour
        // means text.
        int[][] before = history();
        // the newest line, the player's, is written at the bottom
        assertTrue(java.util.Arrays.stream(before, 440 - 345, 451 - 345).flatMapToInt(java.util.Arrays::stream)
                .anyMatch(rgb -> (rgb & 0xFFFFFF) != 0xD8C8A0));

        // a drag down the chat box shows older lines: the history moves down as far as the finger
        finger(MotionEvent.ACTION_DOWN, 100, 400);
        // Two 14-pixel moves, 28 pixels in all; an offset above 20 shows most of the finger's
        // travel reached the scroll.
        finger(MotionEvent.ACTION_MOVE, 100, 414);
        finger(MotionEvent.ACTION_MOVE, 100, 428);
        finger(MotionEvent.ACTION_UP, 100, 428);
        int offset = Client.scrollOffset;
        assertTrue(offset > 20);
        // Waits for a frame drawn at the new offset, then allows one settling pause before
        // comparing rows.
        waitFor(() -> !java.util.Arrays.deepEquals(before, history()));
        Thread.sleep(100);
        int[][] after = history();
        assertEquals(offset, Client.scrollOffset);
        // Each row visible both times must have moved down by exactly offset: before row y equals
        // after row y + offset, for the 110 - offset rows that stay in the box.
        for (int y = 0; y < 110 - offset; y++) {
            assertArrayEquals("row " + y, before[y], after[y + offset]);
        }

        // a press held on the top of the scrollbar scrolls to the oldest line
        finger(MotionEvent.ACTION_DOWN, 502, 350);
        // Scrolled to the oldest line means the history height less the box height: 294 - 110 =
        // 184.
        waitFor(() -> Client.scrollOffset == 21 * 14 - 110);
        finger(MotionEvent.ACTION_UP, 502, 350);
    }

    /**
     * Composing text stays out of the chat line until it is finished, committed or sent by the
     * editor action; DONE sends the whole composed ::hi to the server.
     */
    @Test
    public void composedTextIsTypedOnceFinishedOrBeforeTheEditorAction() throws Exception {
        logIn();
        InputConnection keyboard = view.onCreateInputConnection(new EditorInfo());
        keyboard.setComposingText("::h", 1);
        keyboard.setComposingText("::hi", 1);
        // Neither composing update has been typed yet.
        assertEquals("", ClientHost.chatLine());
        keyboard.performEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> server.heard.contains("::hi"));

        keyboard.setComposingText("yo", 1);
        keyboard.finishComposingText();
        // The commit replaces the pending composition u instead of adding to it, so the line reads
        // you with one u.
        keyboard.setComposingText("u", 1);
        keyboard.commitText("u", 1);
        assertEquals("you", ClientHost.chatLine());
        // This KeyEvent constructor carries a string of characters instead of a key code, and both
        // characters are typed.
        view.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), "!?", 0, 0));
        assertEquals("you!?", ClientHost.chatLine());
    }

    /**
     * A plain tap leaves the pointer parked off the game with one menu option counted. A press
     * held past HoldTime opens the menu and keeps the pointer where it was until an option is
     * tapped.
     */
    @Test
    public void aLiftedFingerParksTheMouseUnlessTheMenuIsOpen() throws Exception {
        logIn();
        tap(200, 100);
        assertEquals(ClientView.PARKED, Client.mouseX);
        assertEquals(1, client.menuOptionCount);

        finger(MotionEvent.ACTION_DOWN, 200, 100);
        // Advances the main looper's clock 50 ms past the current hold time, so the long press
        // fires before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HoldTime.current() + 50));
        finger(MotionEvent.ACTION_UP, 200, 100);
        assertTrue(Client.menuOpen);
        assertEquals(200, Client.mouseX);

        // Aims at the middle of the last option row: rows are 15 pixels apart below the menu's top
        // offset, and x lies just inside its left edge.
        tap(client.menuX + 8, client.menuY + 19 + (client.menuOptionCount - 1) * 15 + 7);
        assertFalse(Client.menuOpen);
        assertEquals(ClientView.PARKED, Client.mouseX);
    }

    /**
     * Runs without logging in, because pointer samples are recorded from the client's start.
     */
    @Test
    public void theClientRecordsThePointerFromItsStart() throws Exception {
        ClientSampler sampler = client.sampler;
        finger(MotionEvent.ACTION_DOWN, 123, 77);
        waitFor(() -> {
            // The lock is held while scanning, so the count and both arrays are read as one state.
            synchronized (sampler.lock) {
                for (int i = 0; i < sampler.sampleCount; i++) {
                    if (sampler.sampledIs[i] == 123 && sampler.sampledIt[i] == 77) return true;
                }
                return false;
            }
        });
        finger(MotionEvent.ACTION_UP, 123, 77);
    }

    @Test
    public void aTapOnTheGroundWalksThereUntilThePlayerStandsOnIt() throws Exception {
        logIn();
        // tile (24, 18), two east of the player's, at 64 pixels right of the view's centre (256, 167)
        tap(320, 167);
        // The tap sets both the scene point and the walk destination, and the server then hears a
        // walk menu action with the same coordinates.
        assertEquals(24, ClickState.destinationX);
        assertEquals(18, ClickState.destinationY);
        assertEquals(24, ClickState.sceneX);
        waitFor(() -> server.heard.contains("menu action " + Client.MENU_WALK + ": id 0, params 24 18"));

        server.send("PlayerUpdate i3224 i3218 b0");
        // Once the player stands on tile 24, the destination is cleared to -1 but the clicked
        // scene x stays.
        waitFor(() -> ClickState.destinationX == -1 && ClickState.destinationY == -1);
        assertEquals(24, ClickState.sceneX);
    }

    /**
     * With the row on, the tracker follows whichever skill gains experience until a skill picked
     * in its selector locks it. The pick then holds through later gains and is stored.
     */
    @Test
    public void theSkillTrackerTurnedOnFollowsTheGainsUntilItsSelectorLocksAPickedSkill() throws Exception {
        // toggle turns the row on here; the finally block resets the stored config so later tests
        // start with the tracker off and unlocked.
        assertTrue(ClientControls.toggle(ClientControls.read().stream().filter(r -> "Skill tracker".equals(r.label))
                .findFirst().get()));
        try {
            logIn();
            SkillTracker tracker = RenderManager.getInstance().getSkillTracker();
            // Two updates for skill 3 with rising experience, 1154 then 1194, give the tracker a
            // gain to follow.
            server.send("SkillUpdate b3 b10 i1154");
            server.send("SkillUpdate b3 b10 i1194");
            waitFor(() -> tracker.selectedSkill == 3);
            // the tracker is at 393,7 of the fixed frame; skill 0's icon in its selector at 333,47
            tap(400, 20);
            // A tap on the tracker opens its selector instead of walking.
            assertTrue(tracker.selecting);
            tap(345, 60);
            waitFor(() -> !tracker.selecting);
            assertEquals("a skill the server has not sent yet, at level 1", 0, tracker.selectedSkill);
            assertTrue(tracker.locked);
            assertEquals("the taps did not walk", -1, ClickState.destinationX);
            // A further gain for skill 3 must not pull the locked tracker away from skill 0.
            server.send("SkillUpdate b3 b10 i1300");
            waitFor(() -> client.skillExperience[3] == 1300);
            assertEquals(0, tracker.selectedSkill);
            // the choice is saved and taken up again at the next start
            assertTrue(new SkillTracker(client).locked);
        } finally {
            rs.table.Config.skillTrackerEnabled = rs.table.Config.trackedSkillLocked = false;
            rs.table.Config.trackedSkill = -1;
        }
    }

    /**
     * The same point, 70, 472, opens one link from the login screen and nothing once logged in.
     * The handler collects each address instead of starting a browser.
     */
    @Test
    public void theForumLinkOpensFromTheLoginScreenButNotWhileLoggedIn() throws Exception {
        List<String> opened = new ArrayList<>();
        Browser.setHandler(opened::add);
        tap(70, 472);
        assertEquals(1, opened.size());
        logIn();
        tap(70, 472);
        assertEquals(1, opened.size());
    }

    @Test
    public void hoverTextIsHiddenWhileADragLastsAndShowsAgainOnceItEnds() throws Exception {
        logIn();
        // a guard four tiles east of the player, at 384,167: a drag from off the view onto him
        server.send("NpcUpdate b0 s2 s1 i3226 i3218");
        waitFor(() -> client.npcs[2] != null);
        // the Hover Descriptions plugin, loaded for this client, shows his hover text on each frame's MenuHover
        client.mouseMoved(new MouseEvent(client, 503, 0, 384, 167, 0, 0));
        waitFor(this::hoverTextShown);
        // The press starts at 600, 100 and the drag moves onto him, so the pointer rests over him
        // with a button held.
        client.mousePressed(new MouseEvent(client, 501, 0, 600, 100, 1, MouseEvent.BUTTON1));
        client.mouseDragged(new MouseEvent(client, 506, 0, 384, 167, 0, MouseEvent.BUTTON1));
        // dragCycles counts frames of the drag; past 3 the drag has lasted several frames, and the
        // sleep gives more in which the box must stay hidden.
        waitFor(() -> Client.dragCycles > 3);
        Thread.sleep(200);
        assertFalse(hoverTextShown());
        client.mouseReleased(new MouseEvent(client, 502, 0, 384, 167, 1, MouseEvent.BUTTON1));
        // Release resets the drag count at once, before any frame is drawn.
        assertEquals(0, Client.dragCycles);
        waitFor(this::hoverTextShown);
    }

    /** Whether the hover text's box is drawn by the mouse at 384,167. */
    private boolean hoverTextShown() {
        // Samples the pixel 12 right of and 23 below the pointer, inside the box, against the
        // plugin's background colour, both masked to 24 bits.
        return (frame().getRGB(384 + 12, 167 + 23) & 0xFFFFFF) == (HoverDescriptionPlugin.backgroundRgb & 0xFFFFFF);
    }

    private BufferedImage frame() {
        // Read on each call, so polls see newly drawn frames.
        return client.backBuffer();
    }

    /** The chat box's history as the frame shows it now: its 110 rows left of the scrollbar. */
    private int[][] history() {
        // 110 rows by 480 columns, starting at frame row 345.
        int[][] rows = new int[110][480];
        for (int y = 0; y < 110; y++) {
            for (int x = 0; x < 480; x++) rows[y][x] = frame().getRGB(x, 345 + y);
        }
        return rows;
    }

    private void finger(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are the same instant; the game-frame point is scaled and offset
        // through box so the view receives it where the frame is drawn.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, box.offsetX + x * box.scale, box.offsetY + y * box.scale, 0));
    }

    private void tap(int x, int y) {
        finger(MotionEvent.ACTION_DOWN, x, y);
        finger(MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Polls for up to 30 s. Each round advances the main looper 50 ms and sleeps 50 ms of real
     * time, because the game runs on its own threads. The final assert re-checks, so a timeout
     * fails the test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
