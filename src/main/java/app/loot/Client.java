/*
 * Runs the client across three kinds of thread that share its fields: the game loop that start
 * launches, the input thread that calls the listeners, and a short-lived login thread. Input
 * records the mouse and keys, and builds and picks menu entries under menuLock. It hands work to
 * the loop through pendingActions, pendingCommand and trackerPress, which the loop drains each
 * cycle before it draws. Menu choices become MENU_ACTION packets that queueAction stores and
 * sendMenuActions sends, and chat and prompt answers become "::" commands that serve sends. init
 * must run before the first frame, because drawFrame does nothing without the raster canvas and
 * the back buffer.
 */
package app.loot;

import android.util.Log;

import rs.eventbus.EventBus;

import rs.c.checker.IgnoredIds;
import rs.cache.GameData;
import rs.display.Camera;
import rs.display.GpuDevice;
import rs.drops.HoverText;
import rs.drops.IconEntry;
import rs.drops.ItemDef;
import rs.drops.NpcDefinition;
import rs.drops.ObjectDef;
import rs.drops.SpawnMarkers;
import rs.entity.GraphicEntity;
import rs.entity.Npc;
import rs.entity.Player;
import rs.frame.FrameRenderer;
import rs.frame.WorldRenderer;
import rs.gui.ItemPreview;
import rs.gui.Launcher;
import rs.input.key.KeyEventBus;
import rs.l.f.xpdrop.PopupManager;
import rs.l.f.xpdrop.XpDropSettings;
import rs.net.Session;
import rs.overlay2.RenderManager;
import rs.raster.Archive;
import rs.raster.ImageLoader;
import rs.raster.PopupImages;
import rs.raster.RasterBase;
import rs.raster.RasterCanvas;
import rs.raster.Sprite;
import rs.raster.overlay.HighlightRegistry;
import rs.raster.overlay.TileMarkers;
import rs.runelite.Point2;
import rs.runelite.events.MenuHover;
import rs.runelite.events.SkillLevelChanged;
import rs.store.codec.WriteBuffer;
import rs.table.Config;
import rs.ui.Commands;
import rs.ui.MenuManager;
import rs.ui.Tooltip;
import rs.ui.ClientInit;
import rs.ui.Widget;
import rs.ui.builder.style.DropDownStyles;
import rs.ui.widget.dropdown.DropDownPanel;
import rx.awt.Component;
import rx.applet.Applet;
import rx.awt.Graphics;
import rx.awt.event.InputEvent;
import rx.awt.event.KeyEvent;
import rx.awt.event.KeyListener;
import rx.awt.event.MouseEvent;
import rx.awt.event.MouseListener;
import rx.awt.event.MouseMotionListener;

/**
 * The game client: an applet the host sizes, starts and draws from. Its game loop runs on its own
 * thread: it makes its fonts, loads the game data, then shows the login screen, drawing each frame
 * into its raster canvas and painting that into the applet's back buffer. Mouse and keys come in
 * through its listeners.
 */
public class Client extends Applet implements Runnable, MouseListener, MouseMotionListener, KeyListener {
    /** Login stages: loading the game data, then the entry screen with its two boxes. */
    public static final int LOADING = 0, ENTRY_SCREEN = 2;

    /**
     * Tag for the android.util.Log lines written on load failures, link failures, unsent menu
     * options, unreachable servers and chat lines.
     */
    private static final String TAG = "Client";
    /** The window title bar the client takes off event y; {@link #titleInset} cancels it. */
    private static final int TITLE_BAR = 22;
    /**
     * Length caps: type checks the first three before it appends to the username, password and
     * auth code, and chat and answer both apply CHAT_LIMIT; a character past its cap is dropped.
     */
    private static final int USERNAME_LIMIT = 12, PASSWORD_LIMIT = 20, CODE_LIMIT = 8, CHAT_LIMIT = 80;
    /**
     * The loop sleeps this long after each cycle's work, so a cycle takes at least 20 ms and
     * loopCycle rises by at most 50 a second; the 40-cycle caret blink therefore lasts at least
     * 0.8 s.
     */
    private static final int FRAME_MS = 20;

    /** Whether shift and ctrl are down, as the key events said. */
    public static boolean shiftDown, ctrlDown;
    /**
     * The interface the server opened last, -1 for none; and the one shown over the world
     * (activeWidgetId, -1 none), which follows it: an interface of its own (a container) is shown
     * once opened, a widget opened inside the shown one (a page of it, as the teleports' categories
     * in 18617) keeps that one, and none open shows none. One whose widget is active takes the
     * whole view (FrameRenderer).
     */
    public static int openInterfaceId = -1, activeWidgetId = -1;
    /** The view the interface area is in (null: the game view), and the slots the slot view shows. */
    public rs.bank.state.InterfaceState interfaceState;
    /**
     * Receives this client when it is constructed, and is drawn first in refreshInterfaces, under
     * the side tabs.
     */
    public final rs.overlay.SlotOverlay slotOverlay = new rs.overlay.SlotOverlay(this);
    /**
     * The side tabs (two rows of seven, over and under the tab area): the interface each shows (-1
     * none), as the server names them (TabInterfaceUpdate), the favourites being tab 2's until it
     * names another; and the tab whose interface the tab area shows.
     */
    public static final int[] tabInterfaceIds = new int[14];
    /**
     * Starts on tab 2, the only tab the static block gives an interface, so the tab area shows
     * something before the server names any others.
     */
    public static int currentTab = 2;
    static {
        // Every tab starts with no interface. tabAt still finds such a tab's button, but
        // mousePressed only makes a tab current when its id is not -1, and nothing is drawn for
        // it.
        java.util.Arrays.fill(tabInterfaceIds, -1);
        tabInterfaceIds[2] = 44100;
    }
    /** A side tab's button size. */
    public static final int TAB_WIDTH = 33, TAB_HEIGHT = 36;
    /** Where the tab area's interface is laid out. */
    public static int panelX, panelY;
    /**
     * Made on the first refreshInterfaces call, so the sprites load only once the game frame is
     * drawn.
     */
    private Sprite tabButton, currentTabButton;
    /** Whether a mouse button is held down. */
    public static volatile boolean dragging;
    /** Whether the right-click menu is open. */
    public static boolean menuOpen;
    /**
     * The chat box: how far its history is scrolled up from the newest line, how tall the history is (never less than
     * the CHAT_VISIBLE pixels shown), and whether to draw it again.
     */
    public static int scrollOffset, viewHeight = 110;
    /**
     * pushMessage sets it each time it adds a line.
     */
    public static boolean redraw;
    /** The chat box's lines, oldest first: the game's messages and the player's own lines; the newest CHAT_HISTORY stay. */
    private final java.util.List<String> chatHistory = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The chat box's top, its width, the history's shown height, a line's height, and the scrollbar's left edge. */
    private static final int CHAT_TOP = 345, CHAT_WIDTH = 512, CHAT_VISIBLE = 110, CHAT_LINE = 14, CHAT_HISTORY = 100,
            SCROLLBAR_X = 494, SCROLLBAR_WIDTH = 16;
    /**
     * The camera: its turn (2048 steps a whole turn) and its tilt (512 looks straight down, PITCH_LOW the lowest), which
     * the arrow keys held (left, up, right, down) change by CAMERA_SPEED each cycle.
     */
    public static int cameraYaw, cameraPitch = 512;
    /**
     * At 16 steps a cycle, a whole 2048-step turn takes 128 cycles. The pitch stays between
     * PITCH_LOW and 512 because of serve's clamp.
     */
    private static final int CAMERA_SPEED = 16, PITCH_LOW = 256;
    /**
     * Indexed by key code minus VK_LEFT, so the codes VK_LEFT to VK_DOWN fill slots 0 to 3.
     * keyPressed sets a slot only while logged in, and keyReleased always clears it. serve reads
     * slots 0 and 2 for the turn and slots 1 and 3 for the tilt.
     */
    private final boolean[] arrowKeys = new boolean[4];
    /** Records the pointer while the client runs. */
    public rs.sampling.ClientSampler sampler;
    /** The texture detail: 0 flat, 1 textured. */
    private static int textureMode;
    /**
     * Raised once per loop cycle in run. serve compares the spot animations against it, and the
     * carets show while loopCycle % 40 is under 20.
     */
    public static int loopCycle;
    /** The raster fonts: small, regular and bold text. */
    public static Archive smallFont, regularFont, boldFont;
    /** Breaks text into lines that fit a width in these fonts. */
    public static final rs.raster.TextFormatter textFormatter = new rs.raster.TextFormatter();

