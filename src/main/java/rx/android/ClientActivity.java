/*
 * Wires the Android app around the client. onCreate points user.home at the app's files folder and
 * starts the helpers. It lays the ClientView under a vertical controls bar and boots the client on
 * a daemon thread. The bar's keys act on the view or open dialogs for logins, reports and side
 * surfaces, and each tap recolours the latched keys. Lifecycle calls are passed on to the stall
 * watcher, the in-app browser and the updater.
 */
package rx.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import rx.applet.Browser;

/**
 * The program's start: sets up the host's helpers on the app's files folder, boots the client
 * off the UI thread, and shows it in a {@link ClientView} with the controls bar beside it.
 */
public final class ClientActivity extends Activity {
    private static final String TAG = "RuneX";
    /**
     * The unlit and lit backgrounds of the bar's keys.
     */
    private static final int KEY_OFF = 0xFF3A3024, KEY_LIT = 0xFF8A6A2A;

    private final ClientHost host = new ClientHost();
    private ClientView view;
    private TextView keys, shift, ctrl;
    /** The side surfaces: the settings, the plugins' panels and the XP tracker; one shows at a time. */
    private FrameLayout root;
    private SettingsView settings;
    private PanelColumn panels;
    private XpView xp;
    private TextView reports;
    /** The in-app browser: the client's links, the wiki and the guide open in it. */
    private WebOverlay web;

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        File files = getFilesDir();
        // This is set first, so anything that resolves the data folder from user.home, such as
        // AppPaths when runex.home is unset, lands inside the app's private files folder.
        System.setProperty("user.home", files.getAbsolutePath());
        Diagnostics.install(this);
        Fonts.attach(this);
        Sprites.carriedBy(this);
        Accounts.openIn(files);
        Beacon.openIn(files);
        Stall.watch();
        web = new WebOverlay(this);
        // From here on, links the client opens go to the overlay; onDestroy clears this.
        Browser.setHandler(web::open);

        view = new ClientView(this, host);
        root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The bar floats over the full-screen view, vertically centred at the end edge.
        root.addView(controlsBar(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        setContentView(root);
        Updater.checkOnLaunch(this);

        // The client boots off the UI thread so onCreate can return and the screen can draw. A
        // start failure is logged and handed to Diagnostics instead of escaping the thread.
        Thread starter = new Thread(() -> {
            try {
                host.start(ClientHost.DEFAULT_ENTRY);
            } catch (RuntimeException | LinkageError e) {
                Log.e(TAG, "the client did not start", e);
                Diagnostics.caught("starting the client", e);
            }
        }, "rx-client-start");
        // As a daemon, the starter never keeps the VM alive on its own.
        starter.setDaemon(true);
        starter.start();
    }

    /** The keys a phone lacks: the keyboard, shift and ctrl, which latch, and back (escape). */
    private View controlsBar() {
        // Every control is a square 44 dp side, stacked top to bottom in the order listed below.
        float density = BarButton.densityOf(this);
        int size = BarButton.dp(44, density);
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.VERTICAL);
        keys = key("Keys", () -> view.keyboard(!view.keyboardUp()));
        // Shift and ctrl flip a latch in the view, which also sends the client that modifier's
        // press or release.
        shift = key("Shift", () -> view.latch(view.modifiers.shift));
        ctrl = key("Ctrl", () -> view.latch(view.modifiers.ctrl));
        settings = new SettingsView(this);
        panels = new PanelColumn(this);
        xp = new XpView(this);
        reports = key("Report", this::reports);
        for (View control : new View[] {keys, shift, ctrl,
                key("Set", () -> side(settings)), key("Panel", () -> side(panels)), key("XP", () -> side(xp)),
                new BarButton(this, BarButton.BACK, "escape", () -> {
                    view.key(rx.awt.event.KeyEvent.KEY_PRESSED, rx.awt.event.KeyEvent.VK_ESCAPE, (char) 27);
                    view.key(rx.awt.event.KeyEvent.KEY_RELEASED, rx.awt.event.KeyEvent.VK_ESCAPE, (char) 27);
                }), key("Wiki", this::lookUpHovered), key("Logins", this::logins), reports, discordMark(size)}) {
            bar.addView(control, new LinearLayout.LayoutParams(size, size));
        }
        return bar;
    }

