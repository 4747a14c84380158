/*
 * Checks that clicking an AccessibilityClickableSpan performs exactly one action on the node it
 * wraps, passing the span's id in the arguments.
 */
package ui.accessibility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.util.Pair;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityClickableSpanTest {
    @Test
    public void clickPerformsTheActionWithTheSpanId() {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        // The first argument, 5, comes back as the span id in the bundle, and the last, 42, as the
        // action performed; a null view is accepted here.
        new AccessibilityClickableSpan(5, new AccessibilityNodeWrapper(node), 42).onClick(null);
        List<Pair<Integer, Bundle>> performed = shadowOf(node).getPerformedActionsWithArgs();
        assertEquals(1, performed.size());
        assertEquals(42, (int) performed.get(0).first);
        assertEquals(5, performed.get(0).second.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID"));
    }
}
