package app.install;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import q.d_2;

import r2.k_2;

import functions.l_2;

public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public static boolean stopCallbackEnabled;
    public static int startedCount = 0;

    public final l_2<Activity, k_2> onFirstStart;
    public final l_2<Activity, k_2> onLastStop;

    public ForegroundTracker(l_2<? super Activity, k_2> onFirstStart, l_2<? super Activity, k_2> onLastStop) {
        this.onFirstStart = (l_2<Activity, k_2>) onFirstStart;
        this.onLastStop = (l_2<Activity, k_2>) onLastStop;
    }

    @Override public final void onActivityCreated(Activity activity, Bundle bundle) { d_2.i(activity, "activity"); }
    @Override public final void onActivityDestroyed(Activity activity) { d_2.i(activity, "activity"); }
    @Override public final void onActivityPaused(Activity activity) { d_2.i(activity, "activity"); }
    @Override public final void onActivityResumed(Activity activity) { d_2.i(activity, "activity"); }
    @Override public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) { d_2.i(activity, "activity"); d_2.i(bundle, "p1"); }

    @Override
    public final void onActivityStarted(Activity activity) {
        d_2.i(activity, "activity");
        if (startedCount == 0) {
            l_2<Activity, k_2> cb = this.onFirstStart;
            if (cb != null) cb.g(activity);
        }
        startedCount++;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        d_2.i(activity, "activity");
        if (--startedCount == 0 && stopCallbackEnabled) {
            l_2<Activity, k_2> cb = this.onLastStop;
            if (cb != null) cb.g(activity);
        }
    }
}
