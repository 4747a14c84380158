/*
 * Receives the result of a download started from the splash screen and, when that result is a
 * file, installs it as an APK for this app's own package. FinishAppAction is passed as the
 * callback that closes the app. A null result does nothing, and a result that is not a File fails
 * the cast with ClassCastException.
 */
package app.ui.callbacks;

import android.content.Context;

import com.lorvirio.mivorix.views.SplashActivity;

import java.io.File;

import app.DownloadCallback;
import app.mivorix.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SplashUpdateCallback implements DownloadCallback {
    public final SplashActivity activity;

    public SplashUpdateCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onResult(Object result) {
        File file = (File) result;
        if (file != null) {
            Context context = this.activity;
            String applicationId = context.getPackageName();
            Intrinsics.checkNotNullExpressionValue(applicationId, "packageName");
            AppUtilsKt.installApk(context, file, applicationId, new FinishAppAction(this.activity));
        }
    }
}
