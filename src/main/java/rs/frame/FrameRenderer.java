/*
 * Draws one client frame per call and takes one of two paths: a full-screen view built from the
 * active widget, or the normal game view with world, interfaces, overlays and menu. Each call is
 * bracketed by RenderManager flush and finish, and overlay layers are switched between drawing
 * stages so overlays land above or below the interfaces. Static fields carry state between calls.
 * The widget view's canvas is rebuilt only on first entry or after a screen resize. Leaving that
 * view puts the fixed layout back to 512x334. The widget path also sets client.layoutPending,
 * which makes the next game-view frame redraw and rebuild everything.
 */
package rs.frame;

import app.loot.Client;
import rs.entity.Model;
import rs.gui.Launcher;
import rs.display.Camera;
import rs.display.ClientConfig;
import rs.ui.ViewSetup;
import rs.ui.Widget;
import rs.overlay2.LayerPriority;
import rs.overlay2.RenderManager;
import rs.raster.FrameState;
import rs.raster.GameState;
import rs.raster.RasterBase;
import rs.raster.RasterCanvas;
import rs.raster.Sprite;
import rs.raster.overlay.Feature;
import rs.runelite.api.ClientState;
import rs.runelite.events.GameStateChanged;
import rs.table.Config;

import rx.awt.Graphics;
import rx.awt.Graphics2D;

public class FrameRenderer {

    /**
     * Gates hasActiveWidget: while false, the widget-view path is never taken.
     */
    public static boolean initialized = true;
    /**
     * True while a canvas built for the widget view exists; cleared when the game view is drawn,
     * so the next widget frame builds a new canvas.
     */
    public static boolean canvasCreated = false;
    /**
     * Screen size the widget-view canvas was built for, compared each frame to detect a resize.
     */
    public static int lastWidth;
    public static int lastHeight;
    private static long startTime = System.currentTimeMillis();
    private static int frameCount = 0;

