/*
 * Boots a desktop-style applet client and bridges it to an Android surface. start either runs a
 * static builder on rs.plugins.ClientInjector and takes the client from the rs.gui.Launcher
 * singleton, or constructs the entry class and installs a launcher around it. It then sizes and
 * boots the client, levels its title inset and publishes it in the static liveClient. Static
 * readers reflect on app.loot.Client to report login state, prompts, menus and chat, and a few
 * write back: login boxes, chat scroll and the launcher's client. Instance methods pick the image
 * to draw and the component that receives input, and static helpers map touch coordinates into
 * what the client reads.
 */
package rx.android;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import rx.applet.Applet;
import rx.awt.Component;
import rx.awt.Toolkit;
import rx.awt.Window;
import rx.awt.image.BufferedImage;
import rx.swing.JFrame;

/**
 * Bridges the desktop client to the Android surface: boots it, reads its
 * state by reflection and maps input coordinates onto it.
 */
public final class ClientHost {

    private static final String TAG = "ClientHost";

    /**
     * Class name a caller can pass to start; start itself uses whatever name it is given.
     */
    public static final String DEFAULT_ENTRY = "app.loot.Client";

    /**
     * Client size in pixels: start passes these to setSize and to the client's bootWithoutLauncher
     * method.
     */
    public static final int VIEW_WIDTH = 765;
    public static final int VIEW_HEIGHT = 503;

    /** Height of the title bar the client subtracts from event coordinates until it is levelled. */
    private static final int TITLE_BAR = 22;

    /** Horizontal border the client subtracts when events arrive on a Window. */
    private static final int FRAME_BORDER_X = 4;

    /** Visible height of the chat box, in client pixels. */
    public static final int CHAT_VISIBLE           = 110;

    // Login screen stage and its box bounds, in client coordinates.
    private static final int ENTRY_SCREEN             = 2;
    /**
     * Both edges are inclusive in boxAt, so any x from 298 to 559 lies over the boxes.
     */
    private static final int BOX_LEFT                 = 298;
    private static final int BOX_RIGHT                = 559;
    /**
     * Each box is an inclusive y band; a y between two bands, such as 230, falls in no box.
     */
    private static final int USERNAME_TOP             = 163;
    private static final int USERNAME_BOTTOM          = 222;
    private static final int PASSWORD_TOP             = 240;
    private static final int PASSWORD_BOTTOM          = 296;
    /**
     * The auth band only counts when the server has asked for an auth code.
     */
    private static final int AUTH_TOP                 = 320;
    private static final int AUTH_BOTTOM              = 376;

    /** Y border of the client frame; 0 once {@code app.loot.Client.titleInset} has been levelled. */
    private static volatile int frameBorderY = TITLE_BAR;

    /** The running client, once {@link #start} has set it. */
    private static volatile Object liveClient;

    /**
     * Keys already reported by noteModifiersReachedTheClient, each made of the place plus the
     * hovered-menu text; it stops once eight are held, and a key seen before is not reported
     * again.
     */
    private static final java.util.Set<String> momentsChecked
            = new java.util.HashSet<String>();

    /**
     * Reflected fields for awaitingTyping, looked up on its first call with a live client; after a
     * failed lookup they stay null and every later call returns null.
     */
    private static Field promptKind;
    private static Field freeTextPrompt;
    private static boolean promptLooked;

    /**
     * Reflected fields for hoverTarget, looked up once the same way; a failed lookup leaves them
     * null for good.
     */
    private static Field menuEntries;
    private static Field menuCount;
    private static boolean menuLooked;

    /**
     * Cached by interfaceOverWorld; the flag stops a failed lookup from being tried again.
     */
    private static Field openInterface;
    private static boolean openInterfaceLooked;

    /**
     * Cached by menuOpen; the flag stops a failed lookup from being tried again.
     */
    private static Field menuFlag;
    private static boolean menuFlagLooked;

    /**
     * Set by start once the launched object proves to be an Applet; stop does not clear it, so
     * client() still returns a stopped applet.
     */
    private Applet client;

    /**
     * Volatile so isStarted can be read without taking the lock that start and stop hold.
     */
    private volatile boolean started;

    /**
     * Input component cached by inputTarget once found; stop clears it so the next client is
     * searched afresh.
     */
    private Component input;
    /**
     * Makes the no-target warning log only once per client.
     */
    private boolean warnedNoInputTarget;

    /** Self-test entries left to run; see {@link #probeOnce}. */
    private int probesLeft = 3;

    /**
     * engineFrame searches the class hierarchy only once; if no field is found, frameField stays
     * null and engineFrame keeps returning null.
     */
    private Field frameField;
    private boolean frameFieldSearched;

    public ClientHost() {}

    /** Boots the client class named {@code entryPoint}, through the injector when it is available. */
    public synchronized void start(final String entryPoint) {
        // A call after a successful start does nothing; synchronized keeps two callers from
        // booting twice.
        if (started) {
            return;
        }
        try {
            // Only logs; a missing asset does not stop the boot.
            probeAssets();
            Detail.raise();
            final Object launched;
            // Null means the injector path was unavailable or failed; its exceptions are logged
            // inside and do not reach this method.
            Object injected = bootstrapThroughInjector();
            boolean fromInjector = injected != null;
            if (fromInjector) {
                // The desktop sidebar the injector wired up has no window here.
                hushTheDesktopSidebar();
            }
            // Direct construction needs an accessible no-argument constructor; a missing class or
            // constructor throws a ReflectiveOperationException, which the catch below rethrows as
            // IllegalStateException.
            if (!fromInjector) {
                Log.w(TAG, "injector bootstrap unavailable - constructing " + entryPoint + " directly");
                launched = Class.forName(entryPoint).getDeclaredConstructor().newInstance();
            } else {
                launched = injected;
            }
            Class<?> clientClass = launched.getClass();
            // Only the direct path can fail this check, because the injector path only returns
            // values from getters declared to return an Applet type.
            if (!(launched instanceof Applet)) {
                throw new IllegalStateException(entryPoint + " is not an "
                        + Applet.class.getName() + " - the retargeting step did not run on this jar");
            }
            client = (Applet) launched;

            // A setting, so that runs and tests point it at this machine.
            final String source = System.getProperty("rx.codebase", "https://client.example/");
            // The document base is the same address as the code base.
            final String docBase = source;
            client.setCodeBase(source);
            client.setDocumentBase(docBase);

            client.setSize(VIEW_WIDTH, VIEW_HEIGHT);
            // The injector path took this client out of an existing launcher, so only the direct
            // path installs one around it.
            if (!fromInjector) {
                installLauncherSingleton(launched);
            }
            // A missing boot method is handled inside, but other reflective failures from this
            // call propagate to the catch below and abort start.
            bootWithoutLauncher(clientClass, launched);
            // Runs after boot and before liveClient is published, so titleBarLevelled is settled
            // by the time static readers and coordinate helpers see a client.
            levelTheTitleBar(launched);
            // Published before client.start so the static readers (loggedIn, typed, hoverTarget
            // and the rest) already find the client while it starts.
            liveClient       = launched;
            client.start();
            ClientControls.surveyOnATimer();
            Memory.watch();
            // Set only after client.start returns; an exception before this line leaves started
            // false, so a later call runs the whole boot again.
            started = true;
            Log.i(TAG, "client started: " + entryPoint);
            ClientControls.loadPlugins();
            surveyGameData();
        } catch (ReflectiveOperationException e) {
            // Only reflective failures are wrapped; runtime exceptions from the client escape
            // unchanged.
            throw new IllegalStateException("could not start " + entryPoint, e);
        }
    }

