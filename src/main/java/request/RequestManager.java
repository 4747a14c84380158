/*
 * Holds weakly referenced lifecycle listeners and broadcasts start, stop and destroy to all of
 * them. It also remembers the current state, so a late registrant immediately receives the
 * matching event.
 */
package request;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.collections.CollectionsKt;

public final class RequestManager implements TargetRegistry {

    /**
     * Backed by a WeakHashMap, so listeners that nothing else references drop out without an
     * unregister call.
     */
    public final Set<Lifecycle> lifecycles =
            Collections.newSetFromMap(new WeakHashMap<Lifecycle, Boolean>());
    public boolean destroyed;
    public boolean paused;

    @Override
    public void register(Lifecycle lifecycle) {
        lifecycles.add(lifecycle);
        // Destroyed takes precedence over paused. Example: after pauseAll then destroyAll, a new
        // listener gets only onDestroy.
        if (destroyed) {
            lifecycle.onDestroy();
        } else if (paused) {
            lifecycle.onStop();
        } else {
            lifecycle.onStart();
        }
    }

    @Override
    public void unregister(Lifecycle lifecycle) {
        lifecycles.remove(lifecycle);
    }

    public void pauseAll() {
        paused = true;
        // Iterates over a copied list so that callbacks may register or unregister without
        // disturbing the iteration.
        for (Lifecycle lifecycle : CollectionsKt.toList(lifecycles)) {
            lifecycle.onStop();
        }
    }

    public void resumeAll() {
        // resumeAll does not clear destroyed, so later registrations still receive onDestroy.
        paused = false;
        for (Lifecycle lifecycle : CollectionsKt.toList(lifecycles)) {
            lifecycle.onStart();
        }
    }

    public void destroyAll() {
        destroyed = true;
        for (Lifecycle lifecycle : CollectionsKt.toList(lifecycles)) {
            lifecycle.onDestroy();
        }
    }
}