    private TextView key(String label, Runnable action) {
        TextView key = new TextView(this);
        key.setText(label);
        key.setTextColor(Color.WHITE);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(11);
        key.setBackgroundColor(KEY_OFF);
        // Every key recolours the latched keys after its action runs, so the bar shows the state
        // the action left.
        key.setOnClickListener(v -> {
            action.run();
            showLatches();
        });
        return key;
    }

    /** Shows {@code surface} at the left, read afresh, or hides it when it shows already. */
    private void side(View surface) {
        // Read before the loop removes it, so tapping the surface that is showing only hides it.
        boolean showing = surface.getParent() != null;
        for (View each : new View[] {settings, panels, xp}) {
            root.removeView(each);
        }
        if (showing) {
            return;
        }
        // The surface gets two fifths of the root's width, but never less than 280 dp, at full
        // height on the start edge.
        root.addView(surface, new FrameLayout.LayoutParams(Math.max(root.getWidth() * 2 / 5, BarButton.dp(280,
                BarButton.densityOf(this))), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        // Refreshed only after it is added, so each opening shows current data.
        if (surface == settings) settings.refresh();
        if (surface == panels) panels.refresh();
        if (surface == xp) xp.refresh();
    }

    /** Lights the keys that are down. */
    private void showLatches() {
        keys.setBackgroundColor(view.keyboardUp() ? KEY_LIT : KEY_OFF);
        shift.setBackgroundColor(view.modifiers.shift.held() ? KEY_LIT : KEY_OFF);
        ctrl.setBackgroundColor(view.modifiers.ctrl.held() ? KEY_LIT : KEY_OFF);
        reports.setBackgroundColor(Diagnostics.pending() != null ? KEY_LIT : KEY_OFF);
    }

    /**
     * Looks up on the wiki what the client's menu targets once it has held still long enough;
     * with none once the wait settles, shows the browser as it was (the guide's home at first).
     */
    private void lookUpHovered() {
        Thread look = new Thread(() -> {
            // from marks when the wait began and since marks when the target last changed.
            // Wiki.settled gets the time since the start, and Wiki.arms gets how long the same
            // target has held.
            long from = System.currentTimeMillis(), since = from;
            String target = null, seen = null;
            for (;;) {
                long now = System.currentTimeMillis();
                target = ClientHost.hoverTarget();
                if (!Objects.equals(target, seen)) {
                    seen = target;
                    since = now;
                }
                // With no target, the loop ends once Wiki.settled allows it. With a target, that
                // target must also have stayed unchanged long enough for Wiki.arms. Polling every
                // 50 ms on this thread keeps the sleep off the UI.
                if (Wiki.settled(target, now - from) && (target == null || Wiki.arms(true, now - since))) break;
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // An interrupt ends the look-up with nothing opened.
                    return;
                }
            }
            if (target == null) web.openHome();
            else web.open(Wiki.searchFor(target));
        }, "rx-wiki");
        look.setDaemon(true);
        look.start();
    }

    /** The Discord mark, fitted to the bar; a tap says whose it is and hands its invite off. */
    private View discordMark(int side) {
        ImageView mark = new ImageView(this);
        try (InputStream in = getClass().getResourceAsStream("/assets/" + Discord.MARK)) {
            Bitmap art = in == null ? null : BitmapFactory.decodeStream(in);
            // A scale of zero or less, which is always the case without art, leaves the mark empty
            // but still tappable.
            float scale = art == null ? 0 : Discord.markScale(art.getWidth(), art.getHeight(), side);
            // Each side rounds to at least one pixel: 200x100 art at scale 0.4 becomes 80x40.
            if (scale > 0) mark.setImageBitmap(Bitmap.createScaledBitmap(art,
                    Math.max(1, Math.round(art.getWidth() * scale)), Math.max(1, Math.round(art.getHeight() * scale)), true));
        } catch (java.io.IOException e) {
            // Only closing the stream can throw here; the mark keeps whatever art it already got.
            Log.w(TAG, "no Discord mark: " + e);
        }
        mark.setContentDescription(Discord.LABEL);
        mark.setOnClickListener(v -> new AlertDialog.Builder(this).setTitle(Discord.LABEL)
                .setMessage(Discord.NOT_OFFICIAL + "\n" + Discord.INVITE)
                .setPositiveButton("Open", (d, w) -> web.open(Discord.INVITE))
                .setNegativeButton("Cancel", null).show());
        return mark;
    }

    /** The saved logins: a tap fills the login boxes; the typed login can be remembered, or one forgotten. */
    private void logins() {
        // The list is read once per dialog, and item positions index both names and saved, so the
        // two stay aligned.
        List<Accounts.Saved> saved = Accounts.all();
        String[] names = saved.stream().map(Accounts.Saved::name).toArray(String[]::new);
        AlertDialog.Builder picker = new AlertDialog.Builder(this).setTitle("Saved logins")
                .setPositiveButton("Remember this login", (d, w) -> remember());
        if (names.length == 0) {
            picker.setMessage(Accounts.describe() + "; " + Secrets.why());
        } else {
            picker.setItems(names, (d, which) -> fill(saved.get(which)))
                    .setNegativeButton("Forget one", (d, w) -> new AlertDialog.Builder(this)
                            .setTitle("Forget which login?")
                            .setItems(names, (f, which) -> Accounts.forget(names[which])).show());
        }
        picker.show();
    }

    private void remember() {
        String name = ClientHost.typedUsername(), password = ClientHost.typedPassword();
        // An empty password is never sealed, so it and a null from seal both block saving with the
        // same message.
        byte[] sealed = password.isEmpty() ? null : Secrets.seal(password.getBytes(StandardCharsets.UTF_8));
        if (!Accounts.usable(name) || sealed == null) {
            Toast.makeText(this, "Type a name and password first; logins " + Secrets.why(), Toast.LENGTH_LONG).show();
            return;
        }
        Accounts.remember(name, sealed);
    }

    private void fill(Accounts.Saved login) {
        byte[] password = Secrets.unseal(login.sealed());
        // A password that cannot be unsealed and login boxes that ClientHost could not fill both
        // give the same toast.
        if (password == null || !ClientHost.fillLogin(login.name(), new String(password, StandardCharsets.UTF_8))) {
            Toast.makeText(this, "Could not fill in " + login.name(), Toast.LENGTH_LONG).show();
        }
    }

    /** The reports kept on this phone, newest first; a tap shares one, and a snapshot can be taken. */
    private void reports() {
        File dir = Diagnostics.reportDirectory();
        File[] kept = dir == null ? null : dir.listFiles();
        // A missing folder, or one listFiles cannot read, gives an empty list rather than null.
        File[] files = kept == null ? new File[0] : kept;
        // Sorted newest first by modification time before the names are built, so a tapped
        // position shares the file it shows.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        String[] names = Arrays.stream(files)
                .map(f -> f.getName().endsWith(".sent") ? f.getName() + " (shared)" : f.getName()).toArray(String[]::new);
        AlertDialog.Builder list = new AlertDialog.Builder(this).setTitle("Reports")
                .setPositiveButton("Take a snapshot", (d, w) -> share(Diagnostics.keep(Diagnostics.snapshot(this))));
        if (names.length == 0) list.setMessage("No report kept.");
        else list.setItems(names, (d, which) -> share(files[which]));
        list.show();
    }

    /** Hands a report to whatever app the player picks, and marks it sent. */
    private void share(File report) {
        if (report == null) return;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, report.getName())
                .putExtra(Intent.EXTRA_TEXT, Diagnostics.forSharing(Diagnostics.read(report)));
        // The report is marked sent as soon as the chooser starts, whether or not the player
        // finishes sharing; the Report key is then recoloured.
        startActivity(Intent.createChooser(send, "Share the report"));
        Diagnostics.markSent(report);
        showLatches();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stall watcher expects frames again, and the keys are recoloured because the keyboard
        // or reports may have changed while the app was away.
        Stall.awake(true);
        web.resume();
        Updater.resumed();
        showLatches();
    }

    @Override
    public void onBackPressed() {
        // The overlay's history is used first; the activity's default back runs only when the
        // overlay has nothing to go back to.
        if (!web.back()) super.onBackPressed();
    }

    /** While the in-app browser shows, back is its own, even when the game view (which takes back as escape) has the focus. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || !web.visible()) return super.dispatchKeyEvent(event);
        // Both the down and the up are consumed, but only the up goes back, so one press steps
        // back exactly once.
        if (event.getAction() == KeyEvent.ACTION_UP) web.back();
        return true;
    }

    @Override
    protected void onPause() {
        Stall.awake(false);
        web.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The client stops before the browser is destroyed. The handler is cleared so later link
        // opens no longer reach the destroyed overlay.
        host.stop();
        web.destroy();
        Browser.setHandler(null);
        super.onDestroy();
    }
}
