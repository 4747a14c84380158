/*
 * Turns a FontProvider result into a success or failure call on a TypefaceCallback.
 */
package app.font;

import android.os.Handler;
import android.provider.FontsContract;

import resources.TypefaceCallback;

public final class TypefaceReplyCallback implements AsyncCallbacks.Callback<FontProvider.FontResult> {
    public final TypefaceCallback callback;
    public final Handler handler;

    public TypefaceReplyCallback(TypefaceCallback callback) {
        this.callback = callback;
        // This constructor leaves the handler null, and that null is what every onLoaded and
        // onFailed call receives.
        this.handler = null;
    }

    @Override
    public final void onResult(FontProvider.FontResult result) {
        // A missing result is reported with status 1.
        if (result == null) {
            this.callback.onFailed(FontsContract.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND, this.handler);
        } else if (result.status == 0) {
            this.callback.onLoaded(result.typeface, this.handler);
        } else {
            this.callback.onFailed(result.status, this.handler);
        }
    }
}