    /** Pixels of window title the client subtracts from event coordinates; the host levels it. */
    private int titleInset;
    /**
     * Volatile because run moves it from LOADING to ENTRY_SCREEN on the loop thread, while the
     * listeners and isLoaded read it on other threads.
     */
    private volatile int loginStage = LOADING;
    /** The box the caret is in: 0 username, 1 password, 2 the auth code (once the server asks for one). */
    private int loginBox;
    /**
     * type edits these on the input thread; login copies them before its thread starts, so keys
     * typed while it connects do not change the attempt.
     */
    private String username = "";
    private String password = "";
    private String authCode = "";
    /**
     * Volatile because the login thread sets it while the input thread and the loop read it. It is
     * written after session, so a thread that sees it true also sees the session that was opened.
     */
    private volatile boolean loggedIn;
    /**
     * Holds the two message lines under the login boxes; run, login, serve and log all replace
     * them through show.
     */
    private final LoginScreen loginScreen = new LoginScreen();
    /** The orbs drifting over the login screen, with the forum link unless it is hidden. */
    public rs.orbs.OverlayPanel orbPanel;
    /**
     * A successful login sets it true, and serve sets it back to false when it finds the session
     * closed.
     */
    public boolean linkHidden;
    /** The session with the game server while logged in, and whether a login is under way. */
    private volatile Session session;
    /**
     * Set before the login thread starts and cleared when that thread ends, so a second Enter in
     * the meantime opens no second connection.
     */
    private volatile boolean loggingIn;
    /** A "::" command for the game loop to send to the server. */
    public static volatile String pendingCommand;
    /** The tab area needs drawing again; it is folded away (resizable mode). */
    public static boolean redrawTabArea, tabAreaCollapsed;
    /** What the client loop is asked to refresh next (0 nothing) and for which widget (-1 all). */
    public static int refreshCode, refreshTarget = -1;
    /** A typed prompt the game waits on: its kind (0 none), or a name asked for. */
    private int promptKind;
    /**
     * A prompt counts as open when promptKind is not 0 or when this is set; see prompting.
     */
    private boolean namePrompt;
    /** The open prompt's title and what has been typed into it. */
    private String promptTitle = "", promptInput = "";
    /**
     * The chat line being typed. chat appends printable characters up to CHAT_LIMIT and clears the
     * line on Enter.
     */
    private String chatInput = "";
    /**
     * The right-click menu's entries, the top one last (the one a tap does): the text, what
     * choosing it does (a MENU_ opcode), the id it acts on (item, NPC index, object, widget), and
     * where: the local tile (x, y) in the world, or (0, widget id) in an interface.
     */
    public String[] menuTargets = new String[500];
    /**
     * The five arrays are parallel, and an entry's fields share one index. addMenuEntry fills them
     * from 0 upward, so after buildMenu, index 0 is Cancel and the highest index is the top entry.
     */
    public int[] menuOpcodes = new int[500], menuIdentifiers = new int[500], menuParams0 = new int[500],
            menuParams1 = new int[500];
    /**
     * How many of the 500 slots hold the current menu; addMenuEntry stops adding at 500.
     */
    public int menuOptionCount;
    /**
     * Menu opcodes: option n of an item in an interface, a ground item, an NPC or an object is that
     * kind's base + n; its examine is the base + MENU_EXAMINE. MENU_WIDGET is an interface button, MENU_WALK a tile.
     */
    public static final int MENU_CANCEL = 0, MENU_WIDGET = 100, MENU_ITEM = 200, MENU_GROUND_ITEM = 300,
            MENU_NPC = 400, MENU_OBJECT = 500, MENU_WALK = 600, MENU_EXAMINE = 50;
    /** The open menu's box in client pixels; each entry is a row of MENU_ROW pixels under a header of MENU_HEADER. */
    public int menuX, menuY, menuWidth, menuHeight;
    /**
     * drawMenu lays rows out with these sizes and hoveredMenuEntry hit-tests with the same ones,
     * so the drawn rows and the hit rows stay in step.
     */
    private static final int MENU_HEADER = 19, MENU_ROW = 15;
    /** The packet a chosen option goes to the server in, and those the game loop is still to send. */
    public static final int MENU_ACTION = 185;
    /**
     * queueAction fills it on whichever thread chose the entry, and sendMenuActions empties it on
     * the loop; a concurrent queue lets both sides use it without menuLock.
     */
    private final java.util.Queue<WriteBuffer> pendingActions = new java.util.concurrent.ConcurrentLinkedQueue<>();
    /** The menu is built on the game loop and chosen from on the input thread: one at a time. */
    private final Object menuLock = new Object();

    /** What a frame is drawn into, and the back buffer's Graphics it is painted onto. */
    public RasterCanvas rasterCanvas;
    /**
     * Taken once in init from getGraphics; drawFrame draws nothing while this or the raster canvas
     * is null.
     */
    public Graphics backBuffer;
    /**
     * The one thread allowed to run the loop: start sets it, stop clears it, and run keeps looping
     * only while it still names the running thread.
     */
    private volatile Thread loop;
    /** Set once the raster canvas is made, and once the game data is loaded. */
    public volatile boolean canvasReady, gameLoaded;
    /** 1 asks for the whole screen to be drawn again. */
    public static int redrawState;

    public Client() {
    }

    /** Boots without the desktop launcher: takes the game size (height first) and initialises. */
    public void bootWithoutLauncher(int height, int width) {
        // setSize takes the width first, so the parameters go in the reverse of the order they
        // arrive in.
        setSize(width, height);
        // init reads the size just set in order to size the raster canvas.
        init();
    }

    /**
     * Takes every size from the applet's current size, so the size must be set first, as
     * bootWithoutLauncher does.
     */
    @Override
    public void init() {
        screenWidth = getWidth();
        screenHeight = getHeight();
        // The canvas is as large as the applet, and each frame is drawn into it.
        rasterCanvas = new RasterCanvas(getWidth(), getHeight(), this);
        backBuffer = getGraphics();
        // Set only after both the canvas and the back buffer exist.
        canvasReady = true;
        addMouseListener(this);
        addMouseMotionListener(this);
        addKeyListener(this);
        // The loop's first drawFrame runs before GameData.load, so this message shows while the
        // data loads.
        loginScreen.show("Loading game data", "Please wait...");
    }

    /** Starts the game loop thread. */
    @Override
    public void start() {
        // A second start while the loop runs does nothing. After stop the field is null, so a
        // later start makes a fresh loop.
        if (loop != null) return;
        Thread thread = new Thread(this, "client-loop");
        // Daemon threads, so the loop and the sampler never keep the process alive.
        thread.setDaemon(true);
        loop = thread;
        thread.start();
        // The sampler runs on its own thread, and stop ends it through its running flag.
        sampler = new rs.sampling.ClientSampler(this);
        Thread sampling = new Thread(sampler, "ClientSampler");
        sampling.setDaemon(true);
        sampling.start();
    }

    @Override
    public void stop() {
        // Clearing loop ends run's while loop at its next check, after the current cycle. A run
        // that is still loading returns before it installs the overlays.
        loop = null;
        if (sampler != null) sampler.running = false;
    }

    @Override
    public void destroy() {
        stop();
    }

    /** Opens a web address through the desktop's browser, which the host shows in the app. */
    public static void openUrl(String url) {
        // A failure to open is only logged. A malformed address makes URI.create throw
        // IllegalArgumentException, which is caught together with the I/O error.
        try {
            rx.awt.Desktop.getDesktop().browse(java.net.URI.create(url));
        } catch (java.io.IOException | IllegalArgumentException e) {
            Log.w(TAG, "could not open " + url + ": " + e);
        }
    }

