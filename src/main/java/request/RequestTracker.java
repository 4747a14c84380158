/*
 * Tracks requests and restarts the ones that stopped before completing. While paused, restarts are
 * queued in a strong list instead of begun. Removing a request clears it only if this tracker held
 * it.
 */
package request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import load.Request;
import kotlin.collections.CollectionsKt;

public final class RequestTracker {
    /**
     * Weakly held, so requests can be collected once callers drop them. pendingRequests keeps
     * strong references to queued ones.
     */
    public final Set<Request> requests =
            Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
    public final ArrayList pendingRequests = new ArrayList();
    public boolean paused;

    public boolean removeRequest(Request request) {
        if (request == null) {
            // A null request counts as successfully removed.
            return true;
        }
        boolean isOwnedByUs = requests.remove(request);
        // pendingRequests.remove is placed first so it always runs; short-circuiting would
        // otherwise skip it whenever the first removal succeeded.
        isOwnedByUs = pendingRequests.remove(request) || isOwnedByUs;
        if (isOwnedByUs) {
            request.clear();
        }
        return isOwnedByUs;
    }

    public void restartRequests() {
        for (Request request : CollectionsKt.toList(requests)) {
            // Requests that are running or complete are left untouched. Each restarted request is
            // cleared before it begins again or is queued.
            if (!request.isRunning() && !request.isComplete()) {
                request.clear();
                if (!paused) {
                    request.begin();
                } else {
                    pendingRequests.add(request);
                }
            }
        }
    }

    public String toString() {
        return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + paused + "}";
    }
}