    /** Logs whether each asset path resolves on the class path. */
    private void probeAssets() {
        ClassLoader loader = ClientHost.class.getClassLoader();
        for (String path : new String[] {"assets/bg.png", "/assets/bg.png", "assets/index.dat", "util/reset.png"}) {
            // A null class loader makes every path log as NOT FOUND instead of throwing.
            URL url = loader == null ? null : loader.getResource(path);
            Log.i(TAG, "asset probe: " + path + " -> " + (url == null ? "NOT FOUND" : url));
        }
    }

    /** Detaches the launcher-wired desktop sidebar from the event bus (it has no window here). */
    private void hushTheDesktopSidebar() {
        try {
            // getInjector is static, so it is invoked with a null receiver; a null injector means
            // there is nothing to detach.
            Object orbs = Class.forName("rs.plugins.ClientInjector").getMethod("getInjector").invoke(null);
            if (orbs == null) {
                return;
            }
            // getInstance(Class) is asked for the bus and the toolbar by class; setAccessible lets
            // the call go through even when the injector's runtime class is not public.
            java.lang.reflect.Method getInstance = orbs.getClass().getMethod("getInstance", Class.class);
            getInstance.setAccessible(true);
            Object bus      = getInstance.invoke(orbs, Class.forName("rs.eventbus.EventBus"));
            Object sidebar  = getInstance.invoke(orbs, Class.forName("rs.ui.ClientToolbar"));
            // When either lookup returns null, the method ends without a log line or a note.
            if (bus != null && sidebar != null) {
                bus.getClass().getMethod("unregister", Object.class).invoke(bus, sidebar);
                Log.i(TAG, "desktop sidebar taken off the event bus; it has no window here");
                Diagnostics.note("desktop sidebar", "off the event bus (no window on a phone)");
                return;
            }
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            // LinkageError is caught too, so a class that fails to load or link only leaves the
            // sidebar registered.
            Log.w(TAG, "could not take the desktop sidebar off the bus: " + e);
            Diagnostics.note("desktop sidebar", "still on the event bus: " + e);
        }
    }

