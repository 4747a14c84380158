package app.install;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public static boolean stopCallbackEnabled;
    public static int startedCount = 0;

    public final Function1<Activity, Unit> onFirstStart;
    public final Function1<Activity, Unit> onLastStop;

    public ForegroundTracker(Function1<? super Activity, Unit> onFirstStart, Function1<? super Activity, Unit> onLastStop) {
        this.onFirstStart = (Function1<Activity, Unit>) onFirstStart;
        this.onLastStop = (Function1<Activity, Unit>) onLastStop;
    }

    @Override public final void onActivityCreated(Activity activity, Bundle bundle) { Intrinsics.checkNotNullParameter(activity, "activity"); }
    @Override public final void onActivityDestroyed(Activity activity) { Intrinsics.checkNotNullParameter(activity, "activity"); }
    @Override public final void onActivityPaused(Activity activity) { Intrinsics.checkNotNullParameter(activity, "activity"); }
    @Override public final void onActivityResumed(Activity activity) { Intrinsics.checkNotNullParameter(activity, "activity"); }
    @Override public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) { Intrinsics.checkNotNullParameter(activity, "activity"); Intrinsics.checkNotNullParameter(bundle, "p1"); }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (startedCount == 0) {
            Function1<Activity, Unit> callback = this.onFirstStart;
            if (callback != null) callback.invoke(activity);
        }
        startedCount++;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (--startedCount == 0 && stopCallbackEnabled) {
            Function1<Activity, Unit> callback = this.onLastStop;
            if (callback != null) callback.invoke(activity);
        }
    }
}
