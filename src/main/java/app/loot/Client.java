package app.loot;

import android.util.Log;

import rs.eventbus.EventBus;

import rs.c.checker.IgnoredIds;
import rs.cache.GameData;
import rs.display.Camera;
import rs.display.GpuDevice;
import rs.drops.NpcDefinition;
import rs.drops.SpawnMarkers;
import rs.entity.Npc;
import rs.entity.Player;
import rs.frame.FrameRenderer;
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
import rs.runelite.events.SkillLevelChanged;
import rs.table.Config;
import rs.ui.Commands;
import rs.ui.MenuManager;
import rs.ui.Tooltip;
import rs.ui.Widget;
import rx.awt.Component;
import rx.applet.Applet;
import rx.awt.Graphics;
import rx.awt.event.KeyEvent;
import rx.awt.event.KeyListener;
import rx.awt.event.MouseEvent;
import rx.awt.event.MouseListener;

/**
 * The game client: an applet the host sizes, starts and draws from. Its game loop runs on its own
 * thread: it makes its fonts, loads the game data, then shows the login screen, drawing each frame
 * into its raster canvas and painting that into the applet's back buffer. Mouse and keys come in
 * through its listeners.
 */
public class Client extends Applet implements Runnable, MouseListener, KeyListener {
    /** Login stages: loading the game data, then the entry screen with its two boxes. */
    public static final int LOADING = 0, ENTRY_SCREEN = 2;

    private static final String TAG = "Client";
    /** The window title bar the client takes off event y; {@link #titleInset} cancels it. */
    private static final int TITLE_BAR = 22;
    private static final int USERNAME_LIMIT = 12, PASSWORD_LIMIT = 20, CHAT_LIMIT = 80;
    private static final int FRAME_MS = 20;

    /** Whether shift and ctrl are down, as the key events said. */
    public static boolean shiftDown, ctrlDown;
    /** The interface open over the world, -1 for none. */
    public static int openInterfaceId = -1;
    /** Whether a mouse button is held down. */
    public static volatile boolean dragging;
    /** Whether the right-click menu is open. */
    public static boolean menuOpen;
    /** The chat box: how far it is scrolled, how tall its content is, and whether to draw it again. */
    public static int scrollOffset, viewHeight;
    public static boolean redraw;
    /** The texture detail: 0 flat, 1 textured. */
    private static int textureMode;
    public static int loopCycle;
    /** The raster fonts: small, regular and bold text. */
    public static Archive smallFont, regularFont, boldFont;
    /** Breaks text into lines that fit a width in these fonts. */
    public static final rs.raster.TextFormatter textFormatter = new rs.raster.TextFormatter();

    /** Pixels of window title the client subtracts from event coordinates; the host levels it. */
    private int titleInset;
    private volatile int loginStage = LOADING;
    /** The box the caret is in: 0 username, 1 password. */
    private int loginBox;
    private String username = "";
    private String password = "";
    private volatile boolean loggedIn;
    private final LoginScreen loginScreen = new LoginScreen();
    /** The session with the game server while logged in, and whether a login is under way. */
    private volatile Session session;
    private volatile boolean loggingIn;
    /** A "::" command for the game loop to send to the server. */
    public static volatile String pendingCommand;
    /** The tab area needs drawing again; it is folded away (resizable mode). */
    public static boolean redrawTabArea, tabAreaCollapsed;
    /** What the client loop is asked to refresh next (0 nothing) and for which widget (-1 all). */
    public static int refreshCode, refreshTarget = -1;
    /** A typed prompt the game waits on: its kind (0 none), or a name asked for. */
    private int promptKind;
    private boolean namePrompt;
    private String chatInput = "";
    /** The right-click menu's entries, the top one last. */
    public String[] menuTargets = new String[500];
    public int menuOptionCount;

    /** What a frame is drawn into, and the back buffer's Graphics it is painted onto. */
    public RasterCanvas rasterCanvas;
    public Graphics backBuffer;
    private volatile Thread loop;
    /** Set once the raster canvas is made, and once the game data is loaded. */
    public volatile boolean canvasReady, gameLoaded;
    /** 1 asks for the whole screen to be drawn again. */
    public static int redrawState;

    public Client() {
    }

    /** Boots without the desktop launcher: takes the game size (height first) and initialises. */
    public void bootWithoutLauncher(int height, int width) {
        setSize(width, height);
        init();
    }

    @Override
    public void init() {
        screenWidth = getWidth();
        screenHeight = getHeight();
        rasterCanvas = new RasterCanvas(getWidth(), getHeight(), this);
        backBuffer = getGraphics();
        canvasReady = true;
        addMouseListener(this);
        addKeyListener(this);
        loginScreen.show("Loading game data", "Please wait...");
    }