    /**
     * Makes the fonts, loads the game data and the popup sprites, then draws a frame every
     * {@link #FRAME_MS} until stopped.
     */
    @Override
    public void run() {
        // Kept to compare with loop: after a stop and a new start, this thread sees loop naming
        // another thread and ends.
        Thread self = Thread.currentThread();
        // Set before anything loads, so NpcDefinition can reach this client from the start.
        NpcDefinition.client = this;
        smallFont = new Archive("regular", 11);
        regularFont = new Archive("regular", 13);
        boldFont = new Archive("bold", 13);
        // One frame is drawn before loading, so the message set by init shows while GameData.load
        // blocks.
        drawFrame();
        try {
            GameData.load();
            PopupImages.init();
            ImageLoader.loadAll();
            rs.ui.ClientInit.init(null, new Archive[] {smallFont, regularFont, boldFont, boldFont});
            loadHitMarks();
            loadIcons();
            // Set only when every load step has succeeded; any exception skips it and shows the
            // error instead.
            gameLoaded = true;
            loginScreen.show("", "Enter your username & password.");
        } catch (Exception e) {
            Log.e(TAG, "could not load the game data", e);
            loginScreen.show("Error loading game data", String.valueOf(e.getMessage()));
        }
        // Reached whether or not the load failed, so the entry screen and its boxes show either
        // way.
        loginStage = ENTRY_SCREEN;
        // Stopped while it loaded: the overlays are the next client's to install, not this one's.
        if (loop != self) return;
        IgnoredIds.onClientStart(this);
        SpawnMarkers.addSpawnMarkers(this);
        RenderManager.getInstance().install(this);
        while (loop == self) {
            loopCycle++;
            // Each cycle dispatches the server's messages and walks everything, sends the queued
            // menu choices, counts drag frames, rebuilds the menu for the mouse, and then draws.
            serve();
            sendMenuActions();
            // Counts the cycles a button has been held, and goes back to 0 once it is released.
            // drawMenu hides the top-entry line while the count is not zero.
            dragCycles = dragging ? dragCycles + 1 : 0;
            buildMenu();
            // The tracker's press is taken and cleared here, so it is drawn with clickMode 1 for a
            // single frame.
            rx.awt.Point press = trackerPress;
            trackerPress = null;
            if (press != null) drawPressFrame(press);
            else drawFrame();
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                // An interrupt ends the loop thread outright.
                return;
            }
        }
    }

    /**
     * Dispatches what the server sent, walks the local player (clearing the destination once it stands there) and the
     * NPCs, shows the NPCs' queued hit splats as slots free up, plays the spot animations from their start cycle, turns
     * the camera by the arrow keys held, sends a pending command, and logs out (no player, no NPCs) when the server has
     * gone.
     */
    private void serve() {
        // Read once, because the login thread or serve's own close handling may change session
        // during the cycle.
        Session current = session;
        // Nothing in serve runs while logged out, the camera included.
        if (current == null) return;
        current.dispatchReceived();
        if (localPlayer != null) {
            localPlayer.walk();
            // worldX >> 7 is the tile, at 128 units to a tile. Once the player stands on the Walk
            // here destination, the destination is cleared to -1.
            if (localPlayer.worldX >> 7 == ClickState.destinationX && localPlayer.worldY >> 7 == ClickState.destinationY) {
                ClickState.destinationX = ClickState.destinationY = -1;
            }
        }
        for (Npc npc : npcs) {
            if (npc == null) continue;
            npc.walk();
            npc.tickHitDelay();
        }
        for (rs.entity.SequenceActor anim : spotAnims) {
            // An animation whose duration field is still ahead of loopCycle is skipped this cycle.
            if (anim.duration > loopCycle) continue;
            anim.advance(1);
            // Removing while iterating works because spotAnims is a CopyOnWriteArrayList, whose
            // iterator walks a snapshot.
            if (anim.finished) spotAnims.remove(anim);
        }
        // Left adds 16 and right subtracts 16, and & 2047 wraps the result into 0-2047. For
        // example, 2040 + 16 = 2056 becomes 8, and 0 - 16 becomes 2032.
        cameraYaw = cameraYaw + CAMERA_SPEED * ((arrowKeys[0] ? 1 : 0) - (arrowKeys[2] ? 1 : 0)) & 2047;
        // Up raises the pitch and down lowers it, clamped to 256-512; at 512, pressing up again
        // leaves it at 512.
        cameraPitch = Math.max(PITCH_LOW, Math.min(512, cameraPitch + CAMERA_SPEED * ((arrowKeys[1] ? 1 : 0) - (arrowKeys[3] ? 1 : 0))));
        String command = pendingCommand;
        if (command != null) {
            // Cleared before sending so that the command goes to the server once.
            pendingCommand = null;
            Commands.send(command);
        }
        if (current.isClosed()) {
            // Clears both the client's and Session's reference, then the entities, so the next
            // frame draws the login screen with nothing of the world left.
            session = Session.current = null;
            java.util.Arrays.fill(npcs, null);
            // Removes the local player from the player list and from its own field in one step.
            players[localPlayerIndex] = localPlayer = null;
            loginScreen.show("Connection lost.", "The server closed the session.");
            linkHidden = false;
            loggedIn = false;
        }
    }

    /** Draws the screen into the raster canvas, then paints that into the back buffer in one go. */
    public void drawFrame() {
        // Until init has made both, there is nothing to draw into.
        if (rasterCanvas == null || backBuffer == null) return;
        rasterCanvas.refresh();
        if (isLoggedIn()) {
            // The stand-in server sends no map-loading state: a logged-in client has its region.
            if (gameState < ENTRY_SCREEN) gameState = ENTRY_SCREEN;
            showOpenInterface();
            // FrameRenderer draws and paints the game frame itself, so this path returns before
            // the login screen's paint.
            FrameRenderer.renderFrame(this);
            return;
        }
        // Made on the first login-screen frame and kept across logouts.
        if (orbPanel == null) orbPanel = new rs.orbs.OverlayPanel(this);
        // The caret box is passed only at ENTRY_SCREEN; the -1 passed while loading draws no
        // caret.
        loginScreen.draw(rasterCanvas.getWidth(), rasterCanvas.getHeight(), loginStage == ENTRY_SCREEN ? loginBox : -1,
                username, password, authCode, loopCycle, orbPanel::draw);
        rasterCanvas.paint(0, backBuffer, 0);
    }

    /**
     * Draws the frame of a press the skill tracker took: clickMode 1, with the mouse where it pressed (the host parks it
     * when the finger lifts), for the selector to pick by; then the mouse goes back unless it has moved since.
     */
    private void drawPressFrame(rx.awt.Point press) {
        // The real mouse position is saved so it can be restored after the press frame.
        int x = mouseX, y = mouseY;
        clickMode = 1;
        mouseX = press.x;
        mouseY = press.y;
        drawFrame();
        clickMode = 0;
        // If the input thread moved the mouse while the frame was drawing, the newer position is
        // kept instead of the saved one.
        if (mouseX == press.x && mouseY == press.y) {
            mouseX = x;
            mouseY = y;
        }
    }

    /** The interface shown over the world follows the one open (see {@link #openInterfaceId}). */
    public static void showOpenInterface() {
        Widget open = Widget.forId(openInterfaceId);
        // A container (type 0) that opens replaces what is shown, and so does -1. A non-container
        // id, or an id with no widget, leaves activeWidgetId as it was, so the container it is a
        // page of stays shown.
        if (openInterfaceId == -1 || open != null && open.type == 0) {
            activeWidgetId = openInterfaceId;
        }
    }

    /**
     * Draws the interfaces of the game frame at the widget stage, between the world and the
     * overlays: the open interface over the game view, then the frame's other interface parts as a
     * frame with an interface over the whole view draws them: laid out and drawn, or in compact
     * mode the compact frame.
     */
    public void drawInterfaces() {
        // The shown interface is drawn at y 4 with no scroll; an id with no widget, such as -1,
        // draws nothing.
        if (Widget.forId(activeWidgetId) != null) {
            blit(0, 4, Widget.interfaceCache[activeWidgetId], 4);
        }
        // compactMode replaces the laid-out frame with the current tab's interface alone.
        if (!compactMode) {
            layoutInterfaces();
            refreshInterfaces();
        } else {
            blitCompact(0, 0);
        }
    }

    /**
     * Lays the frame's interface parts out for the canvas: the tab area at the bottom right, with
     * its rows of side tab buttons over and under it, and the open drop-down's list under its
     * drop-down.
     */
    public void layoutInterfaces() {
        // The tab area sits 215 pixels from the right and 300 from the bottom; on a 765 by 503
        // canvas, panelX is 550 and panelY is 203.
        panelX = rasterCanvas.getWidth() - 215;
        panelY = rasterCanvas.getHeight() - 300;
        Widget menu = Widget.forId(activeDropDownId);
        DropDownPanel list = DropDownStyles.getPanel();
        // The list follows its drop-down every frame, so its rows sit directly under the widget
        // even after the widget moves.
        if (menu != null && list != null) {
            list.x = menu.x;
            list.y = menu.y + menu.height;
        }
    }

    /** Where side tab {@code tab}'s button is: tabs 0-6 in the row over the tab area, 7-13 under it. */
    public static int tabX(int tab) {
        // Each row has seven buttons 33 pixels wide, starting 21 pixels left of panelX. Tab 9 is
        // in column 2, so its x is panelX - 21 + 66 = panelX + 45.
        return panelX - 21 + tab % 7 * TAB_WIDTH;
    }

    /**
     * Tabs 0-6 sit one button height above the tab area, and tabs 7-13 sit 261 pixels below its
     * top; for example, tab 9 is at panelY + 261.
     */
    public static int tabY(int tab) {
        return tab < 7 ? panelY - TAB_HEIGHT : panelY + 261;
    }

    /** The side tab whose button is at ({@code x}, {@code y}), -1 for none. */
    public static int tabAt(int x, int y) {
        // Checks the 14 button rectangles in order, with right and bottom edges excluded; the two
        // rows do not overlap, so at most one matches.
        for (int tab = 0; tab < tabInterfaceIds.length; tab++) {
            if (x >= tabX(tab) && x < tabX(tab) + TAB_WIDTH && y >= tabY(tab) && y < tabY(tab) + TAB_HEIGHT) {
                return tab;
            }
        }
        return -1;
    }

    /**
     * Draws the frame's interface parts where they were laid out: the slot view's slots, the side
     * tabs' buttons (the current one lit, each with its number) and the current tab's interface,
     * the open drop-down's list, then the chat box with its line.
     */
    public void refreshInterfaces() {
        // Drawn in this order so that later parts cover earlier ones: slots, tab buttons, the
        // tab's interface, the drop-down list, the chat box, then the chat line and the prompt on
        // top.
        slotOverlay.render();
        if (tabButton == null) {
            tabButton = new Sprite("gameframe/sidetab 0");
            currentTabButton = new Sprite("gameframe/sidetab 1");
        }
        for (int tab = 0; tab < tabInterfaceIds.length; tab++) {
            (tab == currentTab ? currentTabButton : tabButton).drawSprite(tabX(tab), tabY(tab));
            // Each button shows its tab number, centred, 23 pixels below its top.
            smallFont.drawCenteredText(String.valueOf(tab), tabX(tab) + TAB_WIDTH / 2, tabY(tab) + 23, 0xFFFFFF, 0);
        }
        // A current tab with id -1, or with no widget, leaves the tab area empty.
        Widget tab = Widget.forId(tabInterfaceIds[currentTab]);
        if (tab != null) {
            blit(0, panelX, tab, panelY);
        }
        Widget menu = Widget.forId(activeDropDownId);
        DropDownPanel list = DropDownStyles.getPanel();
        if (menu != null && list != null) {
            // The list's box is drawn first, then its rows at the current scroll position.
            list.draw(list.x, list.y);
            list.drawInterface(list.x, list.y, list.getScrollPos());
        }
        drawChatBox();
        // The caret shows for 20 cycles out of every 40, so it blinks.
        boldFont.drawText(username + ": @yel@" + chatInput + (loopCycle % 40 < 20 ? "|" : ""), 10,
                rasterCanvas.getHeight() - 12, 0xFFFFFF, 0);
        // The prompt is drawn last so it covers the chat line while it is open.
        if (prompting()) drawPrompt();
    }

    /** The open prompt over the chat line, as wide as the game view: its title, and under it what has been typed. */
    private void drawPrompt() {
        // A band 46 pixels high at the bottom of the canvas, layoutWidth wide, filled black at
        // alpha 220 so the view shows faintly through it.
        int bottom = rasterCanvas.getHeight();
        RasterBase.fillRect(0, bottom - 46, layoutWidth, 46, 0x000000, 220);
        boldFont.drawCenteredText(promptTitle, layoutWidth / 2, bottom - 28, 0xFFFFFF, 0);
        // The typed text is yellow, with the same 40-cycle caret as the chat line.
        boldFont.drawCenteredText(promptInput + (loopCycle % 40 < 20 ? "|" : ""), layoutWidth / 2, bottom - 10, 0xFFFF00, 0);
    }

    /** Opens a typed prompt (the server's PromptRequest): keys go to it until Enter sends it or escape closes it. */
    public void openPrompt(int kind, boolean name, String title) {
        // Any earlier answer is dropped, so the prompt always opens empty.
        promptTitle = title;
        promptInput = "";
        namePrompt = name;
        promptKind = kind;
    }

    /**
     * A name prompt counts as open even when promptKind is 0; keyPressed sends keys to answer
     * whenever this returns true.
     */
    private boolean prompting() {
        return promptKind != 0 || namePrompt;
    }

    /**
     * Clears both flags so prompting returns false; the title and the typed text stay until the
     * next openPrompt overwrites them.
     */
    private void closePrompt() {
        promptKind = 0;
        namePrompt = false;
    }

    /** The compact frame at ({@code x}, {@code y}) from the tab area's place: the current side tab's interface alone. */
    public void blitCompact(int x, int y) {
        // Draws the same interface as refreshInterfaces' tab area, offset by (x, y);
        // drawInterfaces passes (0, 0).
        Widget tab = Widget.forId(tabInterfaceIds[currentTab]);
        if (tab != null) {
            blit(0, x + panelX, tab, y + panelY);
        }
    }

    /**
     * Draws the chat box under the game view: its history (newest at the bottom, scrolled up by scrollOffset, CHAT_VISIBLE
     * pixels of viewHeight shown) and its scrollbar, over the line the player types in.
     */
    private void drawChatBox() {
        // bottom (455) is the history's lower edge; refreshInterfaces draws the typed line below
        // it.
        int bottom = CHAT_TOP + CHAT_VISIBLE;
        RasterBase.fillRect(0, CHAT_TOP, CHAT_WIDTH, rasterCanvas.getHeight() - CHAT_TOP, 0xD8C8A0);
        RasterBase.drawHLine(0, bottom, CHAT_WIDTH, 0x7A6A4A);
        // The caller's clip is saved and restored, so the history's clip (left of the scrollbar,
        // between CHAT_TOP and bottom) affects nothing else.
        int[] clip = new int[4];
        RasterBase.getClip(clip);
        RasterBase.setClipClamped(0, CHAT_TOP, SCROLLBAR_X, bottom);
        // A snapshot array, so lines pushed by another thread during drawing cannot shift the
        // loop.
        String[] lines = chatHistory.toArray(new String[0]);
        // Lines are drawn upward from the newest, whose baseline is 4 pixels above bottom plus
        // scrollOffset, 14 pixels apart, until a baseline reaches CHAT_TOP. With scrollOffset 28
        // the newest line lands at 479 and is skipped, the next at 465 is drawn but clipped away,
        // and the third at 451 is the lowest one visible.
        for (int i = lines.length - 1, y = bottom - 4 + scrollOffset; i >= 0 && y > CHAT_TOP; i--, y -= CHAT_LINE) {
            if (y < bottom + CHAT_LINE) regularFont.drawText(lines[i], 4, y, 0, -1);
        }
        RasterBase.setClip(clip);
        // With 20 lines viewHeight is 280, so the thumb is 110 * 110 / 280 = 43 pixels.
        int thumb = thumbHeight(CHAT_VISIBLE, viewHeight);
        // The thumb's top rises as scrollOffset grows. With viewHeight 280 and offset 0 it is (110
        // - 43) * 170 / 170 = 67, touching the bar's bottom; at offset 170 it is 0. When the
        // content fits, the top is 0 and the thumb fills the bar.
        int top = viewHeight > CHAT_VISIBLE ? (CHAT_VISIBLE - thumb) * (viewHeight - CHAT_VISIBLE - scrollOffset) / (viewHeight - CHAT_VISIBLE) : 0;
        RasterBase.fillRect(SCROLLBAR_X, CHAT_TOP, SCROLLBAR_WIDTH, CHAT_VISIBLE, 0x4D4233);
        RasterBase.fillRect(SCROLLBAR_X + 1, CHAT_TOP + top, SCROLLBAR_WIDTH - 2, thumb, 0x8C7A58);
    }

    /** The scrollbar thumb's height on a bar {@code height} high over content {@code contentHeight} high. */
    private static int thumbHeight(int height, int contentHeight) {
        // Content no taller than the bar gives a full-height thumb. Otherwise the thumb is the
        // bar's share of the content, at least 8 pixels; 110 over 280 gives 43.
        return contentHeight <= height ? height : Math.max(8, height * height / contentHeight);
    }

    /**
     * A press in a login box moves the caret there. In the game, a press of the right button opens
     * the menu of what lies under the mouse (when there is more than "Cancel"); with the menu open a
     * press picks the entry under it (or none) and closes it; a press the skill tracker takes (on it, or anywhere while
     * its selector is open) is the tracker's; with shift or ctrl held, their settings
     * may act first ({@link #heldKeyAction}); else a press on a widget clicks it, one on a side tab's
     * button makes that tab current (when it has an interface), and one elsewhere (an item grid's
     * slot too) does the menu's top entry. A press closes the item-preview window and does nothing else.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        // Set at once so the loop's next dragCycles count begins; mouseReleased clears it.
        dragging = true;
        // Event y is measured from the window top, so the title bar and the host's inset are taken
        // off; the login box test below uses the same y.
        int y = e.getY() - (TITLE_BAR + titleInset);
        mouseX = e.getX();
        mouseY = y;
        // The right button is recognised by the meta modifier flag on the press.
        boolean right = (e.getModifiersEx() & InputEvent.META_DOWN_MASK) != 0;
        // Widgets are only hit-tested in game, and widgetAt also sets hoverInterface.
        int id = loggedIn ? widgetAt(mouseX, mouseY) : -1;
        hoveredWidgetId = id;
        ItemPreview preview = itemPreview();
        boolean previewShown = preview != null && preview.isVisible();
        // A tap is a plain left press in game with neither the menu nor the preview showing. Only
        // taps reach the tracker, the held-key actions, widgets and tabs.
        boolean tap = loggedIn && !menuOpen && !right && !previewShown;
        rs.raster.overlay.SkillTracker tracker = RenderManager.getInstance().getSkillTracker();
        if (tap && tracker != null && tracker.tapped(mouseX, mouseY)) {
            // The press is left for the loop, which draws one frame with clickMode 1 at this
            // point.
            trackerPress = new rx.awt.Point(mouseX, mouseY);
            return;
        }
        if (tap && heldKeyAction(id)) {
            return;
        }
        int tab = tap ? tabAt(mouseX, mouseY) : -1;
        // A press on an item grid's slot is not a widget click. It goes to the menu instead, whose
        // top entry is that item's first option.
        boolean slot = id != -1 && Widget.interfaceCache[id].slotAt(mouseX, mouseY) != -1;
        // While a drop-down is open, even a press on no widget (id -1) goes to clickWidget.
        if (tap && !slot && (id != -1 || activeDropDownId > 0)) {
            clickWidget(id);
        } else if (tab != -1) {
            // A tab with no interface leaves the current tab unchanged.
            if (tabInterfaceIds[tab] != -1) currentTab = tab;
        } else {
            // Picking from the menu changes menuOpen and may run doMenuAction, so it holds
            // menuLock against the loop's buildMenu.
            synchronized (menuLock) {
                pressMenu(right);
            }
        }
        // While logged out the press has already gone through pressMenu above; a press on a login
        // box then moves the caret.
        if (loginStage == ENTRY_SCREEN && !loggedIn) {
            int box = LoginScreen.boxAt(e.getX(), y);
            if (box >= 0) loginBox = box;
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Release ends a drag at once, so dragCycles is 0 before the loop counts again.
        dragging = false;
        dragCycles = 0;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // A move updates the mouse with the same title offset as a press, and rebuilds the menu so
        // the top-entry text follows the pointer between loop cycles.
        mouseX = e.getX();
        mouseY = e.getY() - (TITLE_BAR + titleInset);
        hoveredWidgetId = loggedIn ? widgetAt(mouseX, mouseY) : -1;
        buildMenu();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // A drag is handled exactly as a move; the press is not repeated.
        mouseMoved(e);
    }

    /**
     * A press with shift held on an item whose options hold "Drop" drops it at once, when the
     * setting shiftClickDrops is on; one with ctrl held on the game view (no widget there) asks the
     * server to move the player to the tile under it ("::tele x y plane"), when ctrlClickTeleport
     * is on. True when one of them acted.
     */
    private boolean heldKeyAction(int id) {
        // Shift-drop needs the setting on and a widget under the mouse. The menu is rebuilt under
        // the lock so it matches this press.
        if (shiftDown && Config.shiftClickDrops && id != -1) {
            synchronized (menuLock) {
                buildMenu();
                // Scans from the top entry down and stops above Cancel at index 0, so the highest
                // Drop option wins.
                for (int i = menuOptionCount - 1; i > 0; i--) {
                    // opcode / 100 * 100 drops the option number, so 203 and 250 both give 200 and
                    // every item entry is checked; its text must also start with Drop.
                    if (menuOpcodes[i] / 100 * 100 == MENU_ITEM && menuTargets[i].startsWith("Drop ")) {
                        doMenuAction(i);
                        return true;
                    }
                }
            }
        }
        // Ctrl-teleport applies only off widgets, and only when the mouse is on a scene tile.
        rx.awt.Point tile = ctrlDown && Config.ctrlClickTeleport && id == -1 ? tileUnderMouse() : null;
        if (tile != null) {
            // A local tile plus the region base gives world coordinates: baseX 3200 and tile 10
            // give x 3210.
            pendingCommand = "::tele " + (baseX + tile.x) + " " + (baseY + tile.y) + " " + plane;
            return true;
        }
        return false;
    }

    /** The scene tile under the mouse in the game view, or null off the view or the scene. */
    private rx.awt.Point tileUnderMouse() {
        // Only the fixed game view, layoutWidth by layoutHeight from the top left, maps to tiles;
        // presses on the frame's other parts give null.
        boolean inView = mouseX >= 0 && mouseY >= 0 && mouseX < layoutWidth && mouseY < layoutHeight;
        return inView ? scene.tileAt(mouseX, mouseY) : null;
    }

    /** A press at the mouse, of the right button or not (see {@link #mousePressed}). */
    private void pressMenu(boolean right) {
        // While the preview window shows, a press only hides it.
        ItemPreview preview = itemPreview();
        if (preview != null && preview.isVisible()) {
            preview.hide();
            return;
        }
        // Any other press first hides the examine tooltip.
        tooltip.hide();
        if (menuOpen) {
            // The entry is read before menuOpen is cleared, because hoveredMenuEntry hit-tests
            // rows only while the menu is open. A press outside the menu gives -1 and only closes
            // it.
            int entry = hoveredMenuEntry();
            menuOpen = false;
            if (entry >= 0) doMenuAction(entry);
            return;
        }
        buildMenu();
        // With only Cancel nothing happens. Otherwise a right press opens the menu and a left
        // press does the top entry.
        if (right && menuOptionCount > 1) {
            openMenu();
        } else if (menuOptionCount > 1) {
            doMenuAction(menuOptionCount - 1);
        }
    }

    /**
     * Builds the menu of what lies under the mouse in the game, unless it is open: "Cancel" at the
     * bottom, over it "Walk here" on a tile of the game view, then the options of the objects, the
     * ground items and the NPCs on the tile or spot under the mouse, and on top those of the hovered
     * interface widget: the item it shows (an item grid's, the one in the slot under the mouse), with the widget's
     * options for items or else the item's own, or the widget's button text.
     */
    public void buildMenu() {
        synchronized (menuLock) {
            // An open menu is frozen so its rows do not change under the pointer; out of game the
            // old entries are left as they are.
            if (menuOpen || !isLoggedIn()) return;
            menuOptionCount = 0;
            // Cancel goes in first, so it is always index 0, the bottom row.
            addMenuEntry("Cancel", MENU_CANCEL, 0, 0, 0);
            rx.awt.Point tile = tileUnderMouse();
            if (tile != null) addMenuEntry("Walk here", MENU_WALK, 0, tile.x, tile.y);
            for (java.util.Map.Entry<Long, int[]> object : spawnedObjects.entrySet()) {
                long key = object.getKey();
                // The key's middle and low 16 bits are the world tile, which becomes a local tile
                // once the base is subtracted. Removed objects (id below 0) and objects on another
                // plane are skipped.
                int id = object.getValue()[0], x = (int) (key >>> 16 & 0xffff) - baseX, y = (int) (key & 0xffff) - baseY;
                if (id < 0 || (int) (key >>> 32) != plane || !underMouse(x, y, 1)) continue;
                ObjectDef def = ObjectDef.forId(id);
                if (def != null && def.name != null) addOptions(def.actions, MENU_OBJECT, "@cya@" + def.name, id, x, y);
            }
            // Only the current plane's 104 by 104 local tiles are scanned.
            NodeDeque[][] tiles = groundItems[plane];
            for (int x = 0; x < tiles.length; x++) {
                for (int y = 0; y < tiles[x].length; y++) {
                    if (tiles[x][y] == null || !underMouse(x, y, 1)) continue;
                    for (Node node = tiles[x][y].getFirst(); node != null; node = tiles[x][y].getNext()) {
                        ItemDef def = ItemDef.forId(((GraphicEntity) node).defId);
                        if (def == null || def.name == null) continue;
                        // An item without ground actions gets Take as option 2, which gives opcode
                        // 302.
                        String[] actions = def.groundActions != null ? def.groundActions : new String[] {null, null, "Take"};
                        addOptions(actions, MENU_GROUND_ITEM, "@lre@" + HoverText.appendHover(def.name, def.id), def.id, x, y);
                    }
                }
            }
            for (int i = 0; i < npcs.length; i++) {
                Npc npc = npcs[i];
                if (npc == null || npc.def == null || npc.def.name == null) continue;
                Point2 spot = new Point2(npc.worldX, npc.worldY);
                // The NPC's hit area is the tile polygon at its world position, spanning walkType
                // tiles, at least 1.
                if (!scene.getTilePolygon(spot, Math.max(1, npc.def.walkType)).contains(mouseX, mouseY)) continue;
                String level = npc.combatLevel > 0 ? " @gre@(level " + npc.combatLevel + ")" : "";
                // An NPC entry carries the NPC's index as its id and the NPC's tile as its params.
                addOptions(npc.def.actions, MENU_NPC, "@yel@" + npc.def.name + level, i, npc.worldX >> 7, npc.worldY >> 7);
            }
            // Interface entries go in last, so they end on top and a tap on a widget does its
            // first option.
            Widget widget = hoveredWidgetId >= 0 ? Widget.interfaceCache[hoveredWidgetId] : null;
            int slot = widget != null ? widget.slotAt(mouseX, mouseY) : -1;
            // An item grid gives the item in the slot, a widget without a slot gives its single
            // itemId, and no widget gives 0, which adds no item entry.
            int item = slot != -1 ? widget.inventoryItemIds[slot] : widget != null ? widget.itemId : 0;
            ItemDef def = item > 0 ? ItemDef.forId(item) : null;
            if (def != null && def.name != null) {
                // The widget's own options replace the item's. The slot (0 for a widget that is
                // not a grid) and the widget id go as the params.
                String[] options = widget.actions != null ? widget.actions : def.actions;
                addOptions(options, MENU_ITEM, "@lre@" + HoverText.appendHover(def.name, def.id), def.id, Math.max(slot, 0), hoveredWidgetId);
            } else if (widget != null && (widget.actionText != null || widget.tooltip != null)) {
                String text = widget.actionText != null ? widget.actionText : widget.tooltip;
                // A widget without an item gets a single entry: its action text, or else its
                // tooltip.
                addMenuEntry(text, MENU_WIDGET, hoveredWidgetId, 0, hoveredWidgetId);
            }
        }
        // The plugins hear which entry is on top now (the hover tooltips).
        eventBus.post(new MenuHover(menuOptionCount - 1));
    }

    /** Sends the options chosen since the last call to the server, from the game loop (not the input thread). */
    public void sendMenuActions() {
        // Read once so every packet in this call goes through the same session; with no session
        // the queue is left untouched.
        Session current = session;
        for (WriteBuffer payload; current != null && (payload = pendingActions.poll()) != null; ) {
            try {
                // A failed send is logged and the loop moves on to the next packet; the failed
                // packet is not queued again.
                current.send(MENU_ACTION, payload);
            } catch (java.io.IOException e) {
                Log.w(TAG, "menu option not sent: " + e);
            }
        }
    }

    /** Whether the mouse is over the size x size tiles at local tile (x, y). */
    private boolean underMouse(int x, int y, int size) {
        // Tile (x, y) has its centre at (x << 7) + 64 in world units; tile 3 is at 448.
        return scene.getTilePolygon(new Point2((x << 7) + 64, (y << 7) + 64), size).contains(mouseX, mouseY);
    }

    /** A thing's entries: its examine under its options, the first option on top. */
    private void addOptions(String[] actions, int base, String name, int id, int x, int y) {
        // Examine is added first, so it sits below the options.
        addMenuEntry("Examine " + name, base + MENU_EXAMINE, id, x, y);
        // At most 50 options are read, so base + i never reaches base + MENU_EXAMINE. They are
        // added last to first, which leaves option 0 on top. A null list adds only Examine, and
        // null slots are skipped.
        for (int i = actions == null ? -1 : Math.min(actions.length, MENU_EXAMINE) - 1; i >= 0; i--) {
            if (actions[i] != null) addMenuEntry(actions[i] + " " + name, base + i, id, x, y);
        }
    }

    /**
     * Fills the next slot of the parallel menu arrays; once all 500 are used, further entries are
     * dropped silently.
     */
    private void addMenuEntry(String text, int opcode, int id, int x, int y) {
        if (menuOptionCount == menuTargets.length) return;
        int i = menuOptionCount++;
        menuTargets[i] = text;
        menuOpcodes[i] = opcode;
        menuIdentifiers[i] = id;
        menuParams0[i] = x;
        menuParams1[i] = y;
    }

    /** The entry the mouse is on: the open menu's row under it, else the top entry; -1 for none. */
    public int hoveredMenuEntry() {
        // With the menu closed, the hovered entry is the top one: 0 when only Cancel exists, and
        // -1 when nothing has been built.
        if (!menuOpen) return menuOptionCount - 1;
        int row = mouseY - menuY - MENU_HEADER;
        // row counts pixels below the header, and row / 15 is the row number from the top.
        boolean inside = mouseX >= menuX && mouseX < menuX + menuWidth && row >= 0 && row / MENU_ROW < menuOptionCount;
        // Rows are drawn top entry first, so row r is entry count - 1 - r. With 4 entries, a point
        // 20 pixels below the header is row 1, which is entry 2.
        return inside ? menuOptionCount - 1 - row / MENU_ROW : -1;
    }

    /** Opens the built menu under the mouse, kept inside the client. */
    public void openMenu() {
        synchronized (menuLock) {
            // Wide enough for the header and the longest entry in the bold font, plus 8 pixels of
            // margin.
            int width = textWidth("Choose Option");
            for (int i = 0; i < menuOptionCount; i++) width = Math.max(width, textWidth(menuTargets[i]));
            menuWidth = width + 8;
            // The header, 15 pixels per entry and 2 pixels of border: 4 entries make 81.
            menuHeight = MENU_HEADER + menuOptionCount * MENU_ROW + 2;
            // Centred on the mouse horizontally, opened at the mouse's height, then pushed back
            // inside the screen. At mouseX 750 with width 120 on a 765-wide screen, x becomes 645.
            menuX = Math.max(0, Math.min(mouseX - menuWidth / 2, screenWidth - menuWidth));
            menuY = Math.max(0, Math.min(mouseY, screenHeight - menuHeight));
            menuOpen = true;
        }
    }

    private static int textWidth(String text) {
        // Before the fonts exist, each character is taken as 7 pixels wide.
        return boldFont != null ? boldFont.getTextWidth(text) : text.length() * 7;
    }

    /**
     * Does menu entry {@code index}. An examine shows the thing's text in the tooltip box, an item's
     * with ItemExamines' extra lines after it, and opens a box's loot preview; a widget's button
     * clicks it as a tap does ({@link #clickWidget}); "Walk here" keeps its tile as the one chosen and the one walked
     * to; the other options go
     * to the server to carry out (a MENU_ACTION packet: the entry's opcode, identifier and params),
     * which the game loop sends.
     */
    public void doMenuAction(int index) {
        int opcode = menuOpcodes[index], id = menuIdentifiers[index];
        // Cancel does nothing here; pressMenu has already closed the menu.
        if (opcode == MENU_CANCEL) return;
        if (opcode == MENU_WIDGET) {
            // A widget entry clicks locally, as a tap does, and clickWidget decides whether the
            // server hears of it.
            clickWidget(id);
            return;
        }
        if (opcode == MENU_WALK) {
            // Walk here also records the tile, then falls through to be sent like any other
            // option; serve clears the destination once the player reaches it.
            ClickState.sceneX = ClickState.destinationX = menuParams0[index];
            ClickState.sceneY = ClickState.destinationY = menuParams1[index];
        }
        // Only examines (opcodes ending in 50) stay local. Walk here (600) and every option
        // numbered 0 to 49 go to the server.
        if (opcode % 100 != MENU_EXAMINE) {
            queueAction(opcode, id, menuParams0[index], menuParams1[index]);
            return;
        }
        String name;
        if (opcode == MENU_NPC + MENU_EXAMINE) {
            // An NPC examine looks the NPC up by the index the entry carries; an NPC that is gone
            // gives no text.
            name = npcs[id] != null && npcs[id].def != null ? npcs[id].def.name : null;
        } else if (opcode == MENU_OBJECT + MENU_EXAMINE) {
            ObjectDef def = ObjectDef.forId(id);
            name = def != null ? def.name : null;
        } else {
            // Any other examine, whether of an item in an interface (250) or on the ground (350),
            // is looked up as an item.
            ItemDef def = ItemDef.forId(id);
            name = def != null ? def.name : null;
            String extra = ItemExamines.getExamineText(name);
            if (extra != null) {
                tooltip.show(mouseX, mouseY, extra);
                // Extra examine text replaces the name as the tooltip.
                name = null;
            }
            // The loot preview opens only when the launcher's preview window belongs to this
            // client.
            if (def != null && itemPreview() != null) LootPreview.showBoxLoot(def.name);
        }
        if (name != null) tooltip.show(mouseX, mouseY, name);
    }

    /** Queues a MENU_ACTION packet for the game loop to send: the entry's opcode, identifier and params. */
    private void queueAction(int opcode, int id, int param0, int param1) {
        // A short opcode and three ints make 14 bytes, within the 16 allocated.
        WriteBuffer payload = new WriteBuffer(16);
        payload.writeShort(opcode);
        payload.writeInt(id);
        payload.writeInt(param0);
        payload.writeInt(param1);
        // Without a session the packet is built but dropped, so nothing sent while logged out
        // waits in the queue.
        if (session != null) pendingActions.add(payload);
    }

    /**
     * A click on widget {@code id}: its own effects first (ClientInit.handleClick), then a button's
     * (actionType 1, 4 or 5) goes to the server as its menu entry does, the widget entry with the
     * widget id; a close button (actionType 3) closes the open interface as escape does.
     */
    private void clickWidget(int id) {
        // The local effects run for every click, even on a widget with no action type.
        ClientInit.handleClick(id);
        Widget clicked = Widget.forId(id);
        int kind = clicked != null ? clicked.actionType : 0;
        // A button's packet carries the widget id both as its identifier and as its second param,
        // the same as a MENU_WIDGET entry built by buildMenu.
        if (kind == 1 || kind == 4 || kind == 5) queueAction(MENU_WIDGET, id, 0, id);
        else if (kind == 3) closeInterface();
    }

    /** The launcher's item-preview window, when this client is the launcher's. */
    private ItemPreview itemPreview() {
        Launcher launcher = Launcher.getInstance();
        // Null when there is no launcher or the launcher drives another client, so previews are
        // only handled for the launcher's own client.
        return launcher != null && launcher.getClient() == this ? launcher.getItemPreview() : null;
    }

    /**
     * Draws the open menu, or else the top entry's text over the view (with how many more options
     * there are), then the item-preview window and the tooltip box over it; the frame calls it last,
     * over the overlays.
     */
    public void drawMenu() {
        Archive font = boldFont;
        // Nothing is drawn before the fonts exist.
        if (font == null) return;
        // Held while reading the menu arrays, because the input thread may rebuild them.
        synchronized (menuLock) {
            if (menuOpen) {
                RasterBase.fillRect(menuX, menuY, menuWidth, menuHeight, 0x5d5447);
                // A black header strip and a black box around the rows, inside a border in the
                // menu colour.
                RasterBase.fillRect(menuX + 1, menuY + 1, menuWidth - 2, 16, 0x000000);
                RasterBase.drawRect(menuX + 1, menuY + 18, menuWidth - 2, menuHeight - 19, 0x000000);
                font.drawText("Choose Option", menuX + 3, menuY + 14, 0x5d5447, -1);
                int hovered = hoveredMenuEntry();
                for (int row = 0; row < menuOptionCount; row++) {
                    // Row 0 shows the top entry, the same row-to-entry mapping that
                    // hoveredMenuEntry uses.
                    int entry = menuOptionCount - 1 - row;
                    font.drawText(menuTargets[entry], menuX + 3, menuY + MENU_HEADER + row * MENU_ROW + 12,
                            entry == hovered ? 0xffff00 : 0xffffff, 0);
                }
            } else if (menuOptionCount > 1 && dragCycles == 0) {
                // Counts the options other than the top one and Cancel, so 4 entries show / 2 more
                // options; the line is shown only while no button is held.
                String more = menuOptionCount > 2 ? "@whi@ / " + (menuOptionCount - 2) + " more options" : "";
                font.drawText(menuTargets[menuOptionCount - 1] + more, 4, 15, 0xffffff, 0);
            }
        }
        ItemPreview preview = itemPreview();
        if (preview != null) preview.draw(font, screenWidth, screenHeight);
        if (tooltip.visible) {
            String[] lines = tooltip.text.split("\n");
            int width = 0;
            for (String line : lines) width = Math.max(width, font.getTextWidth(line));
            // The box opens 10 pixels right of the tooltip's point and above it, pushed back
            // inside the screen.
            int x = Math.max(0, Math.min(tooltip.x + 10, screenWidth - width - 8));
            // Each line takes 14 pixels, plus 6 of padding, so a 3-line tooltip starts 48 above
            // its point, or at 0 if that would be off screen.
            int y = Math.max(0, tooltip.y - lines.length * 14 - 6);
            RasterBase.fillRect(x, y, width + 8, lines.length * 14 + 6, 0x000000, 200);
            for (int i = 0; i < lines.length; i++) font.drawText(lines[i], x + 4, y + 15 + i * 14, 0xffffff, 0);
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // A handler on the key bus may consume a key, and then the game never sees it, shift and
        // ctrl included.
        if (keyEventBus.dispatch(e)) return;
        int code = e.getKeyCode();
        if (code == KeyEvent.VK_SHIFT) shiftDown = true;
        if (code == KeyEvent.VK_CONTROL) ctrlDown = true;
        // Arrow keys only steer the camera in game, and do nothing else there.
        if (loggedIn && code >= KeyEvent.VK_LEFT && code <= KeyEvent.VK_DOWN) {
            arrowKeys[code - KeyEvent.VK_LEFT] = true;
            return;
        }
        // Each key goes to exactly one place: the login boxes when out of game, otherwise escape,
        // an open prompt, or the chat line.
        if (loginStage == ENTRY_SCREEN && !loggedIn) type(e.getKeyChar(), code);
        else if (loggedIn && code == KeyEvent.VK_ESCAPE) escape();
        else if (loggedIn && prompting()) answer(e.getKeyChar(), code);
        else if (loggedIn) chat(e.getKeyChar(), code);
    }

    @Override
    public void keyReleased(KeyEvent e) {
        // Releases are not tied to login state, so a key held across a logout is not left marked
        // as down.
        if (keyEventBus.dispatch(e)) return;
        if (e.getKeyCode() == KeyEvent.VK_SHIFT) shiftDown = false;
        if (e.getKeyCode() == KeyEvent.VK_CONTROL) ctrlDown = false;
        if (e.getKeyCode() >= KeyEvent.VK_LEFT && e.getKeyCode() <= KeyEvent.VK_DOWN) arrowKeys[e.getKeyCode() - KeyEvent.VK_LEFT] = false;
    }

    @Override
    public void keyTyped(KeyEvent e) {
        // Typed events only go to the key bus; the game reads characters from keyPressed.
        keyEventBus.dispatch(e);
    }

    /**
     * One key into the login box with the caret: Enter in the last box (the password, or the auth
     * code once the server asks for one) logs in, Tab and Enter otherwise move the caret to the next
     * box, backspace deletes.
     */
    private void type(char c, int code) {
        // Enter is recognised by either its key code or its character.
        boolean enter = code == KeyEvent.VK_ENTER || c == '\n';
        // The auth code box only counts once the server has asked for a code.
        int boxes = Config.authCodeAsked ? 3 : 2;
        if (enter && loginBox == boxes - 1) {
            login();
        } else if (enter || code == KeyEvent.VK_TAB || c == '\t') {
            // Tab, or Enter in an earlier box, moves the caret in a cycle: with two boxes, 0 goes
            // to 1 and Tab in 1 goes back to 0.
            loginBox = (loginBox + 1) % boxes;
        } else if (code == KeyEvent.VK_BACK_SPACE || c == '\b') {
            if (loginBox == 0 && !username.isEmpty()) username = username.substring(0, username.length() - 1);
            if (loginBox == 1 && !password.isEmpty()) password = password.substring(0, password.length() - 1);
            if (loginBox == 2 && !authCode.isEmpty()) authCode = authCode.substring(0, authCode.length() - 1);
        } else if (c >= ' ' && c < 127) {
            if (loginBox == 0 && username.length() < USERNAME_LIMIT) username += c;
            if (loginBox == 1 && password.length() < PASSWORD_LIMIT) password += c;
            if (loginBox == 2 && authCode.length() < CODE_LIMIT) authCode += c;
        }
    }

    /**
     * Logs in with the typed name, password and auth code on a thread of its own: an empty name is
     * refused here; otherwise the message lines show the server's answer, or that it can't be
     * reached. When the server asks for an auth code, its box shows and the caret goes to it.
     */
    private void login() {
        // A name that is blank or only spaces never starts a connection.
        if (username.trim().isEmpty()) {
            loginScreen.show("", "Please enter your username.");
            return;
        }
        // A login already under way ignores this Enter.
        if (loggingIn) return;
        loggingIn = true;
        loginScreen.show("", "Connecting to server...");
        // The copies are taken on the input thread, so the login thread works with the values as
        // they were at this Enter.
        String name = username, secret = password, code = authCode, host = Config.serverHost;
        int port = Config.serverPort;
        Thread login = new Thread(() -> {
            Session opened = null;
            String line1, line2 = "";
            try {
                opened = Session.login(host, port, name, secret, code);
                line1 = "Logged in as " + name;
                line2 = opened.greeting;
            } catch (Session.CodeAsked e) {
                // A request for a code turns on the third box for type and moves the caret to it.
                Config.authCodeAsked = true;
                loginBox = 2;
                line1 = e.getMessage();
            } catch (Session.Refused e) {
                line1 = e.getMessage();
            } catch (java.io.IOException | RuntimeException e) {
                Log.w(TAG, "could not reach the game server at " + host + ":" + port + ": " + e);
                line1 = "Error connecting to server.";
                line2 = "No answer at " + host + ":" + port;
            }
            // Set on every outcome, and null after a failure, so serve and sendMenuActions stay
            // idle.
            session = Session.current = opened;
            loggingIn = false;
            loginScreen.show(line1, line2);
            linkHidden = opened != null;
            loggedIn = opened != null;
        }, "login");
        login.setDaemon(true);
        login.start();
    }

    /** One key into the chat line: Enter sends a "::" command, or puts another line in the chat box, and clears the line. */
    private void chat(char c, int code) {
        if (code == KeyEvent.VK_ENTER || c == '\n') {
            // A line starting with :: becomes the command serve sends next and never enters the
            // chat history; an empty line is only cleared.
            if (chatInput.startsWith("::")) pendingCommand = chatInput;
            else if (!chatInput.isEmpty()) pushMessage(chatInput, 0, username);
            chatInput = "";
        } else if (code == KeyEvent.VK_BACK_SPACE || c == '\b') {
            if (!chatInput.isEmpty()) chatInput = chatInput.substring(0, chatInput.length() - 1);
        } else if (c >= ' ' && c < 127 && chatInput.length() < CHAT_LIMIT) {
            chatInput += c;
        }
    }

    /** One key into the open prompt: Enter sends what is typed as a "::prompt KIND TEXT" command and closes it. */
    private void answer(char c, int code) {
        if (code == KeyEvent.VK_ENTER || c == '\n') {
            // The kind goes with the text so the server can tell which prompt is answered; the
            // prompt closes without waiting for a reply.
            pendingCommand = "::prompt " + promptKind + " " + promptInput;
            closePrompt();
        } else if (code == KeyEvent.VK_BACK_SPACE || c == '\b') {
            if (!promptInput.isEmpty()) promptInput = promptInput.substring(0, promptInput.length() - 1);
        } else if (c >= ' ' && c < 127 && promptInput.length() < CHAT_LIMIT) {
            promptInput += c;
        }
    }

    /**
     * Escape closes what is on top: the open menu, the item preview, the drop-down's list, the typed
     * prompt, else the open interface, which the server hears of as a button click is (the widget
     * entry, with the interface's id).
     */
    private void escape() {
        ItemPreview preview = itemPreview();
        // Each press closes only the topmost of these, so a second escape closes the next one
        // down.
        if (menuOpen) {
            menuOpen = false;
        } else if (preview != null && preview.isVisible()) {
            preview.hide();
        } else if (activeDropDownId > 0) {
            Widget.reset();
        } else if (prompting()) {
            closePrompt();
        } else {
            closeInterface();
        }
    }

    /** Closes the open interface, if any, which the server hears of as the widget entry with its id. */
    private void closeInterface() {
        // With nothing open, escape does nothing and no packet is queued.
        if (openInterfaceId == -1) return;
        queueAction(MENU_WIDGET, openInterfaceId, 0, openInterfaceId);
        // Cleared after the packet is queued; showOpenInterface then sets activeWidgetId to -1 on
        // the next frame.
        openInterfaceId = -1;
    }

    /** Developer flag the cache checker tools read. */
    public static int clientFlag;
    /**
     * Body colour tables by channel (hair, torso, legs, feet, skin): index 0 is the colour the
     * models are made in (the model colours NpcDefinition's own recolours start from), the others
     * the colours a player can pick. Placeholder picks (red, green, blue, yellow, pale, dark in the
     * packed hue/saturation/lightness form): the game's own tables are not in the first commit.
     */
    public static int[][] playerColors = {
            {6798, 700, 22204, 43708, 10960, 120, 20},
            {8741, 700, 22204, 43708, 10960, 120, 20},
            {25238, 700, 22204, 43708, 10960, 120, 20},
            {4626, 700, 22204, 43708, 10960, 120, 20},
            {4550, 700, 22204, 43708, 10960, 120, 20}};
    /** The second torso colour of each torso choice; index 0 as the models are made. */
    public static int[] torsoColors = {8526, 700, 22204, 43708, 10960, 120, 20};
    /** A second skin colour some models use; index 0 as the models are made. */
    public static int[] extraSkinColors = {4550};
    /** The player's options to recolour NPCs with custom colours. */
    public static boolean customColorsEnabled, customNpcColorsEnabled;
    /** bitMasks[n] keeps the low n + 1 bits. */
    public static final int[] bitMasks = new int[32];
    static {
        for (int n = 0; n < 32; n++) {
            // The shift is done in long because an int shift by 32 would wrap to 1 and give 0. For
            // n = 31, (1L << 32) - 1 cast to int is -1, with all 32 bits set; for n = 0 the mask
            // is 1.
            bitMasks[n] = (int) ((1L << (n + 1)) - 1);
        }
    }
    /** The config values (varps) the server sets. */
    public int[] varps = new int[2000];
    /** The loaded region: its south-west tile, the plane shown and the ground height offset. */
    public static int baseX, baseY, plane, heightOffset;
    /** The game state the server last sent, and the local player's index in the player list. */
    public static int gameState, localPlayerIndex;
    /** The cutscene state; 197 while a cutscene plays. */
    public static int cutsceneState;
    /** The ignore list: its first ignoreCount entries are the ignored names' hashes (NameUtil.hash). */
    public int ignoreCount;
    /**
     * Room for 100 hashes; the entries from ignoreCount on are unused.
     */
    public long[] ignoreHashes = new long[100];
    /**
     * The objects the client itself placed in the world (id -1: removed), by world tile and plane:
     * {id, rotation, type} under (plane << 32 | x << 16 | y), for the scene to lay over the
     * region's own objects.
     */
    public final java.util.Map<Long, int[]> spawnedObjects = new java.util.concurrent.ConcurrentHashMap<>();

    public void spawnObject(int x, int y, int id, int rotation, int type, int plane) {
        // Plane in the high 32 bits, then x and y in 16 bits each: plane 1 at (3200, 3201) is (1
        // << 32) | (3200 << 16) | 3201. Placing an object again on the same tile and plane
        // replaces the earlier one.
        spawnedObjects.put((long) plane << 32 | (long) x << 16 | y, new int[] {id, rotation, type});
    }

    /** The object {@code id} the client placed on local tile ({@code x}, {@code y}) of {@code plane}, or null. */
    public int[] findObject(int x, int y, int plane, int id) {
        // The local tile is turned back into a world tile by adding the base. A different id on
        // that tile, including -1 for a removed object, gives null.
        int[] object = spawnedObjects.get((long) plane << 32 | (long) (x + baseX) << 16 | (y + baseY));
        return object != null && object[0] == id ? object : null;
    }

    /** The scene of the region, and the items lying on its tiles by plane and local tile. */
    public final WorldRenderer scene = new WorldRenderer();
    /**
     * Four planes of 104 by 104 local tiles, each holding a deque of that tile's items or null;
     * buildMenu scans only the current plane.
     */
    public final NodeDeque[][][] groundItems = new NodeDeque[4][104][104];
    /** The spot animations playing in the region, each until its sequence ends. */
    public final java.util.List<rs.entity.SequenceActor> spotAnims = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The players by index, the local one, and the NPCs by index. */
    public static Player[] players = new Player[2048];
    /**
     * Also stored at players[localPlayerIndex], and serve clears both together.
     */
    public static Player localPlayer;
    /**
     * Indexed by the server's NPC index, which menu NPC entries carry as their id.
     */
    public Npc[] npcs = new Npc[32768];
    /** The tiles marked under players, and the highlighted NPC outlines, drawn over the scene. */
    public static TileMarkers playerTileOverlay = new TileMarkers();
    public static HighlightRegistry npcHighlightOverlay = new HighlightRegistry();
    /**
     * The hit-mark sprites hit splats are drawn with (by type), their icons (by the icon index a
     * hit carries) and the parts of the bar style (left, middle and right of each type, and the
     * bar of a blocked hit).
     */
    public Sprite[] hitMarks, hitIcons, hitBarParts;
    /**
     * Aliases into hitMarks that loadHitMarks sets once the array is filled.
     */
    public Sprite type3HitMark, type4HitMark, type6HitMark, type7HitMark, blockHitBar;
    /** The icons text shows ({@code <img=n>}), by number; null where none is shipped. */
    public static Sprite[] iconSprites;
    /** Room for the text icons up to the highest number the client's texts and popups name (535). */
    private static final int ICON_COUNT = 536;

    /**
     * The hit marks by type ("hitmarks/hit N"), the hit icons ("hitmarks/icon N", 0-7) and the
     * bar parts ("hitmarks/bar N", 0-20, and "hitmarks/bar block"): placeholders, one coloured
     * shape each.
     */
    private void loadHitMarks() {
        hitMarks = new Sprite[8];
        hitIcons = new Sprite[8];
        for (int type = 0; type < hitMarks.length; type++) {
            hitMarks[type] = new Sprite("hitmarks/hit " + type);
            hitIcons[type] = new Sprite("hitmarks/icon " + type);
        }
        type3HitMark = hitMarks[3];
        type4HitMark = hitMarks[4];
        type6HitMark = hitMarks[6];
        type7HitMark = hitMarks[7];
        hitBarParts = new Sprite[21];
        for (int part = 0; part < hitBarParts.length; part++) {
            hitBarParts[part] = new Sprite("hitmarks/bar " + part);
        }
        blockHitBar = new Sprite("hitmarks/bar block");
    }

    /**
     * The text icons: each icon "icons/N" shipped in data/sprites goes into {@link #iconSprites}
     * and is registered as text icon N (IconEntry), which the fonts draw for {@code <img=N>}.
     */
    public static void loadIcons() {
        iconSprites = new Sprite[ICON_COUNT];
        for (int n = 0; n < ICON_COUNT; n++) {
            // Only icons with a file get a sprite and a registration, so the other numbers stay
            // null in iconSprites.
            if (Client.class.getResource("/data/sprites/icons/" + n + ".png") != null) {
                iconSprites[n] = new Sprite("icons/" + n);
                IconEntry.instances.put(n, new IconEntry(IconEntry.IconType.TEXT_ICON, n, 0, 0));
            }
        }
    }

    /* What the game frame (rs.frame.FrameRenderer) reads and calls. */
    /** The client's size, the size the fixed game frame is laid out at, and the mouse. */
    public static int screenWidth, screenHeight, layoutWidth = 512, layoutHeight = 334, mouseX, mouseY;
    /** The interface to process (-1 none) and the menu's widget. */
    public static int pendingInterface = -1, menuWidget = -1;
    /** The interface widget under the mouse, -1 none; frames drag the mouse for dragCycles. */
    public static int hoveredWidgetId = -1, dragCycles;
    /** The drop-down whose list is open (0 none). */
    public static int activeDropDownId;
    /**
     * compactMode makes drawInterfaces draw only the current tab's interface instead of the
     * laid-out frame.
     */
    public static boolean compactMode, rebuildInterface;
    /**
     * One tooltip shared by the whole client: doMenuAction shows examine text in it, pressMenu
     * hides it, and drawMenu draws it.
     */
    public static Tooltip tooltip = new Tooltip();
    public static MenuManager menuManager = new MenuManager();
    public Widget rootWidget = new Widget();
    /** The interface with a widget under the mouse (-1 none); the hovered widget processing last found. */
    public int hoverInterface = -1, pendingMenu = -1, currentInterface;
    /**
     * The hovered widget that the last processInterface call found, so the next call can tell
     * whether it has changed.
     */
    private int processedHover = -1;
    public int frameTicks, viewState, worldState, subState, dialogState;
    public Object pendingDialog;
    public boolean layoutPending, gameStateEventSent;
    /**
     * Carries MenuHover from buildMenu and SkillLevelChanged from updateSkill.
     */
    public final EventBus eventBus = new EventBus();
    /** The key handlers that see the keys before the game does (the developer console). */
    public final KeyEventBus keyEventBus = new KeyEventBus();
    public final GpuDevice osRenderer = new GpuDevice();

    /**
     * Developer mode, the settings' dev mode (configMode 1): the console opens with its key. The
     * mouse click mode.
     */
    public boolean developerMode = Config.isDevMode();
    /**
     * 1 only during the single frame drawPressFrame draws, otherwise 0.
     */
    public int clickMode;
    /** A tap the skill tracker took, for the next frame (see {@link #drawPressFrame}); null for none. */
    private volatile rx.awt.Point trackerPress;
    /** Each skill's level and experience, as the server last sent them (level 1 until it sends one). */
    public int[] skillLevels = new int[25], skillExperience = new int[25];
    {
        // Levels start at 1 and experience at 0, so updateSkill sees the first update as one
        // coming from nothing.
        java.util.Arrays.fill(skillLevels, 1);
    }

    /**
     * The server's update of a skill: the experience gained since the last update shows as an xp
     * drop (the first update, from none, shows none), the skill tracker follows that skill, and the plugins hear of it on
     * the bus.
     */
    public void updateSkill(int skill, int level, int xp) {
        // The earlier experience decides the drop: 0 before, meaning no update yet, shows none,
        // and so does a loss or no change.
        int before = skillExperience[skill];
        skillLevels[skill] = level;
        skillExperience[skill] = xp;
        PopupManager drops = RenderManager.getInstance().getXpDrops();
        rs.raster.overlay.SkillTracker tracker = RenderManager.getInstance().getSkillTracker();
        if (before > 0 && xp > before) {
            if (drops != null) drops.add(skill, xp - before);
            if (tracker != null) tracker.selectSkill(skill, false);
        }
        // Posted on every update, whether or not a drop showed, with the level the experience
        // gives next to the level that was sent.
        eventBus.post(new SkillLevelChanged(skill, xp, level, getLevelForXp(xp)));
    }
    /** experienceTable[n]: the experience level n + 2 starts at. */
    public static final int[] experienceTable = new int[99];
    static {
        int points = 0;
        for (int level = 1; level <= 99; level++) {
            // Each level adds level + 300 * 2^(level / 7), truncated, to a running total, and a
            // quarter of that total is stored.
            points += (int) (level + 300 * Math.pow(2, level / 7.0));
            // For level 1, 1 + 300 * 2^(1/7) is about 332, so 332 / 4 = 83 is stored, the
            // experience where level 2 starts; level 2 adds 367, making 699, and stores 174.
            experienceTable[level - 1] = points / 4;
        }
    }
    /** Which parts of the xp drops show, and the sprites and hint of the frame's overlays. */
    public final XpDropSettings xpDropSettings = new XpDropSettings();
    public Sprite skillTrackerIcon, helpArrowSprite, clickNextSprite, clickHintSprite;
    /** The sprites the server's NPC markers pick by index. */
    public static Sprite[] markerSprites;
    public String skillTrackerHint = "Select a skill";

    /** 0 to {@code max}, both included. */
    public static int random(int max) {
        // Math.random() is below 1, so scaling by max + 1 and truncating gives 0 to max; random(2)
        // gives 0, 1 or 2.
        return (int) (Math.random() * (max + 1));
    }

    /** {@code min} to {@code max}, both included. */
    public static int random(int min, int max) {
        // Covers max - min + 1 values: random(5, 7) gives 5, 6 or 7.
        return min + random(max - min);
    }

    public static String formatNumber(double number) {
        // US grouping with no decimals, so 1234567.6 formats as 1,234,568.
        return java.text.NumberFormat.getIntegerInstance(java.util.Locale.US).format(number);
    }

    public static String capitalize(String text) {
        // Null and empty text are returned unchanged; only the first character changes.
        return text == null || text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /** The experience {@code level} starts at. */
    public static int getXpForLevel(int level) {
        // Level 2 gives experienceTable[0], which is 83. Levels above 100 are capped, so 150 gives
        // experienceTable[98], the same value as level 100.
        return level <= 1 ? 0 : experienceTable[Math.min(level, 100) - 2];
    }

    /** The level {@code xp} experience gives, 1 to 99. */
    public static int getLevelForXp(double xp) {
        int level = 1;
        while (level < 99 && xp >= experienceTable[level - 1]) level++;
        return level;
    }

    /** Draws a tooltip box with {@code text} at ({@code x}, {@code y}). */
    public void drawTooltip(int x, int y, String text) {
        // The box is 6 pixels wider than the text and 16 pixels high, with the text 3 pixels in.
        int width = smallFont.getTextWidth(text) + 6;
        RasterBase.fillRect(x, y, width, 16, 0xFFFFA0);
        RasterBase.drawRect(x, y, width, 16, 0);
        smallFont.drawText(text, x + 3, y + 12, 0, -1);
    }

    /** A line for the chat box, after the name that says it (none when empty); it goes to the log as well. */
    public void pushMessage(String text, int type, String name) {
        Log.i(TAG, text);
        // The name is added before the text as "name: text"; a null or empty name leaves the text
        // alone.
        chatHistory.add(name == null || name.isEmpty() ? text : name + ": " + text);
        // Past 100 lines, the oldest line is dropped.
        if (chatHistory.size() > CHAT_HISTORY) chatHistory.remove(0);
        // viewHeight follows the history's height but is never under the 110 pixels shown; 20
        // lines give 280.
        viewHeight = Math.max(CHAT_VISIBLE, chatHistory.size() * CHAT_LINE);
        redraw = true;
    }

    /** The screen's size or mode changed: the interfaces that follow it are laid out again. */
    public void applyLayout() {
        ClientInit.initCaches();
    }

    /** The game view's metrics follow the layout size: the 3D view's centre at its middle. */
    public void applyLayoutMetrics() {
        // The centre is half the layout size, so 512 by 334 gives (256, 167).
        rs.raster.GameState.centerX = layoutWidth / 2;
        rs.raster.GameState.centerY = layoutHeight / 2;
    }

    /**
     * Processes interface {@code widgetId} (drawn in {@code interfaceId}, 0 the game view) for this
     * frame: its widget under the mouse becomes the hovered one. True when that changed since it was
     * last processed, so the frame is drawn anew.
     */
    public boolean processInterface(int interfaceId, int widgetId) {
        Widget root = Widget.forId(widgetId);
        // The hovered widget is replaced with the one under the mouse in this root; a missing root
        // gives -1.
        hoveredWidgetId = root == null ? -1 : root.widgetAt(mouseX, mouseY);
        // Compared with the last processInterface result, not with hoveredWidgetId as the
        // listeners set it.
        boolean changed = hoveredWidgetId != processedHover;
        processedHover = hoveredWidgetId;
        return changed;
    }

    /**
     * Draws interface {@code widget} at ({@code x}, {@code y}), its content scrolled up by {@code z};
     * a lone widget shown as an interface (an item grid as a side tab's) draws itself there.
     */
    public void blit(int z, int x, Widget widget, int y) {
        // Only x and y place the interface; note that the arguments put z first and y last.
        widget.drawAsInterface(x, y, z);
    }

    /**
     * The widget that can be clicked at ({@code x}, {@code y}) as last drawn, the open list's rows
     * first; the interface it is in becomes the hovered interface.
     */
    private int widgetAt(int x, int y) {
        // The drop-down list is tried first, so its rows win over the widgets under them; then the
        // shown interface, then the current tab's.
        int[] roots = {DropDownPanel.PANEL_ID, activeWidgetId, tabInterfaceIds[currentTab]};
        for (int root : roots) {
            Widget w = Widget.forId(root);
            // The list's panel only counts while a drop-down is open.
            int id = w == null || (root == DropDownPanel.PANEL_ID && activeDropDownId <= 0) ? -1 : w.widgetAt(x, y);
            if (id != -1) {
                hoverInterface = root;
                return id;
            }
        }
        // A miss clears hoverInterface as well.
        hoverInterface = -1;
        return -1;
    }

    /**
     * The scrollbar at ({@code x}, {@code y}), {@code height} high, of {@code widget}'s content {@code contentHeight}
     * high, with the mouse at ({@code mouseX}, {@code mouseY}) in the same frame: while a button is held on the bar, the
     * widget scrolls so that the bar's thumb is centred on the mouse.
     */
    public void dragScrollbar(int x, int height, int mouseX, int mouseY, Widget widget, int y, boolean hovered, int contentHeight) {
        // Acts only while a button is held, the content is taller than the bar, and the mouse is
        // inside the bar's SCROLLBAR_WIDTH strip.
        if (!dragging || contentHeight <= height || mouseX < x || mouseX >= x + SCROLLBAR_WIDTH || mouseY < y || mouseY >= y + height) {
            return;
        }
        int thumb = thumbHeight(height, contentHeight);
        // With height 110 and content 280 the thumb is 43. The mouse 21 pixels down the bar gives
        // scrollY 0, and 88 down gives (88 - 21) * 170 / 67 = 170, the full scroll.
        widget.scrollY = (mouseY - y - thumb / 2) * (contentHeight - height) / (height - thumb);
    }

    /** The whole frame is drawn anew: it starts from a cleared raster, so nothing of the last frame stays. */
    public void redrawAll() {
        RasterBase.clearBuffer();
    }

    /** The world in a game state past 2 (between regions): the scene as it stands, "Loading - please wait." over it. */
    public void renderWorld() {
        // The scene is drawn first, then the message is centred on the fixed layout size.
        WorldRenderer.drawWorld(this);
        boldFont.drawCenteredText("Loading - please wait.", layoutWidth / 2, layoutHeight / 2, 0xFFFFFF, 0);
    }

    /** Outside the game state (2) the view stays the one the world was last drawn with. */
    public void updateView() {
        viewState = rs.raster.GameState.savedView;
    }

    /** Puts back the 3D rasterizer's flags saved before an interface was drawn. */
    public void setFlags(int flags) {
        rs.raster.GameState.savedState = flags;
    }

    /** Shows {@code text} on the loading screen. */
    public void log(int percent, String text, Object unused) {
        // Only the text is shown, as the first message line; the percent and the third argument
        // are ignored.
        loginScreen.show(text, "");
    }

    /** The component the client draws on: the applet itself. */
    public Component getHost() {
        return this;
    }

    /** Where the frame is painted in the back buffer. */
    public int getOffsetX() {
        // The frame always starts at the buffer's top left.
        return 0;
    }

    public int getOffsetY() {
        return 0;
    }

    public int getTextureMode() {
        return textureMode;
    }

    public void setTextureMode(int mode) {
        textureMode = mode;
    }

    /** Whether the game data is loaded. */
    public boolean isLoaded() {
        // True as soon as run passes its load step, whether the load succeeded or failed;
        // gameLoaded is set only on success.
        return loginStage != LOADING;
    }

    /** Whether a game is in progress (logged in). */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    /** Applies a changed aspect-ratio setting of the GPU's stretched mode. */
    public void refreshStretching() {
        Camera.apply();
    }

    /** Whether the game frame is laid out for a resizable window, without the fixed frame's backdrop. */
    public static boolean isReady() {
        // True in every screen mode except FIXED.
        return Config.screenMode != Config.ScreenMode.FIXED;
    }
}
