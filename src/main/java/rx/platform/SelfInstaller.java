/*
 * Hands a downloaded package file to Android's PackageInstaller to install over the running app.
 * mayInstall and askPermission cover this app's permission to install packages. install copies the
 * file into a new session, registers an Answer receiver for a broadcast action unique to that
 * session, and commits with a PendingIntent that fires that action. Android answers there, first
 * asking for the user's confirmation and then with the final status; only failures reach
 * Updater.Result.
 */
package rx.platform;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rx.android.Updater;

/**
 * Asks Android to install a downloaded update: the file goes into a PackageInstaller session,
 * whose answer comes back to a receiver that raises Android's confirmation or reports a failure.
 * {@link Updater} loads this class by name.
 */
public final class SelfInstaller implements Updater.Installer {
    /**
     * Prefix of the broadcast action; the session id is appended so that concurrent installs get
     * separate receivers.
     */
    private static final String ANSWER = "rx.platform.SelfInstaller.ANSWER.";

    private final Activity activity;

    public SelfInstaller(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean mayInstall() {
        // True once the user has allowed this app to install packages.
        return activity.getPackageManager().canRequestPackageInstalls();
    }

    @Override
    public void askPermission() {
        // Opens the system settings page for that permission for this package; the outcome is not
        // awaited here.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName())));
    }

    @Override
    public void install(File apk, Updater.Result result) {
        PackageInstaller installer = activity.getPackageManager().getPackageInstaller();
        // -1 means no session yet, so the catch abandons only a session that was created.
        int id = -1;
        try {
            id = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            try (PackageInstaller.Session session = installer.openSession(id)) {
                try (InputStream in = new FileInputStream(apk);
                     OutputStream out = session.openWrite("update.apk", 0, apk.length())) {
                    byte[] buffer = new byte[65536];
                    // Copies in 64 KiB chunks until read returns no more bytes.
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, read);
                    }
                    // Flushes the written bytes to storage before the stream closes and the
                    // session commits.
                    session.fsync(out);
                }
                String action = ANSWER + id;
                Answer answer = new Answer(result);
                // From API 33 the receiver is registered as not exported, so only broadcasts from
                // within this app reach it.
                if (Build.VERSION.SDK_INT >= 33) {
                    activity.registerReceiver(answer, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
                } else {
                    activity.registerReceiver(answer, new IntentFilter(action));
                }
                // Mutable, so the installer can add its status to the intent.
                PendingIntent reply = PendingIntent.getBroadcast(activity, id,
                        new Intent(action).setPackage(activity.getPackageName()),
                        PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0));
                // Commit returns at once; the outcome arrives later at Answer.
                session.commit(reply.getIntentSender());
            }
        } catch (IOException | RuntimeException e) {
            if (id >= 0) {
                // Abandoning drops the partly written session.
                installer.abandonSession(id);
            }
            // String.valueOf turns a null message into "null" rather than passing null.
            result.failed(String.valueOf(e.getMessage()));
        }
    }

    /** The installer's answer: Android's confirmation to show, or how the install ended. */
    private final class Answer extends BroadcastReceiver {
        private final Updater.Result result;

        Answer(Updater.Result result) {
            this.result = result;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a status is treated as a failure.
            int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
            // The user must confirm; the receiver stays registered because another broadcast with
            // the final status follows.
            if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                if (confirm != null) {
                    activity.startActivity(confirm);
                }
                return;
            }
            // Any other status is final, so the receiver is removed and will not fire again.
            activity.unregisterReceiver(this);
            // Success calls nothing on result.
            if (status != PackageInstaller.STATUS_SUCCESS) {
                String why = intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
                result.failed(why != null ? why : "the installer answered " + status);
            }
        }
    }
}
