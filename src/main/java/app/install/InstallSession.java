package app.install;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.tasks.BackgroundTask;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class InstallSession {
    public final Context context;
    public final String appName;
    public final String cachePath;
    public final String downloadUrl;

    public File downloadedFile;

    public InstallSession(Context context, String appName, String cachePath, String downloadUrl) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.appName = appName;
        this.cachePath = cachePath;
        this.downloadUrl = downloadUrl;
    }

    public static final void scheduleInstallCheck(InstallSession session) {
        if (session.downloadedFile != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new BackgroundTask(session, 4), 5000L);
        }
    }
}
