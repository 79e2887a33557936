package app.loot;

import rx.applet.Applet;

/**
 * The game client: an applet the host sizes, starts and draws from. Its game loop runs on its own
 * thread and draws into the applet's back buffer.
 */
public class Client extends Applet {
    /** Pixels of window title the client subtracts from event coordinates; the host levels it. */
    private int titleInset;

    public Client() {
    }

    /** Boots without the desktop launcher: takes the game size (height first) and initialises. */
    public void bootWithoutLauncher(int height, int width) {
        setSize(width, height);
        init();
    }
}
