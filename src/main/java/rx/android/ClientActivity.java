package rx.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

/**
 * The program's start: sets up the host's helpers on the app's files folder, boots the client
 * off the UI thread, and shows it in a {@link ClientView} with the controls bar beside it.
 */
public final class ClientActivity extends Activity {
    private static final String TAG = "RuneX";
    private static final int KEY_OFF = 0xFF3A3024, KEY_LIT = 0xFF8A6A2A;

    private final ClientHost host = new ClientHost();
    private ClientView view;
    private TextView keys, shift, ctrl;
    /** The side surfaces: the settings, the plugins' panels and the XP tracker; one shows at a time. */
    private FrameLayout root;
    private SettingsView settings;
    private PanelColumn panels;
    private XpView xp;

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        File files = getFilesDir();
        System.setProperty("user.home", files.getAbsolutePath());
        Diagnostics.install(this);
        Fonts.attach(this);
        Sprites.carriedBy(this);
        Accounts.openIn(files);
        Beacon.openIn(files);
        Stall.watch();

        view = new ClientView(this, host);
        root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(controlsBar(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        setContentView(root);

        Thread starter = new Thread(() -> {
            try {
                host.start(ClientHost.DEFAULT_ENTRY);
            } catch (RuntimeException | LinkageError e) {
                Log.e(TAG, "the client did not start", e);
                Diagnostics.caught("starting the client", e);
            }
        }, "rx-client-start");
        starter.setDaemon(true);
        starter.start();
    }

    /** The keys a phone lacks: the keyboard, shift and ctrl, which latch, and back (escape). */
    private View controlsBar() {
        float density = BarButton.densityOf(this);
        int size = BarButton.dp(44, density);
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.VERTICAL);
        keys = key("Keys", () -> view.keyboard(!view.keyboardUp()));
        shift = key("Shift", () -> view.latch(view.modifiers.shift));
        ctrl = key("Ctrl", () -> view.latch(view.modifiers.ctrl));
        settings = new SettingsView(this);
        panels = new PanelColumn(this);
        xp = new XpView(this);
        for (View control : new View[] {keys, shift, ctrl,
                key("Set", () -> side(settings)), key("Panel", () -> side(panels)), key("XP", () -> side(xp)),
                new BarButton(this, BarButton.BACK, "escape", () -> {
                    view.key(401, 27, (char) 27);
                    view.key(402, 27, (char) 27);
                })}) {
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
        key.setOnClickListener(v -> {
            action.run();
            showLatches();
        });
        return key;
    }

    /** Shows {@code surface} at the left, read afresh, or hides it when it shows already. */
    private void side(View surface) {
        boolean showing = surface.getParent() != null;
        for (View each : new View[] {settings, panels, xp}) {
            root.removeView(each);
        }
        if (showing) {
            return;
        }
        root.addView(surface, new FrameLayout.LayoutParams(Math.max(root.getWidth() * 2 / 5, BarButton.dp(280,
                BarButton.densityOf(this))), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        if (surface == settings) settings.refresh();
        if (surface == panels) panels.refresh();
        if (surface == xp) xp.refresh();
    }

    /** Lights the keys that are down. */
    private void showLatches() {
        keys.setBackgroundColor(view.keyboardUp() ? KEY_LIT : KEY_OFF);
        shift.setBackgroundColor(view.modifiers.shift.held() ? KEY_LIT : KEY_OFF);
        ctrl.setBackgroundColor(view.modifiers.ctrl.held() ? KEY_LIT : KEY_OFF);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Stall.awake(true);
    }

    @Override
    protected void onPause() {
        Stall.awake(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        host.stop();
        super.onDestroy();
    }
}