    /** Starts the game loop thread. */
    @Override
    public void start() {
        if (loop != null) return;
        Thread thread = new Thread(this, "client-loop");
        thread.setDaemon(true);
        loop = thread;
        thread.start();
    }

    @Override
    public void stop() {
        loop = null;
    }

    @Override
    public void destroy() {
        stop();
    }

    /** Opens a web address through the desktop's browser, which the host shows in the app. */
    public static void openUrl(String url) {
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
        Thread self = Thread.currentThread();
        NpcDefinition.client = this;
        smallFont = new Archive("regular", 11);
        regularFont = new Archive("regular", 13);
        boldFont = new Archive("bold", 13);
        drawFrame();
        try {
            GameData.load();
            PopupImages.init();
            ImageLoader.loadAll();
            rs.ui.ClientInit.init(null, new Archive[] {smallFont, regularFont, boldFont, boldFont});
            loadHitMarks();
            gameLoaded = true;
            loginScreen.show("", "Enter your username & password.");
        } catch (Exception e) {
            Log.e(TAG, "could not load the game data", e);
            loginScreen.show("Error loading game data", String.valueOf(e.getMessage()));
        }
        loginStage = ENTRY_SCREEN;
        IgnoredIds.onClientStart(this);
        SpawnMarkers.addSpawnMarkers(this);
        RenderManager.getInstance().install(this);
        while (loop == self) {
            loopCycle++;
            serve();
            drawFrame();
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Dispatches what the server sent, walks the local player and the NPCs, shows the NPCs' queued
     * hit splats as slots free up, sends a pending command, and logs out when the server has gone.
     */
    private void serve() {
        Session current = session;
        if (current == null) return;
        current.dispatchReceived();
        if (localPlayer != null) localPlayer.walk();
        for (Npc npc : npcs) {
            if (npc == null) continue;
            npc.walk();
            npc.tickHitDelay();
        }
        String command = pendingCommand;
        if (command != null) {
            pendingCommand = null;
            Commands.send(command);
        }
        if (current.isClosed()) {
            session = Session.current = null;
            loggedIn = false;
            loginScreen.show("Connection lost.", "The server closed the session.");
        }
    }

    /** Draws the screen into the raster canvas, then paints that into the back buffer in one go. */
    public void drawFrame() {
        if (rasterCanvas == null || backBuffer == null) return;
        rasterCanvas.refresh();
        if (isLoggedIn()) {
            // The stand-in server sends no map-loading state: a logged-in client has its region.
            if (gameState < ENTRY_SCREEN) gameState = ENTRY_SCREEN;
            FrameRenderer.renderFrame(this);
            boldFont.drawText(username + ": @yel@" + chatInput + (loopCycle % 40 < 20 ? "|" : ""), 10,
                    rasterCanvas.getHeight() - 12, 0xFFFFFF, 0);
            rasterCanvas.paint(getOffsetY(), backBuffer, getOffsetX());
            return;
        }
        loginScreen.draw(rasterCanvas.getWidth(), rasterCanvas.getHeight(), loginStage == ENTRY_SCREEN ? loginBox : -1,
                username, password, loopCycle);
        rasterCanvas.paint(0, backBuffer, 0);
    }

    /** A press in a login box moves the caret there. */
    @Override
    public void mousePressed(MouseEvent e) {
        dragging = true;
        int y = e.getY() - (TITLE_BAR + titleInset);
        mouseX = e.getX();
        mouseY = y;
        if (loginStage == ENTRY_SCREEN && !loggedIn) {
            int box = LoginScreen.boxAt(e.getX(), y);
            if (box >= 0) loginBox = box;
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        dragging = false;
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
        if (keyEventBus.dispatch(e)) return;
        int code = e.getKeyCode();
        if (code == KeyEvent.VK_SHIFT) shiftDown = true;
        if (code == KeyEvent.VK_CONTROL) ctrlDown = true;
        if (loginStage == ENTRY_SCREEN && !loggedIn) type(e.getKeyChar(), code);
        else if (loggedIn) chat(e.getKeyChar(), code);
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (keyEventBus.dispatch(e)) return;
        if (e.getKeyCode() == KeyEvent.VK_SHIFT) shiftDown = false;
        if (e.getKeyCode() == KeyEvent.VK_CONTROL) ctrlDown = false;
    }

    @Override
    public void keyTyped(KeyEvent e) {
        keyEventBus.dispatch(e);
    }

    /**
     * One key into the login box with the caret: Enter in the password box logs in, Tab and Enter
     * otherwise move the caret, backspace deletes.
     */
    private void type(char c, int code) {
        boolean enter = code == KeyEvent.VK_ENTER || c == '\n';
        if (enter && loginBox == 1) {
            login();
        } else if (enter || code == KeyEvent.VK_TAB || c == '\t') {
            loginBox = 1 - loginBox;
        } else if (code == KeyEvent.VK_BACK_SPACE || c == '\b') {
            if (loginBox == 0 && !username.isEmpty()) username = username.substring(0, username.length() - 1);
            if (loginBox == 1 && !password.isEmpty()) password = password.substring(0, password.length() - 1);
        } else if (c >= ' ' && c < 127) {
            if (loginBox == 0 && username.length() < USERNAME_LIMIT) username += c;
            if (loginBox == 1 && password.length() < PASSWORD_LIMIT) password += c;
        }
    }

    /**
     * Logs in with the typed name and password on a thread of its own: an empty name is refused
     * here; otherwise the message lines show the server's answer, or that it can't be reached.
     */
    private void login() {
        if (username.trim().isEmpty()) {
            loginScreen.show("", "Please enter your username.");
            return;
        }
        if (loggingIn) return;
        loggingIn = true;
        loginScreen.show("", "Connecting to server...");
        String name = username, secret = password, host = Config.serverHost;
        int port = Config.serverPort;
        Thread login = new Thread(() -> {
            try {
                Session opened = Session.login(host, port, name, secret);
                session = Session.current = opened;
                loggedIn = true;
                loginScreen.show("Logged in as " + name, opened.greeting);
            } catch (Session.Refused e) {
                loginScreen.show(e.getMessage(), "");
            } catch (java.io.IOException e) {
                Log.w(TAG, "could not reach the game server at " + host + ":" + port + ": " + e);
                loginScreen.show("Error connecting to server.", "No answer at " + host + ":" + port);
            } finally {
                loggingIn = false;
            }
        }, "login");
        login.setDaemon(true);
        login.start();
    }

    /** One key into the chat line: Enter sends a "::" command and clears the line. */
    private void chat(char c, int code) {
        if (code == KeyEvent.VK_ENTER || c == '\n') {
            if (chatInput.startsWith("::")) pendingCommand = chatInput;
            chatInput = "";
        } else if (code == KeyEvent.VK_BACK_SPACE || c == '\b') {
            if (!chatInput.isEmpty()) chatInput = chatInput.substring(0, chatInput.length() - 1);
        } else if (c >= ' ' && c < 127 && chatInput.length() < CHAT_LIMIT) {
            chatInput += c;
        }
    }

    /** Developer flag the cache checker tools read. */
    public static int clientFlag;
    /** The two values ClientSampler records every 50 ms. */
    public static int currentIs, currentIt;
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
    public long[] ignoreHashes = new long[100];
    /**
     * The objects the client itself placed in the world (id -1: removed), by world tile and plane:
     * {id, rotation, type} under (plane << 32 | x << 16 | y), for the scene to lay over the
     * region's own objects.
     */
    public final java.util.Map<Long, int[]> spawnedObjects = new java.util.concurrent.ConcurrentHashMap<>();

    public void spawnObject(int x, int y, int id, int rotation, int type, int plane) {
        spawnedObjects.put((long) plane << 32 | (long) x << 16 | y, new int[] {id, rotation, type});
    }

    /** The players by index, the local one, and the NPCs by index. */
    public static Player[] players = new Player[2048];
    public static Player localPlayer;
    public Npc[] npcs = new Npc[32768];
    /** The tiles marked under players, and the highlighted NPC outlines, drawn over the scene. */
    public static TileMarkers playerTileOverlay = new TileMarkers();
    public static HighlightRegistry npcHighlightOverlay = new HighlightRegistry();
    /** The hit-mark sprites hit splats are drawn with (by type), their icons and bar parts. */
    public Sprite[] hitMarks, hitIcons, hitBarParts;
    public Sprite type3HitMark, type4HitMark, type6HitMark, type7HitMark, blockHitBar;

    /** The hit marks by type, "hitmarks/hit N" (placeholders: one coloured disc each). */
    private void loadHitMarks() {
        hitMarks = new Sprite[8];
        for (int type = 0; type < hitMarks.length; type++) {
            hitMarks[type] = new Sprite("hitmarks/hit " + type);
        }
        type3HitMark = hitMarks[3];
        type4HitMark = hitMarks[4];
        type6HitMark = hitMarks[6];
        type7HitMark = hitMarks[7];
    }

    /*
     * What the game frame (rs.frame.FrameRenderer) reads and calls. The frame after login is not
     * drawn yet: the interface and world steps below do nothing until it is.
     */
    /** The client's size, the size the fixed game frame is laid out at, and the mouse. */
    public static int screenWidth, screenHeight, layoutWidth = 512, layoutHeight = 334, mouseX, mouseY;
    /** The interface shown over the whole view (-1 none), the one to process, and the menu's widget. */
    public static int activeWidgetId = -1, pendingInterface = -1, menuWidget = -1;
    /** The drop-down whose list is open (0 none). */
    public static int activeDropDownId;
    public static boolean compactMode, rebuildInterface;
    public static Tooltip tooltip = new Tooltip();
    public static MenuManager menuManager = new MenuManager();
    public Widget rootWidget = new Widget();
    /** The scene tile last chosen in the world (0 or less: none). */
    public int selectedTileX, selectedTileY;
    public int hoverWidget = -1, hoverInterface = -1, pendingMenu = -1, currentInterface;
    public int frameTicks, viewState, worldState, subState, dialogState;
    public Object pendingDialog;
    public boolean layoutPending, gameStateEventSent;
    public final EventBus eventBus = new EventBus();
    /** The key handlers that see the keys before the game does (the developer console). */
    public final KeyEventBus keyEventBus = new KeyEventBus();
    public final GpuDevice osRenderer = new GpuDevice();

    /**
     * Developer mode, the settings' dev mode (configMode 1): the console opens with its key. The
     * side tab open, and the mouse click mode.
     */
    public boolean developerMode = Config.isDevMode();
    public static int currentTab;
    public int clickMode;
    /** Each skill's level and experience, as the server last sent them. */
    public int[] skillLevels = new int[25], skillExperience = new int[25];

    /**
     * The server's update of a skill: the experience gained since the last update shows as an xp
     * drop (the first update, from none, shows none) and the plugins hear of it on the bus.
     */
    public void updateSkill(int skill, int level, int xp) {
        int before = skillExperience[skill];
        skillLevels[skill] = level;
        skillExperience[skill] = xp;
        PopupManager drops = RenderManager.getInstance().getXpDrops();
        if (drops != null && before > 0 && xp > before) drops.add(skill, xp - before);
        eventBus.post(new SkillLevelChanged(skill, xp, level, getLevelForXp(xp)));
    }
    /** experienceTable[n]: the experience level n + 2 starts at. */
    public static final int[] experienceTable = new int[99];
    static {
        int points = 0;
        for (int level = 1; level <= 99; level++) {
            points += (int) (level + 300 * Math.pow(2, level / 7.0));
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
        return (int) (Math.random() * (max + 1));
    }

    /** {@code min} to {@code max}, both included. */
    public static int random(int min, int max) {
        return min + random(max - min);
    }

    public static String formatNumber(int number) {
        return java.text.NumberFormat.getIntegerInstance(java.util.Locale.US).format(number);
    }

    public static String capitalize(String text) {
        return text == null || text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /** The experience {@code level} starts at. */
    public static int getXpForLevel(int level) {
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
        int width = smallFont.getTextWidth(text) + 6;
        RasterBase.fillRect(x, y, width, 16, 0xFFFFA0);
        RasterBase.drawRect(x, y, width, 16, 0);
        smallFont.drawText(text, x + 3, y + 12, 0, -1);
    }

    /** A game message for the chat box; the chat box is not drawn yet, so it goes to the log. */
    public void pushMessage(String text, int type, String name) {
        Log.i(TAG, text);
    }

    public void applyLayout() {
    }

    public void applyLayoutMetrics() {
    }

    public boolean processInterface(int interfaceId, int widgetId) {
        return false;
    }

    public void blit(int z, int x, Widget widget, int y) {
    }

    public void blitCompact(int x, int y) {
    }

    public void layoutInterfaces() {
    }

    public void refreshInterfaces() {
    }

    public void drawWidget(int x, int y, int mouseX, int mouseY, Widget widget, int scroll, boolean hovered, int height) {
    }

    public void redrawAll() {
    }

    public void renderWorld() {
    }

    public void updateView() {
    }

    /** Puts back the 3D rasterizer's flags saved before an interface was drawn. */
    public void setFlags(int flags) {
        rs.raster.GameState.savedState = flags;
    }

    /** Shows {@code text} on the loading screen. */
    public void log(int percent, String text, Object unused) {
        loginScreen.show(text, "");
    }

    /** The component the client draws on: the applet itself. */
    public Component getHost() {
        return this;
    }

    /** Where the frame is painted in the back buffer. */
    public int getOffsetX() {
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
        return Config.screenMode != Config.ScreenMode.FIXED;
    }
}
