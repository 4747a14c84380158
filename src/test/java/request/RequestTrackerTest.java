/*
 * Tests RequestTracker's restart and removal using FakeRequest, whose running and complete flags
 * are fixed and whose begin and clear calls are logged in order. The tests fill the tracker's
 * requests list and set its paused flag directly, then read pendingRequests to see what was held
 * back.
 */
package request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import load.Request;

import org.junit.Test;

public class RequestTrackerTest {
    /** Records the calls the tracker makes. */
    static final class FakeRequest implements Request {
        final boolean running, complete;
        final List<String> calls = new ArrayList<>();

        FakeRequest(boolean running, boolean complete) {
            this.running = running;
            this.complete = complete;
        }

        public void begin() { calls.add("begin"); }
        public void clear() { calls.add("clear"); }
        public boolean isRunning() { return running; }
        public boolean isComplete() { return complete; }
    }

    @Test
    public void restartBeginsOnlyUnfinishedRequestsAndQueuesThemWhilePaused() {
        RequestTracker tracker = new RequestTracker();
        FakeRequest failed = new FakeRequest(false, false);
        FakeRequest running = new FakeRequest(true, false);
        FakeRequest complete = new FakeRequest(false, true);
        tracker.requests.add(failed);
        tracker.requests.add(running);
        tracker.requests.add(complete);

        // Only the request that is neither running nor complete is restarted, cleared before
        // begun; running and finished requests are left alone and nothing is queued.
        tracker.restartRequests();
        assertEquals(List.of("clear", "begin"), failed.calls);
        assertTrue(running.calls.isEmpty());
        assertTrue(complete.calls.isEmpty());
        assertTrue(tracker.pendingRequests.isEmpty());

        failed.calls.clear();
        tracker.paused = true;
        // While paused, the failed request is still cleared but not begun, and waits in
        // pendingRequests instead.
        tracker.restartRequests();
        assertEquals(List.of("clear"), failed.calls);
        assertEquals(List.of(failed), tracker.pendingRequests);
    }

    @Test
    public void removeClearsOnlyOwnedRequests() {
        RequestTracker tracker = new RequestTracker();
        FakeRequest owned = new FakeRequest(false, false), stranger = new FakeRequest(false, false);
        tracker.requests.add(owned);
        // Returns true and clears a request the tracker held, but returns false and leaves alone
        // one it never held.
        assertTrue(tracker.removeRequest(owned));
        assertEquals(List.of("clear"), owned.calls);
        assertEquals(false, tracker.removeRequest(stranger));
        assertTrue(stranger.calls.isEmpty());
    }
}
