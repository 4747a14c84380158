/*
 * Hands one font result to every callback queued under a cache key in FontProvider.pendingReplies,
 * so each waiting caller is answered once.
 */
package app.font;

import java.util.ArrayList;

public final class PendingReplyDispatcher implements AsyncCallbacks.Callback<FontProvider.FontResult> {
    public final String cacheKey;

    public PendingReplyDispatcher(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public final void onResult(FontProvider.FontResult result) {
        ArrayList<AsyncCallbacks.Callback<FontProvider.FontResult>> callbacks;
        synchronized (FontProvider.LOCK) {
            callbacks = FontProvider.pendingReplies.getOrDefault(this.cacheKey, null);
            if (callbacks == null) {
                return;
            }
            // Removing inside the lock means a second call for the same key finds nothing and
            // returns; the callbacks then run after the lock is released.
            FontProvider.pendingReplies.remove(this.cacheKey);
        }
        for (int i = 0; i < callbacks.size(); i++) callbacks.get(i).onResult(result);
    }
}
