/*
 * Checks that PendingReplyDispatcher hands one FontResult to every callback queued in
 * FontProvider.pendingReplies under its key. The test fills the shared map while holding
 * FontProvider.LOCK and then calls onResult twice.
 */
package app.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PendingReplyDispatcherTest {
    @Test
    public void runsEachQueuedCallbackOnce() {
        List<Object> got = new ArrayList<>();
        ArrayList<AsyncCallbacks.Callback<FontProvider.FontResult>> queued = new ArrayList<>();
        queued.add(got::add);
        queued.add(got::add);
        // pendingReplies is shared static state, so it is filled while holding the same LOCK.
        synchronized (FontProvider.LOCK) {
            FontProvider.pendingReplies.put("key", queued);
        }
        FontProvider.FontResult result = new FontProvider.FontResult(null, 0);
        PendingReplyDispatcher dispatcher = new PendingReplyDispatcher("key");
        dispatcher.onResult(result);
        // Two callbacks and two calls give two entries, not four. The first call therefore uses up
        // the key's queue, and the second finds nothing to run.
        dispatcher.onResult(result);
        assertEquals(2, got.size());
        assertSame(result, got.get(0));
        assertSame(result, got.get(1));
    }
}