    /**
     * Chooses the path with hasActiveWidget(), and the same test is passed to FrameState first.
     * Every step reads and writes the client's static fields, so the order of steps below is the
     * order they take effect.
     */
    public static void renderFrame(Client client) {
        RenderManager.getInstance().flush();
        // Records which view this frame draws (false: the active widget's); a change of view since
        // the last frame has the frame redrawn whole (FrameState.needsRedraw).
        FrameState.assertState(!hasActiveWidget());
        // Starts every frame with no hovered widget recorded.
        Client.hoveredWidgetId = -1;

        if (hasActiveWidget()) {
            // Rebuilds on first entry or on any change of size, for example from 765x503 to
            // 800x600. Equal sizes reuse the existing canvas.
            if (!canvasCreated || lastHeight != Client.screenHeight || lastWidth != Client.screenWidth) {
                // In fixed mode the layout takes the screen size; applyLayout runs before
                // applyLayoutMetrics.
                if (Config.screenMode == Config.ScreenMode.FIXED) {
                    Client.layoutWidth = Client.screenWidth;
                    Client.layoutHeight = Client.screenHeight;
                    client.applyLayout();
                    client.applyLayoutMetrics();
                }

                lastWidth = Client.screenWidth;
                lastHeight = Client.screenHeight;
                // The new canvas replaces the client's previous one and is refreshed before any
                // paint.
                client.rasterCanvas = new RasterCanvas(Client.screenWidth, Client.screenHeight, client.getHost());
                client.rasterCanvas.refresh();
                canvasCreated = true;
            }

            // isDialogOpen is true while the client is loaded but not logged in; the frame returns
            // here before anything is drawn.
            if (isDialogOpen()) {
                return;
            }

            if (Client.gameState == 2) {
                client.processInterface(client.currentInterface, Client.activeWidgetId);
                if (Client.activeWidgetId != -1) {
                    client.processInterface(client.currentInterface, Client.activeWidgetId);
                }

                ViewSetup.setup();
                // The flags captured here are restored by setFlags after the widget has been
                // blitted.
                int savedState = GameState.savedState;
                Model.modelDirty = true;
                Model.modelFlags = 0;
                // The model position follows the mouse, shifted by 4 in fixed mode. A mouse at
                // (100, 50) gives (104, 54) in fixed mode and (100, 50) otherwise.
                Model.modelX = Client.mouseX + (Config.screenMode == Config.ScreenMode.FIXED ? 4 : 0);
                Model.modelY = Client.mouseY + (Config.screenMode == Config.ScreenMode.FIXED ? 4 : 0);
                RasterBase.clearBuffer();
                client.layoutPending = true;

                // Order of feature passes: early features at LOW before the blit, then early and
                // late features at HIGH after it.
                for (Feature feature : Feature.earlyFeatures) {
                    feature.update(client, Feature.Priority.LOW);
                }

                // In fixed mode the widget is drawn at (0, 0), or at (-3, -2) when ClientConfig is
                // enabled. Otherwise it is centred: x = screenWidth/2 - 356 and y = screenHeight/2
                // - 255, so a 1024x768 screen gives (156, 129). In the blit call x is the second
                // argument and y the fourth.
                int fixedX = ClientConfig.isEnabled() ? -3 : 0;
                int fixedY = ClientConfig.isEnabled() ? -2 : 0;
                client.blit(0, Config.screenMode == Config.ScreenMode.FIXED ? fixedX : (Client.screenWidth / 2 - 356), Widget.interfaceCache[Client.activeWidgetId],
                            Config.screenMode == Config.ScreenMode.FIXED ? fixedY : (Client.screenHeight / 2 - 255));
                client.setFlags(savedState);

                for (Feature feature : Feature.earlyFeatures) {
                    feature.update(client, Feature.Priority.HIGH);
                }

                for (Feature feature : Feature.lateFeatures) {
                    feature.update(client, Feature.Priority.HIGH);
                }

                if (Client.tooltip.visible) {
                    Client.tooltip.hide();
                }

                // Compact mode replaces interface layout and refresh with a single compact blit at
                // the origin.
                if (!Client.compactMode) {
                    client.layoutInterfaces();
                    client.refreshInterfaces();
                } else {
                    client.blitCompact(0, 0);
                }

                // Resets the interface cursor and frame state, and sets the overlay layer for
                // whatever is drawn after this frame's widget content.
                client.currentInterface = 0;
                FrameState.clear();
                RenderManager.getInstance().setLayer(LayerPriority.OVERLAY);
            }

            // Counts consecutive widget-view frames; the game view sets it back to 0.
            client.frameTicks++;
            // g is only tested for null; paint always receives backBuffer.
            Graphics g = ClientConfig.isEnabled() ? client.getHost().getGraphics() : client.backBuffer;
            if (client.rasterCanvas != null && g != null) {
                client.rasterCanvas.paint(client.getOffsetY(), client.backBuffer, client.getOffsetX());

                if (ClientConfig.isEnabled()) {
                    // Texture mode is forced to 0 only for present and then restored to its
                    // earlier value.
                    int savedMode = client.getTextureMode();
                    client.setTextureMode(0);
                    client.osRenderer.present();
                    client.setTextureMode(savedMode);
                }
            }
        } else {
            // Leaving the widget view restores the fixed layout to 512x334 and marks the canvas
            // for rebuild.
            if (canvasCreated) {
                if (Config.screenMode == Config.ScreenMode.FIXED) {
                    Client.layoutWidth = 512;
                    Client.layoutHeight = 334;
                    client.applyLayout();
                    client.applyLayoutMetrics();
                }

                canvasCreated = false;
            }

            if (client.frameTicks != 0) {
                client.frameTicks = 0;
            }

            // Before game state 2 only the loading message is drawn and painted, smoothing is
            // turned off when ClientConfig is enabled, and the frame returns early.
            if (Client.gameState < 2) {
                client.log(1, "Loading, please wait..", null);
                client.rasterCanvas.paint(0, client.backBuffer, 0);
                if(ClientConfig.isEnabled()) {
                    client.osRenderer.setSmooth(false);
                }
                return;
            } else {
                // The LOGGED_IN event is posted once and then suppressed for as long as
                // gameStateEventSent stays true. The camera is applied only if it is enabled, has
                // a non-zero size and the client is not ready.
                if (!client.gameStateEventSent) {
                    if (ClientConfig.isEnabled()) {
                        ClientConfig.setEnabled(true);
                        if(Camera.enabled && Camera.width != 0 && Camera.height != 0 && !Client.isReady()) {
                            Camera.apply();
                        }
                    }
                    client.gameStateEventSent = true;
                    GameStateChanged gameStateChanged = new GameStateChanged();
                    gameStateChanged.setGameState(ClientState.LOGGED_IN);
                    client.eventBus.post(gameStateChanged);
                }

                // Set by the widget path, so the first game-view frame after it forces a full
                // redraw and an interface rebuild.
                if (client.layoutPending) {
                    client.layoutPending = false;
                    Client.redraw = true;
                    Client.rebuildInterface = true;
                }

                if (Client.pendingInterface != -1) {
                    client.processInterface(client.currentInterface, Client.pendingInterface);
                }

                if (Client.gameState == 2) {
                    GameState.savedView = client.viewState;
                }

                if (Client.gameState != 2) {
                    client.updateView();
                }

                // Scroll handling runs when hover is 67027 or there is no hover. With no hover,
                // the root widget's scrollY is first derived from the current scrollOffset.
                if (client.hoverInterface == 67027 || client.hoverInterface == -1) {
                    if (client.hoverInterface != 67027) {
                        client.rootWidget.scrollY = Client.viewHeight - Client.scrollOffset - 110;
                    }

                    // Hit test on a 16-pixel column (x from 496 to 511) below y 345 in fixed mode,
                    // or below screenHeight - 158 otherwise. mouseY is made relative to that top
                    // edge before dragScrollbar is called.
                    if (Client.mouseX >= 496 && Client.mouseX <= 511 && Client.mouseY > (Config.screenMode == Config.ScreenMode.FIXED ? 345 : Client.screenHeight - 158)) {
                        int mouseY = client.hoverInterface == 67027 ? (Client.mouseY - (Config.screenMode == Config.ScreenMode.FIXED ? 345 : Client.screenHeight - 158)) : (Client.mouseY - (Config.screenMode == Config.ScreenMode.FIXED ? 345 : Client.screenHeight - 158));
                        int mouseX = Client.mouseX;
                        Widget widget = client.hoverInterface == 67027 ? Widget.interfaceCache[64071] : client.rootWidget;
                        int canvasHeight = client.hoverInterface == 67027 ? Widget.interfaceCache[64071].height : Client.viewHeight;
                        client.dragScrollbar(494, 110, mouseX, mouseY, widget, 0, false, canvasHeight);
                    }

                    // The offset is derived as viewHeight - 110 - scrollY and clamped to [0,
                    // viewHeight - 110]. With viewHeight 300, a scrollY of 250 gives -60, clamped
                    // to 0; a scrollY of -10 gives 200, clamped to 190. A redraw is requested only
                    // when the value changes.
                    int scrollOffset = Client.viewHeight - 110 - client.rootWidget.scrollY;
                    if (scrollOffset < 0) {
                        scrollOffset = 0;
                    }

                    if (scrollOffset > Client.viewHeight - 110) {
                        scrollOffset = Client.viewHeight - 110;
                    }

                    if (Client.scrollOffset != scrollOffset) {
                        Client.scrollOffset = scrollOffset;
                        Client.redraw = true;
                    }
                }

                // Each of these conditions only sets Client.redraw; redrawAll runs once below and
                // the flag is then cleared.
                if (client.hoverInterface != -1 && client.processInterface(client.currentInterface, client.hoverInterface)) {
                    Client.redraw = true;
                }

                if (client.worldState == 3) {
                    Client.redraw = true;
                }

                if (client.subState == 3) {
                    Client.redraw = true;
                }

                if (client.pendingDialog != null) {
                    Client.redraw = true;
                }

                if (Client.compactMode && client.dialogState == 2) {
                    Client.redraw = true;
                }

                if (FrameState.needsRedraw()) {
                    Client.redraw = true;
                }

                if (Client.redraw) {
                    client.redrawAll();
                    Client.redraw = false;
                }

                if (Client.gameState == 2) {
                    WorldRenderer.drawWorld(client);
                } else {
                    client.renderWorld();
                }

                // The backdrop sprites are loaded on first use and kept in Backdrop. They are
                // drawn at (0, 4) and (-4, 0) while the client is not ready.
                if (!Client.isReady()) { // Backdrops
                    if (Backdrop.left == null || Backdrop.top == null) {
                        Backdrop.left = new Sprite("gameframe/backleft1");
                        Backdrop.top = new Sprite("gameframe/backtop1");
                    }

                    Backdrop.left.drawSprite(0, 4);
                    Backdrop.top.drawSprite(-4, 0);
                }

                // A pending menu forces a rebuild. It is consumed only when it matches menuWidget,
                // and the menu manager then gets mode 120 and that widget as its target.
                if (client.pendingMenu != -1) {
                    Client.rebuildInterface = true;
                }

                if (Client.rebuildInterface) {
                    if (client.pendingMenu != -1 && client.pendingMenu == Client.menuWidget) {
                        client.pendingMenu = -1;
                        Client.menuManager.setMode(120);
                        Client.menuManager.setTarget(Client.menuWidget);
                    }

                    Client.rebuildInterface = false;
                }

                // Layer order: AFTER_WORLD_BEFORE_WIDGETS while interfaces are drawn, then OVERLAY
                // for the launcher renderer drawing into the canvas image. The menu is drawn on
                // top of that before the canvas is painted.
                client.currentInterface = 0;
                FrameState.clear();
                RenderManager.getInstance().setLayer(LayerPriority.AFTER_WORLD_BEFORE_WIDGETS);
                client.drawInterfaces();
                RenderManager.getInstance().setLayer(LayerPriority.OVERLAY);
                Launcher.getInstance().getRenderer().drawFrame((Graphics2D) Launcher.getInstance().getClient().rasterCanvas.image.getGraphics());
                client.drawMenu();
                client.rasterCanvas.paint(client.getOffsetY(), client.backBuffer, client.getOffsetX());

                if (ClientConfig.isEnabled()) {
                    client.osRenderer.present();
                }
            }
        }

        RenderManager.getInstance().finish();
    }

    /**
     * Returns false until the client is loaded, then true whenever it is not logged in.
     */
    public static boolean isDialogOpen() {
        if (!Launcher.getInstance().getClient().isLoaded()) {
            return false;
        }

        return !Launcher.getInstance().getClient().isLoggedIn();
    }

    /**
     * An id of 0 or -1 returns false without reading interfaceCache. A positive id also needs the
     * cached widget to be active.
     */
    public static boolean hasActiveWidget() {
        if (!initialized) {
            return false;
        } else {
            return Client.activeWidgetId > 0 && Widget.interfaceCache[Client.activeWidgetId].active;
        }
    }
}
