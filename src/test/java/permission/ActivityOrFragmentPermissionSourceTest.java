/*
 * Tests that ActivityOrFragmentPermissionSource sends permission requests to the host it wraps,
 * and reports that host's context. The host is either an Activity, asked directly, or a Fragment,
 * asked through its FragmentHostCallback. Robolectric's ShadowActivity records the last request,
 * and assertRequested checks its permissions and request code against what was sent.
 */
package permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityOrFragmentPermissionSourceTest {
    private static final String[] PERMS = {"android.permission.CAMERA"};

    private static void assertRequested(Activity activity, int requestCode) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PERMS, request.requestedPermissions);
        assertEquals(requestCode, request.requestCode);
    }

    @Test
    public void activityHostAsksTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityOrFragmentPermissionSource source = new ActivityOrFragmentPermissionSource(activity, 0);
        source.requestPermissions(7, PERMS);
        assertRequested(activity, 7);
        assertSame(activity, source.getContext());
    }

    @Test
    public void fragmentHostAsksThroughItsHostAndFailsWhenDetached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Fragment fragment = new Fragment();
        ActivityOrFragmentPermissionSource source = new ActivityOrFragmentPermissionSource(fragment, 1);
        // A fragment with no host cannot ask: the request throws IllegalStateException, while the
        // rationale query gives false instead of throwing.
        assertThrows(IllegalStateException.class, () -> source.requestPermissions(3, PERMS));
        assertFalse(source.shouldShowRequestPermissionRationale(PERMS[0]));

        // Setting mHost directly attaches the fragment, so the same request must now reach the
        // activity with code 3.
        fragment.mHost = new FragmentHostCallback(activity);
        source.requestPermissions(3, PERMS);
        assertRequested(activity, 3);
        // getContext follows the host link, so the same source now reports the activity it had no
        // context for before.
        assertSame(activity, source.getContext());
    }
}
