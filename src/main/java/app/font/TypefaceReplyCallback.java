package app.font;

import android.os.Handler;

import resources.TypefaceCallback;

public final class TypefaceReplyCallback implements AsyncCallbacks.Callback<FontProvider.FontResult> {
    public final TypefaceCallback callback;
    public final Handler handler;

    public TypefaceReplyCallback(TypefaceCallback callback) {
        this.callback = callback;
        // The handler is always null here and is passed unchanged to every callback call.
        this.handler = null;
    }

    @Override
    public final void onResult(FontProvider.FontResult rc) {
        // A missing result is reported with status 1.
        if (rc == null) {
            this.callback.onFailed(1, this.handler);
        } else if (rc.status == 0) {
            this.callback.onLoaded(rc.typeface, this.handler);
        } else {
            this.callback.onFailed(rc.status, this.handler);
        }
    }
}