    /** Runs the injector's static builder and returns the client its launcher holds, or null. */
    private Object bootstrapThroughInjector() {
        try {
            java.lang.reflect.Method builder = null;
            // The builder is the first declared static, no-argument, void method in reflection
            // order; its name is not checked, only logged.
            for (java.lang.reflect.Method m : Class.forName("rs.plugins.ClientInjector").getDeclaredMethods()) {
                if (Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 0
                        && m.getReturnType() == void.class) {
                    builder = m;
                    break;
                }
            }
            if (builder == null) {
                return null;
            }
            builder.setAccessible(true);
            // Static, so invoked with a null receiver; anything it throws arrives wrapped in an
            // InvocationTargetException below.
            builder.invoke(null);
            Log.i(TAG, "injector built via rs.plugins.ClientInjector." + builder.getName());

            // Only now is the client in rs.gui.Launcher.getInstance(); pull it out.
            Class<?> launcherClass = Class.forName("rs.gui.Launcher");
            Object launcher = null;
            // The singleton getter is found by shape: static, no arguments, returning Launcher
            // itself.
            for (java.lang.reflect.Method m : launcherClass.getDeclaredMethods()) {
                if (Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 0
                        && m.getReturnType() == launcherClass) {
                    m.setAccessible(true);
                    launcher = m.invoke(null);
                    break;
                }
            }
            if (launcher == null) {
                Log.w(TAG, "injector ran but the Launcher singleton is still null");
                return null;
            }
            // Every no-argument instance getter whose return type is an Applet subtype is tried in
            // turn, and the first non-null result is taken as the client.
            for (java.lang.reflect.Method m : launcherClass.getDeclaredMethods()) {
                if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0) {
                    continue;
                }
                if (!Applet.class.isAssignableFrom(m.getReturnType())) {
                    continue;
                }
                m.setAccessible(true);
                Object client = m.invoke(launcher);
                if (client != null) {
                    Log.i(TAG, "client taken from the injected launcher: " + client.getClass().getName());
                    return client;
                }
            }
            Log.w(TAG, "injected launcher exposes no Client");
            return null;
        } catch (InvocationTargetException e) {
            // Unwraps the exception thrown by the builder or a getter and logs each further cause
            // on its own line, so the root of a failed build is visible; a wrapper without a cause
            // is logged itself.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            Log.w(TAG, "injector bootstrap threw " + cause.getClass().getName()
                    + ": " + cause.getMessage(), cause);
            Throwable caused = cause.getCause();
            while (caused != null) {
                Log.w(TAG, "  caused by " + caused.getClass().getName() + ": " + caused.getMessage());
                caused = caused.getCause();
            }
            return null;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            Log.w(TAG, "injector bootstrap failed: " + e.getClass().getName() + ": " + e.getMessage(), e);
            return null;
        }
    }

    /** Registers a {@code Launcher} wrapping the client as the launcher singleton. */
    private void installLauncherSingleton(Object client) {
        try {
            Class<?> launcherClass = Class.forName("rs.gui.Launcher");

            java.lang.reflect.Constructor<?> geometry = null;
            // The constructor is chosen by shape: four parameters, the first able to take this
            // client; the other three are passed null.
            for (java.lang.reflect.Constructor<?> ctor : launcherClass.getDeclaredConstructors()) {
                Class<?>[] p = ctor.getParameterTypes();
                if (p.length == 4 && p[0].isInstance(client)) {
                    geometry = ctor;
                    break;
                }
            }
            if (geometry == null) {
                Log.w(TAG, "rs.gui.Launcher has no (Client, _, _, _) constructor - singleton not installed, Launcher.getInstance() will return null");
                return;
            }
            geometry.setAccessible(true);
            Object launcher = geometry.newInstance(client, null, null, null);

            java.lang.reflect.Method install = null;
            // The installer is the static void method taking exactly one Launcher.
            for (java.lang.reflect.Method m : launcherClass.getDeclaredMethods()) {
                if (Modifier.isStatic(m.getModifiers()) && m.getReturnType() == void.class
                        && m.getParameterCount() == 1 && m.getParameterTypes()[0] == launcherClass) {
                    install = m;
                    break;
                }
            }
            if (install == null) {
                Log.w(TAG, "no static installer on rs.gui.Launcher - singleton not installed");
                return;
            }
            install.setAccessible(true);
            install.invoke(null, launcher);
            Log.i(TAG, "launcher singleton installed via " + install.getName());
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Failures only log, so start goes on without a launcher singleton; unlike the
            // injector path, LinkageError is not caught here.
            Log.w(TAG, "could not install the launcher singleton: " + e);
        }
    }

    /** Hands the fixed game size to the client's launcher-free entry point (or falls back to init()). */
    private void bootWithoutLauncher(Class<?> clientClass, Object client)
            throws ReflectiveOperationException {
        try {
            // getMethod finds only a public method taking two ints, declared on the class or
            // inherited.
            java.lang.reflect.Method boot = clientClass.getMethod("bootWithoutLauncher", int.class, int.class);
            boot.invoke(client, VIEW_HEIGHT, VIEW_WIDTH);
            Log.i(TAG, "booted via Client.bootWithoutLauncher() - launcher-free path");
        } catch (NoSuchMethodException e) {
            // Only a missing method falls back to init; an exception thrown inside the boot method
            // propagates to start.
            Log.w(TAG, "Client.bootWithoutLauncher(int,int) not found - falling back to init(); this path requires the desktop launcher");
            this.client.init();
        }
    }

    /** Loads {@code name}, or its {@code _C} variant when the plain name is missing. */
    static Class<?> clientClass(String name) throws ClassNotFoundException {
        // Example: clientClass("app.loot.Client") returns that class if it loads, else tries
        // app.loot.Client_C; if both fail, the second ClassNotFoundException propagates.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return Class.forName(name + "_C");
        }
    }

    /** The running client if there is one, else {@code fallback}. */
    static Object theClient(Object fallback) {
        // Read once into a local so the volatile field cannot change between the null check and
        // the return.
        Object running = ClientHost.liveClient;
        return running != null ? running : fallback;
    }

    /**
     * Notes, for up to eight distinct place-and-menu pairs, whether the client's static shiftDown
     * and ctrlDown fields are set; the caller says which modifiers it sent, and only those are
     * checked.
     */
    public static void noteModifiersReachedTheClient(
            Object liveClient, String where, boolean shift, boolean ctrl) {
        Object client = theClient(liveClient);
        String menu = hoveredMenu(client);
        java.util.Set<String> checked = momentsChecked;
        // The size check comes first, so at most eight pairs are ever added; add returns false for
        // a pair seen before, which is then skipped.
        if (checked.size() >= 8 || !checked.add(where + " " + menu)) {
            return;
        }
        StringBuilder seen = new StringBuilder();
        try {
            if (shift) {
                // Read as a static with a null receiver; a missing field throws
                // NoSuchFieldException, which ends in a note instead.
                java.lang.reflect.Field shiftDown = clientClass("app.loot.Client").getDeclaredField("shiftDown");
                shiftDown.setAccessible(true);
                say(seen, shiftDown.getBoolean(null), "shift", "Client.T");
            }
            if (ctrl) {
                java.lang.reflect.Field ctrlDown = clientClass("app.loot.Client").getDeclaredField("ctrlDown");
                ctrlDown.setAccessible(true);
                say(seen, ctrlDown.getBoolean(null), "ctrl", "Client.co");
            }
            // The menu and hover chain are appended only when a modifier was checked; with neither
            // flag the note text is empty.
            if (seen.length() > 0) {
                seen.append("; ").append(menu).append("; ").append(hoverChain(client));
            }
            Diagnostics.note("modifiers at the " + where + " on " + menu, seen.toString());
            Log.i(TAG, "modifiers at the " + where + " on " + menu + ": " + seen);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Diagnostics.note("modifiers at the " + where, "could not read app.loot.Client: " + e);
        }
    }

    /**
     * Describes the client's hoveredMenuEntry() result for the notes; it returns a text in every
     * case rather than throwing.
     */
    private static String hoveredMenu(Object liveClient) {
        try {
            if (liveClient == null) {
                return "hovered menu unknown";
            }
            java.lang.reflect.Method hovered = liveClient.getClass().getMethod("hoveredMenuEntry");
            return "menu entry " + hovered.invoke(liveClient);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "menu id unreadable: " + e;
        }
    }

    /**
     * Builds one diagnostic line from the client's public menu fields, since getField only finds
     * public ones.
     */
    private static String hoverChain(Object liveClient) {
        try {
            if (liveClient == null) {
                return "";
            }
            Class<?> c = liveClient.getClass();
            boolean menuOpen = c.getField("menuOpen").getBoolean(null);
            int optionCount = c.getField("menuOptionCount").getInt(liveClient);
            // The top entry is at index optionCount - 1, so an optionCount below 1 means
            // there is nothing to index.
            if (optionCount < 1) {
                return "du=" + menuOpen + " fx=" + optionCount + " (nothing under the cursor)";
            }
            int[] identifiers = (int[]) c.getField("menuIdentifiers").get(liveClient);
            int[] opcodes = (int[]) c.getField("menuOpcodes").get(liveClient);
            String[] targets = (String[]) c.getField("menuTargets").get(liveClient);
            // The cast unboxes the result, so a null or non-Integer return throws and ends in the
            // catch below.
            int top = (Integer) c.getMethod("hoveredMenuEntry").invoke(liveClient);
            // Each array is bounds-checked on its own, because the arrays may differ in length
            // from each other and from optionCount.
            int i = optionCount - 1;
            // Example: optionCount 3 reads index 2 of each array; an array that is null or shorter
            // than 3 shows -1 or ? for its part instead of throwing.
            return "du=" + menuOpen + " fx=" + optionCount
                    + " id=" + (identifiers != null && i < identifiers.length ? identifiers[i] : -1)
                    + " on=" + (opcodes != null && i < opcodes.length ? opcodes[i] : -1)
                    + " hovered=" + top
                    + " text=" + (targets != null && i < targets.length ? strip(targets[i]) : "?");
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "hover chain unreadable: " + e;
        }
    }

    /** Drops colour and image tags from a menu entry. */
    private static String strip(String text) {
        if (text == null) {
            return "null";
        }
        // The first pattern removes three-character tags between @ signs, so "@red@Bank" becomes
        // "Bank"; the second removes numbered img tags.
        return text.replaceAll("@[a-zA-Z0-9]{3}@", "").replaceAll("<img=[0-9]+>", "").trim();
    }

    /** Appends whether the client's modifier flag saw the key. */
    private static void say(StringBuilder seen, boolean reached, String key, String field) {
        // Separates entries with "; " so the shift and ctrl results read as one line.
        if (seen.length() > 0) {
            seen.append("; ");
        }
        seen.append(reached ? "yes - " + field + " is true, so the client sees " + key
                : "NO - " + field + " is false, so the " + key + " key event is not landing");
    }

    /** Surveys the game data dir under {@code user.home} and writes a summary note. */
    private static void surveyGameData() {
        // Only RuntimeException is caught; an unreadable directory shows as a null listing, which
        // is skipped.
        try {
            String home = System.getProperty("user.home");
            if (home == null) {
                Diagnostics.note("game data", "no user.home");
                return;
            }
            // The data directory is .runex under the home directory; if it is absent the note says
            // nothing was downloaded.
            java.io.File data = new java.io.File(home, ".runex");
            if (!data.isDirectory()) {
                Diagnostics.note("game data", data + " does not exist - nothing was ever downloaded");
                return;
            }
            StringBuilder seen = new StringBuilder();
            // Lists the root, each subdirectory one level down and each of their subdirectories
            // two levels down, indented four spaces per level; deeper levels are not shown.
            seen.append(summarise(data, "")).append("\n");
            java.io.File[] children = data.listFiles();
            if (children != null) {
                // Sorted by name so the note reads in a stable order, since listFiles promises
                // none.
                java.util.Arrays.sort(children, (a, b) -> a.getName().compareTo(b.getName()));
                for (java.io.File f : children) {
                    if (!f.isDirectory()) {
                        continue;
                    }
                    seen.append("    ").append(summarise(f, "    ")).append("\n");
                    java.io.File[] grand = f.listFiles();
                    if (grand != null) {
                        java.util.Arrays.sort(grand, (a, b) -> a.getName().compareTo(b.getName()));
                        for (java.io.File g : grand) {
                            if (g.isDirectory()) {
                                seen.append("        ").append(summarise(g, "        ")).append("\n");
                            }
                        }
                    }
                }
            }
            Diagnostics.note("game data", seen.toString().trim());
            Log.i(TAG, "game data under " + data + ":\n" + seen);
        } catch (RuntimeException e) {
            Diagnostics.caught("surveying game data", e);
        }
    }

    /** One directory, as a single line. */
    private static String summarise(java.io.File dir, String indent) {
        // Counts only direct children; a null listing, such as for an unreadable directory,
        // reports zero files and dirs.
        java.io.File[] children = dir.listFiles();
        long bytes = 0;
        int files = 0;
        int subdirs = 0;
        if (children != null) {
            for (java.io.File f : children) {
                if (f.isDirectory()) {
                    subdirs++;
                } else {
                    files++;
                    bytes += f.length();
                }
            }
        }
        // Whole units rounded down: 3,500,000 bytes shows as 3 MB and 5,000 bytes as 4 KB.
        String size = bytes >= (1L << 20) ? (bytes >> 20) + " MB" : (bytes >> 10) + " KB";
        return dir.getName() + "/  " + files + " files, " + subdirs + " dirs, " + size;
    }

    /** Stops the client and clears {@link #started}; a no-op if never started. */
    public synchronized void stop() {
        Applet client = this.client;
        // Never started: there is nothing to stop, and started is left as it is.
        if (client == null) {
            return;
        }
        try {
            // stop then destroy, the applet lifecycle order; a failure in either is logged and the
            // finally block still runs.
            client.stop();
            client.destroy();
        } catch (RuntimeException e) {
            Log.e(TAG, "error stopping client", e);
        } finally {
            // A stopped client is no longer the live one, which the host's readers and its survey's launcher repair take.
            if (liveClient == client) liveClient = null;
            // Clearing started lets start boot again; clearing input and the warning flag makes
            // inputTarget search the next client.
            started = false;
            input = null;
            warnedNoInputTarget = false;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public Applet client() {
        return client;
    }

    /** Names the login box the caret is in, or null. */
    public static String focusedField() {
        Object client = ClientHost.liveClient;
        if (client == null) {
            return null;
        }
        try {
            // Fields are looked up on every call, unlike the cached ones in awaitingTyping.
            java.lang.reflect.Field stageField = clientClass("app.loot.Client").getDeclaredField("loginStage");
            stageField.setAccessible(true);
            java.lang.reflect.Field boxField = clientClass("app.loot.Client").getDeclaredField("loginBox");
            boxField.setAccessible(true);
            // Checked after the lookups, so a client without these fields gives null through the
            // catch whether or not it is logged in.
            if (loggedIn()) {
                return null;
            }
            // Example: stage 2 with loginBox 1 gives "password"; any other stage gives null.
            return boxNamed(stageField.getInt(client), boxField.getInt(client));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** Names the login box at client coordinates {@code (x, y)} on the username/password screen, or null. */
    public static String boxAt(int stage, boolean authCode, int x, int y) {
        // Example: (400, 250) at stage 2 lies in the password band, (400, 230) falls between the
        // username and password bands and gives null, and x 560 is right of the boxes.
        if (stage != ENTRY_SCREEN || x < BOX_LEFT || x > BOX_RIGHT) {
            return null;
        }
        if (y >= USERNAME_TOP && y <= USERNAME_BOTTOM) return "username";
        if (y >= PASSWORD_TOP && y <= PASSWORD_BOTTOM) return "password";
        // Without an auth code request the auth band is not a box, so taps there give null.
        if (authCode && y >= AUTH_TOP && y <= AUTH_BOTTOM) return "auth code";
        return null;
    }

    /** Name for {@code box} (0=username, 1=password, 2=auth code), or null for any other value. */
    public static String boxNamed(int stage, int box) {
        if (stage != ENTRY_SCREEN) return null;
        return switch (box) {
            case 0  -> "username";
            case 1  -> "password";
            case 2  -> "auth code";
            default -> null;
        };
    }

    /** Names the typed prompt the client is waiting on, or null. */
    public static String awaitingTyping() {
        Object client = ClientHost.liveClient;
        if (client == null) {
            return null;
        }
        // The flag is set before trying, so a failed lookup is logged and noted once and
        // promptKind stays null from then on.
        if (!promptLooked) {
            promptLooked = true;
            try {
                promptKind = clientClass("app.loot.Client").getDeclaredField("promptKind");
                promptKind.setAccessible(true);
                // namePrompt is the free-text flag handed to promptNamed, which lets it override
                // the kind.
                freeTextPrompt = clientClass("app.loot.Client").getDeclaredField("namePrompt");
                freeTextPrompt.setAccessible(true);
            } catch (ReflectiveOperationException | RuntimeException e) {
                promptKind = null;
                freeTextPrompt = null;
                Log.w(TAG, "cannot see Client.promptKind/namePrompt; Make-X will need the keyboard button", e);
                Diagnostics.note("typed prompts", "keyboard button only (" + e + ")");
                return null;
            }
        }
        if (promptKind == null) {
            return null;
        }
        try {
            // The flag is read before the kind; if either read fails the result is null.
            return promptNamed(
                    freeTextPrompt.getBoolean(client),
                    promptKind.getInt(client));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** Prompt kind -> prompt label for the {@link #awaitingTyping} lookup. */
    public static String promptNamed(boolean free, int kind) {
        // The free-text flag overrides the kind, so "name" wins whatever prompt kind is set.
        if (free) {
            return "name";
        }
        // Kinds outside 1 to 6, including 0, are not named here.
        return switch (kind) {
            case 1  -> "amount";
            case 2  -> "text";
            case 3  -> "item search";
            case 4  -> "spawn amount";
            case 5  -> "fuse amount";
            case 6  -> "custom";
            default -> null;
        };
    }

    /** Names what the top menu entry targets, or null. */
    public static String hoverTarget() {
        Object client = ClientHost.liveClient;
        if (client == null) {
            return null;
        }
        // The flag is set before trying, so a failed lookup is logged and noted once and
        // menuEntries stays null from then on.
        if (!menuLooked) {
            menuLooked = true;
            try {
                menuEntries = clientClass("app.loot.Client").getDeclaredField("menuTargets");
                menuEntries.setAccessible(true);
                menuCount = clientClass("app.loot.Client").getDeclaredField("menuOptionCount");
                menuCount.setAccessible(true);
            } catch (ReflectiveOperationException | RuntimeException e) {
                menuEntries = null;
                menuCount = null;
                Log.w(TAG, "cannot see Client.menuTargets/menuOptionCount; the wiki button cannot look anything up", e);
                Diagnostics.note("wiki lookup", "front page only (" + e + ")");
                return null;
            }
        }
        if (menuEntries == null) {
            return null;
        }
        try {
            // An entries value that is not a String[] becomes null, so topEntry returns null and
            // Menus.targetOf is handed null.
            Object entries = menuEntries.get(client);
            int count = menuCount.getInt(client);
            return Menus.targetOf(topEntry(entries instanceof String[] a ? a : null, count));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** The menu's top row, or null. */
    public static String topEntry(String[] entries, int count) {
        // The top row is the last filled slot: count 3 with 5 entries returns entries[2]; a count
        // of 0 or less, a count above the array length, or no array give null.
        if (entries == null || count <= 0 || count > entries.length) {
            return null;
        }
        return entries[count - 1];
    }

    /** Whether the client is up and showing the login screen. */
    public static boolean onLoginScreen() {
        // An unreadable stage comes back as -1, which never equals 2, so a missing client reads as
        // not on the login screen.
        return showingLogin(loginStage(), loggedIn());
    }

    /** Whether {@code app.loot.Client.loggedIn} is true (logged in); false when it cannot be read. */
    public static boolean loggedIn() {
        Object client = ClientHost.liveClient;
        if (client == null) {
            return false;
        }
        try {
            Field logged = clientClass("app.loot.Client").getDeclaredField("loggedIn");
            logged.setAccessible(true);
            return logged.getBoolean(client);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    /** Whether the server is asking for an auth code ({@code rs.table.Config.authCodeAsked}); false on any read problem. */
    private static boolean authCodeAsked() {
        try {
            // Read as a static with a null receiver; comparing with Boolean.TRUE turns a null or
            // non-Boolean value into false.
            Field asked = clientClass("rs.table.Config").getDeclaredField("authCodeAsked");
            asked.setAccessible(true);
            return Boolean.TRUE.equals(asked.get(null));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    /** Returns the client's login stage ({@code app.loot.Client.loginStage}), or -1 when it cannot be read. */
    private static int loginStage() {
        Object client = ClientHost.liveClient;
        if (client == null) {
            return -1;
        }
        try {
            Field stageField = clientClass("app.loot.Client").getDeclaredField("loginStage");
            stageField.setAccessible(true);
            return stageField.getInt(client);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return -1;
        }
    }

    /** Names the login box at client coordinates {@code (x, y)}, or null when the login screen is not up. */
    public static String loginBoxAt(int x, int y) {
        if (!onLoginScreen()) {
            return null;
        }
        // Reads the stage again and asks authCodeAsked, so the auth band only counts when the
        // server wants a code.
        return boxAt(loginStage(), authCodeAsked(), x, y);
    }

    /** One line on whether the login screen is up and where its caret is. */
    public static String loginScreenReport() {
        // Checks run in order: no client, logged in, wrong stage, then the caret; logged in wins
        // even while the stage still reads 2.
        int stage = loginStage();
        if (stage < 0) {
            return "cannot be read (no client)";
        }
        if (loggedIn()) {
            return "not up (logged in; Client.loginStage is still " + stage + ")";
        }
        if (stage != ENTRY_SCREEN) {
            return "not up (Client.loginStage is " + stage + ")";
        }
        String box = focusedField();
        return "up; caret on the " + (box == null ? "(none)" : box) + " box"
                + (authCodeAsked() ? "; this build asks for an auth code" : "");
    }

    /** The two message lines the login box holds, or "cannot be read"/"the box is empty". */
    public static String loginMessage() {
        Object client = ClientHost.liveClient;
        if (client == null) {
            return "cannot be read (no client)";
        }
        try {
            Field screenField = clientClass("app.loot.Client").getDeclaredField("loginScreen");
            screenField.setAccessible(true);
            Object loginScreen = screenField.get(client);
            if (loginScreen == null) {
                return "cannot be read (Client.loginScreen is null)";
            }
            // LoginScreen and its nested Message class are loaded through clientClass too, so
            // their _C variants are found as well.
            Field messageField = clientClass("app.loot.LoginScreen").getDeclaredField("message");
            messageField.setAccessible(true);
            Object message = messageField.get(loginScreen);
            String line1 = null;
            String line2 = null;
            if (message != null) {
                Field f1 = clientClass("app.loot.LoginScreen$Message").getDeclaredField("line1");
                Field f2 = clientClass("app.loot.LoginScreen$Message").getDeclaredField("line2");
                f1.setAccessible(true);
                f2.setAccessible(true);
                Object v1 = f1.get(message);
                Object v2 = f2.get(message);
                // A line whose value is not a String counts as absent.
                if (v1 instanceof String s) {
                    line1 = s;
                }
                if (v2 instanceof String s) {
                    line2 = s;
                }
            }
            // The typed username is passed so it can be replaced by "(you)" in the returned text.
            return loginMessageLine(line1, line2, typedUsername());
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "cannot be read: " + e;
        }
    }

    /** Replaces the typed username by "(you)", then joins the two lines or reports "the box is empty". */
    public static String loginMessageLine(String line1, String line2, String username) {
        // Each line is run through Menus.strip and trimmed, a null line counting as empty; one
        // empty line gives the other alone, and two non-empty lines are joined with " / ".
        String a = withoutName(line1 == null ? "" : Menus.strip(line1).trim(), username);
        String b = line2 == null ? "" : Menus.strip(line2).trim();
        b = withoutName(b, username);
        if (a.isEmpty() && b.isEmpty()) {
            return "the box is empty";
        }
        if (b.isEmpty()) {
            return a;
        }
        if (a.isEmpty()) {
            return b;
        }
        return a + " / " + b;
    }

    /** Replaces every case-insensitive occurrence of {@code name} in {@code text} by "(you)"; no-op for names shorter than two characters. */
    public static String withoutName(String text, String name) {
        if (text == null || name == null) {
            return text;
        }
        // The name is trimmed before matching; names under two characters leave the text
        // unchanged, so a one-letter name does not replace every such letter.
        String n = name.trim();
        if (n.length() < 2) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length();) {
            // Example: "hi BOB, bob" with name "Bob" becomes "hi (you), (you)"; after a match the
            // scan jumps past it, so matches never overlap.
            if (text.regionMatches(true, i, n, 0, n.length())) {
                out.append("(you)");
                i += n.length();
            } else {
                out.append(text.charAt(i));
                i++;
            }
        }
        return out.toString();
    }

    /** Which threads are blocked on a socket connect, or "cannot be read". */
    public static String connectionReport() {
        try {
            StringBuilder waiting = new StringBuilder();
            int seen = 0;
            // Thread.getAllStackTraces covers the live threads; each is counted so that an empty
            // map can be reported as unreadable.
            for (var frames : java.lang.Thread.getAllStackTraces().entrySet()) {
                seen++;
                StackTraceElement blocked = connectingFrame(frames.getValue());
                if (blocked == null) {
                    continue;
                }
                if (waiting.length() > 0) {
                    waiting.append("; ");
                }
                waiting.append(frames.getKey().getName()).append(" in ")
                        .append(blocked.getClassName()).append('.').append(blocked.getMethodName());
            }
            // seen stays 0 only when no thread was returned at all.
            if (seen == 0) {
                return "cannot be read";
            }
            return waiting.length() == 0
                    ? "no thread is waiting on a connect"
                    : "WAITING ON A CONNECT: " + Scrub.text(waiting.toString());
        } catch (RuntimeException e) {
            return "cannot be read: " + e;
        }
    }

    /** The first frame inside a {@code java.net} or {@code libcore.io} connect call, or null. */
    public static StackTraceElement connectingFrame(StackTraceElement[] frames) {
        if (frames == null) {
            return null;
        }
        // Frames run from the innermost call outward, so the first match is the deepest connect
        // call; java.net.Socket.connect matches, while a connect method outside those two packages
        // does not.
        for (StackTraceElement frame : frames) {
            String type = frame.getClassName();
            boolean socket = type.startsWith("java.net.") || type.startsWith("libcore.io.");
            if (socket && frame.getMethodName().toLowerCase().contains("connect")) {
                return frame;
            }
        }
        return null;
    }

    /** The chat line typed right now. */
    public static String chatLine() {
        return typed("chatInput");
    }

    /** Scrolls the chat box by {@code delta}; no-op on a delta of 0 or any read/set failure. */
    public static void scrollChat(int delta) {
        if (delta == 0) {
            return;
        }
        try {
            Class<?> clientClass = clientClass("app.loot.Client");
            java.lang.reflect.Field offset = clientClass.getDeclaredField("scrollOffset");
            offset.setAccessible(true);
            java.lang.reflect.Field visible = clientClass.getDeclaredField("viewHeight");
            visible.setAccessible(true);
            // scrollOffset and viewHeight are static, so both are read with a null receiver;
            // viewHeight is the total that bounds the scroll.
            int current = offset.getInt(null);
            int next = chatScrollTo(current, delta, visible.getInt(null));
            // An unchanged offset, as when scrolling past either end, skips both the write and the
            // redraw flag.
            if (next == current) {
                return;
            }
            offset.setInt(null, next);

            // The redraw flag is set only after the new offset has been written.
            java.lang.reflect.Field redraw = clientClass.getDeclaredField("redraw");
            redraw.setAccessible(true);
            redraw.setBoolean(null, true);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "could not scroll the chat box: " + e);
        }
    }

    /** The username typed into the field right now. */
    public static String typedUsername() {
        return typed("username");
    }

    /** The password typed into the field right now. */
    public static String typedPassword() {
        return typed("password");
    }

    /** Reads a {@code app.loot.Client} {@code String} field by name; {@code ""} on any read or type failure. */
    private static String typed(String field) {
        Object client = ClientHost.liveClient;
        if (client == null) {
            return "";
        }
        try {
            // Any field name works here; a null or non-String value gives "".
            Field value = clientClass("app.loot.Client").getDeclaredField(field);
            value.setAccessible(true);
            Object raw = value.get(client);
            return raw instanceof String s ? s : "";
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }

    /** Puts a username and password into the client's login boxes and moves the caret to the password box. */
    public static boolean fillLogin(String username, String password) {
        Object client = ClientHost.liveClient;
        // No client or a null credential returns false before anything is written; a failure part
        // way, such as a missing password field, can leave the username already set.
        if (client == null || username == null || password == null) {
            return false;
        }
        try {
            Class<?> clientClass = clientClass("app.loot.Client");
            Field user = clientClass.getDeclaredField("username");
            user.setAccessible(true);
            user.set(client, username);
            Field pass = clientClass.getDeclaredField("password");
            pass.setAccessible(true);
            pass.set(client, password);
            Field box = clientClass.getDeclaredField("loginBox");
            box.setAccessible(true);
            // Box 1 is the password box in boxNamed's mapping, so the caret ends up after the
            // filled username.
            box.setInt(client, 1);
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "could not fill the login boxes: " + e);
            return false;
        }
    }

    /** One-line login diagnostic: which Client the launcher holds, which is running, and (on mismatch) the repair. */
    public static String loginState() {
        Object running = ClientHost.liveClient;
        try {
            // Same singleton-getter search as bootstrapThroughInjector: static, no arguments,
            // returning Launcher.
            Class<?> launcher = clientClass("rs.gui.Launcher");
            Object held = null;
            for (java.lang.reflect.Method m : launcher.getDeclaredMethods()) {
                if (Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 0
                        && m.getReturnType() == launcher) {
                    m.setAccessible(true);
                    held = m.invoke(null);
                    break;
                }
            }
            if (held == null) {
                return "rs.gui.Launcher.getInstance() is null";
            }
            if (running == null) {
                return "the port is running no client yet";
            }
            java.lang.reflect.Field ours = null;
            // The client field is the first instance field whose type accepts the running client.
            for (java.lang.reflect.Field f : launcher.getDeclaredFields()) {
                if (f.getType().isInstance(running) && !Modifier.isStatic(f.getModifiers())) {
                    ours = f;
                    break;
                }
            }
            if (ours == null) {
                return "rs.gui.Launcher holds no Client field";
            }
            ours.setAccessible(true);
            Object was = ours.get(held);
            String repaired = "";
            // Side effect: a launcher holding another client, or none, is pointed at the running
            // one, so this report also repairs the launcher.
            if (was != running) {
                ours.set(held, running);
                repaired = "  <<< REPAIRED: the launcher held a DIFFERENT client ("
                        + (was == null ? "null" : "@" + Integer.toHexString(System.identityHashCode(was)))
                        + ") than the one being played";
                // After the repair both identity hashes in the result are the same.
                was = running;
            }
            Field logged = clientClass("app.loot.Client").getDeclaredField("loggedIn");
            logged.setAccessible(true);
            boolean isLogged = logged.getBoolean(running);
            return (isLogged ? "logged in" : "NOT logged in")
                    + "; launcher client @" + Integer.toHexString(System.identityHashCode(was))
                    + ", running client @" + Integer.toHexString(System.identityHashCode(running))
                    + repaired;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "unreadable: " + e;
        }
    }

    /**
     * Picks the image to draw: the client's own JFrame field first, then JFrame.current(), then
     * the applet's back buffer when neither frame yields a surface; null when none of these gives
     * an image.
     */
    public BufferedImage frame() {
        JFrame frame = engineFrame();
        if (frame == null) {
            frame = JFrame.current();
        }
        if (frame != null) {
            BufferedImage image = frame.surface();
            if (image != null) {
                return image;
            }
        }
        Applet client = this.client;
        return client == null ? null : client.backBuffer();
    }

    /** Lazily walks the client's class hierarchy to find its {@link JFrame} field. */
    private JFrame engineFrame() {
        Applet client = this.client;
        if (client == null) {
            return null;
        }
        if (!frameFieldSearched) {
            frameFieldSearched = true;
            // Walks from the runtime class up through its superclasses and stops at the first
            // instance JFrame field; the outer loop condition ends the walk once one is found.
            for (Class<?> type = client.getClass(); type != null && frameField == null; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (JFrame.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        frameField = field;
                        Log.i(TAG, "engine frame field: " + type.getName() + "." + field.getName()
                                + " : " + field.getType().getName());
                        break;
                    }
                }
            }
            if (frameField == null) {
                Log.w(TAG, "no JFrame field on the client hierarchy - falling back to the most recently constructed frame");
            }
        }
        if (frameField == null) {
            return null;
        }
        try {
            // The field is read on every call, so a frame the client replaces later is still
            // picked up.
            return (JFrame) frameField.get(client);
        } catch (IllegalAccessException | RuntimeException e) {
            return null;
        }
    }

    /** The component input events go to: the client's field with the most kinds of listeners, else the applet. */
    public Component inputTarget() {
        Component input = this.input;
        // A found target is kept until stop clears it.
        if (input != null) {
            return input;
        }
        Applet client = this.client;
        if (client == null) {
            return null;
        }
        // While nothing has listeners, the search runs again on each call and the applet itself is
        // returned; the warning is logged only once.
        Component target = findInputTarget(client);
        if (target == null) {
            if (!warnedNoInputTarget) {
                warnedNoInputTarget = true;
                Log.w(TAG, "nothing on the client has input listeners yet - dispatching to the applet until something does. Everything that has registered so far:"
                        + Component.inputRegistrations());
            }
            return client;
        }
        // Cached before the logging below, which lists every candidate once with the chosen one
        // marked.
        this.input = target;
        StringBuilder candidates = new StringBuilder();
        for (Component candidate : inputCandidates(client)) {
            String chosen = candidate == target ? "   <== chosen" : "";
            candidates.append("\n    ").append(candidate.getClass().getName()).append("  ")
                    .append(candidate.listenerCounts()).append("  at ").append(candidate.getX()).append(',')
                    .append(candidate.getY()).append(' ').append(candidate.getWidth()).append('x')
                    .append(candidate.getHeight()).append(chosen);
            Log.i(TAG, "  candidate " + candidate.getClass().getName() + "  " + candidate.listenerCounts()
                    + "  at " + candidate.getX() + "," + candidate.getY() + " " + candidate.getWidth() + "x"
                    + candidate.getHeight() + chosen);
        }
        Diagnostics.note("input candidates", candidates.toString());
        // A Window target matters because the client subtracts its border from event coordinates;
        // toClientX and toClientY add it back for such targets.
        boolean window = target instanceof Window;
        Diagnostics.note("input target", target.getClass().getName() + " (" + target.listenerCounts() + ") at "
                + target.getX() + "," + target.getY() + " " + target.getWidth() + "x" + target.getHeight()
                + (target == client ? " - THE APPLET ITSELF" : "")
                + (window ? " - a Window" : ""));
        Log.i(TAG, "input target: " + target.getClass().getName() + " (" + target.listenerCounts() + ")"
                + (target == client ? " - the applet itself" : "")
                + (window
                ? "  <<< a Window: the client subtracts its own border inset from event coordinates, so taps will sit a few pixels off"
                : ""));
        return target;
    }

    /** The candidate with the most kinds of input listeners, else {@code owner} if it has any, else null. */
    public static Component findInputTarget(Object owner) {
        if (owner == null) {
            return null;
        }
        int best = 0;
        Component found = null;
        // Strictly greater wins, so on a tie the earlier candidate in field order stays, and a
        // candidate with no listeners is never chosen.
        for (Component candidate : inputCandidates(owner)) {
            int kinds = kindsOfInput(candidate);
            if (kinds > best) {
                found = candidate;
                best = kinds;
            }
        }
        if (found != null) {
            return found;
        }
        // The owner is a last resort, used only if no field component has any input listener.
        if (owner instanceof Component self && self.hasInputListeners()) {
            return self;
        }
        return null;
    }

    /** Every distinct component held in an instance field of {@code owner}'s class chain. */
    public static List<Component> inputCandidates(Object owner) {
        List<Component> found = new ArrayList<>();
        if (owner == null) {
            return found;
        }
        // Walks the whole superclass chain, framework classes included, reading each non-static
        // Component-typed field.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !Component.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(owner);
                } catch (IllegalAccessException | RuntimeException e) {
                    continue;
                }
                // contains uses equals, so a component held in two fields is listed once; null
                // fields fail the instanceof test and are skipped.
                if (value instanceof Component component && !found.contains(component)) {
                    found.add(component);
                }
            }
        }
        return found;
    }

    /** How many of mouse, motion, wheel and key listeners the component has. */
    private static int kindsOfInput(Component component) {
        // Gives 0 to 4: each listener kind counts once however many listeners of that kind are
        // registered.
        return (component.getMouseListeners().length > 0 ? 1 : 0)
                + (component.getMouseMotionListeners().length > 0 ? 1 : 0)
                + (component.getMouseWheelListeners().length > 0 ? 1 : 0)
                + (component.getKeyListeners().length > 0 ? 1 : 0);
    }

    /** True once {@code app.loot.Client.titleInset} has been moved from 0 to -22 and the y border is zero. */
    public static boolean titleBarLevelled() {
        return frameBorderY == 0;
    }

    /** Sets {@code app.loot.Client.titleInset} from 0 to -22 so the client stops subtracting a title bar from event coordinates. */
    private static void levelTheTitleBar(Object client) {
        try {
            Field inset = clientClass("app.loot.Client").getDeclaredField("titleInset");
            inset.setAccessible(true);
            int was = inset.getInt(client);
            // Only a zero inset is changed; any other value is left alone, frameBorderY stays 22
            // and toClientY keeps adding 22 for Window targets.
            if (was != 0) {
                Log.w(TAG, "Client.titleInset is " + was + ", not 0 - leaving the border compensation alone");
                Diagnostics.note("title bar", "compensated (titleInset was " + was + ")");
                return;
            }
            // The inset is written first and frameBorderY zeroed after, so a failed write leaves
            // the old compensation in place.
            inset.setInt(client, -TITLE_BAR);
            frameBorderY = 0;
            Log.i(TAG, "Client.titleInset 0 -> -22: the client no longer subtracts a title bar, so overlays are hit-tested where the finger actually is");
            Diagnostics.note("title bar", "levelled (titleInset=-22, y border 0)");
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "could not level the title bar; keeping the old compensation", e);
            Diagnostics.note("title bar", "compensated (titleInset unreachable: " + e + ")");
        }
    }

    /**
     * Whether the client's static openInterfaceId differs from -1, -1 meaning no interface is
     * open; false when the field cannot be found or read.
     */
    public static boolean interfaceOverWorld() {
        Field field = openInterface;
        if (field == null) {
            // A failed lookup happens once; after that the method returns false without retrying.
            if (openInterfaceLooked) {
                return false;
            }
            openInterfaceLooked = true;
            try {
                field = clientClass("app.loot.Client").getDeclaredField("openInterfaceId");
                openInterface = field;
                field.setAccessible(true);
            } catch (ReflectiveOperationException | RuntimeException e) {
                Log.w(TAG, "cannot see Client.openInterfaceId; drags on the world will always turn the camera", e);
                Diagnostics.note("camera drag", "always on (Client.openInterfaceId unreachable: " + e + ")");
                return false;
            }
        }
        try {
            return field.getInt(null) != -1;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }

    /** Whether the client's menu is open ({@code app.loot.Client.menuOpen}); true when it cannot be read. */
    public static boolean menuOpen() {
        Field field = menuFlag;
        if (field == null) {
            // An unreadable flag counts as open, the opposite default to interfaceOverWorld's
            // false.
            if (menuFlagLooked) {
                return true;
            }
            menuFlagLooked = true;
            try {
                field = clientClass("app.loot.Client").getDeclaredField("menuOpen");
                menuFlag = field;
                field.setAccessible(true);
            } catch (ReflectiveOperationException | RuntimeException e) {
                Log.w(TAG, "cannot see Client.menuOpen; the cursor will stay where it is", e);
                Diagnostics.note("cursor", "never parks (Client.menuOpen unreachable: " + e + ")");
                return true;
            }
        }
        try {
            return field.getBoolean(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return true;
        }
    }

    /**
     * Window targets get FRAME_BORDER_X added, so x 100 becomes 104; other components keep x
     * unchanged.
     */
    public static int toClientX(Component target, int x) {
        return target instanceof Window ? x + FRAME_BORDER_X : x;
    }

    /**
     * Uses whether levelTheTitleBar succeeded during start.
     */
    public static int toClientY(Component target, int y) {
        return toClientY(target, y, titleBarLevelled());
    }

    /**
     * Example: y 100 on a Window becomes 122 when not levelled and stays 100 when levelled;
     * non-Window targets are unchanged.
     */
    public static int toClientY(Component target, int y, boolean levelled) {
        return target instanceof Window ? y + borderY(levelled) : y;
    }

    /**
     * For the first three calls, runs {@code action} between two snapshots of
     * the client's int fields and notes which moved (or "NOTHING CHANGED");
     * afterwards, or without a client, just runs it.
     */
    public void probeOnce(String name, Runnable action) {
        // With no client the action still runs, and no probe is counted.
        if (probesLeft <= 0 || client == null) {
            action.run();
            return;
        }
        // Pre-decrement: the first call turns 3 into 2 and numbers itself 1; the third turns 1
        // into 0 and is probe 3.
        int probeNumber = 3 - --probesLeft;
        java.util.Map<String, Integer> before = intFields(client);
        action.run();
        java.util.Map<String, Integer> after = intFields(client);
        StringBuilder moved = new StringBuilder();
        // Only fields present in both snapshots are compared; a field that could not be read
        // before is skipped.
        for (java.util.Map.Entry<String, Integer> end : after.entrySet()) {
            Integer start = before.get(end.getKey());
            if (start != null && !start.equals(end.getValue())) {
                moved.append("\n    ").append(end.getKey())
                     .append(" : ").append(start).append(" -> ").append(end.getValue());
            }
        }
        String result = moved.length() == 0
                ? "NOTHING CHANGED - the client never saw it"
                : moved.toString();
        Diagnostics.note("probe " + probeNumber + " - " + name, result);
        Log.i(TAG, "probe " + name + " " + result);
    }

    /** Every {@code int} or {@code long} field (as int) on the client's class chain, for diffing before/after a probe. */
    private static java.util.Map<String, Integer> intFields(Object client) {
        java.util.Map<String, Integer> seen = new java.util.LinkedHashMap<>();
        // Stops at the first class whose name starts with rx., so only the client's own classes
        // below the host framework are snapshotted.
        for (Class<?> c = client.getClass(); c != null && !c.getName().startsWith("rx."); c = c.getSuperclass()) {
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (f.getType() != int.class && f.getType() != long.class) continue;
                try {
                    f.setAccessible(true);
                    // long values are cast to int for the map.
                    long v = f.getType() == int.class ? f.getInt(client) : f.getLong(client);
                    // Keys join the simple class name and the field name, so same-named fields on
                    // different classes stay apart.
                    seen.put(c.getSimpleName() + "." + f.getName(), (int) v);
                } catch (IllegalAccessException | RuntimeException ignored) {}
            }
        }
        return seen;
    }

    /** Explicit surface size (a surface we draw rather than a window we wrap). */
    public void setScreenSize(int width, int height) {
        Toolkit.setScreenSize(width, height);
    }

    /**
     * 22 for an unlevelled title bar and 0 once levelled; toClientY adds this for Window targets.
     */
    public static int borderY(boolean levelled) {
        return levelled ? 0 : TITLE_BAR;
    }

    /** The chat scroll offset after moving {@code delta}, kept within {@code 0 .. total - CHAT_VISIBLE}. */
    public static int chatScrollTo(int current, int delta, int total) {
        // Example: current 50, delta 30 and total 150 give a max of 40, so 80 is clamped to 40; a
        // total under CHAT_VISIBLE makes max negative and the result 0.
        int next = current + delta;
        int max = total - CHAT_VISIBLE;
        if (next > max) {
            next = max;
        }
        // The lower clamp is applied last, so 0 wins when max is negative.
        return next < 0 ? 0 : next;
    }

    /** The y the client reads for an event delivered at {@code y}. */
    public static int clientReadingY(int y, boolean levelled) {
        // Levelled gives -22 + 22 = 0 and y is read as delivered; unlevelled gives 22, so an event
        // at y 100 is read as 78.
        int inset = levelled ? -TITLE_BAR : 0;
        inset += TITLE_BAR;
        return y - inset;
    }

    /**
     * Overlays read the delivered y unchanged, with no title-bar adjustment.
     */
    public static int overlayReadingY(int y) {
        return y;
    }

    /**
     * Both conditions are needed because loginStage can still be 2 after login, as
     * loginScreenReport's logged-in message shows.
     */
    public static boolean showingLogin(int stage, boolean loggedIn) {
        return stage == ENTRY_SCREEN && !loggedIn;
    }
}
