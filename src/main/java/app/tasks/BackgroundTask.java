/*
 * Runs one of several jobs, chosen by kind, on whatever thread runs it. target is cast to the type
 * that kind expects, so a mismatched pair fails with a ClassCastException. Kind 2 talks to the
 * server and returns to the main thread through runOnUiThread for every screen change.
 */
package app.tasks;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.lorvirio.mivorix.views.LoginActivity;
import com.lorvirio.mivorix.views.SplashActivity;

import java.net.URL;

import org.json.JSONObject;

import app.DeviceUtils;

import app.install.InstallHelper;
import app.install.InstallSession;
import app.mivorix.AppUtilsKt;

/**
 * Kind 0 closes the capture dialog, 2 runs the splash work, 3 and 4 install the downloaded file
 * of an InstallHelper or an InstallSession.
 */
public final class BackgroundTask implements Runnable {
    public final Object target;
    public final int kind;

    public BackgroundTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 1 and any unknown kind fall to default and do nothing.
        switch (kind) {
            case 0:
                ((AlertDialog) target).dismiss();
                break;
            case 2:
                splashWork(target);
                break;
            case 3: {
                InstallHelper helper = (InstallHelper) target;
                // Both install kinds pass null and a callback that returns only null; they differ
                // only in where the context and file come from.
                AppUtilsKt.installApk(helper.activity, helper.downloadedFile, null, () -> null);
                break;
            }
            case 4: {
                InstallSession session = (InstallSession) target;
                AppUtilsKt.installApk(session.context, session.downloadedFile, null, () -> null);
                break;
            }
            default:
                break;
        }
    }

    // Kind 2, the splash's work once the server answers: compares the installed version with the server's; a newer one is downloaded and installed
    // (app.mivorix.BackgroundTask action 1 with the answer holding "apk_url"), else sign-in opens.
    private static void splashWork(Object target) {
        SplashActivity activity = (SplashActivity) target;
        try {
            // The second value of the version pair is the installed version compared below.
            long installed = AppUtilsKt.getPackageVersion(activity, activity.getPackageName()).getSecond();
            // This is a blocking network call, so kind 2 has to run off the main thread.
            JSONObject update = new JSONObject(DeviceUtils.postJson(new URL(DeviceUtils.SERVER + "/android/update.php"), "{}"));
            // A missing version counts as 0, so no update starts; with 10 installed and 12 on the
            // server, the update starts.
            if (update.optLong("version", 0L) > installed) {
                activity.runOnUiThread(new app.mivorix.BackgroundTask(activity, update, 1));
                // Returning here keeps sign-in from opening while the update runs.
                return;
            }
        } catch (Exception e) {
            Log.e("MIVORIX", e.toString());
        }
        activity.runOnUiThread(() -> {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            // The splash is finished so that BACK from sign-in does not return to it.
            activity.finish();
        });
    }
}
