// Stand-in for androidx.leanback.app.BackgroundManager: shows a drawable as the activity window's background.
package androidx.leanback.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Window;

public final class BackgroundManager {
    private final Activity activity;
    private Window window;
    private boolean autoReleaseOnStop = true;

    private BackgroundManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new manager on every call, whereas the leanback library returns the one it already
     * holds for that activity.
     */
    public static BackgroundManager getInstance(Activity activity) {
        return new BackgroundManager(activity);
    }

    public void attach(Window window) {
        this.window = window;
    }

    public void setAutoReleaseOnStop(boolean autoReleaseOnStop) {
        this.autoReleaseOnStop = autoReleaseOnStop;
    }

    public boolean isAutoReleaseOnStop() {
        return autoReleaseOnStop;
    }

    /** Shows the drawable resource as the background of the attached window. */
    public void setThemeDrawableResourceId(int resourceId) {
        setDrawable(activity.getDrawable(resourceId));
    }

    /** Shows the drawable as the background of the attached window. */
    public void setDrawable(Drawable drawable) {
        if (window == null) {
            throw new IllegalStateException("Must attach before setting background drawable");
        }
        window.setBackgroundDrawable(drawable);
    }
}
