/*
 * Checks that LogWriter sends each finished line to the log under the tag "FragmentManager" and
 * holds a partial line until flush.
 */
package app.logging;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogWriterTest {
    private static List<String> logged() {
        return ShadowLog.getLogsForTag("FragmentManager").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void logsEachFinishedLineAndTheRestOnFlush() throws Exception {
        ShadowLog.clear();
        LogWriter writer = new LogWriter();
        // The empty line between "two" and "thr" is not logged. "thr" has no line end, so it waits
        // in the buffer.
        writer.write("one\ntwo\n\nthr");
        // "ee" joins the buffered "thr", so flush logs "three" as one line.
        writer.write("ee");
        assertEquals(List.of("one", "two"), logged());
        writer.flush();
        writer.close();
        assertEquals(List.of("one", "two", "three"), logged());
    }
}
