/*
 * Checks that RequestManager passes pauseAll, resumeAll and destroyAll on to its registered
 * Lifecycle listeners. A listener registered later is told the current state at once. Recorder
 * logs each callback by name, so whole sequences can be compared.
 */
package request;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RequestManagerTest {
    static final class Recorder implements Lifecycle {
        final List<String> events = new ArrayList<>();

        public void onStart() { events.add("start"); }
        public void onStop() { events.add("stop"); }
        public void onDestroy() { events.add("destroy"); }
    }

    @Test
    public void fansStateChangesOutAndTellsLateListenersTheCurrentState() {
        RequestManager manager = new RequestManager();
        Recorder first = new Recorder(), second = new Recorder(), removed = new Recorder();
        manager.register(first);
        manager.register(second);
        manager.register(removed);
        manager.unregister(removed);

        manager.pauseAll();
        Recorder latePaused = new Recorder();
        manager.register(latePaused);
        manager.resumeAll();
        manager.destroyAll();
        Recorder lateDestroyed = new Recorder();
        manager.register(lateDestroyed);

        // Registered while running, first gets start at once, then stop, start and destroy from
        // the three calls; removed saw only its first start.
        assertEquals(List.of("start", "stop", "start", "destroy"), first.events);
        assertEquals(first.events, second.events);
        assertEquals(List.of("start"), removed.events);
        // Registered while paused, so its first event is stop rather than start.
        assertEquals(List.of("stop", "start", "destroy"), latePaused.events);
        // Once destroyed, a newcomer is told destroy and nothing else.
        assertEquals(List.of("destroy"), lateDestroyed.events);
    }
}
