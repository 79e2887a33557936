package rs.gui;

import app.loot.Client;
import rs.frame.WorldRenderer;
import rs.overlay2.RenderManager;
import rx.awt.Dimension;

/**
 * The launcher around the client: one instance, through which the client's parts find the running
 * client. On Android the host makes it around the client it boots.
 */
public final class Launcher {
    private static volatile Launcher instance;
    /** The size of the launcher's side panels. */
    public static final Dimension panelSize = new Dimension(260, 503);

    private final Client client;
    private final WorldRenderer gameView = new WorldRenderer();
    private Resources resources;

    /**
     * The launcher around {@code client}; the desktop's window, renderer and resources are not made
     * here (the overlays draw through {@link RenderManager}).
     */
    public Launcher(Client client, Object frame, Object renderer, Object resources) {
        this.client = client;
    }

    public static Launcher getInstance() {
        return instance;
    }

    /** Makes {@code launcher} the one instance. */
    public static void install(Launcher launcher) {
        instance = launcher;
    }

    public Client getClient() {
        return client;
    }

    /** The scene the client's world is drawn in. */
    public WorldRenderer getGameView() {
        return gameView;
    }

    /** The launcher's sprites, loaded when first asked for. */
    public synchronized Resources getResources() {
        if (resources == null) resources = new Resources();
        return resources;
    }

    /** What draws the overlays onto each frame. */
    public RenderManager getRenderer() {
        return RenderManager.getInstance();
    }
}
